package alarm

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.core.app.NotificationCompat
import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.model2.Usage
import app.model2.Vehicle
import app.parse.PreferenceStore
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.Executor

/** The parking-expiry alarm: scheduled per plate, fired by Robolectric's clock, tapped into the app. */
@RunWith(RobolectricTestRunner::class)
// WorkManager reads the wall clock: instrumented, it reads Robolectric's, which idleFor advances.
@Config(instrumentedPackages = ["androidx.work"])
class ParkingAlarmTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var prefs: PreferenceStore

    @Before
    fun setUp() {
        // WorkManager on the test thread with an in-memory database (what its test helper does).
        val sync = Executor { it.run() }
        val config = Configuration.Builder().setExecutor(sync).setTaskExecutor(sync).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, config, WorkManagerTaskExecutor(sync), true))
        prefs = PreferenceStore(context)
        AlarmRepository.init(prefs)
    }

    private fun parked(plate: String, seconds: Long) =
        Vehicle(licensePlate = plate, usage = Usage(timer = seconds, actived = true))

    @Test
    fun alarmNotifiesMinutesBeforeTheTicketEndsAndOpensTheApp() {
        var shown = ""
        AlarmRepository.scheduleAlarm(context, parked("ABC1D23", 3600), 15) { shown = it }

        assertEquals("Alarme com 15 minutos de antecedência", shown)
        val stored = prefs.getAlarms()["ABC1D23"]!!
        assertTrue(stored.enabled)
        assertEquals(15, stored.alarmOffset)
        val work = WorkManager.getInstance(context).getWorkInfosByTag("ABC1D23").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)

        // 45 minutes later (an hour left, warned 15 minutes before) the worker posts the notification.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(45).plusSeconds(1))
        val manager = context.getSystemService(NotificationManager::class.java)
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Alarme", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("O estacionamento do veículo ABC1D23 termina em 15 minutos",
            notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        assertEquals(SplashActivity::class.java.name,
            shadowOf(notification.contentIntent).savedIntent.component!!.className)

        // A second plate whose ticket ends sooner than the warning gets no alarm.
        AlarmRepository.scheduleAlarm(context, parked("XYZ9876", 600), 15) { shown = it }
        assertTrue(shown.startsWith("Faltam menos de 15 minutos"))
        assertTrue(WorkManager.getInstance(context).getWorkInfosByTag("XYZ9876").get().isEmpty())
    }
}
