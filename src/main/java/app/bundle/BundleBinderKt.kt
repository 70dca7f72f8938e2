/*
 * Adds an inline Bundle extension that forwards a binder to Bundle's own putBinder.
 */
package app.bundle

import android.os.Bundle
import android.os.IBinder

inline fun Bundle.putBinder(key: String, value: IBinder?) =
    this.putBinder(key, value)
