package com.gardavik.facerecognition.classifier;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;

/**
 * Makes the face classifier over the MobileFaceNet model.
 */
public final class ClassifierFactory {

    private ClassifierFactory() {
    }

    public static Classifier create(AssetManager assets, String modelFilename, String labelFilename, int inputSize,
                                    boolean isQuantized, Context context, String callerType) throws IOException {
        return new FaceNetClassifier(assets, modelFilename, inputSize, isQuantized, context);
    }
}
