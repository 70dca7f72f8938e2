package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import types.DataType;

/**
 * Stand-in for TensorFlow Lite's Interpreter (its native engine does not load on this host), under
 * the bundled SDK's shrunk names: a_3 = Options (a = threads), f() = the input tensor, g() = the
 * output tensor, h(input, output) = run, close(). The model file is the placeholder asset
 * model_lite.tflite: two text lines "input TYPE d1 d2 ..." and "output TYPE d1 d2 ..." giving the
 * tensors. It holds no weights, so a run gives every output class the same score.
 */
public class a_2 implements AutoCloseable {

    /** Interpreter options. */
    public static class a_3 {
        public int a = -1;
    }

    private final Tensor input;
    private final Tensor output;
    private boolean closed;

    public a_2(ByteBuffer model, a_3 options) {
        byte[] bytes = new byte[model.remaining()];
        model.duplicate().get(bytes);
        List<Tensor> tensors = new ArrayList<>();
        for (String line : new String(bytes, StandardCharsets.US_ASCII).split("\n")) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length < 3 || !(parts[0].equals("input") || parts[0].equals("output"))) {
                continue;
            }
            int[] shape = new int[parts.length - 2];
            for (int i = 0; i < shape.length; i++) {
                shape[i] = Integer.parseInt(parts[i + 2]);
            }
            tensors.add(new Tensor(DataType.valueOf(parts[1]), shape));
        }
        if (tensors.size() != 2) {
            throw new IllegalArgumentException("The model is not a valid model: it needs one input and one output tensor");
        }
        this.input = tensors.get(0);
        this.output = tensors.get(1);
    }

    public Tensor f() {
        return input;
    }

    public Tensor g() {
        return output;
    }

    public void h(Object inputBuffer, Object outputBuffer) {
        if (closed) {
            throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        }
        ByteBuffer out = ((ByteBuffer) outputBuffer).order(ByteOrder.nativeOrder());
        int classes = output.c[output.c.length - 1];
        out.rewind();
        while (out.remaining() >= 4) {
            out.putFloat(1f / classes);
        }
        out.rewind();
    }

    @Override
    public void close() {
        closed = true;
    }
}
