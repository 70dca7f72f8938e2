package app.camera2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity;

import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.google.android.material.button.MaterialButton;

import io.sentry.IHub;
import io.sentry.SentryOptions;
import io.sentry.ShutdownHookIntegration;
import io.sentry.android.core.AppLifecycleIntegration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import analytics.AnalyticsCallback;
import analytics.AnalyticsTracker;
import analytics.AppIdentityProvider;
import app.alarm.AlarmRepository;
import app.analytics.AnalyticsEvent;
import app.analytics.payload.SessionEventRequest;
import app.analytics.payload.SessionPayloadBuilder;
import app.analytics.payload.SessionPayloadWrapper;
import app.api.CombateApi;
import app.camera4.Camera2ControlState;
import app.capture.DeviceCallbacks;
import app.capture.SessionCallbacks;
import app.core.CaptureCallbacks;
import app.core.ResultListener;
import app.core.TaskDispatcher;
import app.device.DeviceInfo;
import dialog.AlertDialogHelper;
import app.calrefen.DocumentCaptureController;
import app.valvono.config.DocumentStep;
import app.handles.ReleasableHandle;
import app.keys.BackKeyListener;
import app.lazy.Deferred;
import app.model2.ErrorMessage;
import app.net.ApiResponse;
import app.net.Call;
import app.options.CameraOptions;
import app.payload.EventRequest;
import app.payload.PayloadBuilder;
import app.payload.PayloadWrapper;
import app.payment.UiHelpers;
import app.queue.PendingQueue;
import compat.Drawables;
import app.router.IntentRouter;
import app.telemetry.Analytics;
import app.telemetry.AppIdentity;
import app.telemetry.SilentCallback;
import app.tracking.TrackingResult;
import app.tracking.response.TrackingResponse;
import api2.TrackingApi;
import app.ui.listeners.DialogClickListener;
import util.Checks;
import network.BaseEvent;
import telemetry.payload.SessionPayload;

/**
 * Runs one of several deferred actions on a target object, selected by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {

   /**
    * Selects the branch in run(); values 0 to 16 have their own case and any other value falls
    * through to the default branch.
    */
   public final int kind;
   public final Object target;
   public final Object argument;

   /**
    * The parameter order is target, argument, kind. Both objects must have the exact types the
    * chosen case casts to, or run() throws ClassCastException.
    */
   public DispatchRunnable(Object target, Object argument, int kind) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      // Used in cases 12 and 13 as the key or field value when the analytics singleton is missing.
      String nullValue = null;
      switch (kind) {
         case 0: {
            ResultMapper mapper = (ResultMapper) target;
            ResultListener listener = (ResultListener) argument;
            ResultMapper.Registry registry = mapper.registry;
            // The listener is removed from both collections, so it is neither notified nor left
            // waiting.
            registry.listeners.remove(listener);
            registry.pending.remove(listener);
            return;
         }

         case 1: {
            StateController controller = (StateController) target;
            String useCase = (String) argument;
            Objects.requireNonNull(controller);
            controller.log("Use case " + useCase + " INACTIVE", null);
            // The use case is removed before refresh() so the refresh sees the reduced set.
            controller.useCases.remove(useCase);
            controller.refresh();
            return;
         }

         case 2: {
            SessionCallbacks.ActiveCallback holder = (SessionCallbacks.ActiveCallback) this.target;
            CameraCaptureSession session = (CameraCaptureSession) this.argument;
            // Forwards the session to the wrapped callback on whichever thread runs this runnable.
            holder.callback.onActive(session);
            return;
         }

         case 3: {
            DeviceCallbacks.ClosedCallback holder = (DeviceCallbacks.ClosedCallback) this.target;
            CameraDevice device = (CameraDevice) this.argument;
            holder.callback.onClosed(device);
            return;
         }

         case 4:
            ((Camera2ControlState) this.target).updateOptions((CameraOptions.Update) this.argument);
            return;

         case 5: {
            androidx.camera.core.n_2 useCase = (androidx.camera.core.n_2) this.target;
            CaptureCallbacks.Callback callback = (CaptureCallbacks.Callback) this.argument;
            // A null target throws NullPointerException here, before the callback is invoked.
            Objects.requireNonNull(useCase);
            callback.onBound(useCase);
            return;
         }

         case 6: {
            TaskDispatcher dispatcher = (TaskDispatcher) this.target;
            TaskDispatcher.Task task = (TaskDispatcher.Task) this.argument;
            dispatcher.executor.submit(task);
            return;
         }

         case 7: {
            androidx.camera.view.e preview = (androidx.camera.view.e) target;
            androidx.camera.core.r_2 request = (androidx.camera.core.r_2) argument;
            androidx.camera.core.r_2 current = preview.h;
            // The two fields are cleared only when the stored value is the same instance as the
            // argument, compared by reference. A different value is left in place.
            if (current != null && current == request) {
               preview.h = null;
               preview.g = null;
            }
            androidx.camera.view.c_2.a_2 handle = preview.l;
            // The field is nulled after release so this path releases each handle at most once.
            if (handle != null) {
               ((ReleasableHandle) handle).release();
               preview.l = null;
            }
            return;
         }

         case 8: {
            PromotionalCodeActivity activity = (PromotionalCodeActivity) target;
            ErrorMessage error = (ErrorMessage) argument;
            int defaultState = PromotionalCodeActivity.DEFAULT_STATE;
            Checks.requireParam(activity, "this$0");
            Checks.requireParam(error, "$error");
            // The dialog is kept in pendingDialog even when the window lacks focus. It is shown
            // right away only when the window has focus.
            activity.pendingDialog = UiHelpers.ViewHelper.buildErrorDialog(activity, error);
            if (activity.hasWindowFocus()) {
               AlertDialogHelper.CustomDialogBuilderParams dialog = activity.pendingDialog;
               if (dialog != null) {
                  dialog.show();
               }
            }
            ((MaterialButton) activity.findCachedView(R.id.bt_send)).setText(activity.getString(R.string.enviar_cupom));
            return;
         }

         case 9: {
            AlarmRepository.Listener listener = (AlarmRepository.Listener) target;
            String message = (String) argument;
            Checks.requireParam(listener, "$listener");
            Checks.requireParam(message, "$msg");
            listener.onMessage(message);
            return;
         }

         case 10: {
            DocumentDetectorActivity activity = (DocumentDetectorActivity) target;
            DocumentStep document = (DocumentStep) argument;
            int requestCode = DocumentDetectorActivity.C;
            // With a null root, the layout parameters declared on the popup's root element are not
            // applied.
            View popupView = activity.getLayoutInflater().inflate(R.layout.popup_document_detector_caf, null);
            ImageView documentImage = (ImageView) popupView.findViewById(R.id.ivDocument);
            int illustration = document.getIllustration();
            Object unused = Drawables.instance;
            documentImage.setImageDrawable(Drawables.DrawableLoader.load(activity, illustration));
            ((TextView) popupView.findViewById(R.id.tvDocumentTitle)).setText(document.getStepLabel());
            ((TextView) popupView.findViewById(R.id.tvDocumentSubtitle)).setText(activity.getString(activity.v.getConfig().subtitleRes.intValue()));
            ((MaterialButton) popupView.findViewById(R.id.bOK)).setText(activity.getString(activity.v.getConfig().okRes.intValue()));
            androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
            builder.a.p = popupView;
            Window window = (activity.q = builder.a()).getWindow();
            Objects.requireNonNull(window);
            // The transparent background leaves only the inflated popup view visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            activity.q.setOnKeyListener(new BackKeyListener(activity));
            popupView.findViewById(R.id.bOK).setOnClickListener(new DialogClickListener(activity, 1));
            // Back presses and outside touches do not dismiss the dialog; back is routed to
            // BackKeyListener instead.
            activity.q.setCancelable(false);
            // Showing a dialog for a finishing activity can throw a window token error, so the
            // show is skipped then.
            if (!activity.isFinishing()) {
               activity.q.show();
            }
            return;
         }

         case 11: {
            DocumentCaptureController controller = (DocumentCaptureController) target;
            String value = (String) argument;
            controller.activity.openPreview(value);
            return;
         }

         case 12: {
            app.events.AnalyticsEvent event = (app.events.AnalyticsEvent) this.target;
            BaseEvent baseEvent = (BaseEvent) this.argument;
            PayloadBuilder builder = new PayloadBuilder();
            Runtime runtime = Runtime.getRuntime();
            Checks.requireValue(runtime, "getRuntime()");
            long totalMemory = runtime.totalMemory();
            // For example, 268435456 bytes total and 134217728 free give 128 MiB. setTotalMemory
            // receives the undivided byte count.
            long usedMemory = (totalMemory - runtime.freeMemory()) / 1048576L;
            builder.setTotalMemory(totalMemory);

            Analytics analytics = Analytics.instance;
            // Analytics.instance must be set before this runs. If it is null, the chained call
            // throws NullPointerException.
            builder.setPackageName((analytics != null ? analytics.context : null).getApplicationContext().getPackageName());

            Analytics analytics1 = Analytics.instance;
            PowerManager powerManager = (PowerManager) (analytics1 != null ? analytics1.context : null).getSystemService("power");
            // When no PowerManager is returned, power-save mode is sent as null rather than false.
            builder.setPowerSaveMode(powerManager == null ? null : Boolean.valueOf(powerManager.isPowerSaveMode()));
            Analytics analytics2;
            builder.setDeviceInfo(new DeviceInfo((analytics2 = Analytics.instance) != null ? analytics2.context : null).collect());

            Analytics analytics3 = Analytics.instance;
            // The package list and app identity are added only when trackingEnabled is exactly
            // Boolean.TRUE; null or FALSE skips both.
            if (analytics3 != null ? Checks.areEqual(analytics3.trackingEnabled, Boolean.TRUE) : false) {
               Analytics analytics4 = Analytics.instance;
               Context context = analytics4 != null ? analytics4.context : null;
               ArrayList list = new ArrayList<>();
               // Only apps that are neither system apps nor updated system apps
               for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
                  // With this mask the result is never negative, so "<= 0" holds only when both
                  // bits are clear. On Android 11 and later, package visibility rules can shorten
                  // this list.
                  if ((info.flags & 0x81) <= 0) list.add(info.packageName);
               }
               String[] packageNames = (String[]) list.toArray(new String[0]);
               Checks.requireValue(packageNames, "getAll(\n                \u2026                        )");
               builder.setInstalledPackages(packageNames);

               Analytics analytics5 = Analytics.instance;
               builder.setAppIdentity(AppIdentity.fromContext(analytics5 != null ? analytics5.context : null));
            }
            PayloadWrapper wrapper = new PayloadWrapper(builder);
            try {
               Analytics analytics4 = Analytics.instance;
               ApiResponse response;
               CombateApi api;
               Call<TrackingResult> call;
               // A missing instance, api or call leaves the response null, and no event is sent.
               if (analytics4 != null && (api = analytics4.api) != null && (call = api.startTracking(wrapper)) != null) {
                  response = call.execute();
               } else {
                  response = null;
               }
               String trackingId;
               TrackingResult result;
               if (response != null && (result = (TrackingResult) response.body) != null) {
                  trackingId = result.getId();
               } else {
                  trackingId = null;
               }

               Analytics analytics6 = Analytics.instance;
               (analytics6 != null ? analytics6.context : null).getSharedPreferences("com.dorlemex.preferences", 0).edit().putString("tracking_id", trackingId).apply();
               if (response != null) {
                  TrackingResult body = (TrackingResult) response.body;
                  if (body != null) {
                     String trackingValue = body.getId();
                     if (trackingValue != null) {
                        Analytics analytics7;
                        // The event is sent only after tracking returned a non-null id, and it
                        // goes to that id.
                        EventRequest request = new EventRequest((analytics7 = Analytics.instance) != null ? analytics7.apiKey : nullValue, event, baseEvent);

                        Analytics analytics8 = Analytics.instance;
                        if (analytics8 != null) {
                           CombateApi api2 = analytics8.api;
                           if (api2 != null) {
                              Call<Void> sendCall = api2.sendEvent(trackingValue, request);
                              if (sendCall != null) {
                                 // The send is enqueued, so this thread does not wait for it.
                                 sendCall.enqueue(new SilentCallback());
                              }
                           }
                        }
                     }
                  }
               }
            } catch (IOException e) {
               e.printStackTrace();
            }
            return;
         }

         case 13: {
            AnalyticsEvent event = (AnalyticsEvent) this.target;
            SessionPayload payload = (SessionPayload) this.argument;
            // Same flow as case 12, using AnalyticsTracker. Here the returned id is passed to
            // cancelTracking.
            SessionPayloadBuilder builder = new SessionPayloadBuilder();

            AnalyticsTracker analyticsTracker = AnalyticsTracker.instance;
            builder.setPackageName((analyticsTracker != null ? analyticsTracker.context : null).getApplicationContext().getPackageName());

            AnalyticsTracker analyticsTracker1 = AnalyticsTracker.instance;
            PowerManager powerManager = (PowerManager) (analyticsTracker1 != null ? analyticsTracker1.context : null).getSystemService("power");
            builder.setPowerSaveMode(powerManager == null ? null : Boolean.valueOf(powerManager.isPowerSaveMode()));
            AnalyticsTracker analyticsTracker2;
            builder.setDeviceInfo(new DeviceInfo((analyticsTracker2 = AnalyticsTracker.instance) != null ? analyticsTracker2.context : null).collect());

            AnalyticsTracker analyticsTracker3 = AnalyticsTracker.instance;
            if (analyticsTracker3 != null ? Checks.areEqual(analyticsTracker3.trackingEnabled, Boolean.TRUE) : false) {
               AnalyticsTracker analyticsTracker4 = AnalyticsTracker.instance;
               Context context = analyticsTracker4 != null ? analyticsTracker4.context : null;
               ArrayList list = new ArrayList<>();
               // Only apps that are neither system apps nor updated system apps
               for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
                  if ((info.flags & 0x81) <= 0) list.add(info.packageName);
               }
               String[] packageNames = (String[]) list.toArray(new String[0]);
               Checks.requireValue(packageNames, "getAll(\n                \u2026                        )");
               builder.setInstalledPackages(packageNames);

               AnalyticsTracker analyticsTracker5 = AnalyticsTracker.instance;
               builder.setAppIdentity(AppIdentityProvider.fromContext(analyticsTracker5 != null ? analyticsTracker5.context : null));
            }
            SessionPayloadWrapper wrapper = new SessionPayloadWrapper(builder);
            try {
               AnalyticsTracker analyticsTracker4 = AnalyticsTracker.instance;
               ApiResponse response;
               TrackingApi api;
               Call<TrackingResponse> call;
               if (analyticsTracker4 != null && (api = analyticsTracker4.analyticsApi) != null && (call = api.createTracking(wrapper)) != null) {
                  response = call.execute();
               } else {
                  response = null;
               }
               String trackingId;
               TrackingResponse result;
               if (response != null && (result = (TrackingResponse) response.body) != null) {
                  trackingId = result.getId();
               } else {
                  trackingId = null;
               }

               AnalyticsTracker analyticsTracker5 = AnalyticsTracker.instance;
               (analyticsTracker5 != null ? analyticsTracker5.context : null).getSharedPreferences("com.dorlemex.preferences", 0).edit().putString("tracking_id", trackingId).apply();
               if (response != null) {
                  TrackingResponse body = (TrackingResponse) response.body;
                  if (body != null) {
                     String trackingValue = body.getId();
                     if (trackingValue != null) {
                        AnalyticsTracker analyticsTracker6;
                        SessionEventRequest request = new SessionEventRequest((analyticsTracker6 = AnalyticsTracker.instance) != null ? analyticsTracker6.sendEvent : nullValue, event, payload);

                        AnalyticsTracker analyticsTracker7 = AnalyticsTracker.instance;
                        if (analyticsTracker7 != null) {
                           TrackingApi api2 = analyticsTracker7.analyticsApi;
                           if (api2 != null) {
                              Call<Void> cancelCall = api2.cancelTracking(trackingValue, request);
                              if (cancelCall != null) {
                                 cancelCall.enqueue(new AnalyticsCallback());
                              }
                           }
                        }
                     }
                  }
               }
            } catch (IOException e) {
               e.printStackTrace();
            }
            return;
         }

         case 14: {
            PendingQueue queue = (PendingQueue) target;
            Deferred deferred = (Deferred) argument;
            // The null check and the add happen under the queue's lock, so they are atomic with
            // respect to other code that synchronizes on the queue.
            synchronized (queue) {
               if (queue.items == null) {
                  // While items is null, the deferred value is stored without calling get().
                  queue.pending.add(deferred);
               } else {
                  // Here get() runs while the queue's lock is held.
                  queue.items.add(deferred.get());
               }
            }
            return;
         }

         case 15:
            ((IntentRouter) this.target).route((Intent) this.argument);
            return;

         case 16:
            ShutdownHookIntegration.a((IHub) this.target, (SentryOptions) this.argument);
            return;

         default:
            AppLifecycleIntegration.f((AppLifecycleIntegration) this.target, (IHub) this.argument);
      }
   }
}
