package form

/**
 * The form the chat screen sends to the chatbot (ws21): the user's text under "usertext" and the
 * imei, userToken and globalid keys. The interactor adds values to the request as they are.
 */
class FormRequest(val values: Map<String, String>) {
    companion object
}
