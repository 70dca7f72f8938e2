package app.session2

import app.response.HomeResponse
import kk.d_2
import kk.e
import kk.o_2

/**
 * A single call to getRequest.aspx with the given parameter map.
 */
interface RequestApi {
    @o_2("getRequest.aspx")
    @e
    fun fetchRequest(@d_2 params: Map<String, String>): mg.e<HomeResponse>
}
