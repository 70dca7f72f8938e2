/*
 * Holds four session strings in a map, and each read-only property reads that map under its own
 * name.
 */
package app.request6

import kotlin.reflect.KProperty

class SessionData(
	imei:String?,
	userToken:String?,
	usageToken:String?,
	globalid:String){


	/**
	 * Declared before the delegated properties because each delegate captures this map when it is
	 * initialized, so reassigning values later does not redirect them.
	 */
	var values:MutableMap<String,String?> = HashMap()

	companion object {
		private val properties:Array<KProperty<*>> = arrayOf(
			SessionData::imei,
			SessionData::userToken,
			SessionData::usageToken,
			SessionData::globalid
		)
	}

	val imei:String? by values
	val userToken:String? by values
	val usageToken:String? by values
	val globalid:String? by values

	init {
		// In this block the bare names are the constructor arguments, and the indexes must follow
		// the order of the properties array.
		values[properties[0].name] = imei
		values[properties[1].name] = userToken
		values[properties[2].name] = usageToken
		values[properties[3].name] = globalid
	}
}
