package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/*
 * Stand-in for the TensorFlow Lite runtime (not the real library): the runtime does not run on the
 * JVM and the app's face model asset is missing. Only the members the app calls; see the README.
 */

/**
 * Runs "the face-embedding model" on a 112x112x3 float input: the output vector is the picture's
 * mean colour over an 8x8 grid (8 * 8 * 3 = 192 values), centred and scaled to length 1, so the
 * same picture gives the same vector and different pictures far-apart ones.
 */
public final class Interpreter {

    private static final int GRID = 8;

    public Interpreter(ByteBuffer model) {
    }

    public void run(Object input, Object output) {
        ByteBuffer in = ((ByteBuffer) input).duplicate().order(ByteOrder.nativeOrder());
        in.rewind();
        float[] out = ((float[][]) output)[0];
        int side = (int) Math.round(Math.sqrt(in.remaining() / 12.0));
        int cell = side / GRID;
        float[] sums = new float[GRID * GRID * 3];
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int at = (Math.min(y / cell, GRID - 1) * GRID + Math.min(x / cell, GRID - 1)) * 3;
                for (int c = 0; c < 3; c++) sums[at + c] += in.getFloat();
            }
        }
        float mean = 0;
        for (float v : sums) mean += v / sums.length;
        float length = 0;
        for (int i = 0; i < out.length && i < sums.length; i++) {
            out[i] = sums[i] - mean;
            length += out[i] * out[i];
        }
        length = (float) Math.sqrt(length);
        for (int i = 0; i < out.length && length > 0; i++) out[i] /= length;
    }

    public void setNumThreads(int numThreads) {
    }

    public void setUseNNAPI(boolean useNNAPI) {
    }
}
