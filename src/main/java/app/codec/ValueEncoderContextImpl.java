/*
 * Provides a one-value encoder context that forwards a single string or boolean to the writer,
 * using the current fieldDescriptor and isFirst values. It rejects any second value with
 * EncodingException. Both fields are public and are read at the moment the value is written.
 */
package app.codec;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ValueEncoderContext;
import java.io.IOException;

public final class ValueEncoderContextImpl implements ValueEncoderContext {
    public FieldDescriptor fieldDescriptor;
    /**
     * Set on the first add and never reset here, so one instance accepts one value in total across
     * both add methods.
     */
    public boolean hasValue = false;
    public boolean isFirst = false;
    public final UserProfile writer;

    public ValueEncoderContextImpl(UserProfile dataWriter) {
        this.writer = dataWriter;
    }

    @Override // encoders.ValueEncoderContext
    public final ValueEncoderContext add(String value) throws IOException {
        if (this.hasValue) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.hasValue = true;
        this.writer.writeString(this.fieldDescriptor, value, this.isFirst);
        return this;
    }

    @Override // encoders.ValueEncoderContext
    public final ValueEncoderContext add(boolean value) throws IOException {
        if (this.hasValue) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.hasValue = true;
        // A boolean is written as int 1 or 0 through the writer's integer path.
        this.writer.writeInt(this.fieldDescriptor, value ? 1 : 0, this.isFirst);
        return this;
    }
}
