/*
 * Collects a reimbursement claim from the user: a from/to date range, a list of bills added or
 * edited on a separate screen, and an optional coupon, which it then submits through
 * AddReimbursementViewModel. onCreate builds the view model and asks it to load bill types and the
 * voucher setting. observeData copies the bill types into bills, shows or hides the coupon field,
 * and reacts to the submit result. Bills come back through onActivityResult under request code
 * 389; each is either appended or written over the slot recorded in editIndex by the adapter's
 * edit callback. The date pickers keep fromMillis and toMillis so that each picker limits the
 * other, and submission re-parses both date labels to check their order.
 */
package com.gardavik.activities.reimbrusement;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.activities.WebViewActivity;
import com.gardavik.adapters.FileListAdapter;
import com.gardavik.reimbursement.adapter.BillAdapter;
import com.gardavik.reimbursement.ReimbursementViewModel;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.PhotoDialogFragment;
import com.gardavik.model.Attachment;
import com.gardavik.model.BillModel;
import com.gardavik.model.BillType;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.ui.reimbursement.AddReimbursementViewModel;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.DialogUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class AddReimbursementActivity extends BaseErpActivity {
    /**
     * Shared Companion instance; callers use its createIntent to build a launch intent for this
     * screen.
     */
    public static final Companion companion = new Companion(null);

    /**
     * The most recently built files popup, kept so that its cancel label can close it; each call
     * to showFilesDialog replaces it.
     */
    private AlertDialog filesDialog;
    private AddReimbursementViewModel viewModel;

    private ContentStatusController progressHelper;
    private BillAdapter billAdapter;
    /**
     * Mirrors the last voucher-enabled value. It stays false until the first value arrives, and
     * while it is false the coupon is sent as null.
     */
    private boolean couponEnabled;
    /**
     * Epoch milliseconds of the picked from date, 0 until one is picked; the to-date picker uses
     * it as its minimum.
     */
    private long fromMillis;
    /**
     * Epoch milliseconds of the picked to date. While it is 0, the from-date picker's maximum
     * falls back to the current time.
     */
    private long toMillis;
    /**
     * The same list instance is handed to BillAdapter, so any add, set or remove made here appears
     * on screen once the adapter is notified.
     */
    private ArrayList<BillModel> billDetails = new ArrayList<BillModel>();
    /**
     * Position of the bill being edited. The edit callback sets it before launching the editor,
     * and onActivityResult reads it when the result carries IS_EDITABLE true.
     */
    private int editIndex;
    /**
     * Claim date in yyyy-MM-dd, fixed when the activity object is constructed, so a screen left
     * open past midnight still sends the earlier day.
     */
    private final String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            .format(new Date());
    private RecyclerView billsRecycler;
    private TextView fromDateView;
    private TextView toDateView;
    private TextInputEditText couponInput;
    /**
     * Bill types from the view model, passed to the bill editor on every launch; the list is empty
     * until the LiveData delivers.
     */
    private ArrayList<BillType> bills = new ArrayList<>();
    private MaterialButton submitButton;

    @Override
    public void initViews() {
        this.billsRecycler = findViewById(R.id.rv_reimbursement_bills);
        this.fromDateView = findViewById(R.id.tv_from_date);
        this.toDateView = findViewById(R.id.tv_to_date);
        this.couponInput = findViewById(R.id.et_coupon);
        // Progress controller over the root view, hidden at start so the form stays usable until a
        // submit begins.
        this.progressHelper = new ContentStatusController(findViewById(R.id.root));
        ContentStatusController contentStatusController = this.progressHelper;
        if (contentStatusController != null) {
            contentStatusController.hideProgress();
        }
    }

    @Override
    public void setListeners() {
        TextView addBillsNew = findViewById(R.id.tv_add_new_bill);
        this.submitButton = findViewById(R.id.btn_submit);
        // The activity is the click listener for every view set here, and onClick tells them apart
        // by view id.
        addBillsNew.setOnClickListener(this);
        Button button = this.submitButton;
        if (button != null) {
            button.setOnClickListener(this);
        }

        TextView textView = this.fromDateView;
        if (textView != null) {
            textView.setOnClickListener(this);
        }
        TextView textView2 = this.toDateView;
        if (textView2 != null) {
            textView2.setOnClickListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // isEdit stays false unless the returned intent says otherwise, so a result without that
        // extra is treated as a new bill.
        boolean isEdit = false;
        BillModel billModel = null;
        super.onActivityResult(requestCode,resultCode,data);
        // Handles only request 389 with RESULT_OK, so a cancelled editor leaves the list
        // untouched.
        if (requestCode == 389 && resultCode == RESULT_OK) {
            if (data == null) {
                billModel = null;
            } else {
                billModel = data.getParcelableExtra("DATA");
            }

            if (data != null) {
                isEdit = data.getBooleanExtra("IS_EDITABLE", false);
            }

            if (billModel != null) {
                // An edited bill replaces the entry at editIndex, which must still lie within the
                // list; a new bill goes to the end.
                if (isEdit) {
                    billDetails.set(this.editIndex, billModel);
                } else {
                    this.billDetails.add(billModel);
                }
            }

            // The adapter is refreshed even when no bill model came back.
            if (null != this.billAdapter) {
                this.billAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, which matches no branch, so the click is ignored.
        Integer viewId = v == null ? null : v.getId();
        if (viewId != null && viewId == R.id.tv_from_date) {
            this.showDatePicker(1);
        } else if (viewId != null && viewId == R.id.tv_to_date) {
            TextView fromDateView = this.fromDateView;
            CharSequence text = fromDateView == null ? null : fromDateView.getText();
            // The to-date picker opens only when the from label is neither blank nor empty;
            // otherwise the toast below asks for a from date first.
            if (text != null && !StringsKt.isBlank(text)) {
                fromDateView = this.fromDateView;
                CharSequence fromDateText = fromDateView == null ? null : fromDateView.getText();
                Objects.requireNonNull(fromDateText);
                if (fromDateText.length() != 0) {
                    this.showDatePicker(2);
                    return;
                }
            }

            Toast.makeText(this, "Please Select From Date First", Toast.LENGTH_SHORT).show();
        } else if (viewId != null && viewId == R.id.tv_add_new_bill) {
            // A new bill is opened as not editable and with no bill model, and its result returns
            // through onActivityResult.
            Intent intent = AddNewBillDetailsActivity.Companion.newIntent(this, this.bills, false, null);
            this.startActivityForResult(intent, 389);
        } else if (viewId != null && viewId == R.id.btn_submit) {
            TextView fromDateView = this.fromDateView;
            CharSequence text = fromDateView == null ? null : fromDateView.getText();

            // Checks run in this order: from date present, to date present, from not after to, at
            // least one bill. The first check that fails shows its toast and stops the submit.
            if (StringsKt.trim(String.valueOf(text)).toString().length() == 0) {
                Toast.makeText(this, "Please select From date", Toast.LENGTH_SHORT).show();
            } else {
                TextView toTime = this.toDateView;
                CharSequence charSequence = toTime == null ? null : toTime.getText();
                if (StringsKt.trim(String.valueOf(charSequence)).toString().length() != 0) {
                    TextView fromView = this.fromDateView;
                    // Both labels are parsed back with dd/MM/yyyy, the pattern the picker writes
                    // into them.
                    Number milliFromDate = DateUtils2.getMilliFromDate(String.valueOf(fromView == null ? null : fromView.getText()), "dd/MM/yyyy");
                    Objects.requireNonNull(milliFromDate, "getMilliFromDate(tvFromD\u2026.toString(),\"dd/MM/yyyy\")");
                    long fromTime = milliFromDate.longValue();
                    TextView toView = this.toDateView;
                    Number milliToDate = DateUtils2.getMilliFromDate(String.valueOf(toView == null ? null : toView.getText()), "dd/MM/yyyy");
                    Objects.requireNonNull(milliToDate, "getMilliFromDate(tvToDat\u2026.toString(),\"dd/MM/yyyy\")");

                    // Equal dates pass, so a single-day range is accepted; a from date one day
                    // after the to date gives the larger fromTime and the toast.
                    if (fromTime > milliToDate.longValue()) {
                        Toast.makeText(this, "From Date Cannot Be Greater Than To Date", Toast.LENGTH_SHORT).show();
                    } else {
                        if (billDetails.size() > 0) {
                            Calendar instance = Calendar.getInstance();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                            String format = simpleDateFormat.format(instance.getTime());
                            Button submitButton = this.submitButton;
                            if (submitButton != null) {
                                // The button is disabled and progress shown before the call; the
                                // submit-result observer undoes both, so clicks on the button do
                                // nothing while a submit is pending.
                                submitButton.setEnabled(false);
                            }

                            ContentStatusController contentStatusController = this.progressHelper;
                            if (contentStatusController != null) {
                                contentStatusController.showProgress();
                            }

                            AddReimbursementViewModel addViewModel = this.viewModel;
                            if (addViewModel != null) {
                                ArrayList<BillModel> billDetails = this.billDetails;
                                String currentDate = this.currentDate;
                                Objects.requireNonNull(currentDate, "currentDate");
                                TextView fromDateView2 = this.fromDateView;
                                CharSequence fromDateText;
                                if (fromDateView2 == null) {
                                    fromDateText = null;
                                } else {
                                    fromDateText = fromDateView2.getText();
                                }

                                // Both display dates are rewritten from dd/MM/yyyy to yyyy-MM-dd,
                                // the same pattern as currentDate; for example a label of 07/08
                                // and a year becomes the year followed by -08-07.
                                String fromDate = DateUtils2.formatDate(StringsKt.trim(String.valueOf(fromDateText)).toString(), "dd/MM/yyyy", "yyyy-MM-dd");
                                Objects.requireNonNull(fromDate, "getFormattedDate(tvFromD\u2026d/MM/yyyy\", \"yyyy-MM-dd\")");
                                TextView toDateView = this.toDateView;
                                CharSequence toDateText;
                                if (toDateView == null) {
                                    toDateText = null;
                                } else {
                                    toDateText = toDateView.getText();
                                }

                                String toDate = DateUtils2.formatDate(StringsKt.trim(String.valueOf(toDateText)).toString(), "dd/MM/yyyy", "yyyy-MM-dd");
                                Objects.requireNonNull(toDate, "getFormattedDate(tvToDat\u2026d/MM/yyyy\", \"yyyy-MM-dd\")");
                                // The coupon is only sent when the coupon field is enabled
                                String coupon = null;
                                if (this.couponEnabled) {
                                    CharSequence couponText = null;
                                    TextInputEditText couponInput = this.couponInput;
                                    if (couponInput != null) {
                                        couponText = couponInput.getText();
                                    }
                                    coupon = StringsKt.trim(String.valueOf(couponText)).toString();
                                }

                                // The coupon argument is null whenever the voucher setting is off,
                                // and trimmed field text otherwise.
                                addViewModel.submitBills(billDetails, currentDate, fromDate, toDate, coupon);
                            }
                        } else {
                            Toast.makeText(this, "Please add bill", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(this, "Please select To date", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factory wraps a ReimbursementViewModel built on this activity, and
        // ViewModelProviders returns the same AddReimbursementViewModel for this activity across
        // configuration changes.
        AddReimbursementViewModel.AddReimbursementViewModelFactory modelFactory = new AddReimbursementViewModel.AddReimbursementViewModelFactory(new ReimbursementViewModel(this));
        this.viewModel = ViewModelProviders.of(this, modelFactory).get(AddReimbursementViewModel.class);
        // The layout is set here so that the other hooks can find their views by id.
        this.setContentView(R.layout.activity_add_reimbursement);
        AddReimbursementViewModel addReimbViewModel = this.viewModel;
        if (addReimbViewModel != null) {
            // The arguments are passed as given; the loaded types arrive through getBillTypes,
            // which observeData watches.
            addReimbViewModel.loadBillTypes("", 2);
        }
        AddReimbursementViewModel addReimbViewModel2 = this.viewModel;
        if (addReimbViewModel2 != null) {
            // The result of this load arrives through getVoucherEnabled, which is observed in
            // observeData.
            addReimbViewModel2.loadVoucherConfig();
        }
    }

    @Override
    public void observeData() {
        AddReimbursementViewModel addReimbViewModel = this.viewModel;
        if (addReimbViewModel != null) {
            LiveData categories = addReimbViewModel.getBillTypes();
            if (categories != null) {
                categories.observe(this, new Observer<ArrayList<BillType>>() {
                    @Override
                    public void onChanged(ArrayList<BillType> billTypes) {
                        if (billTypes != null) {
                            // The list is refilled in place, so the bills instance given to later
                            // editor intents stays the same; null emissions are ignored.
                            bills.clear();
                            bills.addAll(billTypes);
                        }

                    }
                });
            }
        }

        AddReimbursementViewModel addReimbViewModel1 = this.viewModel;
        if (addReimbViewModel1 != null) {
            LiveData liveData = addReimbViewModel1.getSubmitResult();
            if (liveData != null) {
                liveData.observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String message) {
                        // Every result is first shown as a toast, and then progress is hidden and
                        // the button re-enabled, whatever the outcome.
                        Toast.makeText(AddReimbursementActivity.this, message, Toast.LENGTH_SHORT).show();
                        if (progressHelper != null) {
                            progressHelper.hideProgress();
                        }

                        if (submitButton != null) {
                            submitButton.setEnabled(true);
                        }

                        // Only the exact text "Success" closes the screen, after a second toast;
                        // any other message opens a failure alert and keeps the form filled in.
                        if (Objects.equals(message, "Success")) {
                            Toast.makeText(
                                    AddReimbursementActivity.this, "Success", Toast.LENGTH_SHORT
                            ).show();
                            finish();
                        } else {
                            DialogUtils.showAlert(AddReimbursementActivity.this, "Failed!", null);
                        }

                    }
                });
            }
        }

        AddReimbursementViewModel addReimbViewModel2 = this.viewModel;
        if (addReimbViewModel2 != null) {
            LiveData mutable = addReimbViewModel2.getVoucherEnabled();
            if (mutable != null) {
                mutable.observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean enable) {
                        // A null value throws NullPointerException here, before couponEnabled
                        // changes.
                        Objects.requireNonNull(enable, "it");
                        boolean isEnable = enable.booleanValue();
                        couponEnabled = isEnable;
                        TextInputLayout couponLayout = findViewById(R.id.coupon_layout);
                        int visible = View.VISIBLE;
                        // Enabled shows the coupon layout and disabled hides it with GONE; if the
                        // layout isn't found, the method returns with couponEnabled already
                        // updated.
                        if (isEnable) {
                            if (couponLayout == null) {
                                return;
                            }

                            visible = View.VISIBLE;
                        } else {
                            if (couponLayout == null) {
                                return;
                            }

                            visible = View.GONE;
                        }

                        couponLayout.setVisibility(visible);
                    }
                });
            }
        }
    }

    @Override
    public void setupAdapter() {
        RecyclerView billsRecycler = this.billsRecycler;
        if (billsRecycler != null) {
            billsRecycler.setLayoutManager(new LinearLayoutManager(this));
        }

        // The adapter gets the constant arguments as given, the shared billDetails list, and
        // callbacks for edit, remove and opening attachments, plus a BillEventListener.
        BillAdapter billAdapter = new BillAdapter(1, false, false, billDetails, new Function2() {
            @Override
            public Object invoke(Object object, Object object1) {
                // The adapter passes the bill and its position as plain Objects, which are cast
                // back here.
                this.editBill((BillModel)object, ((Number)object1).intValue());
                return Unit.INSTANCE;
            }

            public final void editBill(BillModel billModel, int index) {
                Objects.requireNonNull(billModel, "billModel");
                // editIndex is recorded before launching so that onActivityResult knows which slot
                // to overwrite.
                editIndex = index;
                startActivityForResult(
                        AddNewBillDetailsActivity.Companion.newIntent(AddReimbursementActivity.this, bills, true, billModel), 389
                );
            }

        }, new Function1() {
            @Override
            public Object invoke(Object object) {
                this.removeBill(((Number)object).intValue());
                return Unit.INSTANCE;
            }

            public final void removeBill(int index) {
                // The bill is removed by position and the whole adapter is then refreshed.
                billDetails.remove(index);
                if (null != AddReimbursementActivity.this.billAdapter) {
                    AddReimbursementActivity.this.billAdapter.notifyDataSetChanged();
                }

            }
        }, new Function1() {
            @Override
            public Object invoke(Object object) {
                this.onFilesSelected((ArrayList)object);
                return Unit.INSTANCE;
            }

            public final void onFilesSelected(ArrayList files) {
                Objects.requireNonNull(files, "it");
                // The attachments of the tapped bill are handed to openFile.
                openFile(files);
            }
        }, new BillEventListener());
        this.billAdapter = billAdapter;
        RecyclerView billsRecycler2 = this.billsRecycler;
        if (billsRecycler2 != null) {
            billsRecycler2.setAdapter(billAdapter);
        }

    }

    @Override
    public void setupToolbar() {
        View view = findViewById(R.id.toolbar_);
        // Throws if the layout has no toolbar_; the navigation icon then acts as the back button.
        Objects.requireNonNull(view, "findViewById(R.id.toolbar_)");
        Toolbar toolbar = (Toolbar) view;
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * With exactly one attachment it opens that file directly, and with any other count it lists
     * them in a popup.
     */
    private final void openFile(ArrayList file) {
        String fileURL;
        String fileName;
        if (file.size() == 1) {
            fileURL = ((Attachment)file.get(0)).getFileUrl();
            fileName = ((Attachment)file.get(0)).getFileName();
            Objects.requireNonNull(fileURL, "fileUrl");
            // The suffix test is case-sensitive and checks the whole URL, so a URL ending in png,
            // jpeg or jpg opens in the photo dialog, while one ending in PNG goes to
            // WebViewActivity with the file name and path.
            if (!StringsKt.endsWith(fileURL, "png", false) && !StringsKt.endsWith(fileURL, "jpeg", false) && !StringsKt.endsWith(fileURL, "jpg", false)) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("FILE_NAME", fileName);
                intent.putExtra("FILE_PATH", fileURL);
                this.startActivity(intent);
            } else {
                DialogFragment dialogFragment = new PhotoDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("PATH", ((Attachment)file.get(0)).getFileUrl());
                bundle.putString("TYPE", "2");
                dialogFragment.setArguments(bundle);
                dialogFragment.show(this.getFragmentManager(), "ImagePreview");
            }
        } else {
            // Zero or several attachments both reach the popup list.
            this.showFilesDialog(this, file);
        }

    }

    /**
     * type 1 picks the from date and type 2 the to date. MONTH is zero-based, which is why 1 is
     * added in onDateSet.
     */
    private final void showDatePicker(final int type) {
        // The picker opens on today's year, month and day.
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                String date;
                if (type == 1) {
                    TextView fromDateView = AddReimbursementActivity.this.fromDateView;
                    if (fromDateView != null) {
                        // Adding 1 turns the zero-based month into the calendar month; day 5 with
                        // month index 2 builds "5/3/" plus the year, which formatDate then
                        // rewrites with the dd/MM/yyyy pattern.
                        fromDateView.setText(DateUtils2.formatDate(day + "/" + (month + 1) + "/" + year, "dd/MM/yyyy", "dd/MM/yyyy"));
                    }

                    date = DateUtils2.formatDate(day + "/" + (month + 1) + "/" + year, "dd/MM/yyyy", "dd/MM/yyyy");
                    Number from = DateUtils2.getMilliFromDate(date, "dd/MM/yyyy");
                    Objects.requireNonNull(from, "getMilliFromDate(DateUti\u2026/MM/yyyy\"), \"dd/MM/yyyy\")");
                    // Stored so that the to-date picker can use it as its minimum.
                    fromMillis = from.longValue();
                } else {
                    TextView toDateView = AddReimbursementActivity.this.toDateView;
                    if (toDateView != null) {
                        toDateView.setText(DateUtils2.formatDate(day + "/" + (month + 1) + "/" + year, "dd/MM/yyyy", "dd/MM/yyyy"));
                    }

                    date = DateUtils2.formatDate(day + "/" + (month + 1) + "/" + year, "dd/MM/yyyy", "dd/MM/yyyy");
                    Number to = DateUtils2.getMilliFromDate(date, "dd/MM/yyyy");
                    Objects.requireNonNull(to, "getMilliFromDate(DateUti\u2026/MM/yyyy\"), \"dd/MM/yyyy\")");
                    // Stored so that the from-date picker can use it as its maximum.
                    toMillis = to.longValue();
                }

            }
        }, mYear, mMonth, mDay);
        if (type == 1) {
            long time = this.toMillis;
            // Without a chosen end date the start date is limited to today
            dialog.getDatePicker().setMaxDate(time == 0L ? System.currentTimeMillis() : this.toMillis);
        }

        if (type == 2) {
            // The to date is limited to the range from the picked from date up to now; onClick
            // opens this picker only when a from label exists.
            dialog.getDatePicker().setMinDate(this.fromMillis);
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }

        dialog.show();
    }

    /**
     * Builds a popup listing the attachments; tapping an image entry opens it in the photo dialog,
     * and tapping any other file does nothing in this listener.
     */
    private final void showFilesDialog(final Context context, ArrayList files) {
        LayoutInflater inflater = LayoutInflater.from(context);
        Objects.requireNonNull(inflater, "from(context)");
        Window window = null;
        View view = inflater.inflate(R.layout.layout_popup_files, null);
        Objects.requireNonNull(view, "inflater.inflate(R.layou\u2026layout_popup_files, null)");
        View foundView = view.findViewById(R.id.popupFilesRecycler);
        Objects.requireNonNull(foundView, "dialogView.findViewById(R.id.popupFilesRecycler)");
        RecyclerView filesRecycler = (RecyclerView) foundView;
        foundView = view.findViewById(R.id.tv_cancel);
        Objects.requireNonNull(foundView, "dialogView.findViewById(R.id.tv_cancel)");
        TextView cancelView = (TextView) foundView;
        FileListAdapter.FileClickListener fileClickListener = new FileListAdapter.FileClickListener() {
            @Override
            public void onFileClick(Attachment fileModel) {
                Objects.requireNonNull(fileModel, "fileModel");
                String fileURL = fileModel.getFileUrl();
                String fileName = fileModel.getFileName();
                Objects.requireNonNull(fileURL, "fileUrl");
                // The same png/jpeg/jpg suffix rule as in openFile decides which entries react to
                // a tap.
                if (StringsKt.endsWith(fileURL, "png", false) || StringsKt.endsWith(fileURL, "jpeg", false) || StringsKt.endsWith(fileURL, "jpg", false)) {
                    DialogFragment dialogFragment = new PhotoDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("PATH", fileModel.getFileUrl());
                    bundle.putString("TYPE", "2");
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(AddReimbursementActivity.this.getFragmentManager(), "ImagePewview");
                }

            }
        };
        FileListAdapter filesAdapter = new FileListAdapter(context, files, fileClickListener);
        filesRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        filesRecycler.setAdapter(filesAdapter);
        filesAdapter.notifyDataSetChanged();
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                // Reads the field, which points to the dialog created further down by the time the
                // label can be tapped.
                AlertDialog alertDialog = filesDialog;
                if (alertDialog != null) {
                    alertDialog.cancel();
                }

            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Stored before configuration so that the cancel handler above can close this dialog.
        filesDialog = dialog;
        if (dialog != null) {
            // Requested before the dialog is shown.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        AlertDialog dialog1 = filesDialog;
        if (dialog1 != null) {
            window = dialog1.getWindow();
        }
        // Throws if the dialog has no window.
        Objects.requireNonNull(window);
        // Uses the platform's standard dialog animation.
        window.getAttributes().windowAnimations = android.R.style.Animation_Dialog;
        AlertDialog dialog2 = filesDialog;
        if (dialog2 != null) {
            Window dialogWindow = dialog2.getWindow();
            if (dialogWindow != null) {
                // Only the inflated layout's own background is drawn.
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        AlertDialog dialog3 = filesDialog;
        if (dialog3 != null) {
            dialog3.show();
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Returns a plain intent for this activity, with no extras.
         */
        public final Intent createIntent(Context context) {
            Objects.requireNonNull(context, "context");
            return new Intent(context, AddReimbursementActivity.class);
        }
    }
}
