package com.gardavik.activities.pnm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.demohrm.R;

/**
 * The plant and machinery screens as the tests drive them.
 */
public final class PnmScreens {

    private PnmScreens() {
    }

    /** From the start: asha signs in, picks her first site (North Yard) and reaches Home. */
    public static Activity home() throws InterruptedException {
        Activity sites = AppScreens.signIn("asha", "asha@123");
        RecyclerView list = sites.findViewById(R.id.recycler_select_site);
        AppScreens.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        sites.findViewById(R.id.btn_submit).performClick();
        return AppScreens.next();
    }

    /** The list (rv_pnm) of the host's tab fragment of that class. */
    public static RecyclerView list(Activity host, Class<? extends Fragment> tab) {
        for (Fragment fragment : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) return fragment.getView().findViewById(R.id.rv_pnm);
        }
        throw new IllegalStateException("No " + tab.getSimpleName());
    }

    /** Waits for the list to show that many rows and returns the texts of row i. */
    public static java.util.List<String> row(RecyclerView list, int count, int i) throws InterruptedException {
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > i);
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        return AppScreens.texts(list.getChildAt(i));
    }

    /** Taps row i and opens the screen it asks for. */
    public static Activity open(RecyclerView list, int i) throws InterruptedException {
        list.getChildAt(i).performClick();
        AppScreens.waitFor(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppScreens.next();
    }

    /** Hands the finished screen's result back to the screen that opened it. */
    public static void returnResult(Activity opener, Activity finished) {
        shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        AppScreens.idle();
    }

    public static View click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        AppScreens.idle();
        return view;
    }

    /**
     * Opens the filter screen from the list's filter bar, taps kind k (of kinds shown) and value v
     * (of values shown), applies and hands the result back; returns the kind's and value's names.
     */
    public static java.util.List<String> filter(Activity host, RecyclerView list, int kinds, int k, int values, int v)
            throws InterruptedException {
        ((View) list.getParent().getParent()).findViewById(R.id.iv_filter).performClick();
        Activity filter = AppScreens.next();
        RecyclerView kindList = filter.findViewById(R.id.ll_types).findViewById(R.id.rv_filter);
        String kind = row(kindList, kinds, k).get(0);
        kindList.getChildAt(k).performClick();
        RecyclerView valueList = filter.findViewById(R.id.ll_values).findViewById(R.id.rv_filter);
        String value = row(valueList, values, v).get(0);
        valueList.getChildAt(v).performClick();
        filter.findViewById(R.id.btn_apply).performClick();
        returnResult(host, filter);
        return java.util.List.of(kind, value);
    }
}
