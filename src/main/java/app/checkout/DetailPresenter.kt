/*
 * Presenter contract for the detail screen, adding nothing beyond ScreenView.
 */
package app.checkout

import ui.base.ScreenView

interface DetailPresenter : ScreenView<DetailView>
