package com.gardavik.activities.loan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.gardavik.ViewIds;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.attendance2.viewmodel.LoanViewModel;
import com.gardavik.constants.AppConstants;
import com.gardavik.demohrm.R;
import com.gardavik.model.loan.ActionButton;
import com.gardavik.model.loan.AdvanceInterest;
import com.gardavik.model.loan.InstallmentDetail;
import com.gardavik.model.loan.LoanDetail;
import com.gardavik.model.loan.LoanFile;
import com.gardavik.model.loan.LoanSchedule;
import com.gardavik.model.loan.SiteItem;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel2.loan.UserLoanViewModel;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Applies for a personal loan, or acts on one from its card: the advance's form with an interest
 * type (the company's interest slabs), its rate and the repayment plan the server calculates.
 */
public class ApplyUserLoanActivity extends BaseErpActivity {

    private static final String SERVER_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    private UserLoanViewModel viewModel;
    private ContentStatusController loadingHelper;
    private final String loanTypeId = String.valueOf(AppConstants.LOAN_TYPE_ID);
    private String loanId = "";
    private boolean isFromCard;
    private String loanUserType = "";

    private final ArrayList<AdvanceInterest> interestSlabs = new ArrayList<>();
    private final ArrayList<SiteItem> paymentModes = new ArrayList<>();
    private final ArrayList<LoanSchedule> repaymentTypes = new ArrayList<>();
    private AdvanceInterest selectedSlab;
    private String interestTypeId = "";
    private String loanInterestRateId = "";
    private String paymentModeId = "";
    private String repaymentModeId = "";
    private double requestedAmount;
    private boolean isFinalSubmit = true;
    private String paymentDate;
    private String repaymentStartDate;
    private String repaymentEndDate;

    public static Intent newIntent(Context context, String id, boolean isFromCard) {
        Intent intent = new Intent(context, ApplyUserLoanActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isFromCard", isFromCard);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_user_loan);
        viewModel = ViewModelProviders.of(this, new UserLoanViewModel.UserLoanViewModelFactory(new LoanViewModel(this)))
                .get(UserLoanViewModel.class);
        observeScreenData();
        if (!StringUtils.isEmpty(StringUtils.token)) {
            loadForm();
        } else {
            AppHelper.login(this, new AppHelper.LoginCallback() {
                @Override
                public void onTokenReceived(String token) {
                    loadForm();
                }

                @Override
                public void onLoginFailed(String errorMessage) {
                    loadingHelper.hideProgress();
                    DialogUtils.showErrorDialog(ApplyUserLoanActivity.this, errorMessage);
                }
            });
        }
    }

    private void loadForm() {
        viewModel.approveLoan(this, loanTypeId);
        viewModel.rejectLoan(this, loanTypeId);
        viewModel.closeLoan(this, loanTypeId);
        if (isFromCard) {
            viewModel.requestLoan(this, loanTypeId, loanId, loanUserType);
        } else {
            viewModel.disburseLoan(this, loanTypeId);
        }
    }

    @Override
    public void setupToolbar() {
    }

    @Override
    public void initViews() {
        loanId = StringUtils.nullToEmpty(getIntent().getStringExtra("id"));
        isFromCard = getIntent().getBooleanExtra("isFromCard", false);
        loanUserType = PrefUtils.getString(this, PrefUtils.KEY_USER_ROLE);
        loadingHelper = new ContentStatusController(findViewById(R.id.root));
        ((TextView) findViewById(ViewIds.tvTitle)).setText("Apply Loan");
        ((EditText) findViewById(ViewIds.tetAdvanceAmount)).setHint("Loan Amount");
        findViewById(ViewIds.tetInterestRate).setEnabled(false);
        findViewById(ViewIds.tilDocumentType).setVisibility(View.GONE);
        findViewById(ViewIds.btnAddFile).setVisibility(View.GONE);
        ((CompoundButton) findViewById(ViewIds.rbEmi)).setChecked(true);
        ((CompoundButton) findViewById(ViewIds.rbOnline)).setChecked(true);
        paymentDate = monthFromNow(1);
        repaymentStartDate = monthFromNow(2);
        repaymentEndDate = monthFromNow(2);
    }

    @Override
    public void setListeners() {
        findViewById(ViewIds.ivBack).setOnClickListener(this);
        findViewById(ViewIds.rbOnline).setOnClickListener(this);
        findViewById(ViewIds.rbInHandCash).setOnClickListener(this);
        findViewById(ViewIds.rbEmi).setOnClickListener(this);
        findViewById(ViewIds.rbOneTime).setOnClickListener(this);
        ((AutoCompleteTextView) findViewById(ViewIds.atvInterestType)).setOnItemClickListener((parent, view, position, id) -> {
            String label = (String) parent.getItemAtPosition(position);
            for (AdvanceInterest slab : interestSlabs) {
                if (slabLabel(slab).equals(label)) selectSlab(slab);
            }
        });
        TextWatcher recalculate = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onAmountOrInstallmentsChanged();
            }
        };
        ((EditText) findViewById(ViewIds.tetAdvanceAmount)).addTextChangedListener(recalculate);
        ((EditText) findViewById(ViewIds.tetInstallments)).addTextChangedListener(recalculate);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.ivBack) {
            onBackPressed();
        } else if (id == ViewIds.rbOnline || id == ViewIds.rbInHandCash) {
            boolean online = id == ViewIds.rbOnline;
            ((CompoundButton) findViewById(online ? ViewIds.rbInHandCash : ViewIds.rbOnline)).setChecked(false);
            if (paymentModes.size() > 1) paymentModeId = paymentModes.get(online ? 0 : 1).getId();
        } else if (id == ViewIds.rbEmi || id == ViewIds.rbOneTime) {
            boolean emi = id == ViewIds.rbEmi;
            ((CompoundButton) findViewById(emi ? ViewIds.rbOneTime : ViewIds.rbEmi)).setChecked(false);
            if (repaymentTypes.size() > 1) repaymentModeId = repaymentTypes.get(emi ? 0 : 1).getId();
            findViewById(ViewIds.tetInstallments).setEnabled(emi);
            if (!emi) ((EditText) findViewById(ViewIds.tetInstallments)).setText("1");
        } else {
            super.onClick(v);
        }
    }

    private void observeScreenData() {
        viewModel.getRepaymentPlans().observe(this, slabs -> {
            loadingHelper.hideProgress();
            if (slabs == null) return;
            interestSlabs.clear();
            interestSlabs.addAll(slabs);
            ArrayList<String> labels = new ArrayList<>();
            for (AdvanceInterest slab : slabs) labels.add(slabLabel(slab));
            ((AutoCompleteTextView) findViewById(ViewIds.atvInterestType))
                    .setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, labels));
        });
        viewModel.getPaymentModeList().observe(this, modes -> {
            if (modes == null || modes.size() < 2) return;
            paymentModes.clear();
            paymentModes.addAll(modes);
            ((TextView) findViewById(ViewIds.rbOnline)).setText(modes.get(0).getName());
            ((TextView) findViewById(ViewIds.rbInHandCash)).setText(modes.get(1).getName());
            if (paymentModeId.isEmpty()) paymentModeId = modes.get(0).getId();
        });
        viewModel.getLoanSchedules().observe(this, types -> {
            if (types == null || types.size() < 2) return;
            repaymentTypes.clear();
            repaymentTypes.addAll(types);
            ((TextView) findViewById(ViewIds.rbEmi)).setText(types.get(0).getName());
            ((TextView) findViewById(ViewIds.rbOneTime)).setText(types.get(1).getName());
            if (repaymentModeId.isEmpty()) repaymentModeId = types.get(0).getId();
        });
        viewModel.getLoanOffers().observe(this, buttons -> {
            loadingHelper.hideProgress();
            if (buttons != null) createButtons(buttons, false);
        });
        viewModel.getLoanDetail().observe(this, detail -> {
            loadingHelper.hideProgress();
            if (detail != null) populate(detail);
        });
        viewModel.getLoanDocuments().observe(this, this::showPlan);
        viewModel.getLoanSummary().observe(this, result -> {
            if (result == null) return;
            if (result.getCode() == 200) {
                DialogUtils.showStatusDialog(this, result.getMessage(), result.getMessage(), "Ok", this::finish, false, true, R.drawable.applied);
            } else {
                DialogUtils.showStatusDialog(this, "Loan Failed", result.getMessage(), "Ok", this::finish, false, true, R.drawable.rejected);
            }
        });
        viewModel.getErrorMessage().observe(this, message -> {
            loadingHelper.hideProgress();
            LinearLayout actionButtons = findViewById(ViewIds.llDynamicButtons);
            for (int i = 0; i < actionButtons.getChildCount(); i++) actionButtons.getChildAt(i).setEnabled(true);
            if (message != null) DialogUtils.showErrorDialog(this, message);
        });
    }

    private static String slabLabel(AdvanceInterest slab) {
        return slab.getTypeName() + " " + slab.getInterestRate() + "% (" + slab.getFromAmount() + " - " + slab.getToAmount() + ")";
    }

    private void selectSlab(AdvanceInterest slab) {
        selectedSlab = slab;
        interestTypeId = slab.getTypeId();
        loanInterestRateId = slab.getId();
        ((EditText) findViewById(ViewIds.tetInterestRate)).setText(slab.getInterestRate());
        onAmountOrInstallmentsChanged();
    }

    /**
     * The approver may not raise the amount above the request; with an interest type, an amount
     * and installments the server calculates the plan.
     */
    private void onAmountOrInstallmentsChanged() {
        EditText amountField = findViewById(ViewIds.tetAdvanceAmount);
        String amount = amountField.getText().toString().trim();
        if (isFromCard && loanUserType.equalsIgnoreCase("APPROVER") && !amount.isEmpty()
                && StringUtils.toDoubleValue(amount) > requestedAmount) {
            Toast.makeText(this, "Approved Amount can't be greater than Requested Amount", Toast.LENGTH_SHORT).show();
            amountField.setText(StringUtils.formatAmount(String.valueOf(requestedAmount)));
            return;
        }
        String installments = ((EditText) findViewById(ViewIds.tetInstallments)).getText().toString().trim();
        if (installments.isEmpty() || amount.isEmpty()) return;
        int months = (int) StringUtils.toDoubleValue(installments);
        if (months > 0) repaymentEndDate = monthFromNow(1 + months);
        if (selectedSlab != null && months > 0) {
            viewModel.applyForLoan(this, StringUtils.toDoubleValue(amount), months, selectedSlab.getInterestRate(),
                    (int) StringUtils.toDoubleValue(interestTypeId));
        }
    }

    private void showPlan(ArrayList<InstallmentDetail> plan) {
        LinearLayout rows = findViewById(ViewIds.llInstallmentDetails);
        rows.removeAllViews();
        if (plan == null || plan.isEmpty()) return;
        double interest = 0;
        for (InstallmentDetail month : plan) {
            TextView row = new TextView(this);
            row.setText(month.getMonth() + ": " + month.getMonthlyInstallment() + " (interest " + month.getPaidToInterest()
                    + ", balance " + month.getLoanBalance() + ")");
            rows.addView(row);
            interest += StringUtils.toDoubleValue(month.getPaidToInterest());
        }
        ((EditText) findViewById(ViewIds.tetInstallmentAmount)).setText(plan.get(0).getMonthlyInstallment());
        ((TextView) findViewById(ViewIds.tvInterestTotal)).setText("Total Interest: " + StringUtils.formatAmount(String.valueOf(interest)));
    }

    private void populate(LoanDetail detail) {
        isFinalSubmit = detail.isFinalSubmit();
        requestedAmount = StringUtils.toDoubleValue(detail.getRequestedAmount());
        interestTypeId = StringUtils.nullToEmpty(detail.getInterestTypeId());
        loanInterestRateId = StringUtils.nullToEmpty(detail.getLoanInterestRateId());
        paymentModeId = StringUtils.nullToEmpty(detail.getPaymentModeId());
        repaymentModeId = StringUtils.nullToEmpty(detail.getRepaymentModeId());
        paymentDate = DateUtils2.formatDate(detail.getPaymentDate(), SERVER_DATE, "dd/MM/yyyy");
        repaymentStartDate = DateUtils2.formatDate(detail.getRepaymentStartDate(), SERVER_DATE, "dd/MM/yyyy");
        repaymentEndDate = DateUtils2.formatDate(detail.getRepaymentEndDate(), SERVER_DATE, "dd/MM/yyyy");
        for (AdvanceInterest slab : interestSlabs) {
            if (slab.getId().equals(loanInterestRateId)) selectedSlab = slab;
        }
        ((AutoCompleteTextView) findViewById(ViewIds.atvInterestType)).setText(detail.getInterestType(), false);
        ((EditText) findViewById(ViewIds.tetInterestRate)).setText(detail.getInterestRate());
        ((EditText) findViewById(ViewIds.tetPaymentAmountOn)).setText(DateUtils2.formatDate(detail.getPaymentDate(), SERVER_DATE, "MMMM yyyy"));
        ((EditText) findViewById(ViewIds.tetRepaymentStartDate)).setText(DateUtils2.formatDate(detail.getRepaymentStartDate(), SERVER_DATE, "MMMM yyyy"));
        ((EditText) findViewById(ViewIds.tetRepaymentEndDate)).setText(DateUtils2.formatDate(detail.getRepaymentEndDate(), SERVER_DATE, "MMMM yyyy"));
        ((EditText) findViewById(ViewIds.tetReason)).setText(detail.getReason());
        ((EditText) findViewById(ViewIds.tetInstallments)).setText(detail.getInstallments());
        String amount = StringUtils.sanitize(detail.getApprovedAmount()).isEmpty() ? detail.getRequestedAmount() : detail.getApprovedAmount();
        ((EditText) findViewById(ViewIds.tetAdvanceAmount)).setText(StringUtils.formatAmount(amount));
        ((EditText) findViewById(ViewIds.tetInstallmentAmount)).setText(detail.getInstallmentAmount());
        if (!detail.isEditable()) {
            for (int id : new int[]{ViewIds.tetAdvanceAmount, ViewIds.tetInstallments, ViewIds.tetReason, ViewIds.atvInterestType,
                    ViewIds.rbOnline, ViewIds.rbInHandCash, ViewIds.rbEmi, ViewIds.rbOneTime}) {
                findViewById(id).setEnabled(false);
            }
        }
        createButtons(detail.getButtons(), true);
    }

    private void createButtons(ArrayList<ActionButton> buttons, boolean isUpdate) {
        LinearLayout layout = findViewById(ViewIds.llDynamicButtons);
        layout.removeAllViews();
        for (ActionButton state : buttons) {
            Button button = new Button(this);
            button.setText(state.getName());
            String color = StringUtils.nullToEmpty(state.getColor()).trim();
            if (!color.isEmpty()) button.setBackgroundColor(Color.parseColor(color.startsWith("#") ? color : "#" + color));
            button.setOnClickListener(v -> {
                if (validate()) {
                    v.setEnabled(false);
                    submit(state.getId(), isUpdate);
                }
            });
            layout.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private boolean validate() {
        String message = null;
        if (text(ViewIds.tetAdvanceAmount).isEmpty()) {
            message = "Please Enter Loan Amount";
        } else if (text(ViewIds.tetInstallments).isEmpty()) {
            message = "Please Enter No. of Installments";
        } else if (interestTypeId.isEmpty()) {
            message = "Please Select Interest Type";
        } else if (text(ViewIds.tetInstallmentAmount).isEmpty()) {
            message = "Please Provide Installment Amount";
        }
        if (message != null) Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        return message == null;
    }

    private void submit(String stateId, boolean isUpdate) {
        loadingHelper.showProgress();
        viewModel.submitLoanRequest(this, paymentDate, text(ViewIds.tetInterestRate), text(ViewIds.tetInstallmentAmount),
                text(ViewIds.tetAdvanceAmount), repaymentStartDate, repaymentEndDate, text(ViewIds.tetReason),
                new ArrayList<LoanFile>(), loanTypeId, text(ViewIds.tetInstallments), "", paymentModeId, stateId,
                repaymentModeId, loanId, isUpdate, interestTypeId, loanInterestRateId, String.valueOf(AppHelper.getSiteId()),
                loanUserType, String.valueOf(requestedAmount), isFinalSubmit);
    }

    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString().trim();
    }

    private static String monthFromNow(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        return DateUtils2.formatMillis(calendar.getTimeInMillis(), "dd/MM/yyyy");
    }
}
