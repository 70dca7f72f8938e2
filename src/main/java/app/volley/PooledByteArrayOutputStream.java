/*
 * ByteArrayOutputStream whose backing arrays are borrowed from and returned to a Volley
 * ByteArrayPool. The constructor borrows the first array, each write grows it through
 * ensureCapacity first, and close or finalization gives the array back.
 */
package app.volley;

import com.android.volley.toolbox.ByteArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    public final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool pool, int initialBlockFactor) {
        this.pool = pool;
        // At least 256 bytes are requested; for example, a hint of 100 still asks for 256.
        this.buf = pool.getBuf(Math.max(initialBlockFactor, 256));
    }

    public final void ensureCapacity(int len) {
        int i = this.count;
        byte[] bArr = this.buf;
        if (i + len > bArr.length) {
            // Asks for twice the needed size; for example, 300 bytes used plus 100 more asks for
            // 800. The old array is returned to the pool only after its contents are copied.
            byte[] newbuf = this.pool.getBuf((i + len) * 2);
            System.arraycopy(bArr, 0, newbuf, 0, this.count);
            this.pool.returnBuf(bArr);
            this.buf = newbuf;
        }
    }

    @Override // java.io.ByteArrayOutputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        this.pool.returnBuf(this.buf);
        this.buf = null;
        super.close();
    }

    @Override // java.io.ByteArrayOutputStream
    public final synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    @Override // java.io.ByteArrayOutputStream
    public final synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }

    public final void finalize() {
        this.pool.returnBuf(this.buf);
    }
}
