/*
 * A view that requests a route and draws it. On construction it builds an AppComponent from
 * hostContext and wires in a RoutePresenterImpl holding a LoginInteractorImpl, registering itself
 * as that presenter's view. A successful response is decoded into map points and handed to the
 * BoundsListener as styled PolylineOptions, with bounds covering every point. Errors and progress
 * changes are ignored.
 */
package app.presenter.route

import android.annotation.SuppressLint
import android.content.Context
import app.binding.BoundsListener
import app.di.component.AppComponent
import app.model2.ErrorMessage
import context.ContextModule
import payment.BaseView
import app.response.DirectionEnvelope
import app.request.RouteRequest
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import br.com.renvavex.bikevitoria.R
import com.google.android.gms.maps.model.LatLngBounds
import java.util.Objects

@SuppressLint("ViewConstructor")
class RouteMapView(
    context: Context,
    private val routeListener: BoundsListener,
) : BaseView(context), RouteView {
    private lateinit var directionPresenter: RoutePresenter

    init {
        val builder = AppComponent.AppComponentBuilder()
        builder.contextModule = ContextModule(hostContext as Context)
        val component = builder.build() as AppComponent.AppComponentImpl
        injectMembers(component, context)
    }

    override fun onError(error: ErrorMessage) {}
    override fun showProgress(show: Boolean) {}

    override fun onSuccess(response: DirectionEnvelope) {

        // Throws if the response carries no polyline.
        val polyline = PolyUtil.decode(response.directionResponse.polyline!!)
        val polylineOptions = PolylineOptions().apply {
            color(ContextCompat.getColor(context, R.color.color_route))
            width(15f)
            addAll(polyline)
        }

        // The bounds include every decoded point. LatLngBounds.Builder.build throws when no point
        // was included, as happens with an empty polyline.
        val bounds = LatLngBounds.Builder()
        polyline.forEach(bounds::include)
        routeListener.onBoundsChanged(polylineOptions, bounds.build())
    }

    /** Asks the server for the walking route (ws73); the result comes back to the bounds listener. */
    fun requestRoute(params: RouteRequest) = directionPresenter.requestRoute(params)

    /**
     * Only the presenter built with the interactor is kept. render and attachContext must run
     * here, before any requestRoute, because the presenter's view and context are lateinit.
     */
    private fun injectMembers(component: AppComponent.AppComponentImpl, context: Context) {
        Objects.requireNonNull(component.presenterModule)
        directionPresenter = RoutePresenterImpl()
        Objects.requireNonNull(component.presenterModule)
        val interactor = LoginInteractorImpl()
        directionPresenter = RoutePresenterImpl(interactor)
        directionPresenter.render(this)
        directionPresenter.attachContext(context)
    }

}
