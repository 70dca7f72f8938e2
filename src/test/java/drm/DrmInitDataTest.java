/*
 * Checks two rules of DrmInitData built from two scheme data entries. First, it stores the entry
 * passed first at index 1 and the other at index 0. Second, a Parcel round trip through
 * writeToParcel and CREATOR gives an object equal to the original, with the same hash code.
 */
package drm;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrmInitDataTest {
    @Test
    public void universalSchemeDataSortsLastAndSurvivesAParcel() {
        DrmInitData.SchemeData universal = new DrmInitData.SchemeData(new UUID(0, 0), "video/mp4", new byte[] {1});
        DrmInitData.SchemeData widevine =
                new DrmInitData.SchemeData(UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed"), "video/mp4", new byte[] {2});
        DrmInitData initData = new DrmInitData("cenc", true, universal, widevine);

        assertEquals(widevine, initData.schemaDatas[0]);
        assertEquals(universal, initData.schemaDatas[1]);

        Parcel parcel = Parcel.obtain();
        initData.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start of what writeToParcel wrote.
        parcel.setDataPosition(0);
        DrmInitData copy = DrmInitData.CREATOR.createFromParcel(parcel);
        assertEquals(initData, copy);
        assertEquals(initData.hashCode(), copy.hashCode());
    }
}
