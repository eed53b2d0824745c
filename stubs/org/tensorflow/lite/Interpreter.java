// Stand-in for the TensorFlow Lite interpreter, whose native library cannot load on this JVM. It
// runs one model format only: the model buffer holds little-endian floats giving, for each output
// in index order and for each of that output's classes, a bias and one weight for each colour
// channel. A class's value is the bias plus the weighted means of the R, G and B floats of input 0.
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.TreeMap;

public class Interpreter {
    private ByteBuffer model;

    public Interpreter(ByteBuffer model, Options options) {
        // Options are ignored here, unlike the real interpreter, which applies them.
        this.model = model.duplicate().order(ByteOrder.LITTLE_ENDIAN);
    }

    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        ByteBuffer input = (ByteBuffer) inputs[0];
        double[] means = new double[3];
        int count = input.capacity() / 4;
        for (int i = 0; i < count; i++) {
            means[i % 3] += input.getFloat(i * 4);
        }
        for (int c = 0; c < 3; c++) {
            means[c] /= count / 3;
        }
        int offset = 0;
        for (Object output : new TreeMap<>(outputs).values()) {
            float[] scores = ((float[][]) output)[0];
            for (int i = 0; i < scores.length; i++, offset += 16) {
                scores[i] = model.getFloat(offset) + (float) (model.getFloat(offset + 4) * means[0]
                        + model.getFloat(offset + 8) * means[1] + model.getFloat(offset + 12) * means[2]);
            }
        }
    }

    public void close() {
        model = null;
    }

    public static class Options {
    }
}
