/*
 * Camera screen that finds faces in each preview frame, identifies them with a face-embedding
 * classifier, and then either saves an attendance record for a recognized employee or registers a
 * new face. Each frame is copied into rgbFrameBitmap and drawn rotated and half-size into
 * croppedBitmap for ML Kit detection. ResultListener and ProcessResultsTask then run
 * processDetections on a background thread; it maps each box through the preview frame into
 * rotatedBitmap, scales a 112x112 crop for the classifier, and passes tracked boxes to
 * showResultsAndFinish. A match closer than distance 0.5 starts a lookup through the view model,
 * whose observers check the time since the last record and save a check-in or check-out with the
 * current location and Wi-Fi IP. isProcessing, recognitionInProgress and captureOfferPending hold
 * work to one frame and one lookup at a time, and an idle timeout either closes the screen or
 * offers a capture dialog.
 */
package com.gardavik.facerecognition;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.location.Location;
import android.media.ImageReader;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.util.Log;
import android.util.Size;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import io.github.muddz.styleabletoast.StyleableToast;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.gardavik.attendance2.BiometricViewModel;
import com.gardavik.constants.AppConstants;
import com.gardavik.demohrm.R;
import com.gardavik.diesel.DieselSummary;
import com.gardavik.facerecognition.classifier.Classifier;
import com.gardavik.facerecognition.classifier.ClassifierFactory;
import com.gardavik.facerecognition.common.BorderedText;
import com.gardavik.facerecognition.common.ImageUtils;
import com.gardavik.facerecognition.common.Logger;
import com.gardavik.facerecognition.customview.OverlayView;
import com.gardavik.facerecognition.tracking.Tracker;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.Attachment;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.DialogUtils;
import com.gardavik.viewmodel2.attendance.LoanViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class DetectorActivity extends CameraActivity implements ImageReader.OnImageAvailableListener {

  private static final Logger LOGGER = new Logger();

  private static final DetectorMode MODE = DetectorMode.TF_OD_API;

  /**
   * Pattern used both to parse the previous record's unit field and to format the current time for
   * a new record; Z gives a numeric zone offset.
   */
  private static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

  // Button for adding faces to the set of recognized faces.
  private ImageView fabAdd;
  private String TAG="DETECTOR ACTIVITY";

  /**
   * Intent extra keys read in onCreate: registration mode, the caller type ("USER" and "ADMIN" are
   * the values the code checks) and whether the user is already checked in.
   */
  private String registerCardExtra="RegisterCard";
  private String callerTypeExtra="CALLER_TYPE";
  private String checkedInExtra="IS_CHECKEDIN_BOOLEAN";
  OverlayView trackingOverlay;
  private Integer sensorOrientation;

  private Classifier classifier;
  private FaceDetector detector;

  private long lastProcessingTimeMs;
  private Bitmap rgbFrameBitmap = null;
  private Bitmap croppedBitmap = null;
  private Bitmap cropPreviewBitmap = null;

  /**
   * Set in processImage and cleared in showResultsAndFinish or when detection fails, so at most one frame is in
   * detection or classification at a time.
   */
  private boolean isProcessing = false;
  /**
   * Set by the add button and read, then cleared, by ProcessResultsTask, so one tap makes only the
   * next processed batch keep an unscaled face crop for the dialog.
   */
  boolean captureRequested=false;

  private long frameCounter=0;
  private Bitmap rotatedBitmap = null;
  private Bitmap faceCropBitmap=null;

  /**
   * True means registration mode: the add button shows, and a face that already matches ends the
   * screen instead of starting a lookup.
   */
  private Boolean isAlreadyRegistered = false;

  private String modelFolder="RapidModel";
  private final String imageFileName = AppConstants.modelFileName;
  private final String tempFileName = AppConstants.FACE_DATA_FILE_NAME;
  /**
   * frameFile and cropFile sit in the modelFolder directory under the app's external files dir;
   * both are attached when a new face is uploaded, and cropFile is deleted once the upload status
   * arrives.
   */
  private File frameFile;
  private File cropFile;

  private AlertDialog dialog = null;

  private Matrix frameToCropTransform;
  private Matrix cropToFrameTransform;

  private Tracker tracker;
  private BorderedText borderedText;

  private int uploadIndex=0;

  /** Desired camera preview frame size. */
  private static final Size INPUT_SIZE = new Size(640, 480);
  private LoanViewModel viewModel;
  /**
   * Both handlers bind to the thread that constructs the activity, so their runnables run there
   * even when postDelayed is called from the background thread in processDetections.
   */
  private final Handler resetHandler = new Handler();
  private final Handler timeoutHandler = new Handler();
  private FusedLocationProviderClient fusedLocationClient = null;
  private LocationRequest locationRequest;
  private LocationCallback locationCallback;
  /**
   * 0,0 means no fix yet; processDetections starts no lookup until either value is non-zero.
   */
  private double latitude=0,longitude=0;
  /**
   * recognitionInProgress blocks new lookups until resetRecognitionRunnable runs 10 s later;
   * captureOfferPending blocks them while the timeout dialog is up and is cleared by
   * cancelTimeout.
   */
  private boolean recognitionInProgress = false;
  private boolean captureOfferPending = false;
  private String callerType="";

  /**
   * employeeCode is the code of the face sent for lookup and goes into the saved record; empCode
   * is the code typed in the add-face dialog and is unregistered if the upload fails.
   */
  private String employeeCode="";
  /**
   * Written to the record's count: set from the intent for USER callers, then replaced from the
   * last record each time a lookup answers.
   */
  int checkType=0;
  /**
   * Idle timeout, 30 s by default and 15 s for USER callers.
   */
  long timeoutMs = 30000L;
  String empCode="";



  @Override
  protected int getLayoutId() {
    return R.layout.tfe_od_camera_connection_fragment_tracking;
  }

  @Override
  protected Size getDesiredPreviewFrameSize() {
    return INPUT_SIZE;
  }

  private void setNumThreads(final int numThreads) {
    classifier.setNumThreads(numThreads);
  }

  private void setUseNnapi(final boolean isChecked) {
    classifier.setUseNNAPI(isChecked);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    Log.d(TAG, "onCreate Called");

    BiometricViewModel biometricViewModel=new BiometricViewModel(this);
    // The view model is built with a factory that wraps a BiometricViewModel; observers are
    // attached right after, before any lookup can be started.
    viewModel = ViewModelProviders.of(this, new LoanViewModel.LoanViewModelFactory(biometricViewModel)).get(LoanViewModel.class);

    observeScreenData();

    frameFile = new File(getExternalFilesDir(modelFolder),imageFileName);
    isAlreadyRegistered = getIntent().getBooleanExtra(registerCardExtra, false);
    callerType=getIntent().getStringExtra(callerTypeExtra);
    // With a null caller type no timeout is scheduled here, and onUserInteraction will not
    // schedule one either.
    if (callerType!=null) {
      if (callerType.equals("USER")) {
        timeoutMs = 15000;
        // Checked in gives checkType 1, otherwise 0.
        boolean isCheckedInBoolean = getIntent().getBooleanExtra(checkedInExtra, false);
        if (isCheckedInBoolean)
          checkType = 1;
        else
          checkType = 0;
      }
      scheduleTimeout();
    }

    fabAdd =  findViewById(R.id.fab_add);
    fabAdd.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            onAddFaceClicked();
          }
        });

    // The add button is shown only in registration mode; tapping it only sets captureRequested.
    fabAdd.setVisibility(isAlreadyRegistered ? View.VISIBLE : View.GONE);

    FaceDetectorOptions highAccuracyOpts =
        new FaceDetectorOptions.Builder()
            .setPerformanceMode(1)
            .setLandmarkMode(1)
            .setClassificationMode(1)
            .build();
    detector =
        FaceDetection.getClient(highAccuracyOpts);


  }


  @Override
  public synchronized void onStart() {
    super.onStart();
    // The location client is created only when location services are on; the permission branch
    // below then either requests permission or fetches the last fix, and fetchLastLocation creates
    // the client itself if needed.
    if(!DialogUtils.isLocationEnabled(this))
      DialogUtils.showLocationDisabledDialog(this);
    else {
      if (fusedLocationClient == null) {
        setupLocation();
      }
    }
    if (!hasLocationPermission()) {
      // request permissions
      requestLocationPermissionWithRationale();
    } else {
      fetchLastLocation();
    }
  }

  @Override
  public synchronized void onStop() {
    // Updates are removed on every stop; the next onStart starts them again through
    // fetchLastLocation.
    if (fusedLocationClient != null && locationCallback != null) {
      fusedLocationClient.removeLocationUpdates(locationCallback);
    }
    super.onStop();
  }

  @Override
  public synchronized void onDestroy() {
    // Pending timeout and reset runnables are dropped so they never run on a destroyed activity.
    timeoutHandler.removeCallbacks(timeoutRunnable);
    resetHandler.removeCallbacks(resetRecognitionRunnable);
    super.onDestroy();
  }
  /**
   * Does not remove an earlier post, so callers run cancelTimeout first to keep at most one
   * countdown pending.
   */
  private void scheduleTimeout() {
    timeoutHandler.postDelayed(timeoutRunnable, timeoutMs);
  }

  /**
   * Clearing captureOfferPending here means that stopping or restarting the countdown lets lookups
   * start again.
   */
  private void cancelTimeout() {
    captureOfferPending=false;
    timeoutHandler.removeCallbacks(timeoutRunnable);
  }

  @Override
  public void onUserInteraction() {
    super.onUserInteraction();
    // Any touch restarts the full idle countdown when a caller type was passed.
    cancelTimeout();
    // The countdown is always stopped, but restarted only when a caller type was passed.
    if (callerType != null) scheduleTimeout();
  }

  @Override
  public void onPreviewSizeChosen(final Size size, final int rotation) {
    final float textSizePx =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources().getDisplayMetrics());
    borderedText = new BorderedText(textSizePx);
    borderedText.setTypeface(Typeface.MONOSPACE);

    tracker = new Tracker(this);

    // 112 is the classifier's input side; the same value goes to ClassifierFactory and into the
    // scaling in processDetections.
    int cropSize = 112;

    try {
      // Check and request permissions if not granted
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
              ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                1
        );
      }
      // On IOException finish() is called but the method still carries on with the bitmap setup
      // below.
      classifier =
              ClassifierFactory.create(
                      getAssets(),
                      "mobile_face_net.tflite",
                      "file:///android_asset/labelmap.txt",
                      112,
                      false,this,callerType);
    } catch (final IOException e) {
      e.printStackTrace();
      LOGGER.error(e, "Exception initializing classifier!");
      Toast.makeText(
              getApplicationContext(), "Classifier could not be initialized", Toast.LENGTH_SHORT)
          .show();
      finish();
    }

    previewWidth = size.getWidth();
    previewHeight = size.getHeight();

    // For example, camera rotation 90 with screen orientation 0 gives 90, which swaps width and
    // height below.
    sensorOrientation = rotation - getScreenOrientation();
    LOGGER.info("Camera orientation relative to screen canvas: %d", sensorOrientation);

    LOGGER.info("Initializing at size %dx%d", previewWidth, previewHeight);
    rgbFrameBitmap = Bitmap.createBitmap(previewWidth, previewHeight, Config.ARGB_8888);

    int targetW, targetH;
    // Only 90 and 270 swap; any other value keeps the preview's shape. Example: preview 640x480 at
    // 90 gives a 480x640 rotatedBitmap and a 240x320 croppedBitmap.
    if (sensorOrientation == 90 || sensorOrientation == 270) {
      targetH = previewWidth;
      targetW = previewHeight;
    }
    else {
      targetW = previewWidth;
      targetH = previewHeight;
    }

    double db = 2.0; //displaying preview in half size on screen
    int tw = (int) (targetW / db);
    int th = (int) (targetH / db);

    // croppedBitmap is the detector input: the frame rotated upright and drawn at half size.
    croppedBitmap = Bitmap.createBitmap(tw, th, Config.ARGB_8888);

    rotatedBitmap = Bitmap.createBitmap(targetW, targetH, Config.ARGB_8888);
    // faceCropBitmap is reused for every face as the classifier input.
    faceCropBitmap = Bitmap.createBitmap(cropSize, cropSize, Config.ARGB_8888);

    // Transformation from Source Bitmap to Crop Bitmap
    frameToCropTransform =
        ImageUtils.getTransformationMatrix(
            previewWidth, previewHeight,
            tw, th,
            sensorOrientation, false);
    cropToFrameTransform = new Matrix();

    // The inverse maps boxes from croppedBitmap back into preview-frame coordinates in
    // processDetections.
    frameToCropTransform.invert(cropToFrameTransform);

    // Transformation from Source bitmap to Face bitmap
    Matrix frameToFaceTransform =
            ImageUtils.getTransformationMatrix(
                    previewWidth, previewHeight,
                    targetW, targetH,
                    sensorOrientation, false);

    trackingOverlay = (OverlayView) findViewById(R.id.tracking_overlay);
    // The overlay draws the tracker's boxes; postInvalidate calls in processImage and
    // showResultsAndFinish trigger the redraw.
    trackingOverlay.addCallback(
        new OverlayView.DrawCallback() {
          @Override
          public void drawCallback(final Canvas canvas) {
              tracker.draw(canvas);
              if (isDebug()) {
                  tracker.drawDebug(canvas);
              }
          }
        });

    tracker.setFrameConfiguration(previewWidth, previewHeight, sensorOrientation);
  }



  @Override
  protected void processImage() {
    // The frame number travels in ResultListener so the tracker gets results tagged with the frame
    // they came from.
    ++frameCounter;
    trackingOverlay.postInvalidate();

    // Skip this frame while the previous one is still being processed.
    if (isProcessing) {
      // The image is released even when the frame is skipped so the camera can deliver the next
      // one.
      readyForNextImage();
      return;
    }
    isProcessing = true;
    LOGGER.info("Preparing image " + frameCounter + " for detection in bg thread.");

    // The RGB data is copied before readyForNextImage releases the image.
    rgbFrameBitmap.setPixels(getRgbBytes(), 0, previewWidth, 0, 0, previewWidth, previewHeight);

    readyForNextImage();

    final Canvas canvas = new Canvas(croppedBitmap);
    canvas.drawBitmap(rgbFrameBitmap, frameToCropTransform, null);

    // Rotation 0 is passed because frameToCropTransform has already turned the image upright;
    // boxes come back in croppedBitmap coordinates.
    InputImage image=InputImage.fromBitmap(croppedBitmap,0);
    // The success path ends in showResultsAndFinish, which clears isProcessing; the failure
    // listener clears it here, since otherwise every later frame would be skipped.
    detector.process(image)
            .addOnSuccessListener(new ResultListener(this,frameCounter))
            .addOnFailureListener(e -> isProcessing = false);
  }

  public final void initLocationCallback() {
    locationCallback = new LocationCallback() {
      @Override
      public void onLocationResult(LocationResult locationResult) {
        if (locationResult == null) {
          return;
        }
        // When a batch holds several fixes, the last non-null one wins.
        for (var location : locationResult.getLocations()) {
          if (location != null) {
            latitude=location.getLatitude();
            longitude=location.getLongitude();
          }
        }
      }
    };
  }
  /**
   * Rotates the preview frame about its centre and recentres it on the target. Example: 640x480 to
   * 480x640 at 90, corner (0,0) goes to (-320,-240), rotates to (240,-320) and shifts to (480,0).
   * At 0 the identity is returned, as source and target then have the same size.
   */
  private Matrix createRotationMatrix(final int previewWidth, final int previewHeight, final int croppedWidth, final int croppedHeight, final int sensorOrientation) {
    Matrix rotationMatrix = new Matrix();

    // Apply rotation around the source center
    if (sensorOrientation != 0) {
      rotationMatrix.postTranslate(-previewWidth / 2f, -previewHeight / 2f);
      rotationMatrix.postRotate(sensorOrientation);
    }

    // Move the rotated image to the target center
    if (sensorOrientation != 0) {
      rotationMatrix.postTranslate(croppedWidth / 2f, croppedHeight / 2f);
    }

    return rotationMatrix;
  }


    @Override
    protected void updateNumThreads(final int numThreads) {
      // The change is queued through runInBackground, so it runs off the UI thread.
      runInBackground(() -> setNumThreads(numThreads));
  }

  @Override
  protected void updateUseNnapi(final boolean useNnapi) {
    runInBackground(() -> setUseNnapi(useNnapi));
  }



  /**
   * The map is turned into a JSON string with Gson, and that string is written as one
   * Java-serialized object, so a reader needs ObjectInputStream.readObject before parsing the
   * JSON. On any failure the file is deleted, leaving either a complete file or none.
   */
  public void writeMapToFile(HashMap<String,Classifier.FaceData> map, File file) {
    try {
      var gson = new Gson();
      Type type = new TypeToken<HashMap<String,Classifier.FaceData>>() {}.getType();
      try (FileOutputStream fos = new FileOutputStream(file);
           ObjectOutputStream oos = new ObjectOutputStream(fos)) {
        oos.writeObject(gson.toJson(map, type));
      }
    } catch (Exception e) {
      e.printStackTrace();
      file.delete();
    }
  }



   /**
    * Runs on the main thread for empty detections and on the background thread from
    * processDetections. Clearing isProcessing here lets processImage accept the next frame, and
    * only the first result's extra can open the add-face dialog.
    */
   final void showResultsAndFinish(final long frameNumber, List<Classifier.FaceData> results ) {

    tracker.trackResults(results, frameNumber);
    trackingOverlay.postInvalidate();
    isProcessing = false;
    if(results.size()>0){
      Classifier.FaceData resultFace=results.get(0);
      // called from the background thread too: the dialog is shown on the UI thread
      if(resultFace.getExtra()!=null)
        runOnUiThread(() -> showAddFaceDialog(resultFace));
    }

    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {

            showFrameInfo(previewWidth + "x" + previewHeight);
            showCropInfo(croppedBitmap.getWidth() + "x" + croppedBitmap.getHeight());
            showInference(lastProcessingTimeMs + "ms");
          }
        });

  }

  private void onAddFaceClicked() {
    captureRequested=true;
  }

  /**
   * Each face box goes from croppedBitmap coordinates into preview-frame coordinates (kept for the
   * tracker), then into rotatedBitmap coordinates for cropping.
   */
  final void processDetections(final long frameNumber, List<Face> detections, boolean isCaptured) throws JSONException {

    cropPreviewBitmap = Bitmap.createBitmap(croppedBitmap);
    Canvas canvas = new Canvas(cropPreviewBitmap);
    Paint rectPaint = new Paint();

    rectPaint.setStrokeWidth(2);
    rectPaint.setStyle(Paint.Style.STROKE);
    rectPaint.setColor(Color.RED);

    switch (MODE) {
      case TF_OD_API:
        break;
    }

    final List<Classifier.FaceData> mappedRecognitions =
        new LinkedList<Classifier.FaceData>();

    // Despite its name, this matrix maps preview-frame coordinates into rotatedBitmap.
    Matrix targetToSource = createRotationMatrix(
            rgbFrameBitmap.getWidth(), rgbFrameBitmap.getHeight(), // Source dimensions
            rotatedBitmap.getWidth(), rotatedBitmap.getHeight(), // Target dimensions
            sensorOrientation);

    // rotatedBitmap is redrawn once per frame, so every face in the batch is cropped from the same
    // upright image.
    Canvas faceCanvas = new Canvas(rotatedBitmap);
    faceCanvas.drawBitmap(rgbFrameBitmap, targetToSource, null);

    Canvas faceCropCanvas = new Canvas(faceCropBitmap);

    for (final Face result : detections) {

      RectF location = new RectF(result.getBoundingBox());

      // Map the face box into the rotated frame
      cropToFrameTransform.mapRect(location);
      // cropSize is the box in rotatedBitmap coordinates, while location stays in frame
      // coordinates for drawing.
      RectF cropSize = new RectF(location);
      targetToSource.mapRect(cropSize);
      // Calculate the scaling factors
      float sx = 112.0f / cropSize.width();
      float sy = 112.0f / cropSize.height();

      // Crop the rotatedBitmap to the scaled face location
      Matrix matrix = new Matrix();
      // Translating first moves the box's top-left corner to the origin, and scaling then fills
      // 112x112; the axes scale separately, so a non-square box is stretched. Example: left 100,
      // top 150, size 224x280 gives sx 0.5 and sy 0.4, and corner (324,430) lands on (112,112).
      matrix.postTranslate(-cropSize.left, -cropSize.top);
      matrix.postScale(sx, sy);
      faceCropCanvas.drawBitmap(rotatedBitmap,matrix,null);
      Integer color = Color.BLUE;
      Bitmap myBitmap = null;
      // For a requested capture, an unscaled copy of the face is cut out, clipped to
      // rotatedBitmap; if the clipped box truncates to zero width or height, the crop stays null.
      if(isCaptured) {
        RectF bounds = new RectF(cropSize);
        if (bounds.intersect(0, 0, rotatedBitmap.getWidth(), rotatedBitmap.getHeight()) && (int) bounds.width() > 0 && (int) bounds.height() > 0)
          myBitmap = Bitmap.createBitmap(rotatedBitmap,(int)bounds.left,(int)bounds.top,(int)bounds.width(),(int)bounds.height());
      }

      // The timing shown on screen covers only recognizeImage for the last face in the batch.
      final long startTime = SystemClock.uptimeMillis();

      List<Classifier.FaceData> resultsData = classifier.recognizeImage(faceCropBitmap,isCaptured);
      lastProcessingTimeMs = SystemClock.uptimeMillis() - startTime;
      String label = "";
      // -1 marks "no accepted match" in the result handed to the tracker.
      float confidence = -1f;
      Object extra = null;

      if (resultsData.size()>0) {
        Classifier.FaceData currentData = resultsData.get(0);
          extra = currentData.getExtra();
          confidence = currentData.getDistance();
        // Lower distance is closer: 0.42 is accepted, while 0.5 or more is rejected with label
        // empty, colour still blue and the extra kept.
        if (confidence < 0.5f) {
           label = currentData.getTitle() + " ";
           // Matches with id "0" are drawn green and others red; blue remains when the classifier
           // returned nothing or the match was rejected.
           color = currentData.getId().equals("0")?Color.GREEN: Color.RED;
          if (!this.isAlreadyRegistered) {
            // One lookup at a time, none while the timeout dialog is pending, and a location must
            // be known. Until a location fix replaces the initial 0 values, no lookup is
            // made.
            if (!recognitionInProgress && !captureOfferPending && (latitude!=0||longitude!=0)) {
              // Saved for the record that the selected-loan observer builds.
              employeeCode = currentData.getTitle();

              viewModel.selectLoan(currentData.getTitle());

              recognitionInProgress = true;
              // processingEnabled is set true here and in resetRecognitionRunnable, and false when
              // the add-face dialog opens.
              processingEnabled = true;
              // After 10 s resetRecognitionRunnable allows the next lookup; the idle countdown is
              // stopped meanwhile.
              resetHandler.postDelayed(resetRecognitionRunnable, 10_000);
              cancelTimeout();
            }
          } else {
            // processDetections runs on the background thread: the toast goes to the UI thread
            String registeredCode = currentData.getTitle();
            // A face that already matches closes the registration screen right after the toast.
            runOnUiThread(() -> Toast.makeText(this, "Already Registered with emp code "+registeredCode, Toast.LENGTH_SHORT).show());
            finish();
          }
        } else {
          confidence = -1f;
        }
      }


      // The front camera image is mirrored, so the box is mirrored around the preview centre; at
      // 90 or 270 the frame's y axis is horizontal on screen, so y is flipped. Example: with width
      // 640, flipping x moves 100 to 540.
      if (getCameraFacing() == CameraCharacteristics.LENS_FACING_FRONT) {
        Matrix matrix2 = new Matrix();
        if(sensorOrientation==90||sensorOrientation==270)
           matrix2.postScale(1, -1, this.previewWidth / 2.0f, this.previewHeight / 2.0f);
        else
           matrix2.postScale(-1, 1, this.previewWidth / 2.0f, this.previewHeight / 2.0f);
        matrix2.mapRect(location);
      }
        // Every mapped result gets id "0", the accepted title with a trailing space or an empty
        // label, and the distance or -1.
        Classifier.FaceData result2 = new Classifier.FaceData("0", label, confidence, location);
        result2.setColor(color);
        result2.setLocation(location);
        result2.setExtra(extra);
        result2.setCrop(myBitmap);
      mappedRecognitions.add(result2);

    }

    // Called even when every face was rejected, so isProcessing is always cleared for a finished
    // batch.
    showResultsAndFinish( frameNumber,mappedRecognitions);

  }
  /**
   * Both coarse and fine location must be granted.
   */
  private Boolean hasLocationPermission() {
    var Coarselocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
    var FineLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
   return Coarselocation == PackageManager.PERMISSION_GRANTED &&
            FineLocation == PackageManager.PERMISSION_GRANTED;
  }

  private void requestLocationPermission() {
    var permissions = new String[] {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    // Request code 10.
    ActivityCompat.requestPermissions(this, permissions, 10);
  }

  private void setupLocation() {
    fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
    createLocationRequest();
    initLocationCallback();
  }

  /**
   * Updates start only after the last-location task succeeds and permission is checked again; they
   * use the main looper, so the callback writes latitude and longitude on the UI thread.
   */
  private void fetchLastLocation() {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

      if (fusedLocationClient == null) setupLocation();
      fusedLocationClient.getLastLocation()
              .addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                  if (location != null) {
                     latitude= location.getLatitude();
                     longitude=location.getLongitude();
                  }

                  // start location updates
                  if (ContextCompat.checkSelfPermission(DetectorActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                          ContextCompat.checkSelfPermission(DetectorActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    fusedLocationClient.requestLocationUpdates(
                            locationRequest,
                            locationCallback,
                            Looper.getMainLooper()
                    );
                  }

                }
              });
    }
  }

  private void requestLocationPermissionWithRationale() {
    Log.i("Activity", ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            ? "Displaying permission rationale to provide additional context." : "Requesting permission");
    this.requestLocationPermission();
  }

  public final void createLocationRequest() {
    // One-second interval, fastest interval and maximum wait, at high accuracy.
    locationRequest = LocationRequest.create();
    locationRequest.setInterval(TimeUnit.SECONDS.toMillis(1));
    locationRequest.setFastestInterval(TimeUnit.SECONDS.toMillis(1));
    locationRequest.setMaxWaitTime(TimeUnit.SECONDS.toMillis(1));
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
  }

  /**
   * Runs on the UI thread. A dialog that is still open is dismissed first, so only one is shown at
   * a time.
   */
  private void showAddFaceDialog(Classifier.FaceData face) {

    if(dialog!=null){
      if(dialog.isShowing())dialog.dismiss();
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    LayoutInflater inflater = getLayoutInflater();
    View dialogLayout = inflater.inflate(R.layout.image_edit_dialog, null);

    builder.setView(dialogLayout);
    ImageView ivBmp = dialogLayout.findViewById(R.id.dlg_image);
    TextView tvTitle = dialogLayout.findViewById(R.id.dlg_title);
    EditText etName = dialogLayout.findViewById(R.id.dlg_input_name);
    EditText etEmpId=dialogLayout.findViewById(R.id.dlg_input_empId);
    TextView tvNameError=dialogLayout.findViewById(R.id.tv_dlg_inputName_error);
    TextView tvEmpIdError=dialogLayout.findViewById(R.id.tv_dlg_inputEmpId_error);
    TextView tv_cancel = dialogLayout.findViewById(R.id.tv_cancel);
    TextView tv_ok = dialogLayout.findViewById(R.id.tv_ok);
    tvNameError.setVisibility(View.GONE);
    tvEmpIdError.setVisibility(View.GONE);
   tvTitle.setText("Add Face");
    // The crop is null unless the batch was captured after an add-button tap.
    ivBmp.setImageBitmap(face.getCrop());




    etName.setHint("Input Employee Name");
   etEmpId.setHint("Employee Code");

    tv_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        dialog.cancel();
        finish();
      }
    });
    tv_ok.setOnClickListener(vw->{

      String name = etName.getText().toString();

      // The code is uppercased and is the only validated field; when it is empty the error text
      // shows and the dialog stays open.
      empCode = etEmpId.getText().toString().toUpperCase();
      if (empCode.isEmpty()) {
        tvEmpIdError.setVisibility(View.VISIBLE);
      }
      else {
        try {
          // Order: register in the classifier, write cropFile, then upload frameFile and cropFile.
          // A failed upload makes the status observer unregister empCode, and an IOException here
          // leaves the dialog open.
          classifier.register(empCode,face,this);
          saveFaceToFile(empCode,face);
          if(frameFile!=null && cropFile.exists()){
            Attachment frameImage=new Attachment(imageFileName,frameFile.getAbsolutePath(),"");
            Attachment cropImage=new Attachment(tempFileName,cropFile.getAbsolutePath(),"");
            ArrayList<Attachment> documents=new ArrayList<Attachment>();
            documents.add(frameImage);
            documents.add(cropImage);
            viewModel.submitDocuments(documents,empCode,new ArrayList<>(),uploadIndex);
          }
          else
            Toast.makeText(this, "File Path Not Found", Toast.LENGTH_SHORT).show();
          dialog.dismiss();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

    });


    builder.setView(dialogLayout);
    dialog = builder.create();
    // Not cancelable, so only OK or Cancel closes it, and Cancel also finishes the screen.
    dialog.setCancelable(false);

    dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.show();
    processingEnabled = false;
  }

  /**
   * cropFile is recreated on each call and holds one entry keyed by the employee code.
   */
  private void saveFaceToFile(String empCode, Classifier.FaceData face){
    try {
      cropFile = new File(getExternalFilesDir(modelFolder),tempFileName);
      if(cropFile.exists())cropFile.delete();
      cropFile.createNewFile();
      HashMap<String,Classifier.FaceData>faceData=new HashMap<>();
      faceData.put(empCode,face);
      writeMapToFile(faceData,cropFile);
    } catch (IOException e) {
      e.printStackTrace();
    }

  }



  private void observeScreenData() {

    // Every status shows its message; a code other than 200 unregisters the face from the dialog.
    // cropFile is deleted and the screen finishes either way.
    viewModel.getStatus().observe(this, new Observer<ApiResponse2>() {
      @Override
      public void onChanged(ApiResponse2 apiResponse2) {
        Toast.makeText(DetectorActivity.this, apiResponse2.getMessage(), Toast.LENGTH_SHORT).show();
        if(apiResponse2.getCode()!=200){
          try {
            classifier.unregister(empCode,DetectorActivity.this);
          }catch (Exception e){
            e.printStackTrace();
          }
        }
        try {
          cropFile = new File(getExternalFilesDir(modelFolder),tempFileName);
          if(cropFile.exists())cropFile.delete();
        }catch (Exception e){
            e.printStackTrace();
        }
          finish();
      }
    });
    viewModel.getClosedLoans().observe(this, new Observer<DieselSummary>() {
      @Override
      public void onChanged(DieselSummary dieselSummary) {
        // A sound plays for each closed-loan update, and the player is released when it completes.
        MediaPlayer player = MediaPlayer.create(DetectorActivity.this, R.raw.positive_response);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();

        // ADMIN callers see one message; otherwise a count of 0 shows check-in and any other count
        // check-out.
        if (callerType.equals("ADMIN")){
          StyleableToast.makeText(DetectorActivity.this,"Attendance Marked",R.style.successToast).show();
        }
        else {if(dieselSummary.getCount()==0)
          StyleableToast.makeText(DetectorActivity.this,"CheckIn",R.style.successToast).show();
        else
          StyleableToast.makeText(DetectorActivity.this,"CheckOut",R.style.successToast).show();}

      }
    });
    // With a previous record, a new one is allowed only after more than one whole minute, because
    // of the integer division: 119 s gives 1 minute and is refused, while 120 s gives 2 and is
    // allowed. A timestamp at or after now is allowed, as is having no previous record.
    viewModel.getSelectedLoan().observe(this, new Observer<DieselSummary>() {
      @Override
      public void onChanged(DieselSummary dieselSummary) {
        boolean canMarkAttendance=false;

        if(dieselSummary!=null){
          String lastCreatedOn=dieselSummary.getUnit();
          Date lastCreatedOnDate=DateUtils2.parseDate(DATE_TIME_FORMAT,DATE_TIME_FORMAT, lastCreatedOn);
          long lastCreatedOnLong=DateUtils2.toMillis(lastCreatedOnDate,DATE_TIME_FORMAT);
          Log.d("lastCreatedOn",lastCreatedOn);
          long timeDifference = System.currentTimeMillis() - lastCreatedOnLong ;
          if (timeDifference > 0) {
             long secondsDifference = timeDifference / 1000;
             long minutesDifference = secondsDifference / 60;
            canMarkAttendance = minutesDifference > 1;
          } else {
            canMarkAttendance = true;
          }
          // Flips the previous record: a count of 0 makes the new one 1, and anything else makes
          // it 0.
          if(dieselSummary.getCount()==0)
            checkType=1;
          else
            checkType = 0;


        }else
          canMarkAttendance=true;
        if(canMarkAttendance){
          // The device's Wi-Fi address as a dotted string, stored in the category field.
          String deviceIP = Formatter.formatIpAddress((((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).getConnectionInfo()).getIpAddress());
          DieselSummary attendance=new DieselSummary();
          attendance.setCode(employeeCode);
          // Latitude goes in minValue and longitude in maxValue.
          attendance.setMinValue(latitude);
          attendance.setMaxValue(longitude);
          attendance.setUnit(DateUtils2.formatDate(DateUtils2.formatMillis(System.currentTimeMillis(),DATE_TIME_FORMAT),DATE_TIME_FORMAT,DATE_TIME_FORMAT));
          Log.d("advanceTime",DateUtils2.formatDate(DateUtils2.formatMillis(System.currentTimeMillis(),DATE_TIME_FORMAT),DATE_TIME_FORMAT,DATE_TIME_FORMAT));
          attendance.setCategory(deviceIP);
          attendance.setCount(checkType);
          attendance.setStatus(0);
          viewModel.saveLoan(attendance);
        }
        else {
          Toast.makeText(DetectorActivity.this, "Please wait for next check-In or check-Out!", Toast.LENGTH_SHORT).show();
        }
      }
    });

  }

  /**
   * Answers RESULT_OK with an empty intent; it is bound to Yes in the timeout dialog.
   */
  private void finishWithResult() {
    Intent intent = new Intent();
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  /**
   * Bound to No: restarts the countdown, and cancelTimeout also clears captureOfferPending so
   * lookups resume.
   */
  private void retry() {
    cancelTimeout();
    scheduleTimeout();

  }

  private final Runnable finishWithResultRunnable = new Runnable() {
    @Override
    public void run() {
      finishWithResult();
    }
  };

  private final Runnable retryRunnable = new Runnable() {
    @Override
    public void run() {
      retry();
    }
  };

  private final Runnable timeoutRunnable = new Runnable() {
    @Override
    public void run() {
      // Only scheduled when callerType is non-null. ADMIN callers are closed; others get the
      // dialog, and lookups stay blocked until it is answered.
      if(callerType.equals("ADMIN")){
        recognitionInProgress = false;
        finish();
      }else{
        captureOfferPending = true;
        DialogUtils.showConfirmDialog(DetectorActivity.this,
                "Unable To Recognise Your Face,Please Try In Better Lighting Conditions OR Do you want to capture your image", "Yes", finishWithResultRunnable, "No", retryRunnable);
      }

    }
  };
  /**
   * Re-enables lookups, then calls processImage directly on the handler's thread; if a frame is
   * still in flight it just releases the image and returns.
   */
  private final Runnable resetRecognitionRunnable = new Runnable() {
    @Override
    public void run() {
      recognitionInProgress = false;
      processingEnabled=true;
      processImage();
    }
  };

  enum DetectorMode {
    TF_OD_API;
  }

}
