/*
 * Presenter contract for a profile screen, offering one fetch request and one update request.
 */
package app.auth

import api.request.ParkingPaymentRequest
import api.request.ProductRequest
import ui.base.ScreenView

interface ProfilePresenter : ScreenView<ProfileView> {
    fun fetchProfile(request: ProductRequest)
    fun updateProfile(request: ParkingPaymentRequest)
}
