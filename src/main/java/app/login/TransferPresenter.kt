/*
 * Presenter contract for the transfer screen, with one load method for each of the four request
 * kinds.
 */
package app.login

import app.request5.ImeiParams
import app.request5.LocationParams
import app.request5.ProfileParams
import app.request5.SectorParams
import ui.base.ScreenView

interface TransferPresenter : ScreenView<TransferView> {

    fun loadLocation(params: LocationParams)

    fun loadSector(params: SectorParams)

    fun loadImei(params: ImeiParams)

    fun loadProfile(params: ProfileParams)
}
