package com.gardavik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gardavik.demohrm.R;
import com.gardavik.model.FilterParams;
import com.gardavik.model.category.Category;
import com.gardavik.progress.PermissionUtils;

import java.util.ArrayList;

/**
 * Filter screen for the store lists, opened for a result through AppHelper.openFilter or
 * startFilterActivity: pick a department, Apply returns it, Clear returns no filter; the result
 * is a FilterParams under RESULT_FILTER_MODEL, marked changed. (The first commit's fuller filter
 * screen, with its type and value fragments, is src/pending's FilterActivity.)
 */
public class FilterActivity extends BaseErpActivity {
    public static final String CLASS_NAME = FilterActivity.class.getCanonicalName();
    public static final String EXTRA_FILTER_MODEL = CLASS_NAME + ".extra_filter_model";
    public static final String EXTRA_PROJECT_ID = CLASS_NAME + ".extra_project";
    public static final String EXTRA_MODULE_ID = CLASS_NAME + ".extra_module_id";
    public static final String EXTRA_PERMISSION_ID = CLASS_NAME + ".extra_permission_id";
    public static final String EXTRA_SHOW_AS_OPTION_INT_ARR = CLASS_NAME + ".extra_show_as_option_int_arr";
    public static final String RESULT_FILTER_MODEL = CLASS_NAME + ".result_filter_model";

    private ArrayList<Category> departments;
    private ListView departmentList;

    @Override
    public void setupToolbar() {
        setToolbarTitle("Filter", false);
    }

    @Override
    public void initViews() {
        departments = PermissionUtils.getInstance().getPermittedCategories(
                getIntent().getIntExtra(EXTRA_PROJECT_ID, 0), getIntent().getIntExtra(EXTRA_MODULE_ID, 0), null);
        departmentList = findViewById(R.id.lv_departments);
        departmentList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        departmentList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, departments));
        FilterParams current = getIntent().getParcelableExtra(EXTRA_FILTER_MODEL);
        for (int i = 0; current != null && i < departments.size(); i++) {
            if (departments.get(i).getId() == current.getDepartmentId()) departmentList.setItemChecked(i, true);
        }
    }

    @Override
    public void setListeners() {
        findViewById(R.id.btn_apply).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_apply && v.getId() != R.id.btn_clear) {
            super.onClick(v);
            return;
        }
        FilterParams.Builder builder = new FilterParams.Builder().setChanged(true);
        int checked = departmentList.getCheckedItemPosition();
        if (v.getId() == R.id.btn_apply && checked != ListView.INVALID_POSITION) {
            builder.setDepartment(departments.get(checked).getId(), departments.get(checked).getName());
        }
        setResult(RESULT_OK, new Intent().putExtra(RESULT_FILTER_MODEL, builder.build()));
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_filter);
    }
}
