/*
 * Launch screen: it applies its theme, runs the base setup with empty hooks, and in onPrepare
 * checks whether the listed package is installed. If it is, the user must acknowledge a dialog
 * before the start screen opens through AppHelper. Otherwise the start screen opens at once.
 */
package com.gardavik.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.gardavik.demohrm.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;

public class SplashActivity extends BaseErpActivity {

    private void checkForOldApp() {
        boolean oldAppInstalled = isPackageInstalled("com.nkc.diesel");

        if (oldAppInstalled) {
            DialogUtils.showAcknowledgeDialog(this, "Please uninstall Acme Fuel application.", this::navigateToLogin);
        } else {
            navigateToLogin();
        }
    }


    /**
     * getPackageInfo throws NameNotFoundException for a package that is absent, which is turned
     * into false.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();

        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }


    private void navigateToLogin() {
        AppHelper.openStartScreen(this);
    }


    @Override
    public void initViews() {
    }

    @Override
    public void setListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate for it to apply to the window and to the
        // inflated views.
        setTheme(R.style.MaterialAppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void setupToolbar() {
    }

    @Override
    public void onPrepare() {
        checkForOldApp();
    }
}
