package com.gardavik.activities.store.po;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.attendance2.store.po.PoSelectionStore;
import com.gardavik.demohrm.R;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.fragments.po.TermsFragment;
import com.gardavik.model.store.po.Mrn;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel2.store.po.TermsViewModel;

import java.util.List;

/**
 * One purchase order, handed over by its list through PoSelectionStore: header, lines, the MRNs
 * received against it and its terms (TermsFragment). The pending list opens it with
 * extra_po_type 1.
 */
public class PoDetailsActivity extends BaseErpActivity {

    private Mrn po;

    @Override
    public void setupToolbar() {
        setToolbarTitle(getIntent().getIntExtra("extra_po_type", 0) == 1 ? "Pending Purchase Order" : "Purchase Order", true);
    }

    private void addLines(int layoutId, List<String> lines) {
        LinearLayout layout = findViewById(layoutId);
        for (String text : lines) {
            TextView line = new TextView(this);
            line.setText(text);
            layout.addView(line);
        }
    }

    @Override
    public void initViews() {
        // the screen shows what it has at once: no loading or empty state over it
        new ContentStatusController(findViewById(R.id.root)).showContent();
        StringUtils.setText(findViewById(R.id.tv_number), po.getPoNo());
        StringUtils.setText(findViewById(R.id.tv_sites), po.getSupplierName());
        StringUtils.setText(findViewById(R.id.tv_date), po.getDate());
        StringUtils.setText(findViewById(R.id.tv_status), po.getStatus());
        addLines(R.id.ll_items, po.getItems());
        StringUtils.setText(findViewById(R.id.tv_remarks), po.getMrns().isEmpty() ? "No MRN yet" : "MRNs");
        addLines(R.id.ll_mrns, po.getMrns());
    }

    @Override
    public void setListeners() {
        findViewById(R.id.btn_terms).setOnClickListener(v -> {
            ViewModelProviders.of(this).get(TermsViewModel.class).setContent(po.getTerms());
            new TermsFragment().show(getSupportFragmentManager(), "terms");
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        po = PoSelectionStore.getInstance().getPo();
        setContentView(R.layout.activity_po_details);
    }
}
