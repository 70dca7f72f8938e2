/*
 * Routes many unrelated library callbacks through one class, choosing the body by the typeId given
 * at construction and casting target to the type that body expects. The longest path, typeId 16,
 * judges each camera analysis frame for a document capture step: it classifies the frame, counts
 * consecutive matches, checks device stability and a start delay, then either takes a picture or
 * waits for the user. apply either sets up a camera provider, marks a preview stream as streaming,
 * or sends a gzip JSON POST and maps the HTTP result to a backend response. attach starts an AE
 * precapture, turns on the torch, or stores a close completer; the other members run a task,
 * forward dependencies, reissue pending session requests or run a stored action.
 */
package app.camera2;

import android.content.Context;
import android.hardware.camera2.CaptureRequest;
import androidx.camera.view.PreviewView;
import camera.CameraControls;
import camera.CameraRuntime;
import camera.ProcessorPipeline;
import cameraconfig.ImmutableOptions;
import cameraconfig.MutableOptions;
import cameraconfig.RequestConfig;
import camerainterop.RequestOptions;
import connector.DeferredConnector;
import encoding.EncodingException;
import functions.Mapper;
import futures.FutureAdapter;
import inject.Dependency;
import inject.DependencyHandler;
import inject.PlaceholderHandler;
import invoke.ValueInvoker;
import logging.Logger2;
import persistence.StoreAction;
import tasks.CompletionListener;
import tasks.PendingTask;
import transport.CctTransportBackend;
import transportjson.JsonParser;
import transportjson.ParsedResponse;
import util.ContextUtils;
import work.TaskRunner;
import work.TaskScheduler;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import android.graphics.Bitmap;
import app.capture.FailureReason;
import app.capture.support.OutcomeStatus;
import app.doccapture.DocumentCaptureSession;
import app.calrefen.DocumentCaptureController;
import app.valvono.config.CaptureMode;
import app.valvono.config.CaptureSettings;
import app.valvono.config.DetectionSettings;
import app.valvono.config.DocumentStep;
import app.valvono.config.DocumentType;
import app.document.detection.ScoredLabel;
import app.sensors.SensorMonitor;
import camera.ForwardingImage;
import java.util.concurrent.Future;

// Moved verbatim from DispatchingCallback.java: the members that reach only library internals no served artifact
// offers in this form (CameraX's camera2 capture pipeline, provider and preview-stream state, Firebase
// datatransport's CCT uploader and event store, a dependency-injection runtime's deferred handler, the Play services
// task runner). Kept out of the build (excluded-sources).
final class DispatchingCallbackInternals implements FutureAdapter.Resolver, CameraStateMonitor.Listener, Mapper, androidx.camera.core.e.a_2, CompletionListener, ValueInvoker.Supplier, DependencyHandler {
    // Selects which of the bundled callback bodies runs.
    public final int typeId;
    // The object the selected callback body works on.
    public final Object target;

    /**
     * The target must have the exact type the selected body casts it to; a mismatch only shows as
     * a ClassCastException when the callback fires.
     */
    public DispatchingCallbackInternals(Object target, int typeId) {
        this.typeId = typeId;
        this.target = target;
    }

    @Override
    public final void c(androidx.camera.core.l_2 imageProxy) {
        // Only typeId 16 has a body here; any other typeId returns without touching or closing the
        // frame.
        switch (this.typeId) {
            case 16: {
                DocumentCaptureController controller = (DocumentCaptureController) (DocumentCaptureSession) this.target;
                // Holding the controller's monitor makes each frame's reads and updates of state,
                // counters and uiModel one step against other code synchronized on the controller.
                synchronized (controller) {
                    androidx.camera.core.d_2 image = (androidx.camera.core.d_2) imageProxy;
                    // A frame is closed and dropped unless K() gives a non-null result and the
                    // controller's state is 2; each rejection path below also closes the frame
                    // before returning.
                    if (image.K() == null || controller.state != 2) {
                        image.close();
                        return;
                    }
                    controller.camera = imageProxy;
                    ForwardingImage frame = (ForwardingImage) imageProxy;
                    // A fresh ARGB_8888 bitmap the size of the frame receives the converted
                    // pixels; it is recycled only when the frame reaches the success section
                    // below.
                    Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
                    controller.imageProcessor.convert(image.K(), bitmap);
                    controller.uiModel.setLuminosityOk(false);
                    // The timestamp is set only when a capture run begins; the automatic branch
                    // clears isCapturing, so the 1200 ms wait counts from the start of each run,
                    // not from each frame.
                    if (!controller.isCapturing) {
                        controller.isCapturing = true;
                        controller.timestamp = System.currentTimeMillis();
                    }
                    // attemptIndex selects the CaptureSettings entry in use and must lie within
                    // the array returned by getCaptureSettings().
                    CaptureSettings captureSettings = controller.config.getCaptureSettings()[controller.attemptIndex];
                    // For a step whose type is ANY, classification, preview analysis, the
                    // stability check and the start delay are all skipped, and the frame goes
                    // straight to success.
                    if (!controller.steps[controller.currentIndex].getDocumentType().equals(DocumentType.ANY)) {
                        if (captureSettings.getDetection() != null) {
                            // The classified label is stored as documentType whether or not it
                            // matches any configured type.
                            ScoredLabel scoredLabel = controller.classify(bitmap, true);
                            DocumentType matchedType = controller.findMatchingType(captureSettings, scoredLabel);
                            controller.documentType = app.document.detection.DocumentType.fromKey(scoredLabel.label);
                            boolean accepted;
                            // Example: with getRequiredMatches() of 3, the first two matching
                            // frames leave attemptCount at 1 and 2 and return; the third makes it
                            // 3 and continues. A wrong type, no match or an unstable device resets
                            // the count to 0.
                            if (matchedType != null) {
                                String labelName = matchedType.getLabels()[0].name;
                                if (matchedType == controller.steps[controller.currentIndex].getDocumentType()) {
                                    int matches = ++controller.attemptCount;
                                    DetectionSettings detectionSettings = captureSettings.getDetection();
                                    Objects.requireNonNull(detectionSettings);
                                    accepted = matches >= detectionSettings.getRequiredMatches();
                                } else {
                                    // A wrong type sets a prompt: OTHERS uses the configured
                                    // message resource and every other type uses its own
                                    // wrong-document message. Then the UI is flagged
                                    // TYPIFICATION_FAILURE and the step status becomes ERROR.
                                    if (matchedType == DocumentType.OTHERS) {
                                        controller.uiModel.setName(controller.activity.getString(controller.config.getMessages().otherDocumentMessage.intValue()));
                                    } else if (labelName.contains("full")) {
                                        String wrongDocumentMessage = matchedType.getWrongDocumentMessage(controller.activity);
                                        Objects.requireNonNull(controller.config.getMessages());
                                        controller.uiModel.setName(wrongDocumentMessage);
                                    } else {
                                        controller.uiModel.setName(matchedType.getWrongDocumentMessage(controller.activity));
                                    }
                                    controller.uiModel.setBlurOk(true);
                                    controller.uiModel.setFailure(FailureReason.TYPIFICATION_FAILURE);
                                    controller.uiModel.setTorch(false);
                                    controller.uiModel.setDone(false);
                                    DocumentStep errorStep = controller.steps[controller.currentIndex];
                                    controller.updateStatus(OutcomeStatus.ERROR, errorStep);
                                    controller.attemptCount = 0;
                                    accepted = false;
                                }
                            } else {
                                // When no configured type matches, the status returns to NORMAL
                                // and the controller either finishes successfully (isFinished) or
                                // shows the searching prompt.
                                DocumentStep normalStep = controller.steps[controller.currentIndex];
                                controller.updateStatus(OutcomeStatus.NORMAL, normalStep);
                                if (controller.isFinished) {
                                    controller.finishSuccess();
                                } else {
                                    controller.uiModel.setName(controller.config.getMessages().getSearchingMessage(controller.activity));
                                    controller.uiModel.setTorch(false);
                                    controller.uiModel.setDone(false);
                                }
                                controller.attemptCount = 0;
                                accepted = false;
                            }
                            if (!accepted) {
                                image.close();
                                return;
                            }
                        }
                        // A new preview analysis is submitted only when none is pending or the
                        // previous Future is done, so at most one runs at a time.
                        if (controller.config.isPreviewAnalysisEnabled()) {
                            Future future = controller.pendingResult;
                            if (future != null) {
                                if (future.isDone()) {
                                    controller.pendingResult = controller.previewController.submitAnalysis();
                                }
                            } else {
                                controller.pendingResult = controller.previewController.submitAnalysis();
                            }
                        }
                        if (captureSettings.requiresStability()) {
                            SensorMonitor sensorMonitor = controller.cameraController;
                            boolean stable;
                            // An unstable device shows the monitor's message and failure reason;
                            // each of the two fields is read under the monitor's lock.
                            if (!sensorMonitor.stable) {
                                String message;
                                synchronized (sensorMonitor.lock) {
                                    message = sensorMonitor.message;
                                }
                                controller.uiModel.setName(message);
                                controller.uiModel.setBlurOk(true);
                                SensorMonitor monitor = controller.cameraController;
                                FailureReason failure;
                                synchronized (monitor.lock) {
                                    failure = monitor.failure;
                                }
                                controller.uiModel.setFailure(failure);
                                controller.uiModel.setTorch(false);
                                controller.uiModel.setDone(false);
                                stable = false;
                            } else {
                                stable = true;
                            }
                            if (!stable) {
                                // Resetting the streak means an unstable moment forces the
                                // required number of matches to be counted again.
                                controller.attemptCount = 0;
                                image.close();
                                return;
                            }
                        }
                        // Frames arriving too soon after capture started are not accepted yet.
                        if (System.currentTimeMillis() - controller.timestamp < 1200L) {
                            // Example: with a run timestamp of t, a frame at t+800 ms only shows
                            // the capture prompt and is closed, while a frame at t+1300 ms goes on
                            // to success.
                            controller.uiModel.setName(controller.activity.getString(controller.config.getMessages().captureMessage.intValue()));
                            image.close();
                            return;
                        }
                    } else {
                        captureSettings.isAnyDocument();
                    }
                    // Classification no longer needs the bitmap, so it is freed here rather than
                    // waiting for garbage collection.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    DocumentStep successStep = controller.steps[controller.currentIndex];
                    controller.updateStatus(OutcomeStatus.SUCCESS, successStep);
                    controller.uiModel.setName(controller.activity.getString(controller.config.getMessages().captureMessage.intValue()));
                    controller.uiModel.setBlurOk(false);
                    controller.uiModel.setLuminosityOk(true);
                    CaptureMode captureMode = captureSettings.getCaptureMode();
                    // The capture mode is published on uiModel.result before the branch below acts
                    // on it.
                    controller.uiModel.result.j(captureMode);
                    // Automatic mode clears isCapturing, so the next run restarts the delay, and
                    // takes the picture at once. Manual mode instead shows the torch and done
                    // controls and closes the frame, leaving the capture to the user.
                    if (captureSettings.getCaptureMode() == CaptureMode.AUTOMATIC) {
                        controller.isCapturing = false;
                        controller.takePicture(captureSettings, true);
                    } else {
                        controller.uiModel.setName(null);
                        controller.uiModel.setTorch(true);
                        controller.uiModel.setDone(true);
                        image.close();
                    }
                }
                return;
            }
        }
    }

    @Override
    public final Object get() {
        // The stored action's result is returned as is, so any value or exception from perform
        // reaches the caller.
        return ((StoreAction) this.target).perform();
    }

    @Override
    public final Object apply(Object obj) {
        // Every apply body runs inside this try, so checked exceptions such as network IOException
        // leave through sneakyThrow without being wrapped.
        try {
            switch (this.typeId) {
                case 5: {
                    Context context = (Context) this.target;
                    CameraRuntime cameraRuntime = (CameraRuntime) obj;
                    // The shared provider instance g is filled with the runtime and the
                    // application context, so every call returns the same object.
                    androidx.camera.lifecycle.d_2 provider = androidx.camera.lifecycle.d_2.g;
                    provider.e_3 = cameraRuntime;
                    provider.f = ContextUtils.getApplicationContext(context);
                    return provider;
                }
                case 6: {
                    androidx.camera.view.a_2 streamStateTarget = (androidx.camera.view.a_2) this.target;
                    Void unused = (Void) obj;
                    // The Void input carries nothing; completion alone triggers the STREAMING
                    // state.
                    streamStateTarget.a(PreviewView.f_2.STREAMING);
                    return null;
                }
                default: {
                    CctTransportBackend cctTransportBackend = (CctTransportBackend) this.target;
                    CctTransportBackend.BackendRequest backendRequest = (CctTransportBackend.BackendRequest) obj;
                    Objects.requireNonNull(cctTransportBackend);
                    Logger2.info("Making request to: %s", backendRequest.url);
                    HttpURLConnection connection = (HttpURLConnection) backendRequest.url.openConnection();
                    // The connect timeout is a fixed 30 seconds, while the read timeout comes from
                    // the backend instance.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(cctTransportBackend.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed automatically, so 301, 302 and 307 can be
                    // returned to the caller along with their Location URL.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = backendRequest.apiKey;
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Try-with-resources closes the gzip stream before the connection stream, so
                    // the gzip trailer is written before the body ends.
                    try (OutputStream outputStream = connection.getOutputStream();
                         GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                        cctTransportBackend.dataEncoder.encode(backendRequest.payload, new BufferedWriter(new OutputStreamWriter(gzipOutputStream)));
                    } catch (ConnectException | UnknownHostException e) {
                        Logger2.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new CctTransportBackend.BackendResponse(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        Logger2.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new CctTransportBackend.BackendResponse(400, null, 0L);
                    }
                    int responseCode = connection.getResponseCode();
                    Logger2.info("Status Code: %d", responseCode);
                    Logger2.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
                    Logger2.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
                    // Example: 307 returns the code with the Location URL, 404 returns just the
                    // code, and 200 parses the body.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new CctTransportBackend.BackendResponse(responseCode, null, 0L);
                        }
                        try (InputStream inputStream = connection.getInputStream();
                             InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                     ? new GZIPInputStream(inputStream) : inputStream) {
                            ParsedResponse parsedResponse = (ParsedResponse) JsonParser.parse(new BufferedReader(new InputStreamReader(responseStream)));
                            // The delay the server asks for before the next request is passed on
                            // from the parsed JSON body.
                            return new CctTransportBackend.BackendResponse(responseCode, null, parsedResponse.nextRequestMillis);
                        }
                    }
                    return new CctTransportBackend.BackendResponse(responseCode, new URL(connection.getHeaderField("Location")), 0L);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw here only satisfies the compiler's
            // need for a return or throw.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onComplete(PendingTask task) {
        // The stored task runs whether the completed task succeeded or failed, because the task
        // parameter is never inspected.
        TaskRunner.Task runnerTask = (TaskRunner.Task) this.target;
        int pendingCount = TaskScheduler.pendingCount;
        runnerTask.run();
    }

    @Override
    public final Object attach(FutureAdapter.Completer completer) {
        // Each branch returns a short tag naming the operation tied to the completer.
        switch (this.typeId) {
            case 0: {
                CapturePipeline.PrecaptureTask precaptureTask = (CapturePipeline.PrecaptureTask) this.target;
                FocusMeteringHelper focusMetering = precaptureTask.cameraControl.focusMetering;
                // With focus metering active, one request is sent using its template and the
                // repeating surface, with the AE precapture trigger set to start.
                // PrecaptureCallback completes the completer; an inactive camera fails it with
                // OperationCanceled instead.
                if (focusMetering.active) {
                    RequestConfig.Builder builder = new RequestConfig.Builder();
                    builder.templateType = focusMetering.template;
                    builder.useRepeatingSurface = true;
                    MutableOptions options = MutableOptions.create();
                    CaptureRequest.Key<Integer> key = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER;
                    options.insert(RequestOptions.keyOption(key), 1);
                    builder.addOptions(new RequestOptions(ImmutableOptions.from(options)));
                    builder.addCallback(new PrecaptureCallback(completer));
                    focusMetering.cameraControl.submitRequests(Collections.singletonList(builder.build()));
                } else {
                    completer.fail(new CameraControls.OperationCanceled("Camera is not active."));
                }
                // precaptureTriggered is set in both branches, even when the completer has already
                // failed.
                precaptureTask.pipelineState.precaptureTriggered = true;
                return "AePreCapture";
            }
            case 1:
                ((CapturePipeline.TorchTask) this.target).cameraControl.torchControl.enableTorch(completer, true);
                return "TorchOn";
            default: {
                ProcessorPipeline processorPipeline = (ProcessorPipeline) this.target;
                synchronized (processorPipeline.lock) {
                    // The completer is only stored under the pipeline lock, so completing it is
                    // left to whatever code later reads closeCompleter.
                    processorPipeline.closeCompleter = completer;
                    return "CaptureProcessorPipeline-close";
                }
            }
        }
    }

    @Override
    public final void handle(Dependency dependency) {
        DeferredConnector deferredConnector = (DeferredConnector) this.target;
        // Under the connector's monitor, a dependency that arrives while the delegate is still a
        // placeholder is also queued in pendingHandlers, and each dependency is then passed to the
        // current delegate.
        synchronized (deferredConnector) {
            // Handlers registered before the real delegate exists are kept for later.
            if (deferredConnector.delegate instanceof PlaceholderHandler) {
                deferredConnector.pendingHandlers.add(dependency);
            }
            deferredConnector.delegate.handle(dependency);
        }
    }

    public final void retryPending() {
        SessionController sessionController = (SessionController) this.target;
        // Pending requests are reissued only when the session state is 5; in any other state the
        // call does nothing, and the check and reissue run under the same lock.
        synchronized (sessionController.lock) {
            if (sessionController.state == 5) {
                sessionController.issueRequests(sessionController.pendingRequests);
            }
        }
    }

    /**
     * Cancellation needs no action for any of these callback bodies.
     */
    @Override
    public final void onCanceled() {
    }

    // Rethrows checked exceptions from apply without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the original throwable is rethrown unchanged;
        // the declared RuntimeException return lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
