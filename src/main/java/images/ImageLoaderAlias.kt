package images

/** Picasso shared instance: one class, app.image.ImageLoader. */
typealias ImageLoader = app.image.ImageLoader
