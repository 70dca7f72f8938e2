/*
 * Adds inline Bundle extensions that forward Size and SizeF values to Bundle's own putSize and
 * putSizeF, with the NewApi lint check silenced.
 */
package app.bundle

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Size
import android.util.SizeF

@SuppressLint("NewApi")
inline fun Bundle.putSize(key: String, value: Size?) =
    this.putSize(key, value)

@SuppressLint("NewApi")
inline fun Bundle.putSizeF(key: String, value: SizeF?) =
    this.putSizeF(key, value)
