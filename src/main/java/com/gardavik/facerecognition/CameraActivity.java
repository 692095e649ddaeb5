package com.gardavik.facerecognition;

import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.appcompat.app.AppCompatActivity;

import com.gardavik.facerecognition.common.ImageUtils;

/**
 * The camera screen the face detector runs on: opens the camera, hands each NV21 preview frame to
 * processImage (one at a time, while processing is enabled) as ARGB pixels, and runs the
 * detector's heavy work on a background thread.
 */
public abstract class CameraActivity extends AppCompatActivity
        implements ImageReader.OnImageAvailableListener, Camera.PreviewCallback {

    private static final String TAG = "CameraActivity";

    protected int previewWidth = 0;
    protected int previewHeight = 0;
    /** While false, preview frames are dropped. */
    protected boolean processingEnabled = true;

    private Camera camera;
    private Handler handler;
    private HandlerThread handlerThread;
    private boolean isProcessingFrame = false;
    private int[] rgbBytes = null;
    private byte[] frameBytes;
    private int cameraFacing = CameraCharacteristics.LENS_FACING_BACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    @Override
    protected synchronized void onResume() {
        super.onResume();
        handlerThread = new HandlerThread("inference");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        openCamera();
    }

    @Override
    protected synchronized void onPause() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        handlerThread.quitSafely();
        handler = null;
        super.onPause();
    }

    private void openCamera() {
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "Camera not available", e);
            return;
        }
        if (camera == null) return;
        int rotation = 0;
        if (Camera.getNumberOfCameras() > 0) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(0, info);
            rotation = info.orientation;
            cameraFacing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        }
        Size size = getDesiredPreviewFrameSize();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(size.getWidth(), size.getHeight());
        camera.setParameters(parameters);
        camera.setPreviewCallback(this);
        camera.startPreview();
        if (rgbBytes == null) {
            previewWidth = size.getWidth();
            previewHeight = size.getHeight();
            rgbBytes = new int[previewWidth * previewHeight];
            onPreviewSizeChosen(size, rotation);
        }
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        if (isProcessingFrame || !processingEnabled || rgbBytes == null) {
            return;
        }
        isProcessingFrame = true;
        frameBytes = bytes;
        processImage();
    }

    /** Frames come through the camera's preview callback; ImageReader frames are not used. */
    @Override
    public void onImageAvailable(ImageReader reader) {
    }

    /** The current frame's pixels, ARGB. */
    protected int[] getRgbBytes() {
        ImageUtils.convertYUV420SPToARGB8888(frameBytes, previewWidth, previewHeight, rgbBytes);
        return rgbBytes;
    }

    /** Lets the next preview frame in. */
    protected void readyForNextImage() {
        isProcessingFrame = false;
    }

    protected synchronized void runInBackground(Runnable r) {
        if (handler != null) {
            handler.post(r);
        }
    }

    protected int getScreenOrientation() {
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_90:
                return 90;
            default:
                return 0;
        }
    }

    protected int getCameraFacing() {
        return cameraFacing;
    }

    public boolean isDebug() {
        return false;
    }

    protected void showFrameInfo(String frameInfo) {
        Log.d(TAG, "frame " + frameInfo);
    }

    protected void showCropInfo(String cropInfo) {
        Log.d(TAG, "crop " + cropInfo);
    }

    protected void showInference(String inferenceTime) {
        Log.d(TAG, "inference " + inferenceTime);
    }

    protected abstract void processImage();

    protected abstract void onPreviewSizeChosen(final Size size, final int rotation);

    protected abstract int getLayoutId();

    protected abstract Size getDesiredPreviewFrameSize();

    protected abstract void updateNumThreads(int numThreads);

    protected abstract void updateUseNnapi(boolean isChecked);
}
