package com.gardavik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.attendance2.AuthRepository;
import com.gardavik.backend.Backend;
import com.gardavik.constants.AppConstants;
import com.gardavik.demohrm.R;
import com.gardavik.models.UserSession;
import com.gardavik.util.AppHelper;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(RuntimeEnvironment.getApplication());
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void signInOpensTheSitePickerWithTheUsersSites() throws Exception {
        Activity sites = AppScreens.signIn("asha", "asha@123");

        assertEquals(SitesActivity.class, sites.getClass());
        assertEquals("Asha Verma", PrefUtils.getUserSession(sites).getName());
        assertFalse(StringUtils.token.isEmpty());
        RecyclerView list = sites.findViewById(R.id.recycler_select_site);
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        assertNull(AppScreens.signIn("asha", "wrong"));

        assertEquals("Invalid user name or password.", dialogMessage());
        assertNull(PrefUtils.getUserSession(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void choosingASiteOpensHomeWithTheUserAndSite() throws Exception {
        Activity sites = AppScreens.signIn("asha", "asha@123");
        RecyclerView list = sites.findViewById(R.id.recycler_select_site);
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() == 3);

        ((EditText) sites.findViewById(R.id.et_searchbar_search)).setText("river");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.getChildAt(0).performClick();
        sites.findViewById(R.id.btn_submit).performClick();

        Activity home = AppScreens.next();
        assertEquals(HomeActivity.class, home.getClass());
        assertEquals("12", PrefUtils.getUserSession(home).getSiteId());
        assertEquals("Asha Verma", ((TextView) home.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals("RIVER PLANT", ((TextView) home.findViewById(R.id.tv_toolbar_subtitle)).getText().toString());
    }

    @Test
    public void theStartScreenFollowsTheStoredSession() throws Exception {
        AppScreens.signIn("asha", "asha@123");
        AppScreens.launch();
        assertEquals(SitesActivity.class, AppScreens.next().getClass());

        UserSession session = PrefUtils.getUserSession(RuntimeEnvironment.getApplication());
        session.setSiteId("11");
        PrefUtils.saveUserSession(RuntimeEnvironment.getApplication(), session);
        AppScreens.launch();
        assertEquals(HomeActivity.class, AppScreens.next().getClass());
    }

    @Test
    public void submitWithoutASiteAsksForOne() throws Exception {
        Activity sites = AppScreens.signIn("asha", "asha@123");
        ((EditText) sites.findViewById(R.id.et_searchbar_search)).setText("x");
        sites.findViewById(R.id.btn_submit).setEnabled(true);
        sites.findViewById(R.id.btn_submit).performClick();

        assertEquals("Please select a site to proceed...", dialogMessage());
        assertNull(AppScreens.next());
    }

    @Test
    public void logoutFromTheSitePickerReturnsToTheLoginScreen() throws Exception {
        Activity sites = AppScreens.signIn("asha", "asha@123");
        String token = StringUtils.token;

        sites.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class, AppScreens.next().getClass());
        assertNull(PrefUtils.getUserSession(sites));
        // the server no longer takes the old token
        StringUtils.token = token;
        AuthRepository repository = AuthRepository.resetInstance(RuntimeEnvironment.getApplication());
        repository.loadRoleAuthorities();
        AppScreens.waitFor(() -> repository.getRoles().getValue() != null);
        assertTrue(repository.getRoles().getValue().isEmpty());
    }

    @Test
    public void userWithoutSitesGoesHomeAndLogsOutFromThere() throws Exception {
        Activity home = AppScreens.signIn("ravi", "ravi@123");
        assertEquals(HomeActivity.class, home.getClass());

        ((HomeActivity) home).confirmLogout();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class, AppScreens.next().getClass());
    }

    @Test
    public void changedPasswordIsTheOneTheNextSignInNeeds() throws Exception {
        AppScreens.signIn("ravi", "ravi@123");
        Activity password = Robolectric.buildActivity(PasswordActivity.class,
                PasswordActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) password.findViewById(R.id.et_old_password)).setText("ravi@123");
        ((EditText) password.findViewById(R.id.et_new_password)).setText("ravi@456");
        ((EditText) password.findViewById(R.id.et_confirm_password)).setText("ravi@456");
        password.findViewById(R.id.btn_submit).performClick();
        AppScreens.waitFor(password::isFinishing);
        assertTrue(password.isFinishing());

        AppHelper.clearAppData(false, false);
        assertNull(AppScreens.signIn("ravi", "ravi@123"));
        assertEquals(HomeActivity.class, AppScreens.signIn("ravi", "ravi@456").getClass());
    }

    @Test
    public void wrongOldPasswordShowsTheErrorAndReleasesTheScreen() throws Exception {
        AppScreens.signIn("ravi", "ravi@123");
        Activity password = Robolectric.buildActivity(PasswordActivity.class,
                PasswordActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) password.findViewById(R.id.et_old_password)).setText("nope");
        ((EditText) password.findViewById(R.id.et_new_password)).setText("ravi@456");
        ((EditText) password.findViewById(R.id.et_confirm_password)).setText("ravi@456");
        password.findViewById(R.id.btn_submit).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        AppScreens.waitFor(() -> !progress.isShowing());

        assertFalse(progress.isShowing());
        assertEquals("Old password is incorrect.", dialogMessage());
        assertFalse(password.isFinishing());
    }

    @Test
    public void silentSignInGetsAFreshTokenFromTheStoredCredentials() throws Exception {
        AppScreens.signIn("ravi", "ravi@123");
        String first = StringUtils.token;
        StringUtils.token = null;
        AtomicReference<String> received = new AtomicReference<>();

        AppHelper.login(RuntimeEnvironment.getApplication(), new AppHelper.LoginCallback() {
            @Override
            public void onTokenReceived(String token) {
                received.set(token);
            }

            @Override
            public void onLoginFailed(String errorMessage) {
                received.set("failed: " + errorMessage);
            }
        });
        AppScreens.waitFor(() -> received.get() != null);

        assertNotNull(StringUtils.token);
        assertEquals(StringUtils.token, received.get());
        assertFalse(first.equals(received.get()));
    }

    @Test
    public void accessChangeBroadcastRestartsTheAppAfterTheDialog() throws Exception {
        Activity home = AppScreens.signIn("ravi", "ravi@123");

        home.sendBroadcast(new Intent(AppConstants.ReceiverActions.AUTH));
        AppScreens.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.alert_erp_permission_change), dialogMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();

        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
    }
}
