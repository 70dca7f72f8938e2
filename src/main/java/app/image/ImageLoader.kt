package app.image

import com.squareup.picasso.Picasso

/**
 * Picasso's shared instance, under the three spellings the screens and adapters call it by
 * (get, getInstance, instance).
 */
object ImageLoader {

    @JvmStatic
    fun get(): Picasso = Picasso.get()

    @JvmStatic
    fun getInstance(): Picasso = Picasso.get()

    @JvmStatic
    fun instance(): Picasso = Picasso.get()
}
