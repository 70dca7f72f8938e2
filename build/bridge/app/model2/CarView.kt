package app.model2

import android.view.animation.Animation

// Placeholder for the excluded app/model2/CarView.kt (vehicle card of the map's pager): only the
// member PanelClickListener's card-flip case reads, so the inbox row case can compile.
class CarView(val cardFlipAnimation: Animation)
