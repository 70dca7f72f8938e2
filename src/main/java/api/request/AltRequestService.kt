package api.request

import app.response.DebitUrlEnvelope
import retrofit2.http.FieldMap as d_2
import retrofit2.http.POST as o_2
import io.reactivex.Observable
import retrofit2.http.FormUrlEncoded

interface AltRequestService {

    /**
     * Both methods share path, annotations and result type; they differ only by name.
     */
    @o_2("getRequest.aspx")
    @FormUrlEncoded
    @JvmSuppressWildcards
    fun fetchPrimary(@d_2 params: Map<String, String>): Observable<DebitUrlEnvelope>

    @o_2("getRequest.aspx")
    @FormUrlEncoded
    @JvmSuppressWildcards
    fun fetchSecondary(@d_2 params: Map<String, String>): Observable<DebitUrlEnvelope>
}
