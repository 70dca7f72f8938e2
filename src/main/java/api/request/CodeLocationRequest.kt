package api.request

/**
 * A missing key throws NoSuchElementException when its property is read, not at construction.
 */
class CodeLocationRequest(val params : Map<String,String>){

    // Each property reads the params entry named after it
    val code : String by params
    val imei : String by params
    val userToken : String by params
    val globalid : String by params
    val latitude:String by params
    val longitude :String by params

}
