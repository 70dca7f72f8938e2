/*
 * Gathers several unrelated library callbacks in one class: kind picks the branch where a method
 * has more than one, and target holds the object each callback acts on. apply either groups cursor
 * rows into a map of metadata sets keyed by id or, for kind 10, empties log_event_dropped and
 * rewrites last_metrics_upload_ms. attachCompleter hands a completer to a waiting object and
 * returns a label, and then deletes the report file when task.q() is true and returns the outcome
 * as a Boolean.
 */
package app.camera2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import androidx.camera.view.TextureViewImplementation;
import capture.ResultWaiter;
import futures.CallbackToFutureAdapter;
import inject.Deferred;
import inject.Provider;
import logging.Logger;
import nativecomponent.CrashlyticsNativeComponent;
import nativecomponent.CrashlyticsNativeComponentDeferredProxy;
import persistence.SQLiteEventStore;
import reporting.CrashlyticsReportWithSessionId;
import reporting.SessionReportingCoordinator;
import tasks.Continuation;
import tasks.Task;
import transport.Encoding;
import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

// Moved verbatim from MultiplexHandler.java: the members that reach only library internals no file holds and no
// served artifact offers in this form: datatransport's SQLite event store (apply), Crashlytics' native component
// (handle) and report enqueueing (then), CameraX's PreviewView TextureView implementation and 3A result waiter
// (attachCompleter), with the library interfaces they implement. Nothing in the app constructs them. Kept out of the
// build (excluded-sources).
final class MultiplexHandlerInternals
    implements CallbackToFutureAdapter.Resolver, androidx.camera.core.h_2.j_2.b_2, SQLiteEventStore.Function,
        Deferred.DeferredHandler, Continuation {
  /**
   * Only apply and attachCompleter read it; handle and then ignore it.
   */
  public final int kind;
  /**
   * Its required type depends on the method and the kind; a mismatch fails with ClassCastException
   * at the cast.
   */
  public final Object target;

  MultiplexHandlerInternals(final Object target, final int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object apply(final Object o) {
    // Every kind other than 10 falls to the default branch, so grouping cursor rows into the map
    // is the fallback.
    switch (this.kind) {
      default:
        final Map map = (Map) this.target;
        final Cursor cursor = (Cursor) o;
        while (cursor.moveToNext()) {
          // Columns 0, 1 and 2 are read as the id and the two Metadata strings, so the query must
          // select them in that order.
          final long id = cursor.getLong(0);
          Set<SQLiteEventStore.Metadata> set;
          // The first row for an id creates its set, and later rows with that id add to the same
          // set. The long id is boxed to Long, so the map's keys must be Long for get to find
          // them.
          if ((set = (Set<SQLiteEventStore.Metadata>) map.get(id)) == null) {
            set = new HashSet<SQLiteEventStore.Metadata>();
            map.put(id, set);
          }
          set.add(new SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2)));
        }
        return null;
      case 10:
        final SQLiteEventStore eventStore = (SQLiteEventStore) this.target;
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) o;
        final Encoding encoding = SQLiteEventStore.v;
        Objects.requireNonNull(eventStore);
        sqLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
        sqLiteDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.r_3.a()).execute();
        return null;
    }
  }

  @Override
  public final void handle(final Provider provider) {
    final CrashlyticsNativeComponentDeferredProxy proxy = (CrashlyticsNativeComponentDeferredProxy) this.target;
    Objects.requireNonNull(proxy);
    // Level 3 is Log.DEBUG, so the line is written only when debug logging is enabled for the tag.
    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
      Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", (Throwable)null);
    }
    proxy.b.set((CrashlyticsNativeComponent)provider.get());
  }

  @Override
  public final Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
    // Kind 1 gives the completer to the 3A ResultWaiter; any other kind gives it to the
    // TextureView implementation.
    switch (this.kind) {
      default:
        ((TextureViewImplementation)this.target).k.set(completer);
        // The returned string only labels the future that CallbackToFutureAdapter builds.
        return "textureViewImpl_waitForNextFrame";
      case 1:
        ((ResultWaiter)this.target).completer = completer;
        return "waitFor3AResult";
    }
  }

  @Override
  public final Object then(final Task task) {
    Objects.requireNonNull((SessionReportingCoordinator)this.target);
    boolean b;
    if (task.q()) {
      final CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId)task.m();
      final Logger logger = Logger.z;
      logger.b("Crashlytics report successfully enqueued to DataTransport: " + report.c());
      final File reportFile = report.b();
      // A failed delete is only logged; true is still returned.
      if (reportFile.delete()) {
        logger.b("Deleted report file: " + reportFile.getPath());
      }
      else {
        logger.l("Crashlytics could not delete report file: " + reportFile.getPath(), (Throwable)null);
      }
      b = true;
    }
    else {
      Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.l());
      b = false;
    }
    return b;
  }
}
