package api.request

import app.response.ServiceResponse as ProductEnvelope
import retrofit2.http.FieldMap as d_2
import retrofit2.http.POST as o_2
import io.reactivex.Observable
import retrofit2.http.FormUrlEncoded

interface ProductService {

    /**
     * Shares the getRequest.aspx path with every service in this package.
     */
    @o_2("getRequest.aspx")
    @FormUrlEncoded
    @JvmSuppressWildcards
    fun fetchProduct(@d_2 params: Map<String, String>): Observable<ProductEnvelope>

}
