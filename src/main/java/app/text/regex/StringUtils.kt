package app.text.regex

/** String tests the vehicle screens make on nullable server values (a null never matches). */
object StringUtils {

    @JvmStatic
    fun startsWith(value: String?, prefix: String, ignoreCase: Boolean): Boolean =
        value?.startsWith(prefix, ignoreCase) ?: false

    @JvmStatic
    fun equals(first: String?, second: String?, ignoreCase: Boolean): Boolean =
        first.equals(second, ignoreCase)
}
