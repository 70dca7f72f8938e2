package network

import android.content.Context
import android.net.ConnectivityManager
import app.model2.ApiError
import app.model2.ErrorMessage

/**
 * Network state for the screens that check it before a request, and the messages they show when
 * there is none or the request fails on the device.
 */
object ConnectionHelper {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun offlineError(context: Context): ErrorMessage =
        ErrorMessage(message = ApiError(userTitle = "Sem conexão", userMessage = "Verifique sua conexão com a internet e tente novamente."))

    @JvmStatic
    fun genericError(context: Context): ErrorMessage =
        ErrorMessage(message = ApiError(userTitle = "Erro", userMessage = "Não foi possível concluir a operação. Tente novamente."))
}
