/*
 * Declares a callback that takes an old and a new card string, each defaulting to empty.
 */
package app.dialog

interface OnResultCallback {
    fun onResult(oldCard: String = "",
                 newCard: String = ""
    )
}
