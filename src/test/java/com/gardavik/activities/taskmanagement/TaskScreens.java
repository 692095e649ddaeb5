package com.gardavik.activities.taskmanagement;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.demohrm.R;

/**
 * Test helpers of the task screens: the hub as Home's tile opens it, and taps on what a screen
 * shows by its text.
 */
final class TaskScreens {

    private TaskScreens() {
    }

    /** Signs in from the app's start (choosing the first site when asked) and opens tile 513. */
    static Activity hub(String user, String password) throws Exception {
        Activity home = AppScreens.signIn(user, password);
        if (home.findViewById(R.id.recycler_select_site) != null) {
            RecyclerView sites = home.findViewById(R.id.recycler_select_site);
            AppScreens.waitFor(() -> sites.getChildCount() > 0);
            sites.getChildAt(0).performClick();
            home.findViewById(R.id.btn_submit).performClick();
            home = AppScreens.next();
        }
        home.startActivity(TaskManagementMainActivity.createIntent(home));
        return AppScreens.next();
    }

    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for a view showing the text, then taps it or the nearest ancestor that handles taps. */
    static void tap(Activity screen, String text) throws InterruptedException {
        tap(screen.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) throws InterruptedException {
        AppScreens.waitFor(() -> find(root, text) != null);
        View view = find(root, text);
        if (view == null) throw new AssertionError("No \"" + text + "\" in " + AppScreens.texts(root));
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        AppScreens.idle();
    }

    static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** The first view of the type under root. */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * As AppScreens.waitFor, but lets the main looper's clock run too (for delayed reloads), no
     * faster than real time, so work on background threads keeps up with the delays as on a device.
     */
    static void waitTimed(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /** Picks the dropdown item shown as the text, as a tap in its list would. */
    static void pick(View root, int field, String text) throws InterruptedException {
        android.widget.AutoCompleteTextView dropdown = root.findViewById(field);
        AppScreens.waitFor(() -> dropdown.getAdapter() != null && offers(dropdown, text));
        android.widget.ListView list = new android.widget.ListView(root.getContext());
        list.setAdapter(dropdown.getAdapter());
        for (int i = 0; i < dropdown.getAdapter().getCount(); i++) {
            if (String.valueOf(dropdown.getAdapter().getItem(i)).equals(text)) {
                dropdown.setText(text, false);
                dropdown.getOnItemClickListener().onItemClick(list, null, i, i);
                AppScreens.idle();
                return;
            }
        }
        throw new AssertionError("No " + text + " in the dropdown");
    }

    static boolean offers(android.widget.AutoCompleteTextView dropdown, String text) {
        if (dropdown.getAdapter() == null) return false;
        for (int i = 0; i < dropdown.getAdapter().getCount(); i++) {
            if (String.valueOf(dropdown.getAdapter().getItem(i)).equals(text)) return true;
        }
        return false;
    }
}
