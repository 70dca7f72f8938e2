package api.request2

import app.response.StationInsertProblemEnvelope
import kk.d_2
import kk.e
import kk.o_2

interface RequestApi {

  /**
   * Sends params to getRequest.aspx and emits a StationInsertProblemEnvelope.
   */
  @e
  @o_2("getRequest.aspx")
  fun fetchRequest(
      @d_2 params: Map<String, String>
  ): mg.e<StationInsertProblemEnvelope>
}
