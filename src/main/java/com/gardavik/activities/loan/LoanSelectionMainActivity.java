/*
 * Lets the user act as a loan user or as an approver, for either loans or advances. A caller
 * builds the launch intent with the companion's createIntent, which stores callerType as an extra.
 * onCreate reads that extra in setupCallerType to set the title and save the loan type in
 * preferences. A tap on either card saves a role in preferences and then opens
 * UserLoanMainActivity, so both choices are written to PrefUtils rather than added as extras here.
 * Views are looked up once and then kept in viewCache by findCachedView.
 */
package com.gardavik.activities.loan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.gardavik.ViewIds;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.util.PrefUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class LoanSelectionMainActivity extends BaseErpActivity {

    public static final Companion Companion = new Companion(null);
    private int callerType;
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Builds the intent that setupCallerType reads later: 1 gives the loan title and type, and
         * any other value gives advance.
         */
        public final Intent createIntent(Context context, int callerType) {
            Intent intent = new Intent(context, LoanSelectionMainActivity.class);
            intent.putExtra("callerType", callerType);
            return intent;
        }
    }

    @Override
    public void setupToolbar() {
    }

    @Override
    public void initViews() {
    }

    /**
     * Calls findViewById only when the cache has no entry for viewId. A null result is not stored,
     * so a view that is absent now is searched for again on the next call.
     */
    public View findCachedView(int viewId) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            if (view == null) {
                view = null;
            } else {
                cache.put(viewId, view);
            }
        }
        return view;
    }

    @Override
    public void setListeners() {
        ((CardView) findCachedView(ViewIds.userCard)).setOnClickListener(this);
        ((CardView) findCachedView(ViewIds.approverCard)).setOnClickListener(this);
        ((ImageView) findCachedView(ViewIds.backIcon)).setOnClickListener(this);
    }

    public final void setupCallerType() {
        if (getIntent() != null) {
            // A missing extra reads as 0 and takes the advance branch below, like every value
            // other than 1.
            callerType = getIntent().getIntExtra("callerType", 0);
            if (callerType == 1) {
                ((TextView) findCachedView(ViewIds.titleText)).setText("Loan");
                PrefUtils.putString(this, PrefUtils.KEY_LOAN_TYPE, "LOAN");
            } else {
                ((TextView) findCachedView(ViewIds.titleText)).setText("Advance");
                PrefUtils.putString(this, PrefUtils.KEY_LOAN_TYPE, "ADVANCE");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Compares against the cached views, so a branch matches only the exact view that this
        // activity was registered on as listener.
        if (Objects.equals(v, (CardView) findCachedView(ViewIds.userCard))) {
            PrefUtils.putString(this, PrefUtils.KEY_USER_ROLE, "USER");
            // Both cards build the same intent, so the two taps differ only in the role value
            // written just before it.
            startActivity(UserLoanMainActivity.Companion.newIntent(this));
        } else if (Objects.equals(v, (CardView) findCachedView(ViewIds.approverCard))) {
            PrefUtils.putString(this, PrefUtils.KEY_USER_ROLE, "APPROVER");
            startActivity(UserLoanMainActivity.Companion.newIntent(this));
        } else if (Objects.equals(v, (ImageView) findCachedView(ViewIds.backIcon))) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_selection_main);
        setupCallerType();
    }
}
