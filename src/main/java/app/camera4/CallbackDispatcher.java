/*
 * Routes callbacks from several interfaces to one target object, choosing the branch by the
 * integer type given at construction. onDialogAction, attachCompleter and onChanged switch on
 * type, while the remaining methods ignore it and cast target to one fixed class each. Because
 * every branch casts target, type and target must be paired correctly when an instance is built,
 * or the cast throws ClassCastException. Most completer branches store the completer on shared
 * state, under that state's lock, for other code to complete later.
 */
package app.camera4;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import android.os.Bundle;
import android.util.Log;

import androidx.camera.core.l_2;
import androidx.camera.core.p_2;
import androidx.lifecycle.Observer;

import camera2.CompleterTask;

import cameraimpl.CameraRepository;
import cameraimpl.DeferrableSurface;

import kotlin.collections.MapsKt;

import com.dorlemex.passivefaceliveness.PassiveFaceLivenessActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.google.common.util.concurrent.ListenableFuture;

import dialog.AlertDialogHelper;
import dialogs.DialogAction;

import app.calrefen.DocumentCaptureController;

import eventstore.EventStore;

import executors.BackgroundExecutors;

import functional.NullaryFunction;

import futures.FutureHelpers;

import app.ui.listeners.GeneralTabFragment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import app.login4.LoginPresenter2;

import deleteaccount.ProfileFragment;

import receivers.BundleReceiver;

import relay.BundleRelay;

import app.request4.ValidateEmailRequest;

import app.response.StationEnvelope;

import app.cytador.CytaDorFragment;

import sync.SynchronizationGuard;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import kotlin.Pair;

import util.Checks;

import androidx.work.WorkInfo;

// Dispatches several unrelated callbacks, selected by type
public final class CallbackDispatcher implements
        CallbackToFutureAdapter.Resolver, androidx.camera.core.e.a_2, Observer,
        AlertDialogHelper.DialogListener,
        SynchronizationGuard.CriticalSection, BundleReceiver, Continuation
{
    /**
     * Branch selector whose meaningful values differ per method; a value with no case falls into
     * that method's default branch.
     */
    public final int type;
    /**
     * Receiver of the callback; its runtime class must match what the branch chosen by type casts
     * it to.
     */
    public final Object target;

    @Override
    public final void onDialogAction(AlertDialogHelper alertdialoghelper, DialogAction dialogaction) {
        switch (this.type) {
            case 10: {
                ProfileFragment this0 = (ProfileFragment) this.target;
                int defaultIndex = ProfileFragment.DEFAULT_INDEX;

                Checks.checkNotNullParameter(this0, "this$0");
                Checks.checkNotNullParameter(alertdialoghelper, "dialog");

                alertdialoghelper.dismiss();

                Object companion = ValidateEmailRequest.Companion;

                Pair[] pairs = new Pair[2];
                // An empty user token falls back to the access token, so the request carries the
                // access token whenever the user token is empty.
                String userToken = Checks.areEqual(this0.getSession().getUserToken(), "")
                        ? this0.getSession().getAccessToken()
                        : this0.getSession().getUserToken();
                pairs[0] = new Pair<>("userToken", userToken);
                String globalId = this0.globalId;
                pairs[1] = new Pair<>("globalid", globalId);
                Map map = MapsKt.mapOf(pairs);

                this0.validateEmailRequest = new ValidateEmailRequest(map);

                LoginPresenter2 presenter = this0.getPresenter();

                ValidateEmailRequest request = this0.validateEmailRequest;

                if (request == null) {
                    Checks.throwUninitializedProperty("validateEmailRequest");
                    throw null;
                }
                presenter.doLoginWithAccount(request);
                return;
            }
            default: {
                NullaryFunction onClose = (NullaryFunction) target;

                Checks.checkNotNullParameter(onClose, "$onClose");

                Checks.checkNotNullParameter(alertdialoghelper, "dialog");

                onClose.invoke();
                alertdialoghelper.dismiss();
                return;
            }
        }
    }

	/**
	 * Each branch hands the completer to its owner and returns a label; CallbackToFutureAdapter
	 * uses that returned object only in the future's toString, for debugging.
	 */
	@Override
	public final Object attachCompleter(final CallbackToFutureAdapter.Completer completer)
	{
		switch (type)
		{
		case 0:
		{
			final Camera2ControlState state = (Camera2ControlState) target;
			// Completion is handed to a task on the state's own executor instead of running on the
			// caller's thread.
			state.executor.execute(new CompleterTask(state, completer, 4));
			return "clearCaptureRequestOptions";
		}
		case 2:
		{
			final p_2 processingImageReader = (p_2) target;
			// Written under the reader's lock a, so code reading k under that same lock sees the
			// completer.
			synchronized(processingImageReader.a)
			{
				processingImageReader.k = completer;
				return "ProcessingImageReader-close";
			}
		}
		case 3:
		{
			final AtomicReference completerRef = (AtomicReference) target;
			androidx.camera.core.t_2.d_2 defaults = androidx.camera.core.t_2.R;
			completerRef.set(completer);
			return "startRecording";
		}
		case 4:
		{
			final CameraRepository repository = (CameraRepository) target;
			// Same pattern as case 2: the completer is published under the owner's lock.
			synchronized(repository.lock)
			{
				repository.deinitCompleter = completer;
				return "CameraRepository-deinit";
			}
		}
		case 5:
		{
			final DeferrableSurface deferrableSurface = (DeferrableSurface) target;
			synchronized(deferrableSurface.lock)
			{
				deferrableSurface.terminationCompleter = completer;
			}
			// The label is built after the lock is released and includes the surface's own
			// toString.
			return "DeferrableSurface-termination(" + deferrableSurface + ")";
		}
		default:
		{
			final ListenableFuture future = (ListenableFuture) target;
			FutureHelpers.propagate(false, future, completer, Checks.directExecutor());
			return "nonCancellationPropagating[" + future + "]";
		}
		}
	}

	/**
	 * The value's class depends on the branch: a List of WorkInfo for 7, a StationEnvelope for 8,
	 * a String for 11, and Void for 13 and the default.
	 */
	@Override
	public final void onChanged(Object object)
	{
		switch (type)
		{
			case 7:
			{
				final String plate = (String) target;
				Iterable iterable = (List) object;

				Log.d("AlarmActive", "Works for plate " + plate);
				// The list is null-checked before iterating; each WorkInfo is only logged, with
				// its id except in the FAILED case.
				Checks.checkNotNullExpressionValue(iterable, "it");

				for (WorkInfo workInfo : (Iterable<WorkInfo>) iterable)
				{
					WorkInfo.State state = workInfo.getState();

					if (state == WorkInfo.State.ENQUEUED)
					{
						Log.d("AlarmActive", "Work ENQUEUED for " + workInfo.getId());
						continue;
					}
					if (state == WorkInfo.State.CANCELLED)
					{
						Log.d("AlarmActive", "Work CANCELLED for " + workInfo.getId());
						continue;
					}
					if (state == WorkInfo.State.BLOCKED)
					{
						Log.d("AlarmActive", "Work BLOCKED for " + workInfo.getId());
						continue;
					}
					if (state == WorkInfo.State.RUNNING)
					{
						Log.d("AlarmActive", "Work RUNNING for " + workInfo.getId());
						continue;
					}
					if (state == WorkInfo.State.SUCCEEDED)
					{
						Log.d("AlarmActive", "Work SUCCEEDED for " + workInfo.getId());
						continue;
					}
					if (state == WorkInfo.State.FAILED)
					{
						Log.d("AlarmActive", "Work FAILED");
					}
				}
				return;
			}
			case 8:
			{
				final CytaDorFragment fragment = (CytaDorFragment) target;
				StationEnvelope envelope = (StationEnvelope) object;
				int defaultIndex = CytaDorFragment.DEFAULT_INDEX;
				Checks.checkNotNullParameter(fragment, "this$0");
				// The envelope's contents are not read; any new value just triggers a refresh.
				fragment.refresh();
				return;
			}
			case 11:
			{
				final GeneralTabFragment generalTabFragment = (GeneralTabFragment) target;
				String value = (String) object;
				GeneralTabFragment.Companion companion = GeneralTabFragment.Companion;
				Checks.checkNotNullParameter(generalTabFragment, "this$0");
				if (!Checks.areEqual("bikevitoria", "recife"))
				{
					generalTabFragment.loadTicketTitles();
				}
				return;
			}
			case 13:
			{
				final DocumentCaptureController dcc = (DocumentCaptureController) target;
				Void unused = (Void) object;

				// Holding the controller's monitor keeps the state change, UI resets and capture
				// request together as one step relative to other code synchronising on it.
				synchronized (dcc) {
					dcc.state = 3;
					dcc.uiModel.setStabilityOk(false);
					dcc.uiModel.setDone(false);
					// attemptIndex must lie within the stage array; with two stages only 0 and 1
					// are valid, and anything else throws ArrayIndexOutOfBoundsException.
					dcc.takePicture(dcc.config.getCaptureStages()[dcc.attemptIndex], false);
				}
				return;
			}
			default:
			{
				final PassiveFaceLivenessActivity activity = (PassiveFaceLivenessActivity) target;
				Void unused = (Void) object;
				// A null result is shown whatever value arrived.
				activity.showResult(null);
				return;
			}
		}
	}

	public CallbackDispatcher(final Object object, final int type)
	{
		this.type = type;
		this.target = object;
	}

	@Override
	public final Object execute()
	{
		// Runs the event store's cleanUp as the guarded section and returns its result unchanged.
		return ((EventStore) target).cleanUp();
	}

	@Override
	public final void b()
	{
	}

	@Override
	public final void c(l_2 imageproxy)
	{
		final androidx.camera.core.e.a_2 analyzer = (androidx.camera.core.e.a_2) target;
		androidx.camera.core.e.d_2 defaults = androidx.camera.core.e.p;
		// Forwards each image proxy unchanged to the wrapped analyzer.
		analyzer.c(imageproxy);
	}

	/**
	 * Forwards the bundle to the relay's receiver field, read afresh on each call.
	 */
	@Override
	public final void onReceive(Bundle bundle)
	{
		((BundleRelay) target).receiver.onReceive(bundle);
	}

	/**
	 * Releases a thread waiting on the latch once the task finishes; the task's outcome is never
	 * inspected, so a failure counts down just like a success.
	 */
	@Override
	public final Object then(final Task task)
	{
		CountDownLatch countdownlatch = (CountDownLatch) target;
		ExecutorService service = BackgroundExecutors.SERVICE;
		countdownlatch.countDown();
		return null;
	}
}
