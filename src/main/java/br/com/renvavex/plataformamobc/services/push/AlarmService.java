package br.com.renvavex.plataformamobc.services.push;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class AlarmService extends IntentService {
    public static final int ALARM_CODE = 0;

    private static Timer sTimer;

    public AlarmService() {
        super("AlarmService");
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        // Repeat period in milliseconds; it is 1000 when the intent has no "time" extra.
        final long longExtra = intent.getLongExtra("time", 1000);
        Log.d("Service", "Alarme agendado com sucesso.");
        // Delay 0 sends the first broadcast at once; later ones repeat every period on the Timer's
        // own thread.
        // onHandleIntent runs on the service's one worker thread, so the previous timer is
        // cancelled before the next one starts.
        if (sTimer != null) {
            sTimer.cancel();
        }
        sTimer = new Timer();
        sTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public final void run() {
                AlarmService.this.sendBroadcast(new Intent("br.com.renvavex.plataformamobc.ALARM"));
                Log.d("Service", "enviando alarme...");
            }
        }, 0, longExtra);
    }
}
