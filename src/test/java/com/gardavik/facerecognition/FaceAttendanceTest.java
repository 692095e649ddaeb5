package com.gardavik.facerecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.gardavik.AppScreens;
import com.gardavik.attendance2.AuthRepository;
import com.gardavik.backend.Backend;
import com.gardavik.dao.AdvanceAttendanceDao;
import com.gardavik.demohrm.R;
import com.gardavik.diesel.DieselSummary;
import com.gardavik.room.AppDatabase;
import com.gardavik.util.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceAttendanceTest {

    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Field database = AppDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
        AppDatabase.getInstance(app);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(18.53);
        location.setLongitude(73.847);
        location.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** From the start to Home as Ravi (HR), then the face screen as tile 508 opens it. */
    private Activity openFaceScreen() throws Exception {
        return openFaceScreen(AppScreens.home("ravi", "ravi@123", null));
    }

    private Activity openFaceScreen(Activity home) throws Exception {
        ShadowDialog.reset();
        home.startActivity(AdvancedAttendanceFaceRecognitionActivity.createIntent(home));
        Activity face = AppScreens.next();
        Field responded = AdvancedAttendanceFaceRecognitionActivity.class.getDeclaredField("serverResponded");
        responded.setAccessible(true);
        AppScreens.waitFor(() -> ShadowDialog.getLatestDialog() != null || get(responded, face));
        return face;
    }

    private static boolean get(Field flag, Object owner) {
        try {
            return flag.getBoolean(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 640x480 camera picture: a plain wall with a face of two colours, split as asked. */
    private static Bitmap picture(int top, int bottom, boolean sideways) {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(200, 200, 200));
        Paint paint = new Paint();
        paint.setColor(top);
        canvas.drawRect(220, 100, sideways ? 320 : 420, sideways ? 380 : 240, paint);
        paint.setColor(bottom);
        canvas.drawRect(sideways ? 320 : 220, sideways ? 100 : 240, 420, 380, paint);
        return bitmap;
    }

    /** The camera delivers the picture as its next NV21 preview frame. */
    private static void frame(Activity detector, Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = argb[y * w + x], r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
                nv21[y * w + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    int uv = w * h + (y / 2) * w + x;
                    nv21[uv] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    nv21[uv + 1] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        Field field = CameraActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        shadowOf((Camera) field.get(detector)).invokePreviewCallback(nv21);
        Field processing = DetectorActivity.class.getDeclaredField("isProcessing");
        processing.setAccessible(true);
        AppScreens.waitFor(() -> !get(processing, detector));
    }

    /** On the face screen, registers the face of the picture under the code, as the admin does. */
    private Activity register(Activity face, Bitmap picture, String code) throws Exception {
        face.findViewById(R.id.card_register).performClick();
        Activity detector = AppScreens.next();
        ShadowDialog.reset();
        detector.findViewById(R.id.fab_add).performClick();
        frame(detector, picture);
        AppScreens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dlg_input_empId)).setText(code);
        dialog.findViewById(R.id.tv_ok).performClick();
        AppScreens.waitFor(detector::isFinishing);
        return detector;
    }

    private JsonArray list(String name) {
        return backend.data().getAsJsonArray(name);
    }

    @Test
    public void registerUploadsTheFaceMapAndSavesTheModel() throws Exception {
        Activity face = openFaceScreen();
        register(face, picture(Color.RED, Color.BLUE, false), "emp101");

        assertEquals("Registered Successfully", ShadowToast.getTextOfLatestToast());
        JsonObject model = list("faceModels").get(0).getAsJsonObject();
        assertEquals("EMP101", model.getAsJsonArray("empCodes").get(0).getAsString());
        assertTrue(new File(app.getExternalFilesDir("RapidModel"), "face_model.dat").length() > 0);
    }

    @Test
    public void theRegisteredFaceMarksAttendanceAndAnotherFaceMarksNothing() throws Exception {
        Activity face = openFaceScreen();
        register(face, picture(Color.RED, Color.BLUE, false), "EMP101");

        face.findViewById(R.id.card_mark_attendance).performClick();
        Activity detector = AppScreens.next();
        frame(detector, picture(Color.GREEN, Color.YELLOW, true));
        assertEquals(0, list("faceAttendance").size());

        frame(detector, picture(Color.RED, Color.BLUE, false));
        AppScreens.waitFor(() -> "Attendance Marked".equals(ShadowToast.getTextOfLatestToast()));
        AppScreens.waitFor(() -> list("faceAttendance").size() == 1);
        JsonObject record = list("faceAttendance").get(0).getAsJsonObject();
        assertEquals("Asha Verma", record.get("employeeName").getAsString());
        AdvanceAttendanceDao rows = AppDatabase.getInstance(app).getDatabase().getAdvanceAttendanceDao();
        AppScreens.waitFor(() -> rows.getLatestByEmployee("EMP101").getStatus() == 1);
        assertEquals(0, rows.getLatestByEmployee("EMP101").getCount());
        assertEquals("1", rows.getLatestByEmployee("EMP101").getDescription());

        // the same face again within two minutes marks nothing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        frame(detector, picture(Color.RED, Color.BLUE, false));
        AppScreens.waitFor(() -> "Please wait for next check-In or check-Out!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list("faceAttendance").size());
    }

    @Test
    public void aFaceWestOfGreenwichMarksAttendance() throws Exception {
        Location west = new Location(LocationManager.GPS_PROVIDER);
        west.setLatitude(40.71);
        west.setLongitude(-74.01);
        west.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(west);
        Activity face = openFaceScreen();
        register(face, picture(Color.RED, Color.BLUE, false), "EMP101");

        face.findViewById(R.id.card_mark_attendance).performClick();
        Activity detector = AppScreens.next();
        frame(detector, picture(Color.RED, Color.BLUE, false));
        AppScreens.waitFor(() -> list("faceAttendance").size() == 1);
        assertEquals(1, list("faceAttendance").size());
        assertEquals(-74.01, list("faceAttendance").get(0).getAsJsonObject().get("longitude").getAsDouble(), 0.001);
    }

    @Test
    public void openingSyncsPendingRowsFetchesTheModelAndDropsRemovedEmployees() throws Exception {
        Activity home = AppScreens.home("ravi", "ravi@123", null);
        Activity face = openFaceScreen(home);
        register(face, picture(Color.RED, Color.BLUE, false), "EMP101");
        face.finish();
        File model = new File(app.getExternalFilesDir("RapidModel"), "face_model.dat");
        assertTrue(model.delete());
        DieselSummary pending = new DieselSummary();
        pending.setCode("EMP101");
        pending.setMinValue(18.53);
        pending.setMaxValue(73.847);
        pending.setUnit("2026-01-05T09:00:00.000+0530");
        AppDatabase.getInstance(app).getDatabase().getAdvanceAttendanceDao().insert(pending);

        openFaceScreen(home);
        AppScreens.waitFor(() -> list("faceRemovals").size() == 0);
        AppScreens.waitFor(() -> list("faceAttendance").size() == 1);
        assertEquals(2, list("faceModels").size());
        assertTrue(new String(Files.readAllBytes(model.toPath()), StandardCharsets.ISO_8859_1).contains("EMP101"));
        AppScreens.waitFor(() -> AppDatabase.getInstance(app).getDatabase().getAdvanceAttendanceDao().getLatestPending() == null);
        assertNull(AppDatabase.getInstance(app).getDatabase().getAdvanceAttendanceDao().getLatestPending());
    }

    @Test
    public void anEmployeeWithoutHrPermissionIsTurnedAway() throws Exception {
        Activity face = openFaceScreen(AppScreens.home("asha", "asha@123", "North"));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You have no permission", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.findViewById(android.R.id.button1).performClick();
        AppScreens.idle();
        assertTrue(face.isFinishing());
    }

    @Test
    public void aFaceUnderAnUnknownCodeIsNotKept() throws Exception {
        register(openFaceScreen(), picture(Color.RED, Color.BLUE, false), "EMP999");

        assertEquals("No employee with code EMP999.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list("faceModels").size());
        File model = new File(app.getExternalFilesDir("RapidModel"), "face_model.dat");
        assertTrue(!new String(Files.readAllBytes(model.toPath()), StandardCharsets.ISO_8859_1).contains("EMP999"));
    }
}
