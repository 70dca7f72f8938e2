/*
 * Read-only view over a map, where each property reads the key with its own name.
 */
package app.request6

class TicketData(val values:Map<String,String?>){

	val ticketId:String? by values
	val QRCode:String? by values
	val imei:String? by values
	val userToken:String? by values
	val globalid:String? by values
}
