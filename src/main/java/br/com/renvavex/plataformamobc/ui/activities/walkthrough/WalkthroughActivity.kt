/*
 * Runs the walkthrough pager. It loads every WelcomePage value in declaration order, removes pages
 * by position depending on which FlavorHelper checks hold, and hands the rest to
 * WalkthroughAdapter. While the pager scrolls, it records the position and, on the last page,
 * replaces the next button with the start button.
 */
package br.com.renvavex.plataformamobc.ui.activities.walkthrough

import adapters.WalkthroughAdapter
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import app.clicks.ClickDispatcher
import app.city.FlavorHelper as AppHelper
import kotlinx.android.synthetic.main.activity_walkthrough.*
import app.model2.ClickHandler2
import app.walkthrough2.WelcomePage

class WalkthroughActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    /**
     * Pages are removed below by index, so what each removal drops depends on the declaration
     * order of WelcomePage.
     */
    private var pages = ArrayList<WelcomePage>()
    var currentPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_walkthrough)
        WelcomePage.values().forEach {
            pages.add(it)
        }

        if (AppHelper.isPesqueira() || AppHelper.isBicicletar() || AppHelper.isRecife() ||
            AppHelper.isRioBranco() || AppHelper.isMobFacil() || AppHelper.isPetrolina() ||
            AppHelper.isZaeSaoJoseDosCampos() || AppHelper.isSantos() || AppHelper.isCrato() ||
            AppHelper.isZaeBarbalha() || AppHelper.isCaruaru() || AppHelper.isZaeSerra() ||
            AppHelper.hidesSecondWalkthroughPage() || AppHelper.isZaeAracaju()
        ) {
            // Drops the second page, so pages [A, B, C, D] become [A, C, D]. This needs at least
            // two values.
            pages.removeAt(1)
        } else if (AppHelper.isPelotas() || AppHelper.isBraganca() || AppHelper.isBikeSanja() ||
            AppHelper.hidesFirstWalkthroughPage() || AppHelper.isBikeBh() || AppHelper.isBikeSantos() ||
            AppHelper.isBikeVitoria() || AppHelper.isCuritiba() || AppHelper.isUfjf() || AppHelper.isMarica()
        ) {
            // Drops the first page only, so [A, B, C, D] becomes [B, C, D].
            pages.removeAt(0)
        } else if (AppHelper.isSaoPaulo() || AppHelper.isFortaleza() || AppHelper.hidesSecondAndThirdWalkthroughPages() || AppHelper.isCaraguatatuba()) {
            // The list shifts after the first removal, so the second call drops what was the third
            // page: [A, B, C, D] becomes [A, D]. This needs at least three values.
            pages.removeAt(1)
            pages.removeAt(1)
        }

        // Only the first matching branch runs, so a flavor that matches two groups loses only the
        // pages of the first group.
        view_pager.adapter = WalkthroughAdapter(supportFragmentManager, this, pages)
        page_indicator.setViewPager(view_pager)
        view_pager.addOnPageChangeListener(this)

        btn_start_app.setOnClickListener(ClickDispatcher(this, 17))

        btn_next.setOnClickListener(ClickHandler2(this, 17))
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // onPageScrolled fires during drags and passes the left-most visible page, so currentPage
        // can differ from the page the pager settles on.
        currentPage = position

        // With three pages, position 2 shows only the start button and positions 0 and 1 show only
        // the next button.
        if (position == pages.size - 1) {
            btn_next.visibility = View.GONE
            btn_start_app.visibility = View.VISIBLE
        } else {
            btn_next.visibility = View.VISIBLE
            btn_start_app.visibility = View.GONE
        }
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
