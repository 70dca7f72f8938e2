package userrequest

import app.response.UpdateUserStatusResponse
import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e
import retrofit2.http.POST as o_2
import io.reactivex.Observable

/**
 * Same endpoint as LegacyRequestApi, but the reply is parsed as UpdateUserStatusResponse.
 */
interface RequestApi {
    @e
    @o_2("getRequest.aspx")
    fun fetchRequest(@d_2 params: Map<String, String>)
            : Observable<UpdateUserStatusResponse>
}
