package com.gardavik;

import com.gardavik.demohrm.R;

/**
 * Layout view ids under the names the screens use; each equals the R.id of the same name.
 */
public final class ViewIds {

    public static final int actionIcon = R.id.actionIcon;
    public static final int approvedAmountLayout = R.id.approvedAmountLayout;
    public static final int EDIT_OPTION = R.id.EDIT_OPTION;
    public static final int amountLabelText = R.id.amountLabelText;
    public static final int amountText = R.id.amountText;
    public static final int approvedAmountText = R.id.approvedAmountText;
    public static final int approvedText = R.id.approvedText;
    public static final int approverCard = R.id.approverCard;
    public static final int atvDocumentType = R.id.atvDocumentType;
    public static final int atvInterestType = R.id.atvInterestType;
    public static final int backButton = R.id.backButton;
    public static final int backIcon = R.id.backIcon;
    public static final int billDetail = R.id.billDetail;
    public static final int btnAddFile = R.id.btnAddFile;
    public static final int btnApplyMain = R.id.btnApplyMain;
    public static final int clLoanDetailsSection = R.id.clLoanDetailsSection;
    public static final int clLoanTypeSection = R.id.clLoanTypeSection;
    public static final int dateText = R.id.dateText;
    public static final int dateTime = R.id.dateTime;
    public static final int detailsText = R.id.detailsText;
    public static final int downloadButton = R.id.downloadButton;
    public static final int endDate = R.id.endDate;
    public static final int endMonthText = R.id.endMonthText;
    public static final int et_rate = R.id.et_rate;
    public static final int et_unit = R.id.et_unit;
    public static final int filesRecyclerView = R.id.filesRecyclerView;
    public static final int installmentText = R.id.installmentText;
    public static final int interestRateLabelText = R.id.interestRateLabelText;
    public static final int interestRateText = R.id.interestRateText;
    public static final int interestText = R.id.interestText;
    public static final int ivAction = R.id.ivAction;
    public static final int ivBack = R.id.ivBack;
    public static final int ivClose = R.id.ivClose;
    public static final int ivFileAction = R.id.ivFileAction;
    public static final int linkedWithOdCheckBox = R.id.linkedWithOdCheckBox;
    public static final int llAdvanceFields = R.id.llAdvanceFields;
    public static final int llDynamicButtons = R.id.llDynamicButtons;
    public static final int llInstallmentDetails = R.id.llInstallmentDetails;
    public static final int llInterestFields = R.id.llInterestFields;
    public static final int llLoanFields = R.id.llLoanFields;
    public static final int llPaymentMode = R.id.llPaymentMode;
    public static final int llRepaymentMode = R.id.llRepaymentMode;
    public static final int loanIdText = R.id.loanIdText;
    public static final int loanTableLayout = R.id.loanTableLayout;
    public static final int loanTableRecyclerView = R.id.loanTableRecyclerView;
    public static final int paidText = R.id.paidText;
    public static final int pendingText = R.id.pendingText;
    public static final int quantityInput = R.id.quantityInput;
    public static final int quantityLabel = R.id.quantityLabel;
    public static final int rateInput = R.id.rateInput;
    public static final int rbEmi = R.id.rbEmi;
    public static final int rbInHandCash = R.id.rbInHandCash;
    public static final int rbOneTime = R.id.rbOneTime;
    public static final int rbOnline = R.id.rbOnline;
    public static final int recyclerView = R.id.recyclerView;
    public static final int remarksText = R.id.remarksText;
    public static final int rlView = R.id.rlView;
    public static final int rvFiles = R.id.rvFiles;
    public static final int rvLoanList = R.id.rvLoanList;
    public static final int startMonthText = R.id.startMonthText;
    public static final int statusLayout = R.id.statusLayout;
    public static final int statusText = R.id.statusText;
    public static final int swipeLoanHistoryList = R.id.swipeLoanHistoryList;
    public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
    public static final int tetAdvanceAmount = R.id.tetAdvanceAmount;
    public static final int tetInstallmentAmount = R.id.tetInstallmentAmount;
    public static final int tetInstallments = R.id.tetInstallments;
    public static final int tetInterestRate = R.id.tetInterestRate;
    public static final int tetPaymentAmountOn = R.id.tetPaymentAmountOn;
    public static final int tetReason = R.id.tetReason;
    public static final int tetRepaymentEndDate = R.id.tetRepaymentEndDate;
    public static final int tetRepaymentStartDate = R.id.tetRepaymentStartDate;
    public static final int tilDocumentType = R.id.tilDocumentType;
    public static final int titleText = R.id.titleText;
    public static final int toolbarIcon = R.id.toolbarIcon;
    public static final int totalAmountText = R.id.totalAmountText;
    public static final int tv_unit = R.id.tv_unit;
    public static final int tvBeginningBalance = R.id.tvBeginningBalance;
    public static final int tvCardAmount = R.id.tvCardAmount;
    public static final int tvCardInterest = R.id.tvCardInterest;
    public static final int tvCardMoneyTitle = R.id.tvCardMoneyTitle;
    public static final int tvCardName = R.id.tvCardName;
    public static final int tvCardNameNumber = R.id.tvCardNameNumber;
    public static final int tvCardStartDate = R.id.tvCardStartDate;
    public static final int tvCardTotalMonth = R.id.tvCardTotalMonth;
    public static final int tvEmiType = R.id.tvEmiType;
    public static final int tvEndEmi = R.id.tvEndEmi;
    public static final int tvEndingBalance = R.id.tvEndingBalance;
    public static final int tvFileDetail = R.id.tvFileDetail;
    public static final int tvFileName = R.id.tvFileName;
    public static final int tvInterestAmount = R.id.tvInterestAmount;
    public static final int tvInterestTotal = R.id.tvInterestTotal;
    public static final int tvIntType = R.id.tvIntType;
    public static final int tvLoanBack = R.id.tvLoanBack;
    public static final int tvMonthNumber = R.id.tvMonthNumber;
    public static final int tvPayment = R.id.tvPayment;
    public static final int tvSerialNumber = R.id.tvSerialNumber;
    public static final int tvStartEmi = R.id.tvStartEmi;
    public static final int tvStatus = R.id.tvStatus;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tvTrailDetail = R.id.tvTrailDetail;
    public static final int uploadButton = R.id.uploadButton;
    public static final int userCard = R.id.userCard;

    private ViewIds() {
    }

    public static final int holidayRecyclerView = R.id.holidayRecyclerView;

    public static final int holidayRowLayout = R.id.holidayRowLayout;

    public static final int serialNumberText = R.id.serialNumberText;

    public static final int holidayDateText = R.id.holidayDateText;

    public static final int holidayNameText = R.id.holidayNameText;

    public static final int toolbar = R.id.toolbar;

    public static final int offlineAttendanceRecycler = R.id.offlineAttendanceRecycler;

    public static final int offlineAttendanceLayout = R.id.offlineAttendanceLayout;

    public static final int advancedAttendanceButton = R.id.btn_markAdvancedAttendance;

    public static final int tvDate = R.id.tvDate;

    public static final int tvCheckIn = R.id.tvCheckIn;

    public static final int tvCheckOut = R.id.tvCheckOut;
    public static final int viewButton = R.id.viewButton;
    // The OD rows (approver/od)
    public static final int tvName = R.id.tvName;
    public static final int tv_order_id = R.id.tv_order_id;
    public static final int tv_status_getx = R.id.tv_status_getx;
    public static final int tv_sync = R.id.tv_sync;
}
