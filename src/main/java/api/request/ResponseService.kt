package api.request

import app.response.CardResponse
import kk.d_2
import kk.o_2

interface ResponseService {

    /**
     * Shares the getRequest.aspx path with every service in this package.
     */
    @o_2("getRequest.aspx")
    @kk.e
    @JvmSuppressWildcards
    fun fetchResponse(@d_2 params: Map<String, String>): mg.e<CardResponse>
}
