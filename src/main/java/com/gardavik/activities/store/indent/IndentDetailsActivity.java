package com.gardavik.activities.store.indent;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.attendance2.store.indent.IndentRepository;
import com.gardavik.demohrm.R;
import com.gardavik.models.store.indent.Indent;
import com.gardavik.util.StringUtils;

/**
 * One indent, handed over by the list through IndentRepository: its header and items.
 */
public class IndentDetailsActivity extends BaseErpActivity {

    private Indent indent;

    @Override
    public void setupToolbar() {
        setToolbarTitle("Indent", true);
    }

    @Override
    public void initViews() {
        StringUtils.setText(findViewById(R.id.tv_indent_no), indent.getIndentNo());
        StringUtils.setText(findViewById(R.id.tv_department), indent.getDepartmentName() + " · " + indent.getDate());
        StringUtils.setText(findViewById(R.id.tv_owner), "Raised by " + indent.getOwnerName());
        StringUtils.setText(findViewById(R.id.tv_requisition_no), "Requisition " + StringUtils.orDefault(indent.getRequisitionNo(), "-"));
        StringUtils.setText(findViewById(R.id.tv_status), indent.getStatusName());
        LinearLayout items = findViewById(R.id.ll_items);
        for (String item : indent.getItems()) {
            TextView line = new TextView(this);
            line.setText(item);
            items.addView(line);
        }
    }

    @Override
    public void setListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        indent = IndentRepository.getInstance().getIndent();
        setContentView(R.layout.activity_indent_details);
    }
}
