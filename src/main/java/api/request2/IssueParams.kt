/*
 * Holds the eight fields of an issue request in one mutable map whose keys are the property names,
 * so the map can be sent as request fields while each value is still readable as a delegated
 * property. The init block looks up each key by position in PROPERTIES, so that array's order must
 * match the order of the assignments.
 */
package api.request2

class IssueParams(
    userToken: String?,
    globalId: String?,
    ticketToken: String?,
    positionNumber: String?,
    stationNumber: String?,
    description: String,
    listIssues: String
) {
  /**
   * Read by the delegated properties below. Every key is filled in init, so no read fails for a
   * missing key.
   */
  var params: MutableMap<String, String?> = HashMap()

  init {
    params[PROPERTIES[0].name] = userToken
    params[PROPERTIES[1].name] = globalId
    params[PROPERTIES[2].name] = ticketToken
    params[PROPERTIES[3].name] = positionNumber
    params[PROPERTIES[4].name] = stationNumber
    // The image slot is always set to an empty string rather than taken from the constructor.
    params[PROPERTIES[5].name] = ""
    params[PROPERTIES[6].name] = description
    params[PROPERTIES[7].name] = listIssues
  }

  val userToken: String? by params
  val globalId: String? by params
  val ticketToken: String? by params
  val positionNumber: String? by params
  val stationNumber: String? by params
  val image: String? by params
  val description: String? by params
  val listIssues: String? by params

  companion object {
    private val PROPERTIES = arrayOf(
        IssueParams::userToken,
        IssueParams::globalId,
        IssueParams::ticketToken,
        IssueParams::positionNumber,
        IssueParams::stationNumber,
        IssueParams::image,
        IssueParams::description,
        IssueParams::listIssues
    )
  }
}
