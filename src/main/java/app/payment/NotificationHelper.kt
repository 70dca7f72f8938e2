/*
 * Posts a high-priority notification that opens the splash screen when tapped, first registering
 * its channel on Android O and later. The offset argument serves as both the notification id and
 * the PendingIntent request code, so calls with the same offset replace each other's notification
 * and intent.
 */
package app.payment

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import androidx.core.app.NotificationCompat.BigTextStyle

object NotificationHelper {

    fun showNotification(context: Context, offset: Int, title: String?, content: String?) {

        // Channels exist only from Android O on, and the channel is created again on every call.
        // The id at 526 must equal channelId at 539, or the notification goes to a channel that
        // was never created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(
                    Context.NOTIFICATION_SERVICE) as NotificationManager
            val name: CharSequence = context.getString(R.string.notif_channel_name)

            val description = context.getString(R.string.notif_channel_description)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channelIdFuture = "channel_id_bike_vitoria"
            val mChannel = NotificationChannel(channelIdFuture, name, importance)

            mChannel.description = description
            mChannel.enableLights(true)
            mChannel.lightColor = context.getColor(R.color.colorPrimary)
            mChannel.enableVibration(true)
            mChannel.vibrationPattern = longArrayOf(100,
                    200, 300, 400, 500, 400, 300, 200, 400)

            manager.createNotificationChannel(mChannel)
        }

        val channelId = "channel_id_bike_vitoria"

        val builder = NotificationCompat.Builder(
                context, channelId)
        builder.run {
            setSmallIcon(R.drawable.ic_launcher_notification)
            setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            setContentTitle(title)
            setContentText(content)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setDefaults(NotificationCompat.DEFAULT_ALL)

            // BigTextStyle lets the full content show when the notification is expanded, where
            // setContentText alone keeps it to one line.
            setStyle(BigTextStyle()
                    .bigText(content))


            val intentHandle = Intent(context, SplashActivity::class.java)
            // Android S and later require a mutability flag, hence FLAG_IMMUTABLE there;
            // FLAG_UPDATE_CURRENT keeps one PendingIntent per offset and refreshes its intent.
            val pending = PendingIntent.getActivity(context, offset, intentHandle, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT  else PendingIntent.FLAG_UPDATE_CURRENT)
            setContentIntent(pending)
            setAutoCancel(true)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        }
        val notificationManager = NotificationManagerCompat.from(context)
        // With a null tag, the offset alone identifies the notification.
        notificationManager.notify(null, offset, builder.build())
    }


}
