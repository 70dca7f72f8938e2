/*
 * Checks that PooledByteArrayOutputStream keeps every byte while it grows from a small pooled
 * buffer, and that it hands the outgrown buffer back to Volley's ByteArrayPool.
 */
package app.volley;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.android.volley.toolbox.ByteArrayPool;
import org.junit.Test;

public class PooledByteArrayOutputStreamTest {
    @Test
    public void growsPastItsBufferAndGivesTheOldOneBack() throws Exception {
        ByteArrayPool pool = new ByteArrayPool(4096);
        // Starts with room for 16 bytes, so both writes below force growth.
        PooledByteArrayOutputStream stream = new PooledByteArrayOutputStream(pool, 16);
        byte[] data = new byte[300];
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;

        stream.write(data, 0, 100);
        stream.write(data, 100, 200);

        assertArrayEquals(data, stream.toByteArray());
        // the first 256-byte buffer went back to the pool when the stream grew
        assertEquals(256, pool.getBuf(200).length);
        stream.close();
    }
}
