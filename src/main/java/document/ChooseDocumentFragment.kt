/*
 * Shows a document-choice screen whose texts and images all come from the LayoutCaf passed in the
 * fragment arguments. onViewCreated reads that layout and fills two option cards and a no-document
 * text from the first three entries of layoutSc3.options. It then labels the next button and
 * attaches a listener to each clickable view.
 */
package document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.model2.ActionClickListener
import app.model2.ClickHandler2
import app.model2.LayoutCaf
import app.ui.listeners.ViewClickListener
import app.ui.listeners2.ClickDispatcher
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.squareup.picasso.Picasso
import logging.BaseFragment

class ChooseDocumentFragment : BaseFragment() {
    /**
     * Null until onViewCreated reads it; it stays null when there are no arguments or no
     * "LayoutCAF" entry, and every text set below is then null.
     */
    private var layout: LayoutCaf? = null
    var documentSelected: Boolean? = null

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_choose_document, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (arguments != null) {
            layout = requireArguments().getParcelable<LayoutCaf>("LayoutCAF")
        }

        // Only a host of that activity type gets its action bar title refreshed; other hosts are
        // left alone.
        if (activity is DorleMexActivity) {
            (activity as DorleMexActivity?)?.updateActionBarTitle()
        }

        val tvSelectDocumentInfo = requireView().findViewById<TextView>(R.id.tv_select_document)
        tvSelectDocumentInfo.text = layout?.layoutSc3?.description

        val ivRg = requireView().findViewById<ImageView>(R.id.iv_rg)
        // A null image URL becomes the text "null" through toString, and that string is what
        // Picasso is asked to load.
        Picasso.get().load(layout?.layoutSc3?.options?.get(0)?.urlImage.toString())
            .into(ivRg, null)

        val tvRg = requireView().findViewById<TextView>(R.id.tv_rg)
        tvRg.text = layout?.layoutSc3?.options?.get(0)?.title

        val tvRgDescription = requireView().findViewById<TextView>(R.id.tv_rg_description)
        tvRgDescription.text = layout?.layoutSc3?.options?.get(0)?.description

        val ivCnh = requireView().findViewById<ImageView>(R.id.iv_cnh)
        Picasso.get().load(layout?.layoutSc3?.options?.get(1)?.urlImage.toString())
            .into(ivCnh, null)

        val tvCnh = requireView().findViewById<TextView>(R.id.tv_cnh)
        tvCnh.text = layout?.layoutSc3?.options?.get(1)?.title

        val tvCnhDescription = requireView().findViewById<TextView>(R.id.tv_cnh_description)
        tvCnhDescription.text = layout?.layoutSc3?.options?.get(1)?.description

        val tvNoDocument = requireView().findViewById<TextView>(R.id.tv_no_document)
        // Title and description go on two lines; a missing option prints "null" for each part,
        // since string templates render null that way.
        tvNoDocument.text = "${layout?.layoutSc3?.options?.get(2)?.title}\n${layout?.layoutSc3?.options?.get(2)?.description}"

        val btNext = requireView().findViewById<MaterialButton>(R.id.bt_next)
        btNext.text = layout?.layoutSc3?.buttonLabel
        // Starts disabled; nothing in this method turns it back on.
        btNext.isEnabled = false

        // Each clickable view gets a listener built with this fragment and a distinct integer;
        // what each one does is decided inside those listener classes.
        val mcvRg = requireView().findViewById<MaterialCardView>(R.id.mcv_rg)
        mcvRg.setOnClickListener(ClickDispatcher(this, 16))

        val mcvCnh = requireView().findViewById<MaterialCardView>(R.id.mcv_cnh)
        mcvCnh.setOnClickListener(ActionClickListener(this, 18))

        tvNoDocument.setOnClickListener(ViewClickListener(this, 19))

        btNext.setOnClickListener(ClickHandler2(this, 20))
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
