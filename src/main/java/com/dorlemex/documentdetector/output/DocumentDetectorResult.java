package com.dorlemex.documentdetector.output;

import java.io.Serializable;

import errors.SdkFailure;
import results.ImageData;

/**
 * What the document detector hands back under the intent extra "DocumentDetectorResult": one capture
 * per document step, the detected document family and the tracking id, or the failure that ended it.
 */
public class DocumentDetectorResult implements Serializable {
    public SdkFailure sdkFailure;
    public ImageData[] captures;
    public String type;
    public String trackingId;

    public DocumentDetectorResult(SdkFailure sdkFailure) {
        this.sdkFailure = sdkFailure;
    }

    public DocumentDetectorResult(ImageData[] captures) {
        this.captures = captures;
    }

    /** The failure that ended the run, null after a successful one. */
    public final SdkFailure b() {
        return sdkFailure;
    }

    /** True when the run ended with the captures and no failure. */
    public final boolean f() {
        return sdkFailure == null;
    }
}
