/*
 * Fills a navigation panel with the signed-in user's name and designation, the app version and a
 * list of dashboard items. initViews, run from BaseFragment's onViewCreated, loads the user
 * session and stores the views. onActivityCreated, which runs after it in the fragment lifecycle,
 * uses those fields to build the list and fill the header. Tapping the header opens the user
 * profile screen. Both setup steps catch and print any exception, so a failure stops only the rest
 * of that step.
 */
package com.gardavik.fragments;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.UserProfileActivity;
import com.gardavik.adapters.NavigationAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.models.UserSession;
import com.gardavik.models.dashboard.DashboardItem;
import com.gardavik.progress.PermissionUtils;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;

public class NavigationFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private NavigationAdapter adapter;
    private ArrayList<DashboardItem> items;
    public static final String TAG = NavigationFragment.class.getCanonicalName();
    private TextView nameText, designationText;
    private LinearLayout headerLayout;
    private UserSession user;

    @Override
    public void initViews(View view) {
        // The outer catch prints any failure and skips the rest of this method, leaving later
        // fields unset.
        try {
            user = PrefUtils.getUserSession(getContext());
            recyclerView = getView().findViewById(R.id.rv_diesel_list);
            layoutManager = new LinearLayoutManager(getContext());
            nameText = view.findViewById(R.id.tv_name);
            designationText = view.findViewById(R.id.tv_designation);
            headerLayout = view.findViewById(R.id.ll_header);

            try {
                // Reads versionName of this app's own package; if the lookup throws, it is logged
                // under TAG and the version text keeps its layout value.
                PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
                String version = pInfo.versionName;
                TextView textView = view.findViewById(R.id.tv_version);
                textView.setText(String.format("Version: %s", version));

            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "initUi: " + e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupListeners(View view) {
        headerLayout.setOnClickListener(this);
    }

    @Override
    public void onFinalSetup(View view) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // True when the stored session holds at least one collected trip; passed to
            // getNavigationItems to choose the items.
            boolean shouldShowFuel = PrefUtils.getUserSession(getContext()).getCollectedTrips().size() > 0;
            items = PermissionUtils.getInstance().getNavigationItems(shouldShowFuel);
            // A null result becomes an empty list so the adapter always gets one.
            if (items == null) {
                items = new ArrayList<>();
            }
            adapter = new NavigationAdapter(getContext(), items);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // user was loaded in initViews, which runs before this method.
            nameText.setText(user.getName());
            designationText.setText(StringUtils.formatValue(0, user.getDesignation()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the header registers this listener, so other views are ignored.
        if (view.getId() == R.id.ll_header) {
            startActivity(UserProfileActivity.createProfileIntent(getContext()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navigation, container, false);
    }
}
