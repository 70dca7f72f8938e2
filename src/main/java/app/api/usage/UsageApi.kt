package app.api.usage

import app.response.ActivateParkingEnvelope
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UsageApi {

    /**
     * Retrofit rejects null field values, so null entries must be removed before a params map is
     * passed.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchUsageRecord(@FieldMap params: Map<String, String>): mg.e<ActivateParkingEnvelope>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchUsageRecordAlt(@FieldMap params: Map<String, String>): mg.e<ActivateParkingEnvelope>
}
