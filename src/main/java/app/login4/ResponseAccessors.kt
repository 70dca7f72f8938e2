package app.login4

import app.model2.ApiError
import app.model2.ErrorMessage
import app.request4.UpdateProfilePictureRequest
import app.request4.UpdateUserRequest
import app.response.BaseResponse
import app.response.ValidateTokenEnvelope

// The interactors of this package read the replies through Java-style accessors; these are them,
// over the models' properties.

fun ErrorMessage.getIsError(): Boolean = isError

fun ErrorMessage.getMessage(): ApiError? = message

fun ApiError.getErrorCode(): Int? = errorCode

fun ApiError.setUserMessage(text: String?) {
    userMessage = text
}

fun BaseResponse.getError(): ErrorMessage? = error

fun ValidateTokenEnvelope.getErro(): String? = erro

fun ValidateTokenEnvelope.getValidateTokenResponse(): ValidateTokenEnvelope.ValidateTokenBody? = validateTokenResponse

fun ValidateTokenEnvelope.ValidateTokenBody.getError(): ErrorMessage? = error

/** The token popup's presenter knows ProfileContract under this name. */
typealias StationActionDelegate = ProfileContract

/** The interactors read the form fields of these requests as values. */
val UpdateUserRequest.values: Map<String, String>
    get() = map

val UpdateProfilePictureRequest.values: Map<String, String>
    get() = map
