/*
 * Abstract base for screens that gives them a toolbar, an actions sheet, snackbar and dialog
 * messages, and four broadcast receivers whose events come back through the listener methods.
 * onCreate builds the receivers and the sheet, onStart registers the receivers and onStop
 * unregisters them. Once the layout is set, setup() or initialize() finds the views, runs the
 * subclass's initContent, initData and initListeners and then the optional hooks in a fixed order.
 * Finally it passes the current network and location state to onChecked and onToggle. Every
 * listener callback is an empty or logging default for subclasses to override.
 */
package com.gardavik.activities;

import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.gardavik.broadcasts.ActionReceiver;
import com.gardavik.broadcasts.AuthReceiver;
import com.gardavik.broadcasts.LocationReceiver;
import com.gardavik.broadcasts.NetworkBroadcast;
import com.gardavik.constants.AppConstants;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.ActionButtonsFragment;
import com.gardavik.models.UserSession;
import com.gardavik.listeners.CheckListener;
import com.gardavik.listeners.CoordinateListener;
import com.gardavik.listeners.MessageListener;
import com.gardavik.listeners.RefreshListener;
import com.gardavik.listeners.ToggleListener;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.InputFilters;
import com.gardavik.util.NetworkUtils;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity
        implements View.OnClickListener, MessageListener, RefreshListener, CheckListener, ToggleListener, CoordinateListener {
    /**
     * Used both as the log tag and as the fragment tag when the actions sheet is shown.
     */
    public static final String TAG = BaseErpActivity.class.getCanonicalName();
    /**
     * Stays null until initialize() runs, and stays null for layouts without btn_show_actions, so
     * each use checks for null.
     */
    private MaterialButton actionsButton;
    /**
     * Set only by setToolbar, so it is null before the toolbar is configured.
     */
    private ImageView backIcon;
    /**
     * Created in onCreate, so onClick and updateActionsList depend on onCreate having run first.
     */
    private ActionButtonsFragment actionsSheet;
    /**
     * Each of the four receivers is created once in onCreate, registered in onStart and
     * unregistered in onStop.
     */
    private AuthReceiver statusReceiver;
    private NetworkBroadcast networkReceiver;
    private LocationReceiver locationReceiver;
    private ActionReceiver actionReceiver;

    /**
     * A status alert is shown for LENGTH_LONG; any other message stays on screen until it is
     * dismissed. The layout must contain a view with id root.
     */
    private void showSnackbar(String message, boolean statusAlert, boolean biggerBottomMargin) {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.root),
                message,
                statusAlert ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_INDEFINITE);
        if (biggerBottomMargin) {
            // Raise the snackbar by 56 pixels
            View snackbarView = snackbar.getView();
            // The cast only succeeds when the snackbar sits in a CoordinatorLayout; otherwise it
            // throws ClassCastException.
            ViewGroup.MarginLayoutParams params = ((CoordinatorLayout.LayoutParams) snackbarView.getLayoutParams());
            // Adds to the current margin instead of replacing it, so a margin of 16 becomes 72.
            params.bottomMargin += 56;
            snackbarView.setLayoutParams(params);
        }
        snackbar.show();
    }

    /**
     * Despite the name, this shows a dialog rather than a snackbar.
     */
    public void showMessage(String message) {
        showMessageWithAction(message, null);
    }


    public void showShortMessage(String message) {
        showSnackbar(message, true, false);
    }

    @Override
    public void onCancel() {

    }

    /**
     * A non-null runnable gives an action dialog that runs it; a null one gives a plain message
     * dialog.
     */
    public void showMessageWithAction(String message, Runnable runnable) {
        if (runnable != null)
            DialogUtils.showActionDialog(this, message, runnable);
        else
            DialogUtils.showMessageDialog(this, message);
    }

    public void setActionsEnabled(boolean enabled) {
        if (actionsButton != null) {
            ViewUtils.setButtonEnabled(enabled, actionsButton);
        }
    }

    @Override
    public void onRefresh() {
        // Acknowledging the dialog restarts the whole app, so that screens rebuild with the
        // changed permissions.
        DialogUtils.showAcknowledgeDialog(this, getString(R.string.alert_erp_permission_change), () -> {
            AppHelper.restartApp();
        });
    }

    public void setNavigationEnabled(boolean enabled) {
        // Each view is skipped if it has not been found yet.
        if (backIcon != null) backIcon.setEnabled(enabled);
        if (actionsButton != null) actionsButton.setEnabled(enabled);
    }

    @Override
    public void onHeading(String angle) {

    }

    @Override
    public void onEdit(String text) {

    }
    /*
     * Network Status Changed
     * */

    @Override
    public void onChecked(boolean connectionStatus) {
        // Only logs; initialize() also calls this once with the current connection state.
        Log.i(TAG, "onNetworkBroadcast: " + connectionStatus);
    }

    public void onInitialized() {
    }

    @Override
    public void onToggle(boolean enabled) {
    }

    public void setup() {
        initialize();
    }

    public UserSession getUserSession() {
        // Read from preferences on every call rather than cached.
        return PrefUtils.getUserSession(this);
    }

    public void dismissKeyboard() {
        InputFilters.hideKeyboard(this);
    }

    public abstract void initData();

    public abstract void initListeners();

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the default back handling finishes or pops the screen.
        dismissKeyboard();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_toolbar_back_icon) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_show_actions) {
            // Opens the sheet with whatever list updateActionsList last gave it.
            actionsSheet.show(this.getSupportFragmentManager(), TAG);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each receiver gets this activity as its listener, so its events arrive in the callbacks
        // below.
        statusReceiver = new AuthReceiver(this);
        networkReceiver = new NetworkBroadcast(this);
        locationReceiver = new LocationReceiver(this);
        actionReceiver = new ActionReceiver((this));
        actionsSheet = new ActionButtonsFragment(BaseActivity.this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // From API 33, registerReceiver takes an export flag; the app's own AUTH and ACTIONS
        // broadcasts are registered as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(statusReceiver, new IntentFilter(AppConstants.ReceiverActions.AUTH), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(actionReceiver, new IntentFilter(AppConstants.ReceiverActions.ACTIONS), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(statusReceiver, new IntentFilter(AppConstants.ReceiverActions.AUTH));
            registerReceiver(actionReceiver, new IntentFilter(AppConstants.ReceiverActions.ACTIONS));
        }
        // System broadcasts, registered without a flag on every version.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerReceiver(locationReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // list must stay paired with onStart.
        unregisterReceiver(statusReceiver);
        unregisterReceiver(actionReceiver);
        unregisterReceiver(networkReceiver);
        unregisterReceiver(locationReceiver);
    }

    @Override
    public void onPosted(String message) {

    }

    public void initialize() {
        actionsButton = findViewById(R.id.btn_show_actions);
        if (actionsButton != null) {
            actionsButton.setOnClickListener(this);
        }
        // The subclass hooks must come after the view lookup, and initContent runs before initData
        // and initListeners.
        initContent();
        initData();
        initListeners();
        onPrepare();
        onPostLoad();
        onInitialized();
        onPostInit();
        onAfterInit();
        // Gives subclasses the current state at once, before any broadcast arrives.
        onChecked(NetworkUtils.isNetworkConnected(this));
        onToggle(NetworkUtils.isLocationEnabled(this));
    }

    public void onPostInit() {
    }

    public void updateActionsList(List<String> actions, boolean panded) {
        // Null or empty disables the actions button; a non-empty list updates the sheet and
        // re-enables the button.
        if (actions == null || actions.size() == 0) {
            setActionsEnabled(false);
        } else {
            // The panded flag is passed on to the sheet unchanged.
            actionsSheet.setActions(actions, panded);
            setActionsEnabled(true);
        }
    }

    public void onAfterInit() {
    }

    public void onPrepare() {
    }

    public abstract void initContent();

    public void setToolbar(String title, String subtitle, boolean isAppName, boolean isSearchAvailable) {
        backIcon = findViewById(R.id.iv_toolbar_back_icon);
        if (backIcon != null) backIcon.setOnClickListener(this);
        // With isAppName, the session name replaces any subtitle that was passed in.
        if (isAppName) {
            subtitle = getUserSession().getSessionName();
        }
        StringUtils.setText((TextView) findViewById(R.id.tv_toolbar_title), title);
        // A null subtitle becomes empty; otherwise it is upper-cased with the default locale, so
        // "main office" becomes "MAIN OFFICE".
        StringUtils.setText((TextView) findViewById(R.id.tv_toolbar_subtitle), subtitle != null ? subtitle.toUpperCase() : "");
        if (isSearchAvailable) {
            setupSearchIcon();
        }
    }

    /**
     * The layout must contain iv_toolbar_search_icon, or the setOnClickListener call throws
     * NullPointerException.
     */
    public void setupSearchIcon() {
        ViewUtils.show(findViewById(R.id.iv_toolbar_search_icon));
        findViewById(R.id.iv_toolbar_search_icon).setOnClickListener(this);
    }

    @Override
    public void onCoordinate(double latitude, double longitude) {

    }

    public void setTitle(String title, boolean isAppName) {
        // Passes a null subtitle, so a subtitle appears only when isAppName is true.
        setTitleOptions(title, isAppName, false);
    }

    public void setTitleOptions(String title, boolean isAppName, boolean isSearchAvailable) {
        setToolbar(title, null, isAppName, isSearchAvailable);
    }

    @Override
    public void onZoom(String zoom) {
    }

    public void onPostLoad() {
    }
}
