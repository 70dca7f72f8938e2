/*
 * Fills a CaptureConfig builder from a use case's options, shared through the stateless INSTANCE.
 * When the use case has its own capture config, that config supplies the starting template type,
 * callbacks and options. The TEMPLATE_TYPE option can then override the template type. A session
 * capture callback option, or a fresh default callback, is adapted and appended. Interop options
 * are added last.
 */
package app.camera2;

import android.hardware.camera2.CameraCaptureSession;
import android.util.ArrayMap;

import app.camera2config.Camera2Options;
import app.camerabase.CaptureConfig;
import app.camerabase.CaptureUseCaseOptions;
import app.camerabase.ConfigOption;
import app.camerabase.MutableOptions;
import app.camerabase.MutableTags;
import app.camerabase.OptionSet;
import app.camerabase.OptionsBundle;
import app.camerabase.SessionCaptureCallback;
import app.camerabase.TagBundle;
import app.camerabase.UseCaseOptions;
import app.camerainterop.InteropOptions;
import app.parse.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class CaptureRequestConfigurer implements CaptureConfig.OptionUnpacker {
    public static final CaptureRequestConfigurer INSTANCE = new CaptureRequestConfigurer();

    @Override
    public void unpack(UseCaseOptions<?> useCase, CaptureConfig.Builder builder) {
        CaptureUseCaseOptions camera2Config = (CaptureUseCaseOptions) useCase;
        CaptureConfig cameraCaptureSessionConfig = AppUtils.getCaptureConfig(camera2Config);

        OptionSet template = OptionsBundle.EMPTY_BUNDLE;
        ConfigOption templateConfig = CaptureConfig.DEFAULT_OPTION;
        HashSet surfaces = new HashSet<>();
        MutableOptions options = MutableOptions.create();
        int templateType = -1;
        ArrayList<SessionCaptureCallback> callbacks = new ArrayList<>();
        TagBundle tags = MutableTags.create();
        ArrayList surfaceList = new ArrayList<>(surfaces);
        OptionsBundle bundle = OptionsBundle.from(options);
        TagBundle emptyTags = TagBundle.EMPTY;
        ArrayMap<String, Object> tagMap = new ArrayMap<>();
        for (String key : tags.keys()) {
            tagMap.put(key, tags.get(key));
        }
        TagBundle tagsCopy = new TagBundle(tagMap);
        // Default capture config; built and then discarded
        new CaptureConfig(surfaceList, bundle, -1, callbacks, false, tagsCopy, null);
        // Without a capture config, the template stays the empty bundle and the template type
        // stays -1, so builder.options starts as a copy of an empty set.
        if (cameraCaptureSessionConfig != null) {
            templateType = cameraCaptureSessionConfig.templateType;
            builder.addAllCallbacks(cameraCaptureSessionConfig.callbacks);
            template = cameraCaptureSessionConfig.options;
        }
        builder.options = MutableOptions.copyOf(template);

        Object templateOption = Camera2Options.TEMPLATE_TYPE;
        // The second argument is the fallback. For example, a config with template type 1 and no
        // TEMPLATE_TYPE option gives 1, and having neither gives -1.
        builder.templateType = (Integer) camera2Config.retrieveOption(Camera2Options.TEMPLATE_TYPE, templateType);

        DefaultCaptureCallback defaultCallback = new DefaultCaptureCallback();
        CameraCaptureSession.CaptureCallback captureResultCallback = (CameraCaptureSession.CaptureCallback) camera2Config.retrieveOption(
                Camera2Options.SESSION_CAPTURE_CALLBACK,
                defaultCallback
        );

        // Adapting the callback lets CaptureCallbackUtils.collectCaptureCallbacks hand back this
        // same platform callback instead of wrapping it.
        final SessionCaptureCallback results = new CaptureCallbackAdapter(captureResultCallback);
        builder.addCallback(results);

        // This runs after builder.options was reassigned from the template copy, so that
        // assignment cannot overwrite these interop options.
        builder.addOptions(InteropOptions.Builder.from(useCase).build());
    }
}
