/*
 * Puts SDK result objects into Intents and sends each one through a Parcel. It then reads them
 * back as the result types the app expects and checks f(), c() and b() on the capture, error and
 * permission cases. A second test turns a result event into JSON with Gson and checks the field
 * names and nesting.
 */
package results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import com.dorlemex.documentdetector.output.DocumentDetectorResult;
import com.dorlemex.passivefaceliveness.output.PassiveFaceLivenessResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import errors.CodedError;
import failure.PermissionDenied;
import network.SdkResultEvent;
import result.AuthToken;

/**
 * The SDK screens put their result into the finishing intent; DorleMexActivity reads it back from
 * another process' parcel as DocumentDetectorResult / PassiveFaceLivenessResult and asks f()/c().
 */
@RunWith(RobolectricTestRunner.class)
public class SdkResultContractTest {

    /**
     * The Intent is written to a Parcel, rewound, rebuilt through Intent.CREATOR, and the Parcel
     * is then recycled. Serializable extras therefore come back as newly deserialized objects, as
     * they would from another process.
     */
    private static Intent throughParcel(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Without rewinding to 0, createFromParcel would start reading at the end of the data just
        // written.
        parcel.setDataPosition(0);
        Intent back = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return back;
    }

    @Test
    public void documentCapturesAndErrorsReachTheAppAsDocumentDetectorResults() {
        ImageResult done = new ImageResult(2);
        done.getCaptures()[0] = new ImageData("/f/document0.jpg", "https://s/0", "rg_front", 2.5, 1);
        done.getCaptures()[1] = new ImageData("/f/document1.jpg", "https://s/1", "rg_back");
        done.setType("rg");
        Intent ok = throughParcel(new Intent().putExtra("DocumentDetectorResult", done));
        // The cast succeeds only if the deserialized ImageResult is a DocumentDetectorResult; the
        // type and the second capture's URL must survive the trip.
        DocumentDetectorResult read = (DocumentDetectorResult) ok.getSerializableExtra("DocumentDetectorResult");
        assertTrue(read.f());
        assertEquals("rg", read.type);
        assertEquals("https://s/1", read.captures[1].imageUrl);

        Intent failed = throughParcel(new Intent().putExtra("DocumentDetectorResult", new ImageResult(new CodedError("debug", 500))));
        DocumentDetectorResult error = (DocumentDetectorResult) failed.getSerializableExtra("DocumentDetectorResult");
        assertFalse(error.f());
        // The CodedError read back through b() keeps its code of 500.
        assertEquals(500, ((CodedError) error.b()).code);

        Intent denied = throughParcel(new Intent().putExtra("PassiveFaceLivenessResult", new AuthToken(new PermissionDenied("android.permission.CAMERA"))));
        PassiveFaceLivenessResult liveness = (PassiveFaceLivenessResult) denied.getSerializableExtra("PassiveFaceLivenessResult");
        assertFalse(liveness.c());
        assertEquals("android.permission.CAMERA", ((PermissionDenied) liveness.b()).permission);
    }

    @Test
    public void finishEventCarriesTheResultAndItsExecutionTime() {
        SdkResultEvent event = new SdkResultEvent(new ImageResult(new CodedError("debug", 500)));
        event.setExecutionTime(1234L);
        JsonObject json = new Gson().toJsonTree(event).getAsJsonObject();
        assertEquals(1234L, json.get("executionTime").getAsLong());
        // The error is nested as sdkResult, then sdkFailure, then code. SDK_NAME sits at the top
        // level next to executionTime.
        assertEquals(500, json.getAsJsonObject("sdkResult").getAsJsonObject("sdkFailure").get("code").getAsInt());
        assertEquals("com.dorlemex.documentdetector", json.get("SDK_NAME").getAsString());
    }
}
