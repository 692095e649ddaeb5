/*
 * Lets the user build and submit the list of expense bills for one OD claim, either a new claim or
 * an existing one passed in the starting intent. onCreate sets the layout, reads the extras
 * (readIntentExtras, then populateExpenseHeader for an existing claim) and asks the view model for
 * bill types, which arrive through the LiveData observed in observeData. The add icon and a tap on
 * a listed bill both open AddOdExpenseFragment. The bill it returns comes back through
 * addOrUpdateBill, and selectedBillIndex decides whether that bill is appended or replaces one.
 * The submit button sends every bill through updateBills, and the submit-result observer closes
 * the screen on success. Attachments open in a dialog: images are previewed, and other files are
 * downloaded by FileDownloadTask into Documents/Expense.
 */
package com.gardavik.activities.odexpense;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.ViewIds;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.adapters2.FileListAdapter;
import com.gardavik.approver.od.BillDetailAdapter;
import com.gardavik.reimbursement.ReimbursementViewModel;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.PhotoDialogFragment;
import com.gardavik.fragments.odexpense.AddOdExpenseFragment;
import com.gardavik.model.Attachment;
import com.gardavik.model.BillModel;
import com.gardavik.model.BillType;
import com.gardavik.model.Reimbursement;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.ui.reimbursement.AddReimbursementViewModel;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.NetworkUtils;
import com.gardavik.util.StringUtils;

import kotlin.text.StringsKt;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public final class AddODExpenseActivity extends BaseErpActivity {
    /**
     * Request code passed to requestPermissions when asking for external storage write access; it
     * is fixed at 1 in the constructor.
     */
    private final int storagePermissionRequestCode;
    /**
     * Substrings tested in this order against an attachment path by the files dialog; a path
     * containing any of them is previewed as an image instead of being downloaded.
     */
    private final String[] imageExtensions;
    private TextView toDateText;
    private TextView fromDateText;
    private MaterialButton addDetailsButton;
    private RecyclerView expenseList;
    private ImageView addExpenseIcon;
    /**
     * Built in setupRecycler over the expenseItems list itself, so changing that list and calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private BillDetailAdapter expenseAdapter;
    private AddReimbursementViewModel viewModel;
    /**
     * Bill types from the view model, cleared and refilled in place on each update so references
     * to this list stay current.
     */
    private ArrayList<BillType> expenseTypeList;
    /**
     * Bills currently shown and later submitted; the adapter holds this same instance, so it must
     * be mutated, never reassigned.
     */
    private ArrayList<BillModel> expenseItems;
    /**
     * Both ids are passed to updateBills; they come from String.valueOf, so a missing value
     * becomes the text "null" rather than a null reference.
     */
    private String odId;
    private String expenseId;
    /**
     * True when an existing claim was passed in; it is forwarded as the first argument of
     * updateBills.
     */
    private boolean hasData;
    private Reimbursement expenseModel;
    /**
     * Set once any bill has isLinkedWithOd true; after that, the add dialog drops the linked bill
     * types. Nothing in this class sets it back to false.
     */
    private boolean hasFlaggedBill;
    /**
     * -1 means the next bill returned from the dialog is appended; any other value is the list
     * position it replaces.
     */
    private int selectedBillIndex;
    private ContentStatusController progressHelper;
    private TextView totalAmountText;
    private TextView approvedAmountText;
    private Dialog filesDialog;
    /**
     * Memo of views by id, filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache;

    public AddODExpenseActivity() {
        expenseTypeList = new ArrayList<>();
        expenseItems = new ArrayList<>();
        odId = "";
        expenseId = "";
        // Starts in add mode, so a bill returned before any row is tapped is appended.
        selectedBillIndex = -1;
        storagePermissionRequestCode = 1;
        imageExtensions = new String[]{"jpg", "png", "gif", "jpeg"};
        viewCache = new LinkedHashMap<>();
    }

    /**
     * These static helpers give the anonymous listeners and the download task in this class access
     * to private members and methods.
     */
    public static final boolean hasStoragePermission(AddODExpenseActivity activity) {
        return activity.checkStoragePermission();
    }

    /**
     * Returns null when the attachment name resolves outside the Expense folder or its path cannot
     * be resolved; callers then skip the download.
     */
    public static final File getExpenseFile(AddODExpenseActivity activity, Attachment attachment) {
        return activity.getDownloadFile(attachment);
    }

    public static final String[] getImageExtensions(AddODExpenseActivity activity) {
        return activity.imageExtensions;
    }

    public static final ArrayList getExpenseTypeList(AddODExpenseActivity activity) {
        return activity.expenseTypeList;
    }

    public static final Reimbursement getExpenseModel(AddODExpenseActivity activity) {
        return activity.expenseModel;
    }

    public static final ContentStatusController getProgressHelper(AddODExpenseActivity activity) {
        return activity.progressHelper;
    }

    /**
     * Called with the tapped row's position, so that addOrUpdateBill replaces that bill instead of
     * appending.
     */
    public static final void setSelectedBillIndex(AddODExpenseActivity activity, int value) {
        activity.selectedBillIndex = value;
    }

    public static final void showFiles(AddODExpenseActivity activity, ArrayList fileList) {
        activity.showFilesDialog(fileList);
    }

    /**
     * Adds a new bill, or replaces the one at the selected index, then refreshes the list and the total.
     */
    public final void addOrUpdateBill(BillModel billModel) {
        // With three bills and row 1 tapped, the returned bill replaces item 1 and the size stays
        // 3; with -1 it becomes item 3. ArrayList.set throws if the index is no longer inside the
        // list.
        int index = this.selectedBillIndex;
        if (index == -1) {
            this.expenseItems.add(billModel);
        } else {
            this.expenseItems.set(index, billModel);
        }

        RecyclerView.Adapter adapter = this.expenseAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The total is summed again over all bills instead of being adjusted, so replacing a bill
        // cannot count it twice. For example, 250.0 and 120.5 give "Rs. 370.5". A bill with a null
        // amount throws NullPointerException here.
        double totalAmount = 0.0D;
        for (BillModel bill : this.expenseItems) {
            Double amount = bill.getBillAmount();
            Objects.requireNonNull(amount);
            totalAmount += amount;
        }

        TextView totalText = this.totalAmountText;
        if (totalText != null) {
            totalText.setText("Rs. " + totalAmount);
        }

        // Run after every change, so the next add dialog already excludes linked types if the new
        // bill is linked.
        this.checkFlaggedBills();
    }

    @Override
    public void initViews() {
        // The progress overlay wraps the root view and starts hidden; it is shown during submit
        // and hidden again by the result observer or the download task.
        this.progressHelper = new ContentStatusController(this.findViewById(R.id.root));
        if (this.progressHelper != null) {
            this.progressHelper.hideProgress();
        }

        // These lookups can leave fields null if the layout lacks an id, which is why later code
        // checks each one before use.
        this.fromDateText = (TextView) this.findViewById(R.id.tv_from_date);
        this.toDateText = (TextView) this.findViewById(R.id.tv_to_date);
        this.addExpenseIcon = (ImageView) this.findViewById(R.id.iv_add_new_expense);
        this.expenseList = (RecyclerView) this.findViewById(R.id.rv_expense);
        this.addDetailsButton = (MaterialButton) this.findViewById(R.id.btn_add_details);
        this.totalAmountText = (TextView) this.findViewById(R.id.tv_total_amount);
        this.approvedAmountText = (TextView) this.findViewById(R.id.tv_approved_amount);
    }

    @Override
    public void setListeners() {
        // The activity itself is the listener for all four views; onClick dispatches by view id.
        if (this.addExpenseIcon != null) {
            this.addExpenseIcon.setOnClickListener(this);
        }

        if (this.addDetailsButton != null) {
            this.addDetailsButton.setOnClickListener(this);
        }

        if (this.fromDateText != null) {
            this.fromDateText.setOnClickListener(this);
        }

        if (this.toDateText != null) {
            this.toDateText.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        // The add icon works only online. It resets selectedBillIndex so that the bill returned is
        // appended rather than overwriting the last tapped row.
        if (v != null && v.getId() == R.id.iv_add_new_expense) {
            if (NetworkUtils.isNetworkConnected(this)) {
                this.selectedBillIndex = -1;
                AddOdExpenseFragment addOdExpenseFragment = new AddOdExpenseFragment();
                Bundle args = new Bundle();
                args.putBoolean("IS_EDITABLE", true);
                // Filtering works on a copy, so expenseTypeList keeps every type for the edit flow
                // in setupRecycler.
                ArrayList<BillType> expenseTypes = new ArrayList<>();
                expenseTypes.addAll(this.expenseTypeList);
                // Once a linked bill exists, a type is kept when its flag is null. A type with a
                // flag is dropped when the flag is true or its sanitized text is empty.
                if (this.hasFlaggedBill) {
                    ArrayList<BillType> remainingCategories = new ArrayList<>();
                    for (BillType billType : expenseTypes) {
                        if (billType.isLinkedWithOd() != null) {
                            Boolean castedFlag = billType.isLinkedWithOd();
                            Objects.requireNonNull(castedFlag);
                            String castedString = String.valueOf(castedFlag.booleanValue());
                            if (StringUtils.sanitize(castedString).equals("")) {
                                continue;
                            }
                            castedFlag = billType.isLinkedWithOd();
                            Objects.requireNonNull(castedFlag);
                            if (castedFlag.booleanValue()) {
                                continue;
                            }
                        }

                        remainingCategories.add(billType);
                    }

                    expenseTypes.clear();
                    expenseTypes.addAll(remainingCategories);
                }

                // Types that already have a bill are not offered again
                for (BillModel expenseItem : this.expenseItems) {
                    String name = expenseItem.getBillTypeName();

                    // Only the first type whose name matches the bill's type name is removed,
                    // ignoring case; the break also avoids walking past the shifted indices. Bills
                    // Food and Travel against types Food, Hotel, Travel leave only Hotel. A type
                    // with a null name gives a null result, and requireNonNull then throws.
                    for (int i = 0, size = expenseTypes.size(); i < size; i++) {
                        String typeName = expenseTypes.get(i).getTypeName();
                        Boolean isEqual = typeName == null ? null : StringsKt.equals(typeName, name, true);
                        Objects.requireNonNull(isEqual);
                        if (isEqual.booleanValue()) {
                            expenseTypes.remove(i);
                            break;
                        }
                    }
                }

                // CALLER 1 marks the add flow for the fragment; the edit flow in setupRecycler
                // sends 2.
                args.putParcelableArrayList("EXPENSE_TYPE_LIST", expenseTypes);
                args.putInt("CALLER", 1);
                addOdExpenseFragment.setArguments(args);
                addOdExpenseFragment.show(this.getSupportFragmentManager(), "Add Expense");
                return;
            }

        } else if (v != null && v.getId() == R.id.btn_add_details) {
            // Submitting needs a connection and at least one bill; with an empty list only a toast
            // is shown.
            if (NetworkUtils.isNetworkConnected(this)) {
                if (this.expenseItems.size() > 0) {
                    // The first formatted value is overwritten by the second. Both give today in
                    // yyyy-MM-dd form, and that one string is passed for all three date parameters
                    // of updateBills.
                    Calendar calendar = Calendar.getInstance();
                    String currentDate = (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).format(calendar.getTime());
                    SimpleDateFormat calendarSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    currentDate = calendarSDF.format(new Date());
                    // The button stays disabled and the progress stays visible until the
                    // submit-result observer reverses both.
                    if (this.addDetailsButton != null) {
                        this.addDetailsButton.setEnabled(false);
                    }

                    if (this.progressHelper != null) {
                        this.progressHelper.showProgress();
                    }

                    if (this.viewModel == null) {
                        return;
                    }
                    this.viewModel.updateBills(this.hasData, this.expenseItems, currentDate, currentDate, currentDate, this.odId, this.expenseId);
                    return;
                }
                Toast.makeText(this, "Please add Expense", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // The picker mode chooses the target field: 1 writes the from date and any other value
            // writes the to date.
            if (v != null && v.getId() == R.id.tv_from_date) {
                this.showDatePicker(1);
                return;
            }
            if (v != null && v.getId() == R.id.tv_to_date) {
                this.showDatePicker(2);
            }
            return;
        }
        // Reached only when the add or submit branch found no connection; the date-field branch
        // returns before this line.
        DialogUtils.showAlert(this, "No Internet Connection", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The factory wraps a ReimbursementViewModel built on this activity. setContentView runs
        // before readIntentExtras because that method looks up views through findCachedView.
        super.onCreate(savedInstanceState);
        this.viewModel = ViewModelProviders.of(this, new AddReimbursementViewModel.AddReimbursementViewModelFactory(new ReimbursementViewModel(this))).get(AddReimbursementViewModel.class);
        this.setContentView(R.layout.activity_add_od_expense);
        this.readIntentExtras();
        Log.d("activity created is ", "AddODExpenseActivity");
        if (this.viewModel != null) {
            // The loaded types are delivered through getBillTypes, which observeData subscribes
            // to.
            this.viewModel.loadBillTypes(this.odId, 1);
        }

    }

    @Override
    public void observeData() {
        if (this.viewModel != null) {
            // Each non-null list replaces the stored types in place and the total is recomputed in
            // the same way as in addOrUpdateBill. A null list is ignored.
            LiveData billList = this.viewModel.getBillTypes();
            if (billList != null) {
                billList.observe(this, new Observer<ArrayList>() {
                    @Override
                    public void onChanged(ArrayList list) {
                        if (list != null) {
                            expenseTypeList.clear();
                            expenseTypeList.addAll(list);
                            double totalAmount = 0.0D;
                            for (BillModel bill : expenseItems) {
                                Double amount = bill.getBillAmount();
                                Objects.requireNonNull(amount);
                                totalAmount += amount;
                            }

                            TextView totalText = totalAmountText;
                            if (totalText != null) {
                                totalText.setText("Rs. " + totalAmount);
                            }
                        }

                    }
                });
            }
        }

        if (this.viewModel != null) {
            // Every result hides the progress and re-enables submit. Only the exact,
            // case-sensitive text "Success" closes the screen; any other text is shown as a toast
            // followed by a failure alert.
            LiveData submitResult = this.viewModel.getSubmitResult();
            if (submitResult != null) {
                submitResult.observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String result) {
                        AddODExpenseActivity activity = AddODExpenseActivity.this;
                        Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
                        if (activity.progressHelper != null) {
                            activity.progressHelper.hideProgress();
                        }

                        if (activity.addDetailsButton != null) {
                            activity.addDetailsButton.setEnabled(true);
                        }

                        if (result.equals("Success")) {
                            Toast.makeText(activity, "Success", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        } else {
                            DialogUtils.showAlert(activity, "Failed!", null);
                        }

                    }
                });
            }
        }

    }

    @Override
    public void setupRecycler() {
        // The adapter reports attachment taps and row taps through this listener; attachment taps
        // open the files dialog.
        this.expenseAdapter = new BillDetailAdapter(this.expenseItems, new BillDetailAdapter.OnBillClickListener() {
            @Override
            public void onAttachmentsRequested(ArrayList<Attachment> fileList) {
                AddODExpenseActivity.showFiles(AddODExpenseActivity.this, fileList);
            }

            @Override
            public void onItemClicked(int position, BillModel billModel) {
                // Editing records the row position and passes the full, unfiltered type list with
                // CALLER 2 and the bill as DATA. The bill stays editable unless the claim status
                // is APPROVED or PARTIALLY APPROVED, ignoring case. With no claim model the status
                // is null, so the bill is editable.
                AddOdExpenseFragment addOdExpenseFragment = new AddOdExpenseFragment();
                Bundle bundle = new Bundle();
                AddODExpenseActivity.setSelectedBillIndex(AddODExpenseActivity.this, position);
                bundle.putParcelableArrayList("EXPENSE_TYPE_LIST", AddODExpenseActivity.getExpenseTypeList(AddODExpenseActivity.this));
                bundle.putInt("CALLER", 2);
                bundle.putBoolean("IS_DATA_AVAILABLE", true);
                bundle.putParcelable("DATA", billModel);
                Reimbursement model = AddODExpenseActivity.getExpenseModel(AddODExpenseActivity.this);
                String status = model == null ? null : model.getStatus();
                if (!StringsKt.equals(status, "APPROVED", true)) {
                    model = AddODExpenseActivity.getExpenseModel(AddODExpenseActivity.this);
                    status = model == null ? null : model.getStatus();
                    if (!StringsKt.equals(status, "PARTIALLY APPROVED", true)) {
                        bundle.putBoolean("IS_EDITABLE", true);
                    } else {
                        bundle.putBoolean("IS_EDITABLE", false);
                    }
                } else {
                    bundle.putBoolean("IS_EDITABLE", false);
                }

                addOdExpenseFragment.setArguments(bundle);
                addOdExpenseFragment.show(AddODExpenseActivity.this.getSupportFragmentManager(), "Add Expense");
            }
        });
        RecyclerView recyclerView = this.expenseList;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }

        recyclerView = this.expenseList;
        if (recyclerView != null) {
            recyclerView.setAdapter(this.expenseAdapter);
        }

    }

    @Override
    public void setupToolbar() {
        // The cast assumes the layout's toolbar_ view is an appcompat Toolbar; its navigation icon
        // behaves like the back button.
        View view = this.findViewById(R.id.toolbar_);
        Toolbar toolbar = (Toolbar) view;
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AddODExpenseActivity.this.onBackPressed();
            }
        });
    }

    private final void readIntentExtras() {
        // A missing OD_ID extra becomes the text "null". OD_STATUS is read only to require its
        // presence, so starting the screen without it throws NullPointerException.
        this.odId = String.valueOf(this.getIntent().getStringExtra("OD_ID"));
        this.hasData = this.getIntent().getBooleanExtra("IS_DATA_AVAILABLE", false);
        String status = this.getIntent().getStringExtra("OD_STATUS");
        Objects.requireNonNull(status);
        // An existing claim supplies the model, the expense id and the header. A new claim hides
        // the status chip and the approved-amount row instead.
        if (this.hasData) {
            Reimbursement model = (Reimbursement) this.getIntent().getParcelableExtra("EXPENSE_MODEL");
            this.expenseModel = model;
            this.expenseId = String.valueOf(model == null ? null : model.getId());
            this.populateExpenseHeader();
        } else {
            ((TextView) this.findCachedView(ViewIds.statusText)).setVisibility(View.GONE);
            ((LinearLayout) this.findCachedView(ViewIds.approvedAmountLayout)).setVisibility(View.GONE);
        }

        Log.d("AddExpenseActivity", "OD Id " + this.odId);
    }

    private final boolean checkStoragePermission() {
        // A result of 0 means granted. Otherwise the permission is requested and false is returned
        // regardless of the user's later answer, so the tapped download does not start this time.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, this.storagePermissionRequestCode);
            return false;
        } else {
            return true;
        }
    }

    private final File getDownloadFile(Attachment attachment) {
        // The target path is the Documents/Expense folder plus the attachment's own file name.
        File folder = this.getDocumentsSubdir("Expense");
        String fileName = attachment.getFileName();
        File file = new File(folder.getAbsolutePath(), fileName);
        try {
            // The canonical-path prefix check rejects names such as "../x" that resolve outside
            // the folder. The trailing separator stops a sibling folder such as ExpenseOther from
            // passing.
            String basePath = folder.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(basePath)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // An existing file is replaced by an empty one; FileDownloadTask deletes and recreates it
        // again before writing.
        if (file.exists()) {
            try {
                file.delete();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    /**
     * Returns the given folder under the public Documents directory, creating it when missing.
     */
    private final File getDocumentsSubdir(String subdir) {
        // A folder that neither exists nor can be created becomes null, so requireNonNull throws
        // NullPointerException instead of returning a path.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + '/' + subdir);
        if (!folder.exists() && !folder.mkdirs()) {
            folder = null;
        }

        Objects.requireNonNull(folder);
        return folder;
    }

    private final void checkFlaggedBills() {
        // The scan stops at the first bill whose linked flag is true. A bill with a null flag
        // throws NullPointerException.
        if (this.expenseItems.size() > 0) {
            for (int i = 0, size = this.expenseItems.size(); i < size; i++) {
                Boolean flag = this.expenseItems.get(i).isLinkedWithOd();
                Objects.requireNonNull(flag);
                String flagText = String.valueOf(flag.booleanValue());
                if (!StringUtils.sanitize(flagText).equals("")) {
                    flag = this.expenseItems.get(i).isLinkedWithOd();
                    Objects.requireNonNull(flag);
                    if (flag.booleanValue()) {
                        this.hasFlaggedBill = true;
                        break;
                    }
                }
            }
        }

    }

    /**
     * Does nothing without a claim model. Otherwise it fills the status chip, the approved amount
     * and the visibility of the add controls, and loads the claim's bills into the list.
     */
    private final void populateExpenseHeader() {
        Reimbursement temp;
        if (this.expenseModel != null) {
            TextView statusText = (TextView) this.findCachedView(ViewIds.statusText);
            temp = this.expenseModel;
            statusText.setText(temp.getStatus());
            // mutate gives this chip its own drawable state, so the color filter does not tint
            // other uses of the same drawable.
            Drawable drawable = this.getResources().getDrawable(R.drawable.bg_round_curve).mutate();
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
            temp = this.expenseModel;
            String color = temp.getStatusColor();
            Objects.requireNonNull(color);
            // A "#" is prefixed when the color lacks one; for example, "FF9800" becomes "#FF9800".
            // Color.parseColor throws IllegalArgumentException for text it cannot parse.
            String trimmedColor = StringsKt.trim(color).toString();
            drawable.setColorFilter(Color.parseColor(StringsKt.contains(trimmedColor, "#", false) ? trimmedColor : "#" + trimmedColor), mode);
            ((TextView) this.findCachedView(ViewIds.statusText)).setBackground(drawable);
            temp = this.expenseModel;
            TextView value;
            // An approved amount whose text is "NaN" is shown as "Rs. 0.0"; any other value is
            // shown as-is after "Rs. ".
            if (StringsKt.equals(String.valueOf(temp.getApprovedAmount()), "NaN", true)) {
                value = this.approvedAmountText;
                if (value != null) {
                    value.setText("Rs. 0.0");
                }
            } else {
                value = this.approvedAmountText;
                if (value != null) {
                    temp = this.expenseModel;
                    value.setText("Rs. " + temp.getApprovedAmount());
                }
            }

            // Only pending or newly created claims can still be edited
            temp = this.expenseModel;
            String status = temp == null ? null : temp.getStatus();
            // Claims in any other status hide the add controls but keep their space, and the
            // approved amount shows only for Approved or Rejected. Pending or created claims are
            // editable only while online; offline, the controls are removed from the layout.
            if (!StringsKt.equals(status, "Pending", true) && !StringsKt.equals(status, "CREATED", true)) {
                if (StringsKt.equals(status, "Approved", true)) {
                    ((LinearLayout) this.findCachedView(ViewIds.approvedAmountLayout)).setVisibility(View.VISIBLE);
                } else if (StringsKt.equals(status, "Rejected", true)) {
                    ((LinearLayout) this.findCachedView(ViewIds.approvedAmountLayout)).setVisibility(View.VISIBLE);
                }

                if (this.addDetailsButton != null) {
                    this.addDetailsButton.setVisibility(View.INVISIBLE);
                }

                if (this.addExpenseIcon != null) {
                    this.addExpenseIcon.setVisibility(View.INVISIBLE);
                }
            } else if (NetworkUtils.isNetworkConnected(this)) {
                ((LinearLayout) this.findCachedView(ViewIds.approvedAmountLayout)).setVisibility(View.GONE);
                if (this.addDetailsButton != null) {
                    this.addDetailsButton.setVisibility(View.VISIBLE);
                }

                if (this.addExpenseIcon != null) {
                    this.addExpenseIcon.setVisibility(View.VISIBLE);
                }
            } else {
                ((LinearLayout) this.findCachedView(ViewIds.approvedAmountLayout)).setVisibility(View.GONE);
                if (this.addDetailsButton != null) {
                    this.addDetailsButton.setVisibility(View.GONE);
                }

                if (this.addExpenseIcon != null) {
                    this.addExpenseIcon.setVisibility(View.GONE);
                }
            }

            // The claim's bills are appended to the shared list. If setupRecycler has not yet
            // built the adapter, the later adapter still shows them because it wraps this same
            // list.
            temp = this.expenseModel;
            if (temp != null) {
                ArrayList<BillModel> modelList = temp.getBills();
                if (modelList != null) {
                    this.expenseItems.addAll(modelList);
                    RecyclerView.Adapter adapter = this.expenseAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    // Checked after loading, so the add dialog filters linked types for a claim
                    // that already has a linked bill.
                    this.checkFlaggedBills();
                }
            }
        }

    }

    private final void showDatePicker(final int fieldType) {
        Calendar c = Calendar.getInstance();
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH, so the picker opens on
        // today.
        int year = c.get(1);
        int month = c.get(2);
        int day = c.get(5);
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public final void onDateSet(DatePicker picker, int pickedYear, int pickedMonth, int pickedDay) {
                String dateValue;
                String dateFormatted;
                if (fieldType == 1) {
                    TextView fromDate = AddODExpenseActivity.this.fromDateText;
                    if (fromDate != null) {
                        // The month from the picker is zero-based, hence the +1: day 5 with month
                        // index 2 becomes "5/3/" followed by the year. The text is then run
                        // through DateUtils2 with the same pattern on both sides.
                        dateValue = pickedDay + "/" + (pickedMonth + 1) + "/" + pickedYear;
                        dateFormatted = DateUtils2.convertDateFormat(dateValue, "dd/MM/yyyy", "dd/MM/yyyy");
                        fromDate.setText(dateFormatted);
                    }
                } else {
                    TextView toDate = AddODExpenseActivity.this.toDateText;
                    if (toDate != null) {
                        dateValue = pickedDay + "/" + (pickedMonth + 1) + "/" + pickedYear;
                        dateFormatted = DateUtils2.convertDateFormat(dateValue, "dd/MM/yyyy", "dd/MM/yyyy");
                        toDate.setText(dateFormatted);
                    }
                }

            }
        };
        DatePickerDialog dialog = new DatePickerDialog(this, onDateSetListener, year, month, day);
        // Days after the present moment cannot be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    private final void showFilesDialog(ArrayList<Attachment> fileList) {
        // The dialog lists the bill's attachments and is kept in filesDialog; a tap on a row is
        // handled by the listener below.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MaterialDialog);
        builder.setTitle("Files");
        builder.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_files_dialog, null);
        builder.setView(view);
        View view1 = view.findViewById(R.id.recycler_files);
        RecyclerView recyclerView = (RecyclerView) view1;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new FileListAdapter(3, fileList, new FileListAdapter.OnFileItemClickListener() {
            @Override
            public void onItemClick(Attachment file) {
                try {
                    String path = file == null ? null : file.getFilePath();
                    Objects.requireNonNull(path);
                    String convertedPath;
                    // Images are previewed, any other file is downloaded
                    if (!StringsKt.contains(path, AddODExpenseActivity.getImageExtensions(AddODExpenseActivity.this)[0], false)) {
                        convertedPath = file.getFilePath();
                        Objects.requireNonNull(convertedPath);
                        if (!StringsKt.contains(convertedPath, AddODExpenseActivity.getImageExtensions(AddODExpenseActivity.this)[1], false)) {
                            convertedPath = file.getFilePath();
                            Objects.requireNonNull(convertedPath);
                            if (!StringsKt.contains(convertedPath, AddODExpenseActivity.getImageExtensions(AddODExpenseActivity.this)[2], false)) {
                                convertedPath = file.getFilePath();
                                Objects.requireNonNull(convertedPath);
                                if (!StringsKt.contains(convertedPath, AddODExpenseActivity.getImageExtensions(AddODExpenseActivity.this)[3], false)) {
                                    // A download starts only when permission is already held and a
                                    // valid target file exists; otherwise the tap ends silently.
                                    if (AddODExpenseActivity.hasStoragePermission(AddODExpenseActivity.this)) {
                                        File targetFile = AddODExpenseActivity.getExpenseFile(AddODExpenseActivity.this, file);
                                        if (targetFile != null) {
                                            // The task is bound to this activity instance and
                                            // receives the attachment path as its only argument,
                                            // which it opens as a URL.
                                            AddODExpenseActivity.this.new FileDownloadTask(AddODExpenseActivity.this, targetFile).execute(new String[]{file.getFilePath()});
                                            return;
                                        }
                                    }

                                    return;
                                }
                            }
                        }
                    }

                    DialogFragment photoDialog = new PhotoDialogFragment();
                    Bundle bundle = new Bundle();
                    String photoPath = file.getFilePath();
                    // A path starting with "http" is passed as TYPE "1" and any other path as TYPE
                    // "2". A null path leaves the flag null, and the requireNonNull that follows
                    // throws into the catch below.
                    Boolean isRemote = null;
                    if (photoPath != null) {
                        isRemote = StringsKt.startsWith(photoPath, "http", false);
                    }

                    Objects.requireNonNull(isRemote);
                    bundle.putString("TYPE", isRemote.booleanValue() ? "1" : "2");
                    bundle.putString("PATH", photoPath);
                    photoDialog.setArguments(bundle);
                    photoDialog.show(AddODExpenseActivity.this.getFragmentManager(), "ImagePewview");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));
        Dialog dialog = builder.create();
        this.filesDialog = dialog;
        if (dialog != null) {
            dialog.show();
        }

    }

    /**
     * Only found views are cached, so an id that is missing now is looked up again on the next
     * call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }

        return view;
    }

    /**
     * Builds the extras that readIntentExtras reads back; odStatus must be non-null or the started
     * screen throws in readIntentExtras.
     */
    public static final Intent createIntent(Context context, String odId, Reimbursement expenseModel, boolean hasData, String odStatus) {
            Intent intent = new Intent(context, AddODExpenseActivity.class);
            intent.putExtra("OD_ID", odId);
            intent.putExtra("EXPENSE_MODEL", expenseModel);
            intent.putExtra("IS_DATA_AVAILABLE", hasData);
            intent.putExtra("OD_STATUS", odStatus);
            return intent;
        }

    /**
     * Downloads one URL into targetFile on a background thread and reports TRUE or FALSE, which
     * the main-thread callback turns into a toast after hiding the progress overlay.
     */
    public final class FileDownloadTask extends AsyncTask {
        private final Context appContext;
        private final File targetFile;

        public FileDownloadTask(Context context, File extFile) {
            super();
            this.appContext = context;
            this.targetFile = extFile;
        }

        protected Boolean doInBackground(String... args) {
            String path = args[0];

            try {
                URL url = new URL(path);
                URLConnection urlConnection = url.openConnection();
                // Timeouts are in milliseconds: 5 seconds for each read and 10 seconds to connect.
                urlConnection.setReadTimeout(5000);
                urlConnection.setConnectTimeout(10000);
                try (InputStream inputStream = urlConnection.getInputStream();
                     BufferedInputStream input = new BufferedInputStream(inputStream, 5120)) {
                    // The file is recreated empty before any bytes are written.
                    if (this.targetFile.exists()) {
                        this.targetFile.delete();
                    }

                    this.targetFile.createNewFile();
                    try (FileOutputStream output = new FileOutputStream(this.targetFile)) {
                        byte[] data = new byte[5120];

                        int count;
                        // Copies in 5120-byte chunks until read returns -1 at the end of the
                        // stream.
                        while ((count = input.read(data)) != -1) {
                            output.write(data, 0, count);
                        }

                        output.flush();
                        output.close();
                    }
                    input.close();
                }
            } catch (Exception e) {
                // Any failure (a malformed URL, a timeout or a write error) returns FALSE; bytes
                // already written stay in the file.
                e.printStackTrace();
                return Boolean.FALSE;
            }

            return Boolean.TRUE;
        }

        protected void handleResult(boolean result) {
            super.onPostExecute(result);
            ContentStatusController progress = AddODExpenseActivity.getProgressHelper(AddODExpenseActivity.this);
            // The outer activity's progress controller is required here; if it is null, this line
            // throws NullPointerException.
            Objects.requireNonNull(progress);
            progress.hideProgress();
            Context context = this.appContext;
            String message;
            if (!result) {
                message = "File Download Failed!";
            } else {
                // The success text names the folder built by getDocumentsSubdir.
                message = "File Downloaded at Storage/Documents/Expense!";
            }

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        // Entry points of the raw AsyncTask, forwarding to the typed methods above
        @Override
        public Object doInBackground(Object[] params) {
            // The varargs array that execute received arrives here as an Object array and is cast
            // back to String[] for the typed method.
            return doInBackground((String[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            // The Boolean from doInBackground is unboxed here, so a null result would throw.
            handleResult((Boolean) result);
        }
    }
}
