package com.gardavik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;

import androidx.appcompat.app.AlertDialog;

import com.gardavik.AppScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashOpensTheLoginScreen() {
        Activity splash = AppScreens.launch();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(splash.isFinishing());
        assertTrue(AppScreens.next() instanceof LoginActivity);
    }

    @Test
    public void oldAppInstalledShowsTheDialogBeforeTheLoginScreen() {
        PackageInfo oldApp = new PackageInfo();
        oldApp.packageName = "com.nkc.diesel";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(oldApp);

        AppScreens.launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(AppScreens.next());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity next = AppScreens.next();
        assertEquals(LoginActivity.class, next.getClass());
    }
}
