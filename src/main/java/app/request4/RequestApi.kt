/*
 * Declares Retrofit endpoints that all POST form-encoded fields to the same getRequest.aspx path.
 * The server can therefore tell them apart only by the fields in the map. The methods differ only
 * in the response type the converter produces, and several share LoginResponse or AddressResponse.
 * Each call returns a cold Observable: nothing is sent until subscription, and a non-2xx HTTP
 * status arrives in onError as an HttpException.
 */
package app.request4

import app.response.AddressResponse
import app.response.CardResponse
import app.response.ChangePasswordEnvelope
import app.response.LoginResponse
import app.response.NewPasswordResponse
import app.response.ValidateCodeEnvelope
import app.response.ValidateTokenEnvelope
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable

interface RequestApi {
    @POST("getRequest.aspx")
    @FormUrlEncoded
    fun fetchRequestToken(
        @FieldMap params: Map<String, String>
    ): Observable<NewPasswordResponse>

    @POST("getRequest.aspx")
    @FormUrlEncoded
    fun fetchRequestStatus(
        @FieldMap params: Map<String, String>
    ): Observable<ValidateTokenEnvelope>

    @POST("getRequest.aspx")
    @FormUrlEncoded
    fun fetchRequestDetails(
        @FieldMap params: Map<String, String>
    ): Observable<LoginResponse>

    @POST("getRequest.aspx")
    @FormUrlEncoded
    fun fetchRequestSummary(
        @FieldMap params: Map<String, String>
    ): Observable<AddressResponse>

    @POST("getRequest.aspx")
    @FormUrlEncoded
    fun fetchRequestHistory(
            @FieldMap params: Map<String, String>
    ): Observable<LoginResponse>

    @POST("getRequest.aspx")
    @FormUrlEncoded
    fun fetchRequestResult(
            @FieldMap params: Map<String, String>
    ): Observable<ValidateCodeEnvelope>

    @POST("getRequest.aspx")
    @FormUrlEncoded
    fun fetchRequestPayment(
            @FieldMap params: Map<String, String>
    ): Observable<CardResponse>

    @POST("getRequest.aspx")
    @FormUrlEncoded
    fun fetchRequestUpdate(
            @FieldMap params: Map<String, String>
    ): Observable<LoginResponse>

    @POST("getRequest.aspx")
    @FormUrlEncoded
    fun fetchRequestCancel(
            @FieldMap params: Map<String, String>
    ): Observable<LoginResponse>

    @POST("getRequest.aspx")
    @FormUrlEncoded
    fun fetchRequestVehicle(
            @FieldMap params: Map<String, String>
    ): Observable<ChangePasswordEnvelope>

    @POST("getRequest.aspx")
    @FormUrlEncoded
    fun fetchRequestDocument(
            @FieldMap params: Map<String, String>
    ): Observable<AddressResponse>

}
