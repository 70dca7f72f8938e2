package com.dorlemex.passivefaceliveness.output;

import java.io.Serializable;

import errors.SdkFailure;

/**
 * What the liveness SDK hands back under the intent extra "PassiveFaceLivenessResult": the selfie
 * (local path, the frame saved from a recording, uploaded address), the id of the server's verdict,
 * the tracking session and the attempt, or the failure that ended it.
 */
public class PassiveFaceLivenessResult implements Serializable {
    public SdkFailure sdkFailure;
    public String imagePath;
    public String savedImagePath;
    public String imageUrl;
    public String id;
    public String trackingId;
    public int attempt;

    public PassiveFaceLivenessResult(SdkFailure sdkFailure) {
        this.sdkFailure = sdkFailure;
    }

    public PassiveFaceLivenessResult(String imagePath, String imageUrl, String id, String trackingId) {
        this.imagePath = imagePath;
        this.imageUrl = imageUrl;
        this.id = id;
        this.trackingId = trackingId;
    }

    /** The failure that ended the run, null after a successful one. */
    public final SdkFailure b() {
        return sdkFailure;
    }

    /** True when the selfie passed and no failure was reported. */
    public final boolean c() {
        return sdkFailure == null;
    }
}
