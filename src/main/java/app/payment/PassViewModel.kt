/*
 * Holds LiveData shared between payment screens and a view model, with two helpers that post
 * values into it.
 */
package app.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.PurchaseScreen
import app.response.HistoryEnvelope
import app.response.StationEnvelope
import app.response.VehicleEnvelope

class PassViewModel : ViewModel() {
    val itemLiveData = MutableLiveData<VehicleEnvelope>()
    val selectedItemEvent = MutableLiveData<VehicleEnvelope>()
    val inputLiveData = MutableLiveData<String>()
    val stateLiveData = MutableLiveData<String>()
    val errorMessage = MutableLiveData<String>()
    val successMessage = MutableLiveData<String>()
    val resultLiveData = MutableLiveData<Any>()
    val titleLiveData = MutableLiveData<String>()

    val vehicleLiveData = MutableLiveData<HistoryEnvelope>()
    val sessionLiveData = MutableLiveData<PurchaseScreen>()

    val priceLiveData = MutableLiveData<StationEnvelope>()
    val rateLiveData = MutableLiveData<StationEnvelope>()



    /**
     * Clears errorMessage by posting an empty string, not null, which observers receive later on
     * the main thread.
     */
    fun clearInput() {
        errorMessage.postValue("")
    }

   /**
    * Uses postValue, so it may be called off the main thread; if it is posted twice before
    * delivery, only the latest item reaches observers.
    */
   fun selectItem(item: VehicleEnvelope) {
        selectedItemEvent.postValue(item)
    }

    /** Clears the shared state before a payment screen opens (the map screen's name). */
    fun reset() = clearInput()
}
