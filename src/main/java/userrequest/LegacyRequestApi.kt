package userrequest

import app.response.AddressResponse
import kk.d_2
import kk.e
import kk.o_2

/**
 * Same endpoint as RequestApi, but the reply is parsed as AddressResponse.
 */
interface LegacyRequestApi {
    @e
    @o_2("getRequest.aspx")
    fun fetchRequest(@d_2 params: Map<String, String>)
            : mg.e<AddressResponse>
}
