package credits

import auth.Credentials

/** The boleto purchase's tokens (auth.Credentials) under the argument names the credits screen's buy click passes. */
fun CreditsRequest(accessToken: String, idUser: String, total: String) = Credentials(accessToken, idUser, total)
