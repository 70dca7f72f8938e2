package app.login

import android.content.Context
import android.util.Log
import app.model2.ErrorMessage
import app.response.TicketsEnvelope
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import org.json.JSONException
import br.com.renvavex.bikevitoria.R

/**
 * Failures and flagged 200 responses go to onError rather than showError. Only a non-200 error
 * object uses showError.
 */
class LoginErrorObserver(
    private val listener: PaymentFactory.PaymentCallback,
    private val holder: rh.r_2<ErrorMessage>,
    private val context: Context
) : bh.a_2<Any>() {


    override
    /**
     * No callback fires when the top-level erro is non-empty or the inner error is null.
     */
    fun b(value: Any) {
        val response = value as TicketsEnvelope
        if (response?.erro == null || response.erro?.isEmpty() == true) {
            if (response.getTicketsResponse()?.error?.message?.errorCode == 200) {
                var erro = response.getTicketsResponse()?.error ?: ErrorMessage()
                if (erro.isError) {
                    listener.onError(erro)
                } else {
                    listener.onSuccess(response)
                }
            } else {
                response.getTicketsResponse()?.error?.let { listener.showError(it) }
            }

        }
    }



    override
    fun e(expection: Throwable) {
        Log.d("LoginModel", "Error "+expection.message, expection)

        // This is the same exception set as handleLoginError. holder.q.message must be non-null,
        // or !! throws before onError is reached.
        if (
            expection is RuntimeException ||
            expection is SocketTimeoutException ||
            expection is hk.j_2 ||
            expection is IllegalStateException ||
            expection is JSONException ||
            expection is JsonSyntaxException
        ) {
            holder.q.message!!.userMessage = context.getString(R.string.message_internet_error)
        }

        listener.onError(holder.q)

    }

    override
    fun a() {
    }
}
