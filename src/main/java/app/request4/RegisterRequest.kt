/*
 * Gathers eighteen registration fields, from name and documents to address parts and a safetynet
 * token, into one string map keyed by the constructor names.
 */
package app.request4

class RegisterRequest(
    name : String?,
    email : String?,
    cellphone : String?,
    cpf : String?,
    cnpj : String?,
    elderly : String,
    password : String?,
    dob : String?,
    advertiseAgreement : String,
    enterpriseToken : String?,
    street : String?,
    block : String?,
    lot : String?,
    picture : String,
    iscnpj : String,
    countryCode : String?,
    passaport : String?,
    safetynetToken : String
) {
    var values = HashMap<String, String?>()
    private val valueMap = values
    val params = valueMap

    /**
     * Every key is written even when its argument is null, so the map always holds eighteen
     * entries, some with null values.
     */
    init {
        params["name"] = name
        params["email"] = email
        params["cellphone"] = cellphone
        params["cpf"] = cpf
        params["cnpj"] = cnpj
        params["elderly"] = elderly
        params["password"] = password
        params["dob"] = dob
        params["advertiseAgreement"] = advertiseAgreement
        params["enterpriseToken"] = enterpriseToken
        params["street"] = street
        params["block"] = block
        params["lot"] = lot
        params["picture"] = picture
        params["iscnpj"] = iscnpj
        // The order of these writes has no effect, because a HashMap does not keep insertion order
        // when iterated.
        params["safetynetToken"] = safetynetToken
        params["passaport"] = passaport
        params["countryCode"] = countryCode
    }
}
