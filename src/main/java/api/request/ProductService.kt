/*
 * Retrofit service posting form fields to getRequest.aspx; the reply is parsed as ServiceResponse,
 * imported under the alias ProductEnvelope.
 */
package api.request

import app.response.ServiceResponse as ProductEnvelope
import retrofit2.http.FieldMap
import retrofit2.http.POST
import io.reactivex.Observable
import retrofit2.http.FormUrlEncoded

interface ProductService {

    @POST("getRequest.aspx")
    @FormUrlEncoded
    @JvmSuppressWildcards
    fun fetchProduct(@FieldMap params: Map<String, String>): Observable<ProductEnvelope>

}
