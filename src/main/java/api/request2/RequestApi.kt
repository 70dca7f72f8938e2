package api.request2

import app.response.StationInsertProblemEnvelope
import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e
import retrofit2.http.POST as o_2
import io.reactivex.Observable

interface RequestApi {

  /**
   * Sends params to getRequest.aspx and emits a StationInsertProblemEnvelope.
   */
  @e
  @o_2("getRequest.aspx")
  fun fetchRequest(
      @d_2 params: Map<String, String>
  ): Observable<StationInsertProblemEnvelope>
}
