package com.gardavik.activities.mess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.attendance2.AuthRepository;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.model.mess.MealPlate;
import com.gardavik.util.StringUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MessTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(RuntimeEnvironment.getApplication());
    }

    private static String qrCodeOf(Activity user) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) user.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** Taps Scan and answers the scanner's request with the code, as the scanner app would. */
    private static String scan(Activity admin, String code) throws Exception {
        ShadowDialog.reset();
        admin.findViewById(R.id.btn_scan).performClick();
        ShadowActivity.IntentForResult request = shadowOf(admin).getNextStartedActivityForResult();
        shadowOf(admin).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        AppScreens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }

    @SuppressWarnings("unchecked")
    private static int platesServed(Activity admin) throws Exception {
        Field field = MessAdminActivity.class.getDeclaredField("plateList");
        field.setAccessible(true);
        int total = 0;
        for (MealPlate plate : (ArrayList<MealPlate>) field.get(admin)) total += Integer.parseInt(plate.getCount());
        return total;
    }

    private static Activity messAdmin() throws Exception {
        Activity home = AppScreens.home("asha", "asha@123", "river");
        home.startActivity(MessAdminActivity.getStartIntent(home));
        Activity admin = AppScreens.next();
        RecyclerView plates = admin.findViewById(R.id.mess_plates_recycler_view);
        AppScreens.waitFor(() -> plates.getAdapter().getItemCount() == 3);
        return admin;
    }

    @Test
    public void theUsersQrCodeNamesHimAndHisMess() throws Exception {
        Activity home = AppScreens.home("ravi", "ravi@123", null);
        home.startActivity(MessUserActivity.createIntent(home));
        Activity user = AppScreens.next();
        AppScreens.waitFor(() -> ((ImageView) user.findViewById(R.id.iv_qr_code)).getDrawable() != null);

        JSONObject code = new JSONObject(qrCodeOf(user));
        assertEquals("102", code.getString("empId"));
        assertEquals("1", code.getString("messId"));
        assertEquals("1", code.getString("companyId"));
    }

    @Test
    public void scanningAMembersCodeServesHimAPlate() throws Exception {
        Activity admin = messAdmin();
        assertEquals(0, platesServed(admin));

        String message = scan(admin, "{\"empId\":\"102\",\"messId\":\"1\",\"companyId\":\"1\",\"siteId\":\"12\"}");

        assertNotNull(message);
        assertEquals(true, message.endsWith("marked for Ravi Kulkarni"));
        AppScreens.waitFor(() -> {
            try {
                return platesServed(admin) == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(1, platesServed(admin));
    }

    @Test
    public void aCodeForAnotherMessOrAMealServedTwiceIsRefused() throws Exception {
        Activity admin = messAdmin();

        assertEquals("Please select same Mess Type.",
                scan(admin, "{\"empId\":\"101\",\"messId\":\"2\",\"companyId\":\"1\",\"siteId\":\"12\"}"));
        scan(admin, "{\"empId\":\"101\",\"messId\":\"1\",\"companyId\":\"1\",\"siteId\":\"12\"}");
        assertEquals(true, scan(admin, "{\"empId\":\"101\",\"messId\":\"1\",\"companyId\":\"1\",\"siteId\":\"12\"}")
                .endsWith("is already marked for Asha Verma"));
    }
}
