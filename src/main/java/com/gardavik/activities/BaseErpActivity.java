/*
 * Provides the shared base for the app's screens: it wires the toolbar and the actions sheet,
 * routes messages to dialogs, snackbars or toasts, and drives a fixed sequence of overridable
 * setup hooks. onCreate builds four broadcast receivers and the actions sheet. The overridden
 * setContentView inflates the layout, binds the actions button, runs every setup hook in a set
 * order, then runs onPreInit, initExtras, onPostInit and onPrepare, and finally seeds the network
 * and location state. onStart registers the receivers and onStop unregisters them, so they listen
 * only while the screen is visible. Subclasses must implement initViews and setListeners, and
 * every other hook does nothing by default.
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
import android.widget.EditText;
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
import com.gardavik.listeners.CheckListener;
import com.gardavik.listeners.CoordinateListener;
import com.gardavik.listeners.MessageListener;
import com.gardavik.listeners.RefreshListener;
import com.gardavik.listeners.ToggleListener;
import com.gardavik.models.UserSession;
import com.gardavik.util.AppHelper;
import com.gardavik.util.AppExecutors;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.InputFilters;
import com.gardavik.util.NetworkUtils;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

import java.util.List;

public abstract class BaseErpActivity extends AppCompatActivity implements
		View.OnClickListener,
		MessageListener,
		RefreshListener,
		CheckListener,
		ToggleListener,
		CoordinateListener {

	/**
	 * Serves as the log tag and as the fragment tag when the actions sheet is shown.
	 */
	public static final String TAG = BaseErpActivity.class.getCanonicalName();

	/**
	 * Stays null when the layout has no actions button, which is why every use checks it first.
	 */
	private MaterialButton actionsButton;
	/**
	 * Set only inside setToolbarText, so it stays null until a toolbar title has been applied.
	 */
	private ImageView toolbarBackIcon;
	/**
	 * Created in onCreate, so showActions and the actions-button click need onCreate to have run
	 * first.
	 */
	private ActionButtonsFragment actionsSheet;

	/**
	 * Each receiver is built in onCreate with this activity passed in, registered in onStart and
	 * unregistered in onStop.
	 */
	private AuthReceiver authReceiver;
	private NetworkBroadcast networkReceiver;
	private LocationReceiver locationReceiver;
	private ActionReceiver actionReceiver;

	/**
	 * Cached connectivity state, written only by onChecked and read by isNetworkConnected.
	 */
	private boolean networkConnected = false;


	// Actions
	private void showSnackbar(String msg, boolean short_, boolean addExtraMargin) {
		// Anchors on the view with id root. A true short_ gives LENGTH_LONG, and false keeps the
		// snackbar on screen until it is dismissed.
		Snackbar snackbar_ = Snackbar.make(findViewById(R.id.root), msg,
			short_ ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_INDEFINITE);

		if (addExtraMargin) {
			View snackbarView_ = snackbar_.getView();
			// The cast works only when the snackbar's view sits in a CoordinatorLayout, and any
			// other params type throws ClassCastException.
			CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbarView_.getLayoutParams();
			// Add margin to bottom of snackbar
			params.bottomMargin += 56;
			snackbarView_.setLayoutParams(params);
		}

		snackbar_.show();
	}

	/**
	 * Exactly one of the two branches runs for any SDK level, so networkReceiver is registered
	 * once per onStart, which matches the single unregister in onStop.
	 */
	private void registerNetworkReceivers() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}


	/**
	 * Passes no subtitle, so the subtitle becomes the session name when useSessionName is true and
	 * is empty otherwise.
	 */
	public void setToolbarTitleWithOptions(String title, boolean useSessionName, boolean showSearchIcon) {
		setToolbarText(title, null, useSessionName, showSearchIcon);
	}


	// Implementations
	public void onPreInit() {
	}

	public void onPostInit() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onEdit(String message) {
	}

	@Override
	public void onPosted(String message) {
	}

	@Override
	public void onHeading(String message) {
	}

	@Override
	public void onZoom(String message) {
	}

	@Override
	public void onCoordinate(double latitude, double longitude) {
	}

	@Override
	public void onChecked(boolean isConnected) {
		// Logs the new state and caches it, so later isNetworkConnected calls return it without
		// querying the system.
		Log.i(TAG, "onNetworkBroadcast: " + isConnected);
		networkConnected = isConnected;
	}


	@Override
	public void onToggle(boolean enabled) {
	}


	// Public Methods
	public void initExtras() {
	}

	public void showInfoMessage(String message) {
		showMessage(message, null);
	}

	public void showErrorMessage(String errorMessage) {
		showMessage(errorMessage, null);
	}

	/**
	 * A non-null action shows an action dialog that runs it. A null action shows a plain message
	 * dialog, and the info, error, warning and one-argument message helpers all take this path.
	 */
	public void showMessage(String message, Runnable action) {
		if (action != null) {
			DialogUtils.showActionDialog(this, message, action);
		} else {
			DialogUtils.showMessageDialog(this, message);
		}
	}

	public void showSnackbarMessage(String message) {
		showSnackbar(message, true, false);
	}

	public void showToastMessage(String message) {
		ViewUtils.showToast(this, message);
	}

	public void setToolbarTitle(String title, boolean useSessionName) {
		setToolbarTitleWithOptions(title, useSessionName, false);
	}

	public void setToolbarTextOnly(String title, String subtitle) {
		setToolbarText(title, subtitle, false, false);
	}

	public void setActionsVisibility(boolean visible) {
		if (actionsButton != null) {
			ViewUtils.setVisible(visible, actionsButton);
		}
	}

	/**
	 * Before any setToolbarText call the back icon is still null, so only the actions button is
	 * affected.
	 */
	public void setButtonsEnabled(boolean enabled) {
		if (toolbarBackIcon != null) toolbarBackIcon.setEnabled(enabled);
		if (actionsButton != null) actionsButton.setEnabled(enabled);
	}

	public void setupSearchIcon() {
		// Registers this activity as the click handler, but the base onClick has no branch for
		// this id, so a subclass must override onClick to react to the search icon.
		ViewUtils.show(findViewById(R.id.iv_toolbar_search_icon));
		findViewById(R.id.iv_toolbar_search_icon).setOnClickListener(this);
	}

	/**
	 * Looks up the back icon again on every call and attaches the click handler.
	 */
	public void setToolbarText(String title, String subtitle, boolean useSessionName, boolean showSearchIcon) {
		toolbarBackIcon = findViewById(R.id.iv_toolbar_back_icon);
		if (toolbarBackIcon != null) {
			toolbarBackIcon.setOnClickListener(this);
		}

		// When useSessionName is true, the session name replaces any subtitle passed in.
		if (useSessionName) {
			subtitle = getSession().getSessionName();
		}

		StringUtils.setText((TextView) findViewById(R.id.tv_toolbar_title), title);
		// A null subtitle shows as empty, and any other subtitle is upper-cased, so "Main site" is
		// shown as "MAIN SITE".
		StringUtils.setText((TextView) findViewById(R.id.tv_toolbar_subtitle),
			subtitle == null ? "" : subtitle.toUpperCase()
		);

		if (showSearchIcon) setupSearchIcon();
	}

	public UserSession getSession() {
		// Reads the session from preferences on every call, with no copy kept in this class.
		return PrefUtils.getUserSession(this);
	}

	public void hideKeyboard() {
		InputFilters.hideKeyboard(this);
	}

	public void postDelayed(Runnable r, long interval) {
		// Runs through the shared AppExecutors instance, and nothing here cancels the task when
		// the activity stops.
		AppExecutors.getInstance().executeDelayed(r, interval);
	}

	public void showActions(List<String> actions, boolean showTitle) {
		// A null or empty list hides the actions button. A non-empty list only fills the sheet and
		// does not make the button visible again.
		if (actions == null || actions.size() == 0) {
			setActionsVisibility(false);
		} else {
			actionsSheet.setActions(actions, showTitle);
		}
	}

	public void applyInputFilters(EditText editText) {
		InputFilters.apply(this, editText);
	}


	@Override
	public void onRefresh() {
		String message = getString(R.string.alert_erp_permission_change);
		// Shows the permission-change notice, and acknowledging it restarts the app.
		DialogUtils.showAcknowledgeDialog(this, message, AppHelper::restartApp);
	}

	public boolean isNetworkConnected() {
		return networkConnected;
	}

	@Override
	public void setContentView(int layoutResID) {
		// The layout must be inflated first, because every lookup and hook below relies on
		// findViewById.
		super.setContentView(layoutResID);

		actionsButton = findViewById(R.id.btn_show_actions);
		if (actionsButton != null) {
			actionsButton.setOnClickListener(this);
		}

		// The hooks run in this fixed order. initViews comes before setListeners so listeners can
		// use the bound views, and the data and observer hooks come after both.
		setupToolbar();
		initViews();
		setListeners();
		initDates();
		addFilterFragments();
		setupToolbarTitle();
		setButtonLabels();
		setupRecyclerView();
		setupSpinners();
		setupRecycler();
		setupRecyclerViews();
		initRecyclerView();
		initRecycler();
		setupFileAdapter();
		setupAdapter();
		setupAdapters();
		initAdapter();
		setupForm();
		bindData();
		observeLoanList();
		setupContent();
		observeHolidays();
		initObservers();
		observeViewModel();
		observeData();
		observeState();
		loadExpenseData();
		loadInitialData();
		onLoadData();
		configureFilters();
		initData();
		loadData();

		// These run only after every setup hook has finished.
		onPreInit();
		initExtras();
		onPostInit();

		// Subclasses start their real work here, once views, listeners and extras are in place.
		onPrepare();

		// Seeds the connectivity and location state from the system now, because the receivers are
		// registered only later, in onStart.
		onChecked(NetworkUtils.isNetworkConnected(this));
		onToggle(NetworkUtils.isLocationEnabled(this));
	}

	public void onPrepare() {
	}

	// Hooks of the setup sequence: lists and adapters, then observers
	public void setupRecyclerView() {
	}

	// Hooks of the OD lists: the date window they ask for (before the first load), their adapter
	public void initDates() {
	}

	public void initAdapter() {
	}

	public void setupRecyclerViews() {
	}

	public void setupSpinners() {
	}

	public void setupRecycler() {
	}

	public void setupFileAdapter() {
	}

	public void observeLoanList() {
	}

	@Override
	public void onBackPressed() {
		// Hides the keyboard before leaving so it does not stay open over the previous screen.
		hideKeyboard();
		super.onBackPressed();
	}

	public abstract void initViews();

	public abstract void setListeners();

	public void onLoadData() {
	}

	public void addFilterFragments() {
	}

	public void configureFilters() {
	}

	public void setupToolbarTitle() {
	}

	public void initRecycler() {
	}

	public void setupToolbar() {
	}


	@Override
	public void onClick(View v) {
		// Only the back icon and the actions button are handled, and clicks from any other view
		// are ignored.
		if (v.getId() == R.id.iv_toolbar_back_icon) {
			onBackPressed();
		} else if (v.getId() == R.id.btn_show_actions) {
			actionsSheet.show(getSupportFragmentManager(), TAG);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The receivers and the sheet must exist before setContentView runs the hooks, so
		// subclasses call super.onCreate first.
		super.onCreate(savedInstanceState);

		authReceiver = new AuthReceiver(this);
		networkReceiver = new NetworkBroadcast(this);
		locationReceiver = new LocationReceiver(this);
		actionReceiver = new ActionReceiver(this);

		actionsSheet = new ActionButtonsFragment(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Register Broadcasts
		registerNetworkReceivers();
		// From API 33 the app's own actions are registered with RECEIVER_NOT_EXPORTED, so other
		// apps cannot deliver them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(authReceiver, new IntentFilter(AppConstants.ReceiverActions.AUTH), Context.RECEIVER_NOT_EXPORTED);
			registerReceiver(actionReceiver, new IntentFilter(AppConstants.ReceiverActions.ACTIONS), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(authReceiver, new IntentFilter(AppConstants.ReceiverActions.AUTH));
			registerReceiver(actionReceiver, new IntentFilter(AppConstants.ReceiverActions.ACTIONS));
		}
		// Listens for location providers being switched on or off.
		registerReceiver(locationReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
	}

	@Override
	protected void onStop() {
		// Unregisters all four receivers registered in onStart. Unregistering a receiver that was
		// never registered throws IllegalArgumentException, so the two lists must stay paired.
		super.onStop();

		// Un-register broadcasts
		unregisterReceiver(authReceiver);
		unregisterReceiver(actionReceiver);
		unregisterReceiver(networkReceiver);
		unregisterReceiver(locationReceiver);
	}

	// Hooks run by setContentView after setListeners: labels, lists, then observers
	public void setButtonLabels() {
	}

	public void initObservers() {
	}

	public void showWarning(String message) {
		showMessage(message, null);
	}

	public void showAlert(String message) {
		// Unlike the showMessage helpers, this goes through DialogUtils.showAlert with no action.
		DialogUtils.showAlert(this, message, null);
	}

	public void showMessage(String message) {
		showMessage(message, null);
	}

	public void setupForm() {
	}

	public void bindData() {
	}

	public void observeHolidays() {
	}

	public void showToast(String message) {
		showToastMessage(message);
	}

	public void setupContent() {
	}

	public void observeState() {
	}

	public void loadInitialData() {
	}

	/**
	 * Before a form is sent: the keyboard goes away.
	 */
	public void prepareForSubmit() {
		hideKeyboard();
	}

	/**
	 * Enables or disables the screen's toolbar buttons while an attendance is being sent.
	 */
	public void updateAttendanceFlag(boolean enabled) {
		setButtonsEnabled(enabled);
	}

	// Hooks of the list screens: adapters first, then observers, then the first load
	public void initRecyclerView() {
	}

	public void observeViewModel() {
	}

	public void initData() {
	}

	public void loadData() {
	}

	// Hooks of the setup sequence: the list adapters, then the observers
	public void setupAdapter() {
	}

	public void setupAdapters() {
	}

	public void observeData() {
	}

	public void loadExpenseData() {
	}
}
