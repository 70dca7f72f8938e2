/*
 * Holds several library callbacks in one class. instruction picks the branch where a method has
 * more than one, and category and hostContext carry the two objects each method needs. apply tells
 * whether any event row exists for a transport context, and accept checks the faces found in a
 * frame and either accepts the face or reports why the frame failed. attachCompleter starts camera
 * provider initialisation or supplies a surface to a preview, then may retry a broadcast through a
 * bound service, and execute passes a batch of events to the store's recordSuccess.
 */
package app.camera4;

import adapter.FutureAdapter;
import app.analytics.AnalyticsEvent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.view.Surface;
import camera2.SharedCallbacks;
import cameracore.CameraInstance;
import cameracore.CursorCallbacks;
import cameracore.Logger;
import cameraimpl.Config;
import consumers.CompleterConsumer;
import detection.Face;
import encoding.Encoding;
import eventstore.SqliteEventStore;
import failures.FailureDetails;
import frames.FrameMetadata;
import futures.ChainedFuture;
import futures.FutureHelpers;
import geometry.FrameGeometry;
import java.util.List;
import java.util.Objects;
import liveness.FaceAnalyzer;
import messaging.BroadcastProcessor;
import messaging.DirectExecutor;
import platform.ApiLevels;
import capture.FailureReason;
import status.CaptureStatus;
import sync.SynchronizationGuard;
import tasks.Continuation;
import tasks.SuccessListener;
import tasks.Task;
import texts.CaptureTexts;
import tracking.EventTracker;
import transport.TransportContext;
import upload.Uploader;
import util.Checks;

// Moved verbatim from EventDispatcher.java: the members that reach only library internals no file holds and no
// served artifact offers in this form: datatransport's SQLite event store (apply) and uploader (execute), CameraX's
// camera provider initialisation and PreviewView surface (attachCompleter), Firebase messaging's broadcast retry
// (then) and the liveness SDK's ML Kit face analyzer of another SDK build (accept: its analyzer, frame metadata,
// status view, texts and event tracker are in no file), with the library interfaces they implement. Nothing in the
// app constructs them. Kept out of the build (excluded-sources).
final class EventDispatcherInternals implements
		Config.OptionConsumer, FutureAdapter.Resolver,
		SuccessListener, SynchronizationGuard.CriticalSection,
		SqliteEventStore.Function, Continuation
{
	/**
	 * Only attachCompleter reads it: 1 initialises the camera provider, and anything else supplies
	 * a preview surface.
	 */
	public final int instruction;
	/**
	 * Cast per method: the store and the transport context for apply, the analyzer and the frame
	 * metadata for accept, the context and the intent for then, the uploader and the events for
	 * execute.
	 */
	public final Object category;
	public final Object hostContext;

	/**
	 * The arguments come in the order first object, second object, instruction, which differs from
	 * the order of the fields.
	 */
	EventDispatcherInternals(Object obj, Object jobapplication, int i)
	{
		instruction = i;
		category = obj;
		hostContext = jobapplication;
	}

	@Override
	public final Object apply(final Object sqLiteDatabase)
	{
		final SqliteEventStore store = (SqliteEventStore) category;
		final TransportContext transportContext = (TransportContext) hostContext;
		SQLiteDatabase database = (SQLiteDatabase) sqLiteDatabase;
		Encoding encoding = SqliteEventStore.ENCODING;
		// Without a context id no row can match, so false is returned without running a query.
		Long contextId = store.getContextId(database, transportContext);
		// LIMIT 1 stops at the first matching row, and CursorCallbacks.HAS_ROWS turns the cursor
		// into the Boolean that is returned.
		return contextId == null ? Boolean.FALSE
				: (Boolean) SqliteEventStore.tryWithCursor(store.getDatabase()
				.rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), CursorCallbacks.HAS_ROWS);
	}

	@Override
	public final void accept(Object t)
	{
		final FaceAnalyzer analyzer = (FaceAnalyzer) category;
		final FrameMetadata frame = (FrameMetadata) hostContext;

		List lst = (List) t;
		// Every failure branch tracks this same CAPTURE_INVALID event and differs only in the
		// FailureReason.
		AnalyticsEvent state = AnalyticsEvent.CAPTURE_INVALID;

		// The analyzer's monitor is held for the whole check, so other code synchronized on the
		// analyzer waits until the status and state are set.
		synchronized (analyzer)
		{
			// Exactly one face goes on to the geometry checks, while more than one face and no
			// face each fail with their own status.
			if (lst.size() == 1)
			{
				int xxi;
				// When the rotation counts as rotated, width and height swap, e.g. a 640x480 frame
				// is checked as 480 wide and 640 high.
				if (FrameGeometry.isRotated(frame.rotation))
				{
					xxi = frame.height;
				}
				else
				{
					xxi = frame.width;
				}
				final int xxj = FrameGeometry.isRotated(frame.rotation) ? frame.width : frame.height;

				final Face face = (Face) lst.get(0);
				final Rect faceRect = face.boundingBox;
				// The target area is computed from the upright size, and a face box lying wholly
				// inside it goes on to the distance and eye checks.
				final Rect bounds = FrameGeometry.getTargetArea(xxi, xxj);
				if (bounds.contains(faceRect))
				{
					if (analyzer.isFaceTooFar(face, xxi))
					{
						analyzer.statusView.setErrorState(true);
						analyzer.statusView.setStatus(CaptureStatus.FACE_TOO_FAR);
						EventTracker.track(state, new FailureDetails(analyzer.sessionInfo, FailureReason.FACE_TOO_FAR));
						CaptureTexts e = analyzer.settings.getTexts();
						analyzer.showMessage(analyzer.context.getString(e.faceTooFarText.intValue()));
						analyzer.setState(2);
					}
					else
					{
						final float mCl = face.getLeftEyeOpenProbability();
						final float mCr = face.getRightEyeOpenProbability();
						// The frame is rejected only when both eyes are below 0.3, e.g. 0.2 and
						// 0.5 passes because one eye is open enough.
						if (mCl < 0.3 && mCr < 0.3)
						{
							analyzer.statusView.setErrorState(true);
							analyzer.statusView.setStatus(CaptureStatus.EYES_CLOSED_FAILURE);
							EventTracker.track(state, new FailureDetails(analyzer.sessionInfo, FailureReason.EYES_CLOSED));
							analyzer.showMessage(analyzer.settings.getTexts().getEyesClosedText(analyzer.context));
							analyzer.setState(2);
						}
						else
						{
							// The accepted path passes analyzer.lastFrame, not the frame metadata,
							// and does not call setState(2).
							analyzer.onFaceAccepted(analyzer.lastFrame);
						}
					}
				}
				else if (faceRect.contains(bounds))
				{
					analyzer.statusView.setErrorState(true);
					analyzer.statusView.setStatus(CaptureStatus.FACE_TOO_CLOSE);
					EventTracker.track(state, new FailureDetails(analyzer.sessionInfo, FailureReason.FACE_TOO_CLOSE));
					CaptureTexts e = analyzer.settings.getTexts();
					analyzer.showMessage(analyzer.context.getString(e.faceTooCloseText.intValue()));
					analyzer.setState(2);
				}
				else
				{
					analyzer.statusView.setErrorState(true);
					analyzer.statusView.setStatus(CaptureStatus.FRAMING_FAILURE);
					EventTracker.track(state, new FailureDetails(analyzer.sessionInfo, FailureReason.FACE_NOT_FITTED));
					CaptureTexts e = analyzer.settings.getTexts();
					analyzer.showMessage(analyzer.context.getString(e.fitYourFaceText.intValue()));
					analyzer.setState(2);
				}
			}
			else if (lst.size() > 1)
			{
				analyzer.statusView.setErrorState(true);
				analyzer.statusView.setStatus(CaptureStatus.MULTIPLE_FACES_FAILURE);
				EventTracker.track(state, new FailureDetails(analyzer.sessionInfo, FailureReason.MULTIPLE_FACES));
				analyzer.showMessage(analyzer.settings.getTexts().getMultipleFacesText(analyzer.context));
				analyzer.setState(2);
			}
			else
			{
				// The list is empty here, so no face was found in the frame.
				analyzer.statusView.setErrorState(true);
				analyzer.statusView.setStatus(CaptureStatus.FACE_NOT_FOUND);
				EventTracker.track(state, new FailureDetails(analyzer.sessionInfo, FailureReason.FACE_NOT_FOUND));
				analyzer.showMessage(analyzer.settings.getTexts().getFaceNotFoundText(analyzer.context));
				analyzer.setState(2);
			}
		}
	}

	@Override
	public final Object attachCompleter(FutureAdapter.Completer completer)
	{
		switch (instruction)
		{
			case 1:
			{
				androidx.camera.lifecycle.d_2 this0 = (androidx.camera.lifecycle.d_2) category;
				CameraInstance cameraInstance = (CameraInstance) hostContext;
				// The future chain is built and the tag returned while the lock is held.
				synchronized (this0.a)
				{
					FutureHelpers.addCallback(
							ChainedFuture.from(this0.c).transformAsync(new androidx.camera.lifecycle.b_2(cameraInstance), Checks.directExecutor()),
							new androidx.camera.lifecycle.c_2(completer, cameraInstance), Checks.directExecutor());
					// The returned string only labels the future that the adapter builds.
					return "ProcessCameraProvider-initializeCameraX";
				}
			}
			default:
			{
				androidx.camera.view.e view = (androidx.camera.view.e) category;
				Surface surface = (Surface) hostContext;
				// A null view fails here with NullPointerException before anything is logged.
				Objects.requireNonNull(view);
				Logger.d("TextureViewImpl", "Surface set on Preview.");
				// The completer reaches the surface request only wrapped in a CompleterConsumer,
				// which runs on the direct executor.
				view.h.a(surface, Checks.directExecutor(), new CompleterConsumer(completer, 1));
				return "provideSurface[request=" + view.h + " surface=" + surface + "]";
			}
		}
	}

	@Override
	public final Object then(Task task)
	{
		// The task's result must be an Integer. Below Oreo the result is never read, because &&
		// short-circuits, and the original task is returned unchanged.
		Context context = (Context) category;
		Intent intent = (Intent) hostContext;
		Object lock = BroadcastProcessor.LOCK;
		// retry through the bound service when the broadcast was refused with code 402
		return ApiLevels.isAtLeastOreo() && ((Integer) task.getResult()).intValue() == 402
				? BroadcastProcessor.bindToService(context, intent).continueWith(DirectExecutor.INSTANCE, SharedCallbacks.CONTINUATION)
				: task;
	}

	@Override
	public final Object execute()
	{
		Uploader uploader = (Uploader) category;
		Iterable events = (Iterable) hostContext;
		// Success is recorded for the whole iterable in one call, and null is returned because the
		// critical section has no result.
		uploader.eventStore.recordSuccess(events);
		return null;
	}
}
