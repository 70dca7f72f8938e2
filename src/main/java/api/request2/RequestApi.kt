/*
 * Declares one Retrofit endpoint that posts a form-encoded field map to getRequest.aspx and emits
 * the parsed envelope as an RxJava Observable.
 */
package api.request2

import app.response.StationInsertProblemEnvelope
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable

interface RequestApi {

  @FormUrlEncoded
  @POST("getRequest.aspx")
  fun fetchRequest(
      @FieldMap params: Map<String, String>
  ): Observable<StationInsertProblemEnvelope>
}
