package api.request

import app.response.DebitUrlEnvelope
import kk.d_2
import kk.o_2

interface AltRequestService {

    /**
     * Both methods share path, annotations and result type; they differ only by name.
     */
    @o_2("getRequest.aspx")
    @kk.e
    @JvmSuppressWildcards
    fun fetchPrimary(@d_2 params: Map<String, String>): mg.e<DebitUrlEnvelope>

    @o_2("getRequest.aspx")
    @kk.e
    @JvmSuppressWildcards
    fun fetchSecondary(@d_2 params: Map<String, String>): mg.e<DebitUrlEnvelope>
}
