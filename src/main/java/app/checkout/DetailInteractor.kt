package app.checkout

/**
 * The interactor DetailPresenterImpl keeps; the presenter calls nothing on it yet.
 */
interface DetailInteractor
