// Stand-in for the view properties the Kotlin Android Extensions plugin generated for layout/activity_qrcode_cupom.xml
// (the plugin is gone): each finds its view by id in the activity.
package kotlinx.android.synthetic.main.activity_qrcode_cupom

import android.app.Activity
import br.com.renvavex.bikevitoria.R

val Activity.bt_back: android.widget.ImageButton get() = findViewById(R.id.bt_back)

val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)

val Activity.tv_avise_bike: android.widget.TextView get() = findViewById(R.id.tv_avise_bike)

val Activity.z_xing_scanner: me.dm7.barcodescanner.zxing.ZXingScannerView get() = findViewById(R.id.z_xing_scanner)

val Activity.layout_loading: android.view.View get() = findViewById(R.id.layout_loading)

val Activity.progressBar: android.widget.ProgressBar get() = findViewById(R.id.progressBar)

val Activity.ib_flashlight: android.widget.ImageButton get() = findViewById(R.id.ib_flashlight)

val Activity.tv_number: android.widget.EditText get() = findViewById(R.id.tv_number)

val Activity.button_unlock: com.google.android.material.button.MaterialButton get() = findViewById(R.id.button_unlock)
