package app.login

import app.request5.ImeiParams
import app.request5.LocationParams
import app.request5.ProfileParams
import app.request5.SectorParams
import ui.base.ScreenView

interface TransferPresenter : ScreenView<TransferView> {

    /**
     * Numbering differs from TransferInteractor: loadOne takes LocationParams, the type
     * executeFour takes.
     */
    fun loadOne(params: LocationParams)

    fun loadTwo(params: SectorParams)

    fun loadThree(params: ImeiParams)

    fun loadFour(params: ProfileParams)
}
