package com.gardavik.activities.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.activities.SitesActivity;
import com.gardavik.demohrm.R;
import com.gardavik.util.AppHelper;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Test steps of the store screens: from the start to Home, opening a screen as its caller does,
 * reading and tapping list rows.
 */
public final class StoreScreens {

    private StoreScreens() {
    }

    /** Signs in from the start (a fresh app) and, when the site picker opens, picks the first site. */
    public static Activity home(String userName, String password) throws InterruptedException {
        AppHelper.clearAppData(false, false);
        Activity screen = AppScreens.signIn(userName, password);
        if (screen instanceof SitesActivity) {
            RecyclerView sites = screen.findViewById(R.id.recycler_select_site);
            AppScreens.waitFor(() -> sites.getAdapter().getItemCount() > 0);
            row(sites, 0).performClick();
            screen.findViewById(R.id.btn_submit).performClick();
            screen = AppScreens.next();
        }
        return screen;
    }

    /** Starts the intent from the screen, as the app does, and returns the screen it opens. */
    public static Activity open(Activity from, Intent intent) {
        from.startActivity(intent);
        return AppScreens.next();
    }

    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The texts a list row shows. */
    public static List<String> rowTexts(RecyclerView list, int position) {
        return AppScreens.texts(row(list, position));
    }

    /** Hands a finished screen's result to the screen that started it for one. */
    public static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppScreens.idle();
    }

    /** Taps an item of the list dialog shown last. */
    public static void chooseItem(int position) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        AppScreens.idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
