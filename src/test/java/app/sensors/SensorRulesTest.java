/*
 * Feeds three-axis readings into SensorChannel.processValues and then reads each SensorRule's
 * public state: satisfied for the document detector's rules, and stableSince and passing for the
 * liveness copies. Orientation rules bound every axis by a fixed window. Stability rules compare a
 * reading with the one before it and may also need a hold time. The last test maps detection
 * labels onto the config DocumentType and its wrong-document message ids.
 */
package app.sensors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.capture.FailureReason;
import app.valvono.config.DocumentType;
import br.com.renvavex.bikevitoria.R;

/** The document detector's sensor rules and its document-type table. */
public class SensorRulesTest {

    /**
     * Builds a window of plus or minus threshold around 0, 0 and 9.81. With a threshold of 2, the
     * z bounds are 7.81 to 11.81.
     */
    private static SensorRule orientation(double threshold) {
        return new SensorRule(1, "segure o celular reto", new double[]{-threshold, -threshold, 9.81 - threshold},
                new double[]{threshold, threshold, 9.81 + threshold}, 3, new boolean[]{true, true, true}, null,
                FailureReason.SENSOR_ORIENTATION_FAILURE);
    }

    @Test
    public void orientationRuleComparesEachAxisByMagnitude() {
        SensorRule rule = orientation(2);
        SensorChannel channel = new SensorChannel(null, new SensorRule[]{rule});
        // A z reading of -9.8 falls inside 7.81 to 11.81 only by its magnitude, so the rule
        // passing shows that the sign is dropped.
        channel.processValues(new float[]{-1.5f, 1f, -9.8f});
        assertTrue(rule.satisfied);
        channel.processValues(new float[]{3f, 0f, 9.8f});
        assertFalse(rule.satisfied);
    }

    @Test
    public void stabilityRuleNeedsABaselineAndResetsOnMovement() {
        SensorRule rule = new SensorRule(2, "segure firme", new double[]{0.0}, new double[]{0.5}, 3,
                new boolean[]{true, true, true}, 0L, FailureReason.SENSOR_STABILITY_FAILURE);
        SensorChannel channel = new SensorChannel(null, new SensorRule[]{rule});
        // The first reading has no earlier reading to compare with, so it cannot pass.
        channel.processValues(new float[]{0f, 0f, 9.8f});
        assertFalse(rule.satisfied);
        channel.processValues(new float[]{0.1f, -0.1f, 9.9f});
        assertTrue(rule.satisfied);
        // A jump of 0.9 on x exceeds the 0.5 bound. The rule fails and its stable stretch is
        // reset.
        channel.processValues(new float[]{1f, 1f, 9.9f});
        assertFalse(rule.satisfied);
        assertEquals(-1L, rule.stableSince);
    }

    @Test
    public void livenessStabilityRuleWaitsForItsHoldTime() {
        app.liveness.sensors.SensorRule rule = new app.liveness.sensors.SensorRule(2, "segure firme", new double[]{0.0},
                new double[]{0.5}, 3, new boolean[]{true, true, true}, 60_000L, null);
        app.liveness.sensors.SensorChannel channel = new app.liveness.sensors.SensorChannel(null,
                new app.liveness.sensors.SensorRule[]{rule});
        channel.processValues(new float[]{0f, 0f, 9.8f});
        channel.processValues(new float[]{0f, 0f, 9.8f});
        assertTrue(rule.stableSince > 0);
        assertFalse(rule.passing);
    }

    @Test
    public void documentTypesResolveLabelsInDeclarationOrder() {
        assertEquals(DocumentType.RG_FRONT, DocumentType.fromLabel(app.document.detection.DocumentType.RG_NEW_FRONT));
        assertEquals(DocumentType.OTHERS, DocumentType.fromLabel(app.document.detection.DocumentType.GENERIC));
        assertNull(DocumentType.fromLabel(app.document.detection.DocumentType.BLANK));
        assertEquals(R.string.cnh_back_wrong_caf, DocumentType.findWrongMessageIdByLabel("new_cnh_back"));
        assertEquals(0, DocumentType.findWrongMessageIdByLabel("unknown"));
    }
}
