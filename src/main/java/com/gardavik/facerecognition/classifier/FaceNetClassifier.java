package com.gardavik.facerecognition.classifier;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.gardavik.constants.AppConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.tensorflow.lite.Interpreter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The classifier over a TFLite face-embedding model: a crop becomes an embedding, and the nearest
 * registered embedding (Euclidean distance) names the face. Registered faces are the face map
 * under RapidModel/, kept as Gson text inside an ObjectOutputStream as the face screens write it.
 */
class FaceNetClassifier implements Classifier {

    private static final int OUTPUT_SIZE = 192;
    private static final float IMAGE_MEAN = 128.0f;
    private static final float IMAGE_STD = 128.0f;
    private static final Type MAP_TYPE = new TypeToken<HashMap<String, FaceData>>() {
    }.getType();

    private final int inputSize;
    private final Interpreter interpreter;
    private final File faceMapFile;
    private final HashMap<String, FaceData> registered = new HashMap<>();

    FaceNetClassifier(AssetManager assets, String modelFilename, int inputSize, boolean isQuantized, Context context)
            throws IOException {
        this.inputSize = inputSize;
        interpreter = new Interpreter(loadModel(assets, modelFilename));
        faceMapFile = new File(context.getExternalFilesDir("RapidModel"), AppConstants.modelFileName);
        readFaceMap();
    }

    /** The model asset's bytes; the app ships none, so the interpreter gets an empty buffer then. */
    private static ByteBuffer loadModel(AssetManager assets, String modelFilename) {
        try (InputStream in = assets.open(modelFilename)) {
            byte[] bytes = in.readAllBytes();
            ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length).order(ByteOrder.nativeOrder());
            buffer.put(bytes).rewind();
            return buffer;
        } catch (IOException e) {
            return ByteBuffer.allocateDirect(0);
        }
    }

    private void readFaceMap() throws IOException {
        if (!faceMapFile.exists()) return;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(faceMapFile))) {
            HashMap<String, FaceData> map = new Gson().fromJson((String) in.readObject(), MAP_TYPE);
            if (map == null) return;
            for (Map.Entry<String, FaceData> entry : map.entrySet()) {
                entry.getValue().restore();
                registered.put(entry.getKey(), entry.getValue());
            }
        } catch (ClassNotFoundException | RuntimeException e) {
            throw new IOException("Face map unreadable: " + faceMapFile, e);
        }
    }

    private void writeFaceMap() throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(faceMapFile))) {
            out.writeObject(new Gson().toJson(registered, MAP_TYPE));
        }
    }

    @Override
    public synchronized void register(String name, FaceData face, Context context) throws IOException {
        registered.put(name, face);
        writeFaceMap();
    }

    @Override
    public synchronized void unregister(String name, Context context) throws IOException {
        registered.remove(name);
        writeFaceMap();
    }

    @Override
    public synchronized List<FaceData> recognizeImage(Bitmap bitmap, boolean storeExtra) {
        int[] pixels = new int[inputSize * inputSize];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, inputSize, inputSize);
        ByteBuffer imgData = ByteBuffer.allocateDirect(inputSize * inputSize * 3 * 4).order(ByteOrder.nativeOrder());
        for (int pixel : pixels) {
            imgData.putFloat((((pixel >> 16) & 0xFF) - IMAGE_MEAN) / IMAGE_STD);
            imgData.putFloat((((pixel >> 8) & 0xFF) - IMAGE_MEAN) / IMAGE_STD);
            imgData.putFloat(((pixel & 0xFF) - IMAGE_MEAN) / IMAGE_STD);
        }
        imgData.rewind();
        float[][] embeddings = new float[1][OUTPUT_SIZE];
        interpreter.run(imgData, embeddings);

        String label = "?";
        float distance = Float.MAX_VALUE;
        for (Map.Entry<String, FaceData> entry : registered.entrySet()) {
            float[] known = ((float[][]) entry.getValue().getExtra())[0];
            float sum = 0;
            for (int i = 0; i < known.length; i++) {
                float diff = embeddings[0][i] - known[i];
                sum += diff * diff;
            }
            float d = (float) Math.sqrt(sum);
            if (d < distance) {
                distance = d;
                label = entry.getKey();
            }
        }
        List<FaceData> results = new ArrayList<>();
        FaceData result = new FaceData("0", label, distance, new RectF());
        if (storeExtra) result.setExtra(embeddings);
        results.add(result);
        return results;
    }

    @Override
    public void setNumThreads(int numThreads) {
        interpreter.setNumThreads(numThreads);
    }

    @Override
    public void setUseNNAPI(boolean isChecked) {
        interpreter.setUseNNAPI(isChecked);
    }
}
