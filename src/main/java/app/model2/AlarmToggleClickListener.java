/*
 * Toggles a vehicle's parking alarm from a CarView: each click reloads the alarm by id from the
 * owner's preferences into a shared holder, then either disables it and cancels its background
 * work, or schedules it. The alarm holder and the fired flag are passed in, so whoever built this
 * listener sees the values written here.
 */
package app.model2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.renvavex.bikevitoria.R;

import app.payment.Constants;

import alarm.AlarmRepository;

import refs.BooleanHolder;
import refs.Holder;

import androidx.work.impl.WorkManagerImpl;

import androidx.work.impl.utils.CancelWorkRunnable;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import app.camera2.ToastRunnable;

import java.util.Objects;

import util.Checks;

public final class AlarmToggleClickListener implements View.OnClickListener {
  public final Holder alarm;
  public final CarView owner;
  public final String alarmId;
  public final ViewGroup viewRoot;
  public final BooleanHolder alarmFired;

  public AlarmToggleClickListener(
          Holder alarm,
          CarView owner,
          String alarmId,
          ViewGroup viewRoot,
          BooleanHolder alarmFired
          ) {
    this.alarm = alarm;
    this.owner = owner;
    this.alarmId = alarmId;
    this.viewRoot = viewRoot;
    this.alarmFired = alarmFired;
  }

  @Override public void onClick(View v) {
    // The shared holder is overwritten on every click, so an alarm from an earlier click is not
    // reused; a missing id yields null and the click then does nothing.
    alarm.value = owner.appPreferenceHelper.getAlarms().get(alarmId);
    Constants.TicketInfo alarm = (Constants.TicketInfo) this.alarm.value;
    if (alarm != null) {
      ((TextView) viewRoot.findViewById(R.id.tv_active_alarm)).setEnabled(false);
      // The alarm counts as fired when its lastUpdated time is before now; for example, a stored
      // time one minute in the past sets alarmFired to true.
      alarmFired.value = alarm.lastUpdated < System.currentTimeMillis();
      AlarmToastCallback alarmToastCallback = new AlarmToastCallback(owner, viewRoot);
      // Only an enabled alarm that has not fired is switched off; a disabled or already fired
      // alarm is scheduled with its offset.
      if (alarm.enabled && !alarmFired.value) {
        alarm.enabled = false;
        alarm.lastUpdated = 0L;
        AlarmRepository.update(alarm);
        ((TextView) viewRoot.findViewById(R.id.tv_active_alarm))
                .setText(owner.inflater.getContext().getString(R.string.deactivate_alarm));
        handlePush(alarmToastCallback);
      } else {
        ((TextView) viewRoot.findViewById(R.id.tv_active_alarm))
                .setText(owner.inflater.getContext().getString(R.string.active_alarm));
        Context ctx = owner.inflater.getContext();
        Checks.checkExpressionNotNull(ctx, "inflater.context");
        AlarmRepository.schedule(ctx, owner.vehicle, alarm.getAlarmOffset(), alarmToastCallback);
      }
    }
  }

  // Deactivates the alarm's background work and shows a confirmation message.
  private void handlePush(AlarmToastCallback alarmToastCallback) {
    Context ctx = owner.inflater.getContext();
    Checks.checkExpressionNotNull(ctx, "inflater.context");
    // A null id becomes an empty tag, so the cancel call always receives a tag.
    String code = alarmId == null ? "" : alarmId;
    WorkManagerImpl workManager = WorkManagerImpl.getInstance(ctx);
    Objects.requireNonNull(workManager);
    // Cancels the work tagged with the alarm id on WorkManager's task thread.
    CancelWorkRunnable deactivateWork = CancelWorkRunnable.forTag(code, workManager);
    ((TaskExecutor) workManager.getWorkTaskExecutor()).executeOnTaskThread(deactivateWork);
    // The toast is posted through runOnUiThread, which needs the inflater's context to be an
    // Activity; any other context makes the cast throw ClassCastException.
    String msg = ctx.getString(R.string.deactivated_alarm);
    Checks.checkExpressionNotNull(msg, "ctx.getString(R.string.deactivated_alarm)");
    ((Activity) ctx).runOnUiThread(new ToastRunnable(alarmToastCallback, msg, 11));
  }
}
