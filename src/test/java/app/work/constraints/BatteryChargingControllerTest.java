/*
 * Drives BatteryChargingController through WorkConstraintsTracker and records each callback as
 * text. Work that requires charging is reported as not met until a charging broadcast arrives and
 * as met afterwards. Replacing the tracked specs with unconstrained work alone produces no
 * callback.
 */
package app.work.constraints;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import constraintstate.WorkConstraintsCallback;
import constraintstate.WorkConstraintsTracker;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import model.WorkSpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BatteryChargingControllerTest {
    /**
     * Keeps the tracker's callbacks in arrival order. Only the last entry is asserted.
     */
    private final List<String> log = new ArrayList<>();

    @Test
    public void blocksChargingWorkUntilThePhoneCharges() {
        Application context = RuntimeEnvironment.getApplication();
        BatteryChargingController controller =
                new BatteryChargingController(context, new WorkManagerTaskExecutor(Runnable::run));
        WorkConstraintsTracker tracker = new WorkConstraintsTracker(new WorkConstraintsCallback() {
            @Override public void onAllConstraintsMet(List<String> ids) { log.add("met " + ids); }
            @Override public void onAllConstraintsNotMet(List<String> ids) { log.add("not met " + ids); }
        }, controller);
        WorkSpec.Constraints charging = new WorkSpec.Constraints();
        charging.requiresCharging = true;

        // Only "upload" requires charging, so only it appears in the callbacks.
        tracker.replace(Arrays.asList(new WorkSpec("upload", charging), new WorkSpec("sync", new WorkSpec.Constraints())));
        // Runs the queued main-looper work so that the tracker's callback is delivered before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("not met [upload]", log.get(log.size() - 1));

        // The charging broadcast flips the controller's state, which re-reports the constrained
        // work as met.
        context.sendBroadcast(new Intent(BatteryManager.ACTION_CHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("met [upload]", log.get(log.size() - 1));

        log.clear();
        // No tracked spec needs charging any more, so the log must stay empty.
        tracker.replace(Collections.singletonList(new WorkSpec("sync", new WorkSpec.Constraints())));
        assertEquals(Collections.emptyList(), log);
    }
}
