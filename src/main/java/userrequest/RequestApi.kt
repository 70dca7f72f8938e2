package userrequest

import app.response.UpdateUserStatusResponse
import kk.d_2
import kk.e
import kk.o_2

/**
 * Same endpoint as LegacyRequestApi, but the reply is parsed as UpdateUserStatusResponse.
 */
interface RequestApi {
    @e
    @o_2("getRequest.aspx")
    fun fetchRequest(@d_2 params: Map<String, String>)
            : mg.e<UpdateUserStatusResponse>
}
