package result;

import com.dorlemex.documentdetector.output.DocumentDetectorResult;

import errors.SdkFailure;

/**
 * A document-detector result that carries only the failure which ended the run.
 */
public class Result extends DocumentDetectorResult {
    public Result(SdkFailure failure) {
        super(failure);
    }

    protected Result(int captureCount) {
        super(new results.ImageData[captureCount]);
    }
}
