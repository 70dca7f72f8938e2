package app.network

import io.reactivex.functions.Function

/**
 * Turns the startSession reply (a flat JSON object) into the string map kept as the session:
 * a field with no value is left out.
 */
object ResponseMapper {

    @JvmField
    val mapper: Function<Map<String, String?>, HashMap<String, String>> = Function { reply ->
        val session = HashMap<String, String>()
        for ((key, value) in reply) {
            if (value != null) {
                session[key] = value
            }
        }
        session
    }
}
