package com.dorlemex.passivefaceliveness.output;

import java.io.Serializable;

import errors.SdkFailure;

/**
 * What the liveness SDK hands back under the intent extra "PassiveFaceLivenessResult": the selfie
 * (local path and uploaded address) and the server's signed answer, or the failure that ended it.
 */
public class PassiveFaceLivenessResult implements Serializable {
    public SdkFailure sdkFailure;
    public String imagePath;
    public String imageUrl;
    public String signedResponse;
    public String trackingId;

    public PassiveFaceLivenessResult(SdkFailure sdkFailure) {
        this.sdkFailure = sdkFailure;
    }

    public PassiveFaceLivenessResult(String imagePath, String imageUrl, String signedResponse, String trackingId) {
        this.imagePath = imagePath;
        this.imageUrl = imageUrl;
        this.signedResponse = signedResponse;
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
