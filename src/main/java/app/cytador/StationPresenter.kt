package app.cytador

import app.network.RequestService.LikeRequestParams
import app.network.RequestService.RequestParams
import ui.base.ScreenView

/**
 * Bound to a StationView through render and released with clearView.
 */
interface StationPresenter : ScreenView<StationView> {

    fun onClickFavorite(params: LikeRequestParams?)
    fun searchStations(params: RequestParams?)
    fun fetchStationList(params: RequestParams?)
    /** The ticket screens' name for fetchStationList (its reply opens the station's bikes). */
    fun requestStation(params: RequestParams?) = fetchStationList(params)
}
