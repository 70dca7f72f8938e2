/*
 * Checks the exact JSON Gson writes for a GeoLocationRequest. It covers the field names and their
 * order, and considerIp written as the string "true" although no constructor argument sets it. The
 * CellTower fields given as null are left out, since Gson skips null fields by default.
 */
package geolocation;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class GeoLocationRequestTest {

    @Test
    public void serialisesUnderTheApiFieldNames() {
        GeoLocationRequest request = new GeoLocationRequest(724, 5, "Claro",
                new CellTower[] {new CellTower(42, 7, 724, null, -70, null)},
                new WifiAccessPoint[] {new WifiAccessPoint("00:11:22:33:44:55", -50)});
        assertEquals("{\"homeMobileCountryCode\":724,\"homeMobileNetworkCode\":5,\"carrier\":\"Claro\",\"considerIp\":\"true\","
                        + "\"cellTowers\":[{\"cellId\":42,\"locationAreaCode\":7,\"mobileCountryCode\":724,\"signalStrength\":-70}],"
                        + "\"wifiAccessPoints\":[{\"macAddress\":\"00:11:22:33:44:55\",\"signalStrength\":-50}]}",
                new Gson().toJson(request));
    }
}
