package app.checkout

/**
 * The screen DetailPresenter renders to; the presenter calls nothing on it yet.
 */
interface DetailView
