/*
 * Stores the rendered view and a DetailInteractor; attachContext ignores its context and nothing
 * else is done.
 */
package app.checkout

import android.content.Context

class DetailPresenterImpl() : DetailPresenter {

    private lateinit var view: DetailView

    lateinit var interactor: DetailInteractor

    constructor(interactor: DetailInteractor) : this() {
        this.interactor = interactor
    }

    override fun render(view: DetailView) {
        this.view = view
    }
    
    override fun attachContext(context: Context) {
    }
}
