/*
 * Sends the ws28 station request. load merges the caller's RequestParams into a fresh parameter
 * set, adds a checksum and sends the result through RequestApi.requestSecondary. Both parameter
 * classes gather their constructor arguments into a map keyed by fixed names.
 */
package app.network

import android.content.Context
import app.payment.UrlUtils as Utility
import app.response.StationEnvelope
import app.network.ParcelListReader as ServiceFactory
import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class RequestService {

    companion object RequestLoader {

        fun load(context: Context, params: RequestParams): Observable<StationEnvelope> {
            val service = ServiceFactory.createService(context, RequestApi::class.java)

            // Caller values are added after the base set, so a caller key with the same name
            // replaces the base entry.
            val requestParams = ParamsFactory.createParams("ws28")
            requestParams.putAll(params.values)

            // The checksum is computed before it is added, so it is not part of its own input.
            val checksum: String = Utility.getCheckSumStringUrl(Utility.getQuery(requestParams))
            requestParams["checksum"] = checksum

            // Results are observed on the Android main thread, so subscribers may update views
            // directly.
            return service.requestSecondary(requestParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadSchedulers.mainThread())
        }
    }

    class RequestParams(
        imei: String?,
        userToken: String?,
        globalid: String,
        stationId: String?,
        latitude: String?,
        longitude: String?
    ) {
        /**
         * Null arguments are stored as null values rather than left out, so all six keys are
         * present.
         */
        var values = HashMap<String, String?>()

        // Each value is stored under its property name.
        init {
            values[properties[0]] = imei
            values[properties[1]] = userToken
            values[properties[2]] = globalid
            values[properties[3]] = stationId
            values[properties[4]] = latitude
            values[properties[5]] = longitude
        }

        companion object {
            /**
             * Each index here names the key for the matching assignment in init, so reordering
             * this array changes which value lands under which name.
             */
            val properties = arrayOf(
                "imei",
                "userToken",
                "globalid",
                "stationId",
                "latitude",
                "longitude"
            )
        }
    }

    class LikeRequestParams(
        imei: String?,
        userToken: String?,
        globalid: String,
        stationId: String?,
        latitude: String?,
        longitude: String?,
        like: String
    ) {
        var values = HashMap<String, String?>()

        // Each value is stored under its property name.
        init {
            values[properties[0]] = imei
            values[properties[1]] = userToken
            values[properties[2]] = globalid
            values[properties[3]] = stationId
            values[properties[4]] = latitude
            values[properties[5]] = longitude
            values[properties[6]] = like
        }

        companion object {
            /**
             * The same keys as RequestParams, plus like at index 6.
             */
            val properties = arrayOf(
                "imei",
                "userToken",
                "globalid",
                "stationId",
                "latitude",
                "longitude",
                "like"
            )
        }
    }
}
