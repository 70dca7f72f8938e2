/*
 * Runs a multi-step document capture and collects one ImageData per step into a single ImageResult
 * that is handed to the activity at the end. The upload settings' enabled flag picks the mode for
 * the whole controller: upload mode uses UploadViewModel and user-picked files, and camera mode
 * uses CaptureViewModel, the sensor monitor, the camera preview and an optional on-device
 * classifier. A capture reaches handleCapture through dispatchCapture. handleCapture uploads the
 * image, checks its quality or type, and stores the result at currentIndex. finishWithResult then
 * either advances currentIndex and prepares the next step, or delivers the result after the last
 * one. currentIndex, attemptIndex, documentType, documentValid and captureStartTime are shared by
 * the main-looper handler runnables, worker threads and view-model observers created here.
 */
package app.calrefen;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.l_2;
import androidx.camera.view.PreviewView;

import br.com.renvavex.bikevitoria.R;

import com.dorlemex.documentdetector.DocumentDetectorActivity;

import analytics.Analytics;
import api.ApiClient;
import concurrent.PendingResult;
import buffer.TensorBuffer;
import app.camera3.CameraController;
import camera.CameraListener;
import app.camera3.PhotoSavedCallback;
import checks.ResultCallback;
import app.document.detection.DocumentClassifier;
import app.document.detection.ScoredLabel;
import app.document.detection.SortComparator;
import app.valvono.config.CaptureSettings;
import app.valvono.config.CaptureSettings2;
import app.valvono.config.DetectionSettings;
import app.valvono.config.DocumentStep;
import app.valvono.config.DocumentType;
import app.valvono.config.MaskType;
import app.valvono.config.MessageSettings;
import errors.CaptureError;
import errors.CodedError;
import network.ErrorDetailEvent;
import network.ImageEvent;
import network.IntentEvent;
import network.QualityEvent;
import network.ReasonEvent;
import network.SdkResultEvent;
import network.StepEvent;
import app.parse.AppUtils;
import tensor.BitmapBuffer;
import tensor.ImageBuffer;
import tensor.TensorImageBuilder;
import tensor.TensorImage;
import imaging.ImageProcessor;
import labels.LabelAxis;
import app.camera4.CallbackDispatcher;
import observers.ActivityObserver;
import app.transform.ScaleOp;
import app.transform.TransformOp;
import processing.ImageOperation;
import processing.SequentialProcessor;
import provider.SecurityProviderInstaller;
import quality.QualityResult;
import results.ImageData;
import results.ImageResult;
import security.DeviceCheckTask;
import security.DeviceChecker;
import app.sensors.SensorMonitor;
import service.UploadApi;
import sound.StepSoundPlayer;
import app.capture.support.AppSignatureChecker;
import app.capture.support.CaptureStep;
import app.capture.support.ImageUtils;
import app.capture.support.OutcomeStatus;
import tasks.ActivityRunnable;
import tasks.ControllerObserver;
import tasks.ControllerRunnable;
import app.camera2.DispatchTask;
import app.camera2.DispatchingCallback;
import app.camera2.MultiplexHandler;
import app.camera2.DispatchRunnable;
import tasks.PathRunnable;
import app.camera2.ActionRunnable;
import app.camera2.RunnableTask;
import ops.NormalizeOp;
import threads.SoundTask;
import tracking.AnalyticsEvent;
import app.upload.ImageUploader;
import app.util.AppHelper;
import app.util.Preconditions;
import app.capture.CaptureViewModel;
import app.capture.FailureReason;
import app.capture.UploadViewModel;
import workers.CaptureWorker;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Many helper runnables and callbacks get this controller as a constructor argument, and its
 * fields are public, so those helpers can read and change the step state directly.
 */
public final class DocumentCaptureController implements CameraListener {

    public final DocumentDetectorActivity activity;
    /**
     * Passed into the ImageData built for camera-mode captures.
     */
    public int retryCount;
    /**
     * Set to the activity's files directory. takePicture writes each photo there, and a null value
     * makes the constructor report a low-storage error.
     */
    public File cacheDir;
    public boolean isFinished;
    /**
     * Taken from the config once. The result's capture array is sized to this length, so
     * currentIndex indexes both arrays.
     */
    public final DocumentStep[] steps;
    /**
     * Index of the step being captured. Only finishWithResult advances it, and it must stay below
     * steps.length.
     */
    public int currentIndex;
    public final ImageResult result;
    public boolean ready = true;
    /**
     * Set to 500 or 600 by checkEnvironment. showErrorDialog turns 300, 400, 500 and 600 into
     * error results.
     */
    public int errorCode;
    /**
     * Label accepted by the last successful validateType call.
     */
    public String documentName;
    public boolean autoCapture;
    /**
     * Bound to the main looper, so every delayed step posted here runs on the UI thread.
     * finishWithResult clears all of its pending callbacks when a new step starts.
     */
    public final Handler handler;
    /**
     * Holds the step sound player. It is created only in camera mode, and resetCapture requires it
     * to be non-null when sound is enabled.
     */
    public StepSoundPlayer analytics;
    /**
     * Assigned only in upload mode. Methods that use it, such as setMessage, assume that mode.
     */
    public UploadViewModel viewModel;
    /**
     * Assigned only in camera mode. updateStatus, resetCapture and the other uiModel users assume
     * that mode.
     */
    public CaptureViewModel uiModel;
    public boolean isCapturing = false;
    public DocumentClassifier classifier;
    /**
     * Starts at 1. finishWithResult sets it to 3 when a popup introduces the next step, and to 2
     * when a timeout is scheduled instead.
     */
    public int state;
    /**
     * Result of the last upload-mode classification. BLANK and null both produce a null type key
     * and a null family in ImageData and finishWithResult.
     */
    public app.document.detection.DocumentType documentType;
    public int attemptCount;
    /**
     * Holds the sensor monitor built from the luminosity, orientation and stability settings.
     */
    public SensorMonitor cameraController;
    public CameraController previewController;
    /**
     * Reset when a step is requested. Every analytics event reports now minus this value as its
     * duration.
     */
    public long captureStartTime;
    /**
     * Written by validateType. handleCapture only completes a typed camera capture when it is
     * true.
     */
    public boolean documentValid;
    public PendingResult<AppHelper> pendingResult;
    /**
     * Created only by initApiClient. The upload calls in handleCapture and traceCapture use it.
     */
    public ApiClient<UploadApi> apiClient;
    public final CaptureSettings2 config;
    /**
     * Index into config.getCaptureStages() that selects the stage for events and timeouts. It is
     * reset to 0 whenever a new step begins.
     */
    public int attemptIndex;
    public long timestamp;
    public ImageProcessor imageProcessor;
    /**
     * Closed by finishWithResult when a camera-mode step advances, if it is set.
     */
    public l_2 camera;

    public DocumentCaptureController(DocumentDetectorActivity activity, CaptureSettings2 config, CaptureViewModel vm, UploadViewModel viewModel) {
        this.attemptCount = 0;
        this.currentIndex = 0;
        this.state = 1;
        this.ready = true;
        // Ties delayed work to the UI thread whatever thread later posts it.
        this.handler = new Handler(Looper.getMainLooper());
        this.isCapturing = false;
        this.isFinished = false;
        this.autoCapture = true;
        this.documentValid = false;
        // The helper thread starts after config and activity are assigned. steps, result and the
        // view models are assigned afterwards.
        Thread thread = new Thread(new ControllerTask(this, 0));
        this.config = config;
        this.activity = activity;
        thread.start();
        steps = config.getDocumentSteps();
        this.result = new ImageResult(config.getDocumentSteps().length);
        File filesDir = activity.getFilesDir();
        this.cacheDir = filesDir;
        // A missing files directory reports a low-storage error result, but construction still
        // continues.
        if (filesDir == null) {
            CaptureError errors = new CaptureError(activity.getString(R.string.low_storage_photo_caf));
            ImageResult result = new ImageResult(errors);
            activity.notifyResult(result, null);
        }
        this.imageProcessor = new ImageProcessor(activity.getApplicationContext());
        // Picks the mode for the rest of the controller's life. Upload mode wires the
        // UploadViewModel and asks for the first file right away. Camera mode wires the
        // CaptureViewModel, sensors and preview.
        if (config.getUploadSettings().enabled) {
            this.viewModel = viewModel;
            viewModel.cancelEvent.observe(activity, new ActivityObserver(activity, 11));
            this.viewModel.retryEvent.observe(activity, new MultiplexHandler(activity, 9));
            initApiClient();
            try {
                // In upload mode a classifier load failure is only logged, which leaves classifier
                // null.
                this.classifier = new DocumentClassifier(activity);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Upload mode has no camera preview, so the first step's prompt is shown immediately.
            requestCapture();
        } else {
            this.uiModel = vm;
            this.analytics = new StepSoundPlayer(activity);
            this.uiModel.stopEvent.observe(activity, new DispatchingCallback(activity, 15));
            this.uiModel.startEvent.observe(activity, new CallbackDispatcher(this, 13));
            this.uiModel.resetEvent.observe(activity, new ControllerObserver(this, 14));
            // Camera mode starts every step at the first capture stage.
            this.attemptIndex = 0;
            this.cameraController = new SensorMonitor(activity.getBaseContext(), config.getSensorLuminositySettings(), config.getSensorOrientationSettings(), config.getSensorStabilitySettings(), activity, config);
            this.previewController = new CameraController(activity, (PreviewView) activity.findViewById(R.id.cameraImageView), this, config);
            // The switch-camera button is offered only when the device reports both a back-facing
            // and a front-facing camera feature.
            if (config.isSwitchCameraButton()) {
                CameraController previewController = this.previewController;
                boolean hasCameraFeature = previewController.activity.getPackageManager().hasSystemFeature("android.hardware.camera") && previewController.activity.getPackageManager().hasSystemFeature("android.hardware.camera.front");
                this.uiModel.switchCameraEnabled.postValue(hasCameraFeature);
            } else {
                this.uiModel.switchCameraEnabled.postValue(Boolean.FALSE);
            }
            // Automatic detection needs the classifier. If it cannot be loaded, an error result
            // with an SDK result event is reported to the activity.
            if (config.isAutoDetection()) {
                try {
                    this.classifier = new DocumentClassifier(activity);
                } catch (IOException e2) {
                    e2.printStackTrace();
                    CaptureError classifierError = new CaptureError(activity.getString(R.string.image_classifier_fail_caf));
                    ImageResult result2 = new ImageResult(classifierError);
                    SdkResultEvent activityReporter = new SdkResultEvent(result2);
                    activity.notifyResult(result2, activityReporter);
                }
            }
        }
        String[] knownEntries = DeviceChecker.ENTRIES;
        // Lazily creates the shared DeviceChecker with the application context, then enables it
        // for this run.
        if (DeviceChecker.instance == null) {
            DeviceChecker.instance = new DeviceChecker(activity.getApplicationContext());
        }
        DeviceChecker checker = DeviceChecker.instance;
        checker.enabled = true;
        checker.active = true;
        ResultCallback callback = new ResultCallback(this, config, activity, 2);
        // The device check runs off the UI thread, and its outcome goes to a ResultCallback that
        // holds this controller, the config and the activity.
        new Thread(new DeviceCheckTask(checker, callback)).start();
    }

    /**
     * There are three paths. Camera mode checks quality and type locally. Upload mode with an ANY
     * step uploads without classifying. Upload mode with a specific type classifies the uploaded
     * image and requires a matching label and a score of at least 1.8. An exception (a failed
     * upload) is tracked and shown as an upload error the user can retry from.
     */
    private void handleCapture(final String imagePath, final CaptureSettings uploadSettings, final String imageType) {
        // Runs on the calling worker thread. It can block for the upload, the quality check and
        // two-second sleeps, so it must not be called on the UI thread.
        try {
            // keeps the IOException handler below valid for the compiler
            if (false) {
                throw (IOException) null;
            }
            // Camera mode. The photo is uploaded with compression, and the returned string is what
            // the quality check analyses.
            if (!config.getUploadSettings().enabled) {
                String imageString = ImageUploader.uploadImage(imagePath, config.getCompressQuality(), config.getRequestTimeout(), activity, apiClient, config.getMobileToken(), config.getUrlExpireTime(), config.getProxySettings());
                // An ANY step only checks quality. No type validation is done, and the stored
                // ImageData carries no type key.
                if (steps[currentIndex].getDocument().equals(DocumentType.ANY)) {
                    uiModel.hideError();
                    uiModel.setStabilityOk(false);
                    QualityResult result;
                    if (uploadSettings.getQualitySettings() != null) {
                        result = analyzeImage(imageString);
                        // A score below the stage threshold rejects the capture before anything is
                        // stored. For example, threshold 0.6 and score 0.55 shows the no-quality
                        // message, schedules a reset and returns.
                        if (result.getScore() < uploadSettings.getQualitySettings().getThreshold()) {
                            uiModel.setBlurOk(true);
                            uiModel.setFailure(FailureReason.QUALITY_FAILURE);
                            Analytics.track(AnalyticsEvent.CAPTURE_INVALID, new ReasonEvent(CaptureStep.CAPTURE, config.getMessageSettings().getNoQualityMessage(activity), result.getScore(), Calendar.getInstance().getTimeInMillis() - captureStartTime, result.getLabel(), uploadSettings));
                            showRetryError(config.getMessageSettings().getNoQualityMessage(activity));
                            return;
                        }
                    } else {
                        result = null;
                    }
                    // The quality score is boxed into ImageData, or left null when the stage has
                    // no quality settings.
                    ImageData imageData = new ImageData(imagePath, imageString, null, result != null ? Double.valueOf(result.getScore()) : null, retryCount);
                    this.result.getCaptures()[currentIndex] = imageData;
                    Analytics.track(AnalyticsEvent.CAPTURE_FINISHED, new QualityEvent(CaptureStep.CAPTURE, result != null ? Double.valueOf(result.getScore()) : null, Calendar.getInstance().getTimeInMillis() - captureStartTime, result != null ? result.getLabel() : null, uploadSettings));
                    // There are four ways to finish. With preview and delay, a runnable opens the
                    // preview after config.getDelay(). With preview only, it opens directly. With
                    // delay only, a finishing task is posted. Otherwise the step's document name
                    // becomes the result type.
                    if (config.getPreviewSettings().isShow()) {
                        uiModel.setFaceFound(false);
                        showPreview(false, null);
                        if (config.isShowDelay()) {
                            uiModel.setName(null);
                            uiModel.startCapture();
                            handler.postDelayed(new DispatchRunnable(this, imagePath, 11), config.getDelay());
                        } else {
                            activity.openPreview(imagePath);
                        }
                    } else if (config.isShowDelay()) {
                        uiModel.setName(null);
                        uiModel.startCapture();
                        handler.postDelayed(new DispatchTask(this, 10), config.getDelay());
                    } else {
                        finishWithResult(steps[currentIndex].getDocument().toString());
                    }
                } else {
                    uiModel.hideError();
                    uiModel.setStabilityOk(false);
                    QualityResult result;
                    if (uploadSettings.getQualitySettings() != null) {
                        result = analyzeImage(imageString);
                        if (result.getScore() < uploadSettings.getQualitySettings().getThreshold()) {
                            uiModel.setBlurOk(true);
                            uiModel.setFailure(FailureReason.QUALITY_FAILURE);
                            Analytics.track(AnalyticsEvent.CAPTURE_INVALID, new ReasonEvent(CaptureStep.CAPTURE, config.getMessageSettings().getNoQualityMessage(activity), result.getScore(), Calendar.getInstance().getTimeInMillis() - captureStartTime, result.getLabel(), uploadSettings));
                            showRetryError(config.getMessageSettings().getNoQualityMessage(activity));
                            return;
                        }
                        // Type validation only happens when quality settings exist. A mismatch
                        // shows its own error and schedules a reset, and the capture is still
                        // stored below.
                        validateType(result.getLabel());
                    } else {
                        result = null;
                    }
                    // The type key comes from documentType. BLANK or null gives a null key.
                    ImageData imageData = new ImageData(imagePath, imageString, (documentType == app.document.detection.DocumentType.BLANK || documentType == null) ? null : documentType.getKey(), result != null ? Double.valueOf(result.getScore()) : null, retryCount);
                    this.result.getCaptures()[currentIndex] = imageData;
                    Analytics.track(AnalyticsEvent.CAPTURE_FINISHED, new QualityEvent(CaptureStep.CAPTURE, result != null ? Double.valueOf(result.getScore()) : null, Calendar.getInstance().getTimeInMillis() - captureStartTime, result != null ? result.getLabel() : null, uploadSettings));
                    uiModel.hideError();
                    uiModel.setStabilityOk(false);
                    // Only a capture that validateType accepted completes the step. Otherwise the
                    // step stays open for another attempt.
                    if (documentValid) {
                        if (result.getLabel().equals("passport")) {
                            Objects.requireNonNull(config);
                        }
                        completeCapture(imagePath);
                    }
                }
            } else if (config.getUploadSettings().enabled && steps[currentIndex].getDocument().equals(DocumentType.ANY)) {
                String imageString = ImageUploader.uploadFile(imagePath, config.getRequestTimeout(), activity, apiClient, config.getMobileToken(), config.getUrlExpireTime(), config.getProxySettings());
                ImageData imageData = new ImageData(imagePath, imageString, (documentType == app.document.detection.DocumentType.BLANK || documentType == null) ? null : documentType.getKey());
                result.getCaptures()[currentIndex] = imageData;
                viewModel.setFailureMessage(activity.getString(R.string.uploadPopupSuccessMessage));
                Analytics.track(AnalyticsEvent.CAPTURE_FINISHED, new QualityEvent(CaptureStep.UPLOAD, null, Calendar.getInstance().getTimeInMillis() - captureStartTime, app.document.detection.DocumentType.GENERIC.getKey(), uploadSettings));
                // Keeps this worker thread waiting two seconds after posting the success message,
                // before finishing the step.
                Thread.sleep(2000L);
                String y = null;
                if (documentType != app.document.detection.DocumentType.BLANK && documentType != null) {
                    y = documentType.getFamily();
                }
                finishWithResult(y);
            } else {
                Objects.requireNonNull(this.config.getUploadSettings());
                String imageString;
                if (imageType.equals("pdf")) {
                    imageString = ImageUploader.uploadFile(imagePath, this.config.getRequestTimeout(), this.activity, this.apiClient, this.config.getMobileToken(), this.config.getUrlExpireTime(), this.config.getProxySettings());
                } else {
                    imageString = ImageUploader.uploadImage(imagePath, this.config.getCompressQuality(), this.config.getRequestTimeout(), this.activity, this.apiClient, this.config.getMobileToken(), this.config.getUrlExpireTime(), this.config.getProxySettings());
                }
                // The capture is stored before it is checked, so a rejected image stays at
                // currentIndex until a later attempt overwrites it.
                ImageData imageData = new ImageData(imagePath, imageString, (this.documentType == app.document.detection.DocumentType.BLANK || this.documentType == null) ? null : this.documentType.getKey());
                this.result.getCaptures()[this.currentIndex] = imageData;
                QualityResult result = this.analyzeImage(imageString);
                // The type check comes before the score check. For example, label "blank" with
                // score 3.0 still gets the wrong-document popup if the step's labels do not
                // include it.
                if (!this.matchesType(this.steps[this.currentIndex].getDocument(), result.getLabel())) {
                    Analytics.track(AnalyticsEvent.CAPTURE_INVALID, new ReasonEvent(CaptureStep.UPLOAD, this.activity.getString(R.string.uploadPopupWrongDocumentMessage), result.getScore(), Calendar.getInstance().getTimeInMillis() - this.captureStartTime, result.getLabel(), uploadSettings));
                    this.viewModel.setDetails(this.config.getMessageSettings().getUploadGenericErrorMessage(this.activity), this.config.getMessageSettings().getUploadWrongDocumentMessage(this.activity), this.activity.getString(R.string.uploadPopuptryAgain));
                } else if (result.getScore() < 1.8) {
                    Analytics.track(AnalyticsEvent.CAPTURE_INVALID, new ReasonEvent(CaptureStep.UPLOAD, this.activity.getString(R.string.uploadPopupLowQualityImageMessage), result.getScore(), Calendar.getInstance().getTimeInMillis() - this.captureStartTime, result.getLabel(), uploadSettings));
                    this.viewModel.setDetails(this.config.getMessageSettings().getUploadLowQualityImageTitle(this.activity), this.config.getMessageSettings().getUploadLowQualityImageMessage(this.activity), this.activity.getString(R.string.uploadPopuptryAgain));
                } else {
                    if (result.getLabel().equals("passport")) {
                        Objects.requireNonNull(this.config);
                    }
                    // The step is completed before the finish event is tracked and before the
                    // two-second wait.
                    this.completeCapture(imagePath);
                    Analytics.track(AnalyticsEvent.CAPTURE_FINISHED, new QualityEvent(CaptureStep.UPLOAD, result.getScore(), Calendar.getInstance().getTimeInMillis() - this.captureStartTime, result.getLabel(), uploadSettings));
                    Thread.sleep(2000L);
                }
            }
        } catch (InterruptedException | ExecutionException | IOException e) {
            // Quality failures and wrong types are handled above with a return. Only thrown
            // exceptions (a failed upload) reach this point; the user is offered to try again.
            Analytics.track(AnalyticsEvent.CAPTURE_FAILED, new ErrorDetailEvent(null, null, e.getMessage(), Arrays.toString(e.getStackTrace())));
            e.printStackTrace();
            // The error is shown to match the mode: an inline retry message in camera mode, or a
            // popup with an internet-connection hint and a try-again button in upload mode.
            if (!config.getUploadSettings().enabled) {
                showRetryError(config.getMessageSettings().getUploadGenericErrorMessage(activity));
            } else {
                viewModel.setDetails(config.getMessageSettings().getUploadGenericErrorMessage(activity), activity.getString(R.string.message_internet_connection), activity.getString(R.string.uploadPopuptryAgain));
            }
        }
    }

    /**
     * Turns a classifier label key into a config DocumentType through the detection DocumentType.
     * It returns null when there is no mapping or when the score is below the stage's detection
     * threshold. For example, threshold 0.8 and score 0.75 gives null. A stage without detection
     * settings throws a NullPointerException.
     */
    public final DocumentType findMatchingType(CaptureSettings caputureType, ScoredLabel imageLabel) {
        DocumentType type = DocumentType.fromLabel(app.document.detection.DocumentType.fromKey(imageLabel.label));
        if (type != null) {
            double score = imageLabel.getScore();
            DetectionSettings detectionSettings = caputureType.getDetectionSettings();
            Objects.requireNonNull(detectionSettings);
            if (score >= detectionSettings.getThreshold()) {
                return type;
            }
        }
        return null;
    }

    public final ScoredLabel classify(Bitmap bitmap, boolean shouldCrop) {
        if (shouldCrop) {
            // Recorta a área central onde fica o documento
            final int startX = (int) Math.round((double) bitmap.getWidth() * 0.1266);
            // The crop keeps a fixed central window. For a 1000x800 bitmap, startX = round(126.6)
            // = 127, startY = round(74.4) = 74, width = 814 and height = round(517.6) = 518, which
            // ends at x 941 and y 592, inside the bitmap.
            final int startY = (int) Math.round((double) bitmap.getHeight() * 0.093);
            final int cropWidth = (int) Math.round((double) bitmap.getWidth() * 0.814);
            final int cropHeight = (int) Math.round((double) bitmap.getHeight() * 0.647);
            bitmap = Bitmap.createBitmap(bitmap, startX, startY, cropWidth, cropHeight);
        }

        DocumentClassifier classifier = this.classifier;
        TensorImage inputImage = classifier.inputImage;
        Objects.requireNonNull(inputImage);
        // The classifier's stored input image is reused and gets the new bitmap. The processed
        // image replaces it again after the operators have run.
        inputImage.imageBuffer = new BitmapBuffer(bitmap);
        SequentialProcessor.Builder builder = new TensorImageBuilder();
        // The image is resized to the model's input height and width, then normalised with 127.5
        // for both arguments. The operators run in the order they were added.
        builder.add(new ScaleOp(classifier.inputHeight, classifier.inputWidth));
        NormalizeOp normalizeOp = new NormalizeOp(127.5F, 127.5F);
        builder.add(new TransformOp(normalizeOp));
        ArrayList operators = builder.operators;
        Collections.unmodifiableMap(builder.operatorIndex);
        Object image = classifier.inputImage;
        for (ImageOperation operation : (ArrayList<ImageOperation>) operators) {
            image = operation.apply(image);
        }
        TensorImage processedImage = (TensorImage) image;
        classifier.inputImage = processedImage;
        org.tensorflow.lite.a_2 interpreter = classifier.interpreter;
        ImageBuffer container = processedImage.imageBuffer;
        // The interpreter cannot run without pixel data in the processed image.
        if (container == null) {
            throw new IllegalStateException("No image has been loaded yet.");
        }
        // The input is converted to the image's data type. The output buffer is rewound to
        // position zero before the call, so scores are written from its start.
        interpreter.h(container.convertTo(processedImage.dataType).buffer, ((Buffer) classifier.outputBuffer.buffer).rewind());
        ArrayList labels = new ArrayList<>();
        app.document.detection.DocumentType[] documentLabels = app.document.detection.DocumentType.values();
        // Labels are taken in app.document.detection.DocumentType declaration order and paired with model scores by
        // position. The checks below compare only the count, not the order, so reordering the enum
        // silently mislabels scores.
        for (app.document.detection.DocumentType documentLabel : documentLabels) {
            labels.add(documentLabel.key);
        }
        // Raw model output goes through the classifier's post-processor before labels are
        // attached.
        TensorBuffer probabilities = classifier.postProcessor.process(classifier.outputBuffer);
        int axis = LabelAxis.of(probabilities);
        LinkedHashMap axisLabels = new LinkedHashMap<>();
        axisLabels.put(axis, labels);
        int[] shape = probabilities.getShape();
        Iterator iterator = axisLabels.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            int axisId = (Integer) entry.getKey();
            // Each labelled axis must exist in the output shape and have exactly one label per
            // entry. For example, shape [1, 6] needs six DocumentType constants, and five fails
            // the check.
            Preconditions.checkArgument(axisId >= 0 && axisId < shape.length, "Invalid axis id: " + axisId);
            Preconditions.checkNotNull(entry.getValue(), "Label list is null on axis " + axisId);
            boolean sizeMatches = shape[axisId] == ((List) entry.getValue()).size();
            Preconditions.checkArgument(sizeMatches, "Label number " + ((List) entry.getValue()).size() + " mismatch the shape on axis " + axisId);
        }
        int labelAxis = LabelAxis.of(probabilities);
        // Labels can only be paired with a flat score array when the labelled axis is the last
        // dimension.
        if (labelAxis != shape.length - 1) {
            throw new IllegalStateException("get a <String, Scalar> map is only valid when the only labeled axis is the last one.");
        }
        List axisLabelList = (List) axisLabels.get(labelAxis);
        float[] scores = probabilities.getFloatArray();
        // The flat score array must hold one score per label. A batch dimension larger than one
        // would fail here.
        if (axisLabelList.size() != scores.length) {
            throw new IllegalStateException();
        }
        // Keeps enum order while pairing each label with the score at the same position.
        LinkedHashMap scoresByLabel = new LinkedHashMap<>();
        int index = 0;
        for (String label : (List<String>) axisLabelList) {
            scoresByLabel.put(label, scores[index]);
            index++;
        }
        // The queue orders labels with SortComparator.BY_SCORE, and poll returns its head. With no
        // labels at all, poll returns null.
        PriorityQueue queue = new PriorityQueue<>(1, SortComparator.BY_SCORE);
        for (Map.Entry entry : (Set<Map.Entry>) scoresByLabel.entrySet()) {
            queue.add(new ScoredLabel((String) entry.getKey(), (Float) entry.getValue()));
        }
        return (ScoredLabel) queue.poll();
    }

    /**
     * Ends the step's capture phase. resetCapture calls it at once for ANY steps, which need no
     * detection.
     */
    public final void finishSuccess() {
        isFinished = true;
        uiModel.setName(null);
        uiModel.setTorch(true);
        DocumentStep step = steps[currentIndex];
        updateStatus(OutcomeStatus.SUCCESS, step);
    }

    /**
     * Finishes a validated capture. In camera mode it uses the same preview and delay choices as
     * handleCapture's ANY path, but the result type is the detected family rather than the step's
     * document name. In upload mode it posts the success message and finishes immediately.
     */
    public final void completeCapture(final String imagePath) {
        final boolean uploadEnabled = config.getUploadSettings().enabled;
        final String imageUrl = null;
        if (!uploadEnabled) {
            final boolean showPreview = config.getPreviewSettings().show;
            if (showPreview) {
                uiModel.setFaceFound(false);
                showPreview(false, null);
                if (config.isShowDelay()) {
                    uiModel.setName(null);
                    uiModel.startCapture();
                    final PathRunnable previewRunnable = new PathRunnable(this, imagePath, 5);
                    handler.postDelayed(previewRunnable, config.getDelay());
                } else {
                    activity.openPreview(imagePath);
                }
            } else {
                if (config.isShowDelay()) {
                    uiModel.setName(null);
                    uiModel.startCapture();
                    final ControllerRunnable finishRunnable = new ControllerRunnable(this, 12);
                    handler.postDelayed(finishRunnable, config.getDelay());
                } else {
                    // The family is null when documentType is BLANK or null, and
                    // documentType.family otherwise.
                    final app.document.detection.DocumentType documentType = this.documentType;
                    String family = imageUrl;
                    if (documentType != app.document.detection.DocumentType.BLANK) {
                        family = imageUrl;
                        if (documentType != null) {
                            family = documentType.family;
                        }
                    }
                    finishWithResult(family);
                }
            }
        } else {
            viewModel.setFailureMessage(activity.getString(R.string.uploadPopupSuccessMessage));
            final app.document.detection.DocumentType documentType = this.documentType;
            String family = imageUrl;
            if (documentType != app.document.detection.DocumentType.BLANK) {
                family = imageUrl;
                if (documentType != null) {
                    family = documentType.family;
                }
            }
            finishWithResult(family);
        }
    }

    public final void takePicture(final CaptureSettings extraData, final boolean waitFocus) {
        final CameraController previewController = this.previewController;
        final String fileName = activity.getString(R.string.document_caf) + this.currentIndex;
        final File dir = this.cacheDir;
        final CameraController.CaptureCallback user_callback = new CaptureSaveListener(this, extraData);
        Objects.requireNonNull(previewController);
        final StringBuilder sb = new StringBuilder();
        sb.append(dir.getAbsolutePath());
        sb.append(File.separator);
        sb.append(fileName);
        sb.append(".jpg");
        final String s = sb.toString();
        // The directory length in kilobytes is passed along to PhotoSavedCallback.
        final long n = dir.length() / 1024L;
        final androidx.camera.core.h_2.n_2 options = new androidx.camera.core.h_2.n_2(new File(s));
        final Future startFocusAndMetering = previewController.startFocusAndMetering();
        // With waitFocus set, the calling thread blocks until a pending focus-and-metering request
        // finishes. A failure or interruption is only logged, and the picture is still taken.
        if (waitFocus && startFocusAndMetering != null && !startFocusAndMetering.isCancelled() && !startFocusAndMetering.isDone()) {
            try {
                startFocusAndMetering.get();
            } catch (ExecutionException | InterruptedException ex2) {
                ex2.printStackTrace();
            }
        }
        // The output file, the controller's executor and a PhotoSavedCallback are handed to
        // imageCapture. The callback carries the path, the stage listener and the size value.
        previewController.imageCapture.H(options, previewController.executor, new PhotoSavedCallback(previewController, s, user_callback, n));
    }

    /**
     * Does a linear, case-sensitive search of the step's allowed detection labels, returning true
     * on the first key equal to s. A step with no labels, or a null s, gives false.
     */
    public final boolean matchesType(final DocumentType documentStep, final String s) {
        final app.document.detection.DocumentType[] labels = documentStep.getLabels();
        final int length = labels.length;
        int i = 0;
        while (i < length) {
            final app.document.detection.DocumentType label = labels[i];
            if (label.key.equals(s)) {
                return true;
            }
            ++i;
        }
        return false;
    }

    /**
     * The request is enqueued without waiting. The start time and n are captured in TraceCallback
     * for use when the response arrives.
     */
    public final void traceCapture(final int n) {
        final long currentTimeMillis = System.currentTimeMillis();
        apiClient.service.trace(config.getMobileToken(), "DocumentDetector").enqueue(new TraceCallback(this, currentTimeMillis, n));
    }

    /**
     * Maps codes 300, 400, 500 and 600 to their message resources and reports a CodedError result.
     * Any other code, including 0, does nothing.
     */
    public final void showErrorDialog() {
        if (errorCode != 300) {
            if (errorCode != 400) {
                if (errorCode != 500) {
                    if (errorCode == 600) {
                        final CodedError error = new CodedError(activity.getString(R.string.error_600_message), errorCode);
                        activity.notifyResult(new ImageResult(error), null);
                    }
                } else {
                    final CodedError error2 = new CodedError(activity.getString(R.string.error_500_message), errorCode);
                    activity.notifyResult(new ImageResult(error2), null);
                }
            } else {
                final CodedError error3 = new CodedError(activity.getString(R.string.error_400_message), errorCode);
                activity.notifyResult(new ImageResult(error3), null);
            }
        } else {
            final CodedError error4 = new CodedError(activity.getString(R.string.error_300_message), errorCode);
            activity.notifyResult(new ImageResult(error4), null);
        }
    }

    /**
     * Uses the step's document name or detected family as s. It is recorded as the result type
     * only on the first step, or while no type is set yet. For example, step 0 "rg" followed by
     * step 1 "cnh" keeps "rg".
     */
    public final void finishWithResult(final String s) {
        if (!config.getUploadSettings().enabled) {
            uiModel.startCapture();
        } else {
            viewModel.uploading.postValue(Boolean.TRUE);
        }
        if (currentIndex == 0 || result.getType() == null) {
            result.setType(s);
        }
        // Last step: releases the classifier interpreter in camera auto-detection mode, attaches
        // the stored tracking id, and delivers the whole result.
        final boolean b = currentIndex == steps.length - 1;
        if (b) {
            if (config.isAutoDetection() && !this.config.getUploadSettings().enabled) {
                DocumentClassifier classifier = this.classifier;
                if (classifier != null) {
                    org.tensorflow.lite.a_2 interpreter = classifier.interpreter;
                    if (interpreter != null) {
                        interpreter.close();
                        classifier.interpreter = null;
                    }
                }
            }
            final ImageResult result = this.result;
            final Analytics tracker = Analytics.instance;
            // The tracking id is read from shared preferences. It is null when no Analytics
            // instance exists or when nothing is stored.
            final String s2 = (tracker == null) ? null : tracker.context.getSharedPreferences("com.dorlemex.preferences", 0).getString("tracking_id", null);
            result.setTrackingId(s2);
            DocumentDetectorActivity activity = this.activity;
            activity.notifyResult(this.result, null);
            if (config.getUploadSettings().enabled) {
                activity.popupDialog.dismiss();
                activity.popupViewModel.reset();
            }
        } else {
            // Pending delayed runnables from the finished step are dropped so they cannot act on
            // the next one.
            handler.removeCallbacksAndMessages(null);
            attemptIndex = 0;
            if (config.getUploadSettings().enabled) {
                viewModel.reset();
                viewModel.canRetry.postValue(Boolean.FALSE);
            }
            // currentIndex is incremented before the popup, resetCapture and requestCapture run,
            // so all of them read the new step.
            currentIndex++;
            if (!config.getUploadSettings().enabled) {
                attemptCount = 0;
                // A popup introduces the next step on the UI thread, which puts the controller in
                // state 3. Without a popup, state 2 starts the first stage's timeout, because
                // attemptIndex was just reset to 0.
                if (config.isShowPopup()) {
                    uiModel.setFaceReady(true);
                    state = 3;
                    DocumentDetectorActivity activity = this.activity;
                    DocumentStep step = steps[currentIndex];
                    Objects.requireNonNull(activity);
                    activity.runOnUiThread(new DispatchRunnable(activity, step, 10));
                } else {
                    state = 2;
                    scheduleTimeout();
                }
                resetCapture();
                l_2 camera = this.camera;
                if (camera != null) {
                    camera.close();
                }
            } else {
                // Upload mode moves straight to prompting for the next file.
                requestCapture();
            }
        }
    }

    public final void validateType(String documentName) {
        // Cleared first, so any rejected label leaves the capture invalid.
        documentValid = false;
        if (!matchesType(steps[currentIndex].getDocument(), documentName)) {
            uiModel.setBlurOk(true);
            String wrongMessageId;

            // A "blank" label means no document was framed. Any other wrong label is a
            // typification failure with a message chosen per label.
            if (documentName.equals("blank")) {
                MessageSettings messageSettings = config.getMessageSettings();
                wrongMessageId = activity.getString(messageSettings.documentNotFoundMessage.intValue());
                uiModel.setFailure(FailureReason.FRAMING_FAILURE);
            } else {
                try {
                    // The lookup may throw for labels without a dedicated message. Any exception
                    // falls back to the generic wrong-document message.
                    int wrongMessageIdByLabel = DocumentType.findWrongMessageIdByLabel(documentName);
                    wrongMessageId = activity.getString(wrongMessageIdByLabel);
                } catch (Exception e) {
                    e.printStackTrace();
                    MessageSettings messageSettings = config.getMessageSettings();
                    wrongMessageId = activity.getString(messageSettings.othersWrongMessage.intValue());
                }
                uiModel.setFailure(FailureReason.TYPIFICATION_FAILURE);
            }
            uiModel.setName(wrongMessageId);
            updateStatus(OutcomeStatus.ERROR, steps[currentIndex]);
            Handler handler = this.handler;
            ResetTask refreshRunnable = new ResetTask(this, 0);
            // After two seconds the reset task restores the capture UI for another attempt at the
            // same step.
            handler.postDelayed(refreshRunnable, 2000L);
            showPreview(false, null);
            return;
        }
        this.documentName = documentName;
        documentValid = true;
    }

    /**
     * The FutureTask runs on the calling thread, so get returns at once. A failure inside the
     * quality task comes out as an ExecutionException, which handleCapture's catch block handles.
     */
    public final QualityResult analyzeImage(final String s) throws InterruptedException, ExecutionException {
        final FutureTask futureTask = new FutureTask<>(new QualityCheckTask(this, s));
        futureTask.run();
        return (QualityResult) futureTask.get();
    }

    public final void initApiClient() {
        // Without analytics the client is built with no provider listener. With analytics, a
        // failed security-provider install is tracked and ends the flow with error code 50.
        if (!this.config.isUseAnalytics()) {
            this.apiClient = new ApiClient<UploadApi>(UploadApi.class, "https://api.capture.example", this.config.getRequestTimeout(), this.activity, this.config.getProxySettings(), true);
        }
        else {
            this.apiClient = new ApiClient<UploadApi>(UploadApi.class, "https://api.capture.example", this.config.getRequestTimeout(), this.config.getProxySettings(), this.activity, new SecurityProviderInstaller.InstallListener() {
                @Override
                public final void onProviderInstallFailed(final int n, final Intent intent) {
                    Analytics.track(AnalyticsEvent.PROVIDER_INSTALL_FAILURE, new IntentEvent(n, intent.getAction()));
                    DocumentDetectorActivity activity = DocumentCaptureController.this.activity;
                    final CodedError error = new CodedError(activity.getString(R.string.google_security_provider_error_caf), 50);
                    final ImageResult result = new ImageResult(error);
                    activity.notifyResult(result, null);
                }

                @Override
                public final void onProviderInstalled() {
                }
            });
        }
    }

    public final boolean checkEnvironment() {
        boolean b = Debug.isDebuggerConnected();
        boolean b2 = true;
        // The app counts as debuggable when a debugger is attached or when the ApplicationInfo
        // debuggable flag (0x2) is set.
        if (!b && (this.activity.getApplicationContext().getApplicationInfo().flags & 0x2) == 0x0) {
            b2 = false;
        }
        // The debug check comes first, so if both checks fail the error code is 500. On success
        // errorCode is left unchanged.
        if (b2 && !this.config.isFlagOne()) {
            this.errorCode = 500;
            return false;
        }
        // A signature mismatch only blocks when flag two is enabled.
        if (AppSignatureChecker.isSignatureMismatch(this.activity, this.config.getCounter()) && this.config.isFlagTwo()) {
            this.errorCode = 600;
            return false;
        }
        return true;
    }

    public final void showRetryError(String errorMessage) {
        uiModel.setName(errorMessage);
        DocumentStep step = steps[currentIndex];
        updateStatus(OutcomeStatus.ERROR, step);
        uiModel.setBlurOk(false);
        // Both tasks are posted with the same two-second delay on one handler, so they run in the
        // order they were posted.
        ControllerTask runnable = new ControllerTask(this, 2);
        handler.postDelayed(runnable, 2000L);

        Handler handler = this.handler;
        ResetTask resetRunnable = new ResetTask(this, 1);
        handler.postDelayed(resetRunnable, 2000L);
    }

    /**
     * Upload-mode entry point for a picked file. It shows the processing state, tracks the file
     * size, classifies the image, then checks size and format before uploading.
     */
    public final void handleCapturedImage(final String imagePath, final String imageType, int imageSize) {
        DocumentDetectorActivity activity = this.activity;
        if (activity.popupShown) {
            activity.popupViewModel.processing.postValue(Boolean.TRUE);
        } else {
            activity.runOnUiThread(new ActivityRunnable(activity, 9));
        }
        ImageEvent imageData = new ImageEvent(CaptureStep.UPLOAD, Calendar.getInstance().getTimeInMillis() - captureStartTime, (long) imageSize);
        Analytics.track(AnalyticsEvent.CAPTURE_TAKEN, imageData);
        UploadViewModel vm = this.viewModel;
        String message = activity.getString(R.string.uploading_image_caf);
        vm.loading.postValue(Boolean.TRUE);
        vm.showError.setValue(Boolean.FALSE);
        vm.titleText.setValue(message);
        Bitmap imageBitmap = ImageUtils.decodeFile(imagePath);
        // Only non-PDF files are decoded and classified, without cropping. A PDF keeps whatever
        // documentType an earlier file left.
        if (!imageType.equals("pdf")) {
            ScoredLabel imageLabel = classify(imageBitmap, false);
            documentType = app.document.detection.DocumentType.fromKey(imageLabel.label);
        }
        String family = documentType != null ? documentType.family : null;
        // The comparison is strict. For example, with maxFileSize 5000, a size of 5000 is accepted
        // and 5001 is rejected with the too-large popup.
        if (imageSize > config.getUploadSettings().maxFileSize.intValue()) {
            Analytics.track(AnalyticsEvent.CAPTURE_INVALID, new ReasonEvent(CaptureStep.UPLOAD, this.activity.getString(R.string.uploadPopupTooLargeImageMessage), null, Calendar.getInstance().getTimeInMillis() - this.captureStartTime, family, null));
            MessageSettings messageSettings = this.config.getMessageSettings();
            this.viewModel.setDetails(this.activity.getString(messageSettings.uploadTooLargeErrorMessage.intValue()), this.activity.getString(messageSettings.uploadTooLargeImageMessage.intValue()), this.activity.getString(R.string.uploadPopuptryAgain));
            return;
        }
        boolean isValidType = false;
        // Each allowed format code is mapped to an extension and compared case-insensitively, so
        // "PDF" matches "pdf". An empty sequence rejects every file.
        int[] allowedTypes = config.getUploadSettings().sequence;
        for (int i = 0; i < config.getUploadSettings().sequence.length; ++i) {
            if (AppUtils.toExtension(allowedTypes[i]).equalsIgnoreCase(imageType)) {
                isValidType = true;
                break;
            }
        }
        if (!isValidType) {
            Analytics.track(AnalyticsEvent.CAPTURE_INVALID, new ReasonEvent(CaptureStep.UPLOAD, this.activity.getString(R.string.uploadPopupNotSupportedFormatMessage), null, Calendar.getInstance().getTimeInMillis() - this.captureStartTime, family, null));
            MessageSettings messageSettings = this.config.getMessageSettings();
            this.viewModel.setDetails(this.activity.getString(messageSettings.uploadInvalidFormatErrorMessage.intValue()), this.activity.getString(messageSettings.uploadNotSupportedFormatMessage.intValue()), this.activity.getString(R.string.uploadPopuptryAgain));
        } else {
            // Upload mode passes no stage settings to the worker.
            startUpload(imagePath, null, imageType);
        }
    }

    public final void scheduleTimeout() {
        // attemptIndex must be a valid index into the capture stages. A stage without a duration
        // schedules nothing.
        int i = this.attemptIndex;
        CaptureSettings captureStage = this.config.getCaptureStages()[i];
        if (captureStage.getDurationMillis() != null) {
            RunnableTask runnable = new RunnableTask(this, 10);
            handler.postDelayed(runnable, captureStage.getDurationMillis().longValue());
        }
    }

    /**
     * Upload-mode counterpart of resetCapture. It restarts the step timer, tracks the request,
     * updates the activity for the step on the UI thread, and shows the step label.
     */
    public final void requestCapture() {
        DocumentStep currentStep = this.steps[this.currentIndex];

        this.captureStartTime = Calendar.getInstance().getTimeInMillis();

        StepEvent stepEvent = new StepEvent(CaptureStep.UPLOAD, currentStep, this.config.getCaptureStages()[this.attemptIndex]);
        Analytics.track(AnalyticsEvent.CAPTURE_REQUESTED, stepEvent);
        DocumentDetectorActivity activity = this.activity;
        Objects.requireNonNull(activity);
        ActionRunnable updateRunnable = new ActionRunnable(activity, currentStep, 15);
        activity.runOnUiThread(updateRunnable);

        String message = this.activity.getString(currentStep.getStepLabel());
        setMessage(message);
    }

    public final void showPreview(boolean showPreview, android.graphics.Bitmap previewBitmap) {
        // A null bitmap still produces a BitmapDrawable, with no image in it, which is how callers
        // clear the overlay.
        this.uiModel.failed.postValue(showPreview);
        Resources resources = this.activity.getResources();
        BitmapDrawable drawable = new BitmapDrawable(resources, previewBitmap);
        this.uiModel.overlay.postValue(drawable);
    }

    public final void updateStatus(OutcomeStatus status, DocumentStep step) {
        // Atualiza o resultado de captura
        uiModel.captureResult.postValue(status);

        OutcomeStatus errorStatus = OutcomeStatus.ERROR;
        OutcomeStatus normalStatus = OutcomeStatus.NORMAL;
        OutcomeStatus successStatus = OutcomeStatus.SUCCESS;

        // Masks are used only while the step is not marked used. DEFAULT takes the config's colour
        // masks, and DETAILED takes the step's own. Otherwise only autoCapture is turned off.
        if (!step.isUsed() && config.getMask() == MaskType.DEFAULT) {
            if (status == errorStatus) {
                uiModel.setProgress(config.getRedMask());
            }
            if (status == successStatus) {
                uiModel.setProgress(config.getGreenMask());
            }
            if (status == normalStatus) {
                uiModel.setProgress(config.getWhiteMask());
            }
        }

        else if (!step.isUsed() && config.getMask() == MaskType.DETAILED) {
            if (status == errorStatus) {
                uiModel.setProgress(step.getRedMask());
            }
            if (status == successStatus) {
                uiModel.setProgress(step.getGreenMask());
            }
            if (status == normalStatus) {
                uiModel.setProgress(step.getWhiteMask());
            }
        }

        else {
            uiModel.autoCapture.postValue(Boolean.FALSE);
        }
    }

    /**
     * In camera mode it first shows the verifying-quality message. The actual work runs on a new
     * CaptureWorker thread with the path, stage settings and format.
     */
    public final void startUpload(String imagePath, CaptureSettings captureSettings, String format) {
        boolean isAutoUpload = config.getUploadSettings().enabled;
        if (!isAutoUpload) {
            MessageSettings messageSettings = config.getMessageSettings();
            uiModel.setName(activity.getString(messageSettings.verifyingQualityMessage.intValue()));
            uiModel.errorShown.postValue(Boolean.TRUE);
            uiModel.setStabilityOk(true);
        }

        new Thread(new CaptureWorker(this, imagePath, captureSettings, format, 1)).start();
    }

    /**
     * Prepares the current step in camera mode. It clears the orientation, stability and overlay
     * state, plays the step sound in the background while the activity is alive, restarts the
     * timer and sets NORMAL status with instructions.
     */
    public final void resetCapture() {
        uiModel.orientationOk.postValue(Boolean.FALSE);
        uiModel.setStabilityOk(false);

        showPreview(false, null);

        DocumentStep step = steps[currentIndex];
        int soundResId = step.getStepAudio();
        if (config.isEnableSound() && !activity.isFinishing() && !activity.isDestroyed()) {
            // Tocar som de passo no fundo
            StepSoundPlayer analytics = this.analytics;
            Objects.requireNonNull(analytics);
            new Thread(new SoundTask(analytics, soundResId, 3)).start();
        }

        captureStartTime = Calendar.getInstance().getTimeInMillis();
        StepEvent stepEvent = new StepEvent(CaptureStep.CAPTURE, step, config.getCaptureStages()[attemptIndex]);
        Analytics.track(AnalyticsEvent.CAPTURE_REQUESTED, stepEvent);
        updateStatus(OutcomeStatus.NORMAL, step);

        String instructions = activity.getString(step.getStepLabel());
        setInstructions(instructions);

        DocumentStep step2 = steps[currentIndex];
        // An ANY step needs no detection, so it is marked successful as soon as it is prepared.
        if (step2.getDocument().equals(DocumentType.ANY)) {
            finishSuccess();
        }
    }

    /**
     * Static entry point that lets other classes reach the private handleCapture.
     */
    public static void dispatchCapture(DocumentCaptureController controller, String imagePath, CaptureSettings uploadSettings, String imageType) {
        controller.handleCapture(imagePath, uploadSettings, imageType);
    }

    // Atualizam os LiveData dos view models
    private void setMessage(String message) {
        // When a message is replaced during an upload, the old message is moved to helpText and
        // the failure flag is raised. setValue changes take effect immediately, while the
        // postValue changes are delivered later on the main thread.
        if (viewModel.uploading.getValue() != null && viewModel.uploading.getValue().booleanValue()) {
            viewModel.helpText.setValue(viewModel.errorMessage.getValue());
            viewModel.uploadFailed.postValue(Boolean.TRUE);
        }
        viewModel.errorMessage.postValue(message);
        viewModel.uploading.postValue(Boolean.FALSE);
    }

    private void setInstructions(String instructions) {
        // Same pattern as setMessage for the camera view model: the previous instructions become
        // the subtitle when capture had started, then the new instructions are posted.
        if (uiModel.captureStarted.getValue() != null && uiModel.captureStarted.getValue().booleanValue()) {
            uiModel.subtitle.setValue(uiModel.instructions.getValue());
            uiModel.busy.postValue(Boolean.TRUE);
        }
        uiModel.instructions.postValue(instructions);
        uiModel.captureStarted.postValue(Boolean.FALSE);
    }

    /** A picture request of this controller: the stage it was taken for. */
    public final class CaptureSaveListener implements CameraController.CaptureCallback {
        public final DocumentCaptureController controller;
        /**
         * The capture stage that takePicture received for this request.
         */
        public final CaptureSettings settings;

        public CaptureSaveListener(DocumentCaptureController controller, CaptureSettings settings) {
            this.controller = controller;
            this.settings = settings;
        }
    }
}
