/*
 * Loads, calculates and saves loan records by sending JSON to a remote financing API through the
 * client that BaseViewModel provides, and publishes each result in its own MutableLiveData holder
 * for screens to observe. Each request method builds a JSON body or a URL, starts an asynchronous
 * call with StringUtils.token, and parses the org.json response inside a JsonObjectCallback. A
 * response whose status field is 200 posts the parsed list, object or ApiResponse2. Any other
 * status writes the server's message into one error holder that every method shares. Transport
 * errors mostly post null or an ApiResponse2 that carries the HTTP status. Apart from the private
 * bindUserInfo helper used by fetchLoanDetails, no method calls another, so callers choose the
 * order of requests.
 */
package com.gardavik.attendance2.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.attendance2.BaseViewModel;
import com.gardavik.constants.AppConstants;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.loan.ActionButton;
import com.gardavik.model.loan.AdvanceInterest;
import com.gardavik.model.loan.Installment;
import com.gardavik.model.loan.InstallmentDetail;
import com.gardavik.model.loan.LoanDetail;
import com.gardavik.model.loan.LoanFile;
import com.gardavik.model.loan.LoanSchedule;
import com.gardavik.model.loan.SiteItem;
import com.gardavik.network.RequestManager.JsonObjectCallback;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoanViewModel extends BaseViewModel {
    /**
     * Interest slabs from fetchAdvanceInterests. No failure path ever writes this holder, so it
     * keeps its last list when a request fails.
     */
    private final MutableLiveData<ArrayList<AdvanceInterest>> advanceInterests;
    /**
     * Document types from fetchDocumentTypes, as id and name pairs. It holds null after a
     * transport error.
     */
    private final MutableLiveData<ArrayList<SiteItem>> documentTypes;
    /**
     * One page of loans from fetchLoans. Each successful call replaces the whole value rather than
     * appending to it, so the observer must combine pages if it needs more than one.
     */
    private final MutableLiveData<ArrayList<LoanDetail>> loans;
    /**
     * Rows of the schedule that calculateInterest receives. It holds null after a transport error.
     */
    private final MutableLiveData<ArrayList<InstallmentDetail>> installmentDetails;
    /**
     * Outcome of saveLoan, shared by the add and update paths. It carries either the response
     * status with the server message, or the HTTP status (or 0) with a fixed text.
     */
    private final MutableLiveData<ApiResponse2> saveResult;
    /**
     * Outcome of deactivateDocument, in the same status-plus-message form as saveResult.
     */
    private final MutableLiveData<ApiResponse2> deactivateResult;
    /**
     * States a new loan can start in, from fetchInitialStates, stored as ActionButton entries.
     */
    private final MutableLiveData<ArrayList<ActionButton>> initialStates;
    /**
     * Payment modes from fetchPaymentModes as id and name pairs. It holds null after a transport
     * error.
     */
    private final MutableLiveData<ArrayList<SiteItem>> paymentModes;
    /**
     * The single loan that fetchLoanDetails builds. It holds null after a transport error.
     */
    private final MutableLiveData<LoanDetail> loanDetails;
    /**
     * Installments from fetchRepaymentSchedule. It holds null after a transport error.
     */
    private final MutableLiveData<ArrayList<Installment>> repaymentInstallments;
    /**
     * Shared by every request. Any response whose status is not 200 writes its message here,
     * whichever method sent the request, so an observer cannot tell which call failed.
     */
    private final MutableLiveData<String> errorMessage;
    /**
     * Repayment types from fetchRepaymentTypes, stored as LoanSchedule records. It holds null
     * after a transport error.
     */
    private final MutableLiveData<ArrayList<LoanSchedule>> repaymentTypes;

    /**
     * Every holder is created here and never reassigned, so each getter returns the same instance
     * for the whole life of the view model. Observers can subscribe before any fetch runs. Each
     * holder starts with no value, and the context argument is not kept.
     */
    public LoanViewModel(Context context) {
        super();
        advanceInterests = new MutableLiveData<>();
        documentTypes = new MutableLiveData<>();
        loans = new MutableLiveData<>();
        installmentDetails = new MutableLiveData<>();
        saveResult = new MutableLiveData<>();
        deactivateResult = new MutableLiveData<>();
        initialStates = new MutableLiveData<>();
        paymentModes = new MutableLiveData<>();
        loanDetails = new MutableLiveData<>();
        repaymentInstallments = new MutableLiveData<>();
        errorMessage = new MutableLiveData<>();
        repaymentTypes = new MutableLiveData<>();
    }

    /**
     * Getters return the mutable holders themselves, so a caller can both observe them and post
     * into them.
     */
    public final MutableLiveData<ArrayList<AdvanceInterest>> getAdvanceInterests() { return this.advanceInterests; }

    public final MutableLiveData<ArrayList<InstallmentDetail>> getInstallmentDetails() { return this.installmentDetails; }

    public final MutableLiveData<ArrayList<SiteItem>> getPaymentModes() { return this.paymentModes; }

    public final MutableLiveData<ArrayList<LoanSchedule>> getRepaymentTypes() { return this.repaymentTypes; }

    public final MutableLiveData<ArrayList<LoanDetail>> getLoans() { return this.loans; }

    /**
     * Returns the single error holder that every request writes to when its response status is not
     * 200.
     */
    public final MutableLiveData<String> getErrorMessage7() { return this.errorMessage; }

    /**
     * Requests one page of loans for an engine entity and user type, then posts the parsed list to
     * loans. pageNo and pageSize go to the server unchanged, and no paging arithmetic happens
     * here.
     */
    public final void fetchLoans(Context context, int pageNo, int pageSize, String userType, String searchStr, String engineEntityId) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("engineEntityId", engineEntityId);
            requestBody.put("pageNo", pageNo);
            requestBody.put("pageSize", pageSize);
            // Trimming runs before sanitize. A search made only of spaces becomes "" and is left
            // out by the check below. A search such as "  loan 7 " is sent as whatever sanitize
            // returns for "loan 7".
            String trimmedString = StringUtils.sanitize(kotlin.text.StringsKt.trim(searchStr).toString());

            // With no search key the request carries no filter text, so the server side decides
            // how the page is filtered.
            if (!"".equals(trimmedString)) {
                requestBody.put("search", trimmedString);
            }
            // The tokenData block sets companyId from getUserId() and userId from getSiteId().
            // Every tokenData block in this class uses the same pairing, so a change to it has to
            // be made in all of them.
            requestBody.put("siteId", AppHelper.getAppSetting());
            // userType is trimmed but, unlike the search text, not sanitized.
            requestBody.put("userType", kotlin.text.StringsKt.trim(userType).toString());
            JSONObject tokenData = new JSONObject();
            tokenData.put("companyId", AppHelper.getUserId());
            tokenData.put("userId", AppHelper.getSiteId());

            requestBody.put("tokenData", tokenData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nothing is published while this method runs. Every holder update happens later, inside
        // one of the two callback methods.
        getApiClient().postJsonWithToken(context, "https://backend.example:81/api/financing/loan/v1/get/all", StringUtils.token, requestBody, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                // Failure is signalled by posting null, so observers of getLoans must handle a
                // null list as well as an empty one.
                if (error != null)
                    error.printStackTrace();
                LoanViewModel.this.getLoans().postValue(null);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The whole response is printed to standard output before it is parsed.
                System.out.println(String.valueOf(jsonObject));
                if (jsonObject != null) {
                    // Only a numeric status of 200 in the body counts as success. When the status
                    // key is missing, optInt gives 0, the else branch runs, and optString gives ""
                    // as the message.
                    if (jsonObject.optInt("status") == 200) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        // On a 200 response that has no data object or no dataList array, nothing
                        // is posted at all, and observers keep their previous list.
                        if (dataObject != null) {
                            JSONArray loansArray = dataObject.optJSONArray("dataList");
                            if (loansArray != null) {
                                ArrayList<LoanDetail> loans = new ArrayList<>();
                                int i = 0;
                                // The length is read once before the loop, so each index from 0 to
                                // length minus one is visited exactly once.
                                int j = loansArray.length();
                                for (; i < j; i++) {

                                    // Each array entry becomes one LoanDetail. optString gives ""
                                    // for an absent key, so these string fields hold "" rather
                                    // than null when the server leaves them out.
                                    JSONObject loanObject = loansArray.optJSONObject(i);
                                    LoanDetail loanDetails = new LoanDetail();
                                    loanDetails.setId(loanObject.optString("id"));
                                    loanDetails.setRequestNumber(loanObject.optString("requestNumber"));
                                    loanDetails.setAmountRequiredOn(loanObject.optString("amountRequiredOn"));
                                    loanDetails.setRequestAmount(loanObject.optString("requestAmount"));
                                    loanDetails.setApproveAmount(loanObject.optString("approveAmount"));
                                    loanDetails.setInterestRate(loanObject.optString("interestRate"));
                                    loanDetails.setPurpose(loanObject.optString("purpose"));
                                    loanDetails.setRepaymentStartDate(loanObject.optString("repaymentStartDate"));
                                    loanDetails.setRepaymentEndDate(loanObject.optString("repaymentEndDate"));
                                    loanDetails.setPurpose(loanObject.optString("purpose"));
                                    loanDetails.setNoOfInstallment(loanObject.optString("noOfInstallment"));
                                    loanDetails.setCreatedOn(loanObject.optString("createdOn"));
                                    // optBoolean gives false when isEditable is absent, so a loan
                                    // that does not say otherwise is treated as not editable.
                                    loanDetails.setEditable(loanObject.optBoolean("isEditable"));
                                    JSONObject stateObject = loanObject.optJSONObject("state");
                                    // Without a state object, the state name and colour stay unset
                                    // on the model.
                                    if (stateObject != null) {

                                        loanDetails.setStateName(stateObject.optString("name"));
                                        loanDetails.setStateColorCode(stateObject.optString("rgbColorCode"));
                                    }
                                    JSONArray nextStateArray = loanObject.optJSONArray("nextStates");
                                    // In the list response the next states are flat objects
                                    // carrying id, name, colour, button text, alias and active
                                    // flag. They are added in server order. Without the array,
                                    // setNextStates is never called for this loan.
                                    if (nextStateArray != null) {
                                        ArrayList<ActionButton> nextStatesList = new ArrayList<>();
                                        int j0 = 0;
                                        int k = nextStateArray.length();
                                        for (; j0 < k; j0++) {

                                            JSONObject nextStateObject = nextStateArray.optJSONObject(j0);
                                            ActionButton actionButton = new ActionButton();
                                            actionButton.setId(nextStateObject.optString("id"));
                                            actionButton.setName(nextStateObject.optString("name"));
                                            actionButton.setColorCode(nextStateObject.optString("rgbColorCode"));
                                            actionButton.setButtonText(nextStateObject.optString("buttonText"));
                                            actionButton.setAlias(nextStateObject.optString("alias"));
                                            actionButton.setActive(nextStateObject.optBoolean("isActive"));
                                            nextStatesList.add(actionButton);
                                        }
                                        loanDetails.setNextStates(nextStatesList);
                                    }
                                    JSONObject interestTypeObject = loanObject.optJSONObject("interestType");
                                    if (interestTypeObject != null) {
                                        loanDetails.setInterestTypeName(interestTypeObject.optString("name"));
                                    }

                                    // This runs after the interestType block and writes the same
                                    // field. When both objects are present, the typeName from
                                    // loanInterestRate replaces the name set just above.
                                    if (loanObject.optJSONObject("loanInterestRate") != null) {
                                        loanDetails.setInterestTypeName(loanObject.optJSONObject("loanInterestRate").optString("typeName"));
                                    }
                                    JSONObject paymentModeObject = loanObject.optJSONObject("paymentMode");
                                    if (paymentModeObject != null) {
                                        loanDetails.setPaymentModeName(paymentModeObject.optString("name"));
                                    }
                                    JSONObject repaymentModeObject = loanObject.optJSONObject("repaymentType");
                                    if (repaymentModeObject != null) {
                                        loanDetails.setRepaymentTypeName(repaymentModeObject.optString("name"));
                                    }

                                    // Loans are collected first and posted once after the loop, so
                                    // observers get one update per page instead of one per loan.
                                    loans.add(loanDetails);
                                }

                                LoanViewModel.this.getLoans().postValue(loans);
                            }
                        }
                    } else {
                        // setValue updates observers right away and is only allowed on the main
                        // thread, so this callback must be delivered there. The success branches
                        // use postValue instead.
                        LoanViewModel.this.getErrorMessage7().setValue(jsonObject.optString("message"));
                    }
                }
            }
        }, false);
    }

    /**
     * Loads one loan by id and posts a filled LoanDetail to loanDetails. Besides the display
     * names, it fills the state, interest type, payment mode, repayment type and loanInterestRate
     * ids, the people involved, the attached files and the next possible states. The annotation
     * silences the lint rule on log tags longer than 23 characters, which the tag in the catch
     * block exceeds.
     */
    @SuppressLint({"LongLogTag"})
    public final void fetchLoanDetails(Context context, String engineEntityId, String loanId, String userType) {
        JSONObject requestBody = new JSONObject();

        try {
            requestBody.put("engineEntityId", engineEntityId);
            requestBody.put("loanId", loanId);
            requestBody.put("siteId", AppHelper.getAppSetting());

            // Unlike fetchLoans, userType is sent exactly as given, without trimming.
            requestBody.put("userType", userType);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("companyId", AppHelper.getUserId());
            jsonObject.put("userId", AppHelper.getSiteId());
            requestBody.put("tokenData", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();

            // The request body is logged only when building it threw an exception.
            Log.d("hitAppliedLoanDetailsApi", String.valueOf(requestBody));
        }
        getApiClient().postJsonWithToken(context, "https://backend.example:81/api/financing/loan/v2/getById", StringUtils.token, requestBody, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                if (error != null)
                    error.printStackTrace();
                // Failure is signalled by posting null, so observers of getLoanDetails must handle
                // null.
                LoanViewModel.this.getLoanDetails().postValue(null);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    if (jsonObject.optInt("status") == 200) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject != null) {
                            LoanDetail loanDetail = new LoanDetail();
                            // The three person objects go through bindUserInfo with keys 1, 2 and
                            // 3. Each one is skipped when absent, which leaves its fields on the
                            // model unset.
                            JSONObject requestedForObject = jsonObject.optJSONObject("requestedFor");
                            if (requestedForObject != null)
                                LoanViewModel.this.bindUserInfo(loanDetail, requestedForObject, 1);
                            JSONObject createdByObject = jsonObject.optJSONObject("createdBy");
                            if (createdByObject != null)
                                LoanViewModel.this.bindUserInfo(loanDetail, createdByObject, 2);
                            // This call runs after the createdBy call, and keys 2 and 3 both write
                            // the same designation and department fields. When both objects have
                            // them, the modifier's values are the ones that remain.
                            JSONObject modifiedByObject = jsonObject.optJSONObject("modifiedBy");
                            if (modifiedByObject != null)
                                LoanViewModel.this.bindUserInfo(loanDetail, modifiedByObject, 3);
                            // The loanInterestRate id is set only when that object is present.
                            // Otherwise the model keeps whatever default LoanDetail has.
                            if (dataObject.optJSONObject("loanInterestRate") != null) {
                                loanDetail.setLoanInterestRateId(dataObject.optJSONObject("loanInterestRate").optString("id"));
                            }
                            String createdOn = dataObject.optString("createdOn");
                            loanDetail.setCreatedOn(createdOn);
                            String requestNumber = dataObject.optString("requestNumber");
                            loanDetail.setRequestNumber(requestNumber);
                            String id = dataObject.optString("id");
                            loanDetail.setId(id);
                            String amountRequiredOn = dataObject.optString("amountRequiredOn");
                            loanDetail.setAmountRequiredOn(amountRequiredOn);
                            // optBoolean gives false when isNextStateIsInitial is absent.
                            loanDetail.setNextStateIsInitial(dataObject.optBoolean("isNextStateIsInitial"));

                            String requestAmount = dataObject.optString("requestAmount");
                            loanDetail.setRequestAmount(requestAmount);
                            String approveAmount = dataObject.optString("approveAmount");
                            loanDetail.setApproveAmount(approveAmount);
                            String interestRate = dataObject.optString("interestRate");
                            loanDetail.setInterestRate(interestRate);
                            String purpose = dataObject.optString("purpose");
                            loanDetail.setPurpose(purpose);
                            String repaymentStartDate = dataObject.optString("repaymentStartDate");
                            loanDetail.setRepaymentStartDate(repaymentStartDate);
                            String repaymentEndDate = dataObject.optString("repaymentEndDate");
                            loanDetail.setRepaymentEndDate(repaymentEndDate);
                            String noOfInstallment = dataObject.optString("noOfInstallment");
                            loanDetail.setNoOfInstallment(noOfInstallment);
                            loanDetail.setEditable(dataObject.optBoolean("isEditable"));
                            String installmentAmount = dataObject.optString("installmentAmount");
                            loanDetail.setInstallmentAmount(installmentAmount);
                            String principalAmount = dataObject.optString("principalAmount");
                            loanDetail.setPrincipalAmount(principalAmount);
                            // The server key is spelled interestOnPrincipleAmount, while the
                            // setter says Principal. The key must keep the server's spelling.
                            String interestAmount = dataObject.optString("interestOnPrincipleAmount");

                            loanDetail.setInterestOnPrincipalAmount(interestAmount);
                            String repaidOn = dataObject.optString("totalAmountRepaidByRequester");

                            loanDetail.setTotalAmountRepaidByRequester(repaidOn);
                            // Name, colour and id are read from the same state object, one after
                            // another, through one reused local. Each value is stored before the
                            // next read overwrites the local.
                            JSONObject statusObject = dataObject.optJSONObject("state");
                            if (statusObject != null) {
                                String statusId = statusObject.optString("name");
                                loanDetail.setStateName(statusId);
                                statusId = statusObject.optString("rgbColorCode");
                                loanDetail.setStateColorCode(statusId);
                                statusId = statusObject.optString("id");
                                loanDetail.setStateId(statusId);
                            }
                            // Here the interest type keeps both name and id. The list call in
                            // fetchLoans keeps only the name.
                            JSONObject interestTypeObject = dataObject.optJSONObject("interestType");
                            if (interestTypeObject != null) {
                                String interestTypeName = interestTypeObject.optString("name");
                                loanDetail.setInterestTypeName(interestTypeName);
                                interestTypeName = interestTypeObject.optString("id");
                                loanDetail.setInterestTypeId(interestTypeName);
                            }
                            JSONObject paymentModeObject = dataObject.optJSONObject("paymentMode");
                            if (paymentModeObject != null) {
                                String paymentModeName = paymentModeObject.optString("name");
                                loanDetail.setPaymentModeName(paymentModeName);
                                paymentModeName = paymentModeObject.optString("id");
                                loanDetail.setPaymentModeId(paymentModeName);
                            }
                            JSONObject repaymentTypeObject = dataObject.optJSONObject("repaymentType");
                            if (repaymentTypeObject != null) {
                                String repaymentTypename = repaymentTypeObject.optString("name");
                                loanDetail.setRepaymentTypeName(repaymentTypename);
                                repaymentTypename = repaymentTypeObject.optString("id");
                                loanDetail.setRepaymentTypeId(repaymentTypename);
                            }
                            // Without a files array, setFiles is never called, so getFiles may
                            // return whatever default LoanDetail has.
                            JSONArray filesArray = dataObject.optJSONArray("files");
                            if (filesArray != null) {
                                ArrayList<LoanFile> files = new ArrayList<>();
                                int i = 0;
                                int j = filesArray.length();
                                for (; i < j; i++) {

                                    JSONObject fileObject = filesArray.optJSONObject(i);
                                    LoanFile loanFile = new LoanFile();
                                    // Only the document type's name is kept for display. Its id is
                                    // not read, even though saveLoan sends getDocumentTypeId for
                                    // each file.
                                    JSONObject fileDocTypeObject = fileObject.optJSONObject("loanDocumentType");
                                    if (fileDocTypeObject != null) {
                                        loanFile.setDocumentTypeName(fileDocTypeObject.optString("name"));
                                    }

                                    JSONObject fileInfoObject = fileObject.optJSONObject("file");
                                    if (fileInfoObject != null) {
                                        // id and fileId are both taken from file.id, so they
                                        // always hold the same value. deactivateDocument sends
                                        // getFileId.
                                        loanFile.setId(fileInfoObject.optString("id"));
                                        loanFile.setName(fileInfoObject.optString("name"));
                                        loanFile.setPath(fileInfoObject.optString("path"));
                                        loanFile.setFileId(fileInfoObject.optString("id"));
                                    }

                                    files.add(loanFile);
                                }
                                loanDetail.setFiles(files);
                                // Both log lines report the same count, once from the local list
                                // and once read back through the model.
                                Log.d("fileModel", String.valueOf(files.size()));

                                Log.d("loanDetailsModel", String.valueOf(loanDetail.getFiles().size()));
                            }
                            // In the detail response each next-state entry wraps the real data in
                            // a nested nextState object, unlike the flat entries in fetchLoans.
                            JSONArray nextStatesArray = dataObject.optJSONArray("nextStates");
                            if (nextStatesArray != null) {
                                ArrayList<ActionButton> nextStates = new ArrayList<>();
                                int i = 0;
                                int j = nextStatesArray.length();
                                for (; i < j; i++) {
                                    JSONObject nextStateObject = nextStatesArray.optJSONObject(i);
                                    // Null entries, and entries without a nextState object, are
                                    // skipped. For example, an array of three where one entry
                                    // lacks nextState gives two buttons.
                                    if (nextStateObject != null) {
                                        JSONObject nextStateInnerObject = nextStateObject.optJSONObject("nextState");
                                        if (nextStateInnerObject != null) {
                                            ActionButton actionButton = new ActionButton();
                                            String btnText = nextStateInnerObject.optString("buttonText");
                                            actionButton.setButtonText(btnText);
                                            // isButtonRequired is read only in this method. The
                                            // list and initial-state parsers leave it unset.
                                            actionButton.setButtonRequired(nextStateInnerObject.optBoolean("isButtonRequired"));
                                            String btnId = nextStateInnerObject.optString("id");

                                            actionButton.setId(btnId);
                                            String btnName = nextStateInnerObject.optString("name");

                                            actionButton.setName(btnName);
                                            String rgbColorCode = nextStateInnerObject.optString("rgbColorCode");

                                            actionButton.setColorCode(rgbColorCode);
                                            actionButton.setActive(nextStateInnerObject.optBoolean("isActive"));
                                            nextStates.add(actionButton);
                                        }
                                    }
                                }
                                loanDetail.setNextStates(nextStates);
                            }

                            // The finished model is posted once, after all of its parts have been
                            // filled in.
                            LoanViewModel.this.getLoanDetails().postValue(loanDetail);
                        }
                    } else {
                        LoanViewModel.this.getErrorMessage7().setValue(jsonObject.optString("message"));
                    }
                }
            }
        }, false);
    }

    /**
     * Asks the server for the repayment schedule of a possible loan and posts one
     * InstallmentDetail per returned row. No arithmetic happens here. Month, rate, balance,
     * instalment and the interest and principal parts all come back from the response as strings.
     */
    public final void calculateInterest(Context context, double amount, int noOfInstallments, String rateOfInterest, int interestType) {
        JSONObject requestBody = new JSONObject();
        try {
            // JSONObject.put throws for a NaN or infinite double. Because amount is the first key,
            // such an amount leaves the body empty after the catch below, and the request is still
            // sent.
            requestBody.put("amount", amount);
            requestBody.put("noOfInstallments", noOfInstallments);
            // rateOfInterest is sent as the caller's string, while interestType goes as a number.
            requestBody.put("rateOfInterest", rateOfInterest);
            requestBody.put("interestType", interestType);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("companyId", AppHelper.getUserId());
            jsonObject.put("userId", AppHelper.getSiteId());
            requestBody.put("tokenData", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getApiClient().postJsonWithToken(context, "https://backend.example:81/api/financing/loan/v1/interest/calculateInterest", StringUtils.token, requestBody, new JsonObjectCallback()
        {
            @Override
            public void onError(VolleyError error) {
                if (error != null)
                    error.printStackTrace();
                // Failure is signalled by posting null to the installment holder.
                LoanViewModel.this.getInstallmentDetails().postValue(null);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    if (jsonObject.optInt("status") == 200) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject != null) {
                            // On a 200 response without an installmentDetails array, nothing is
                            // posted.
                            JSONArray installmentsArray = dataObject.optJSONArray("installmentDetails");
                            if (installmentsArray != null) {
                                ArrayList<InstallmentDetail> installmentDetails = new ArrayList<>();
                                int i = 0;
                                int j = installmentsArray.length();
                                for (; i < j; i++) {

                                    JSONObject installmentDetailsObject = installmentsArray.optJSONObject(i);
                                    InstallmentDetail installmentDetail = new InstallmentDetail();
                                    String month = installmentDetailsObject.optString("month");
                                    installmentDetail.setMonth(month);
                                    String interestRate = installmentDetailsObject.optString("interestRate");
                                    installmentDetail.setInterestRate(interestRate);
                                    String loanBalance = installmentDetailsObject.optString("loanBalance");
                                    installmentDetail.setLoanBalance(loanBalance);
                                    String monthlyInstallment = installmentDetailsObject.optString("monthlyInstallment");

                                    installmentDetail.setMonthlyInstallment(monthlyInstallment);
                                    String paidToInterest = installmentDetailsObject.optString("paidToInterest");
                                    installmentDetail.setPaidToInterest(paidToInterest);
                                    // The server key is spelled paidToPrinciple, matching the
                                    // setter, and both must stay in step with the response.
                                    String paidToPrinciple = installmentDetailsObject.optString("paidToPrinciple");

                                    installmentDetail.setPaidToPrinciple(paidToPrinciple);

                                    installmentDetails.add(installmentDetail);
                                }
                                // The schedule is posted once, after every row has been parsed, in
                                // the server's order.
                                LoanViewModel.this.getInstallmentDetails().postValue(installmentDetails);
                            }
                        }
                    } else {
                        LoanViewModel.this.getErrorMessage7().setValue(jsonObject.optString("message"));
                    }
                }
            }

        }, false);
    }

    /**
     * Builds the body for adding or updating a loan and sends it. isUpdate chooses between the
     * update and add endpoints and decides whether the loan id goes into the body. Success and
     * transport errors go to saveResult, while a non-200 status goes to the error holder.
     */
    public final void saveLoan(Context context, String amountRequiredOn, String interestRate, String installmentAmount, String requestAmount, String repaymentStartDate, String repaymentEndDate, String purpose, ArrayList<LoanFile> fileList, String engineEntityId, String noOfInstallment, String docId, String paymentModeId, String buttonId, String repaymentTypeId, String loanId, boolean isUpdate, String interestTypeId, String loanInterestRateId, String requestedForId, String userType, String userRequestAmount, boolean isApproval) {

        JSONObject requestBody = new JSONObject();
        try {
            // Only an update carries an id. An add sends no id key at all.
            if (isUpdate)
                requestBody.put("id", loanId);
            // Dates arrive from the caller as dd/MM/yyyy and are reformatted into the timestamp
            // pattern with milliseconds. The trailing Z is a quoted literal in that pattern, not a
            // zone field.
            requestBody.put("amountRequiredOn",
                    DateUtils2.formatDate(amountRequiredOn, "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
            // isActive is always true, createdBy comes from getSiteId() and companyId from
            // getUserId(), whether this is an add or an update.
            requestBody.put("isActive", true);
            requestBody.put("createdBy", AppHelper.getSiteId());
            requestBody.put("companyId", AppHelper.getUserId());
            requestBody.put("engineEntityId", engineEntityId);
            // engineEntityId is compared case-insensitively with the text form of each engine
            // constant. Only the interest engine sends the rate, interest type and
            // loanInterestRate ids. Only the instalment engine sends installmentAmount.
            if (engineEntityId.equalsIgnoreCase(String.valueOf(AppConstants.ENGINE_INTEREST))) {
                requestBody.put("interestRate", interestRate);
                requestBody.put("interestTypeId", interestTypeId);
                requestBody.put("loanInterestRateId", loanInterestRateId);
            }
            if (engineEntityId.equalsIgnoreCase(String.valueOf(AppConstants.ENGINE_INSTALLMENT)))
                requestBody.put("installmentAmount", installmentAmount);
            requestBody.put("purpose", purpose);
            requestBody.put("noOfInstallment", noOfInstallment);
            // When isApproval is false, requestAmount goes out as approveAmount and
            // userRequestAmount as requestAmount. For example, 5000 and 6000 give approveAmount
            // 5000 and requestAmount 6000. When isApproval is true, only requestAmount is sent,
            // with the value of requestAmount.
            if (!isApproval) {
                requestBody.put("approveAmount", requestAmount);
                requestBody.put("requestAmount", userRequestAmount);
            } else {
                requestBody.put("requestAmount", requestAmount);
            }
            // The chosen action's buttonId is sent as stateId, so the button the user picks
            // decides the loan's next state.
            requestBody.put("stateId", buttonId);
            requestBody.put("repaymentTypeId", repaymentTypeId);
            requestBody.put("siteId", AppHelper.getAppSetting());
            requestBody.put("paymentModeId", paymentModeId);
            requestBody.put("requestedForId", requestedForId);
            requestBody.put("repaymentEndDate", DateUtils2.formatDate(repaymentEndDate, "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
            requestBody.put("repaymentStartDate",
                    DateUtils2.formatDate(repaymentStartDate, "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
            // The files key is always present, possibly as an empty array. The size check only
            // skips the loop. A null fileList throws here, and the catch below then leaves out the
            // files key.
            JSONArray filesArray = new JSONArray();
            if (fileList.size() > 0) {
                int i = 0;
                int j = fileList.size();
                for (; i < j; i++) {

                    LoanFile loanFile = fileList.get(i);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("createdBy", AppHelper.getSiteId());
                    // From each LoanFile only fileId and the document type id are sent. Every file
                    // entry gets isActive true and the same createdBy as the loan.
                    jsonObject.put("fileId", loanFile.getFileId());
                    jsonObject.put("isActive", true);
                    jsonObject.put("loanDocumentTypeId", loanFile.getDocumentTypeId());
                    // The current time is first formatted to whole seconds and then converted into
                    // the millisecond pattern used by the other timestamps in this body.
                    jsonObject.put("createdOn", DateUtils2.formatDate(DateUtils2.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"), "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
                    filesArray.put(jsonObject);
                    Log.d("applied loan object", String.valueOf(jsonObject));
                }
            }
            requestBody.put("files", filesArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The complete request body is logged before it is sent.
        Log.d("requestObject", String.valueOf(requestBody));
        // The update goes through postJsonRequest with two flags, while the add goes through
        // postJsonWithToken with one. Both callbacks handle results the same way.
        if (isUpdate) {
            getApiClient().postJsonRequest(context, "https://backend.example:81/api/financing/loan/v1/update", StringUtils.token, requestBody, new JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                    // A null error throws a NullPointerException here instead of posting anything.
                    Objects.requireNonNull(error);
                    // A 401 maps to its status and "Unauthorized". Any other HTTP status, such as
                    // 500, maps to that status and "Something Went Wrong". An error with no
                    // network response, such as a timeout, maps to 0 and the same text.
                    ApiResponse2 responseMessage2 = (error.networkResponse != null && error.networkResponse.statusCode == 401) ? new ApiResponse2(error.networkResponse.statusCode, "Unauthorized") : new ApiResponse2(error.networkResponse != null ? error.networkResponse.statusCode : 0, "Something Went Wrong");

                    LoanViewModel.this.getSaveResult().postValue(responseMessage2);
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        int statusCode = jsonObject.optInt("status");
                        // Only status 200 reaches saveResult on success. Any other status goes to
                        // the error holder, so saveResult observers never see a non-200 response
                        // message.
                        if (statusCode == 200) {
                            ApiResponse2 responseMessage3 = new ApiResponse2(statusCode, jsonObject.optString("message"));
                            LoanViewModel.this.getSaveResult().postValue(responseMessage3);
                        } else {
                            LoanViewModel.this.getErrorMessage7().setValue(jsonObject.optString("message"));
                        }
                    }
                }
            }, false, false);
        } else {
            getApiClient().postJsonWithToken(context, "https://backend.example:81/api/financing/loan/v1/add", StringUtils.token, requestBody, new JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                    // A null error throws here, the same as on the update path.
                    Objects.requireNonNull(error);
                    // Same mapping as the update path: 401 becomes "Unauthorized", any other
                    // response code becomes "Something Went Wrong", and no response gives status
                    // 0.
                    ApiResponse2 responseMessage2 = (error.networkResponse != null && error.networkResponse.statusCode == 401) ? new ApiResponse2(error.networkResponse.statusCode, "Unauthorized") : new ApiResponse2(error.networkResponse != null ? error.networkResponse.statusCode : 0, "Something Went Wrong");

                    LoanViewModel.this.getSaveResult().postValue(responseMessage2);
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        int statusCode = jsonObject.optInt("status");
                        if (statusCode == 200) {
                            ApiResponse2 responseMessage3 = new ApiResponse2(statusCode, jsonObject.optString("message"));
                            LoanViewModel.this.getSaveResult().postValue(responseMessage3);
                        } else {
                            LoanViewModel.this.getErrorMessage7().setValue(jsonObject.optString("message"));
                        }
                    }
                }
            }, false);
        }
    }

    /**
     * Asks the server to deactivate one loan document, identified by the fileId of the given
     * LoanFile. The outcome goes to deactivateResult, or to the error holder when the status is
     * not 200.
     */
    public final void deactivateDocument(Context context, String userType, LoanFile fileLoanModel) {
        JSONObject requestBody = new JSONObject();

        try {
            // The endpoint takes an array of ids, and this method always sends exactly one.
            JSONArray idArray = new JSONArray();
            idArray.put(fileLoanModel.getFileId());

            requestBody.put("id", idArray);
            JSONObject tokenDataObject = new JSONObject();
            tokenDataObject.put("companyId", AppHelper.getUserId());
            tokenDataObject.put("userId", AppHelper.getSiteId());
            // A userType of "USER", in any letter case, sends userRoleId 2. Every other value,
            // including "", sends 1. A null userType throws inside the try, and tokenData is then
            // left out.
            if (userType.equalsIgnoreCase("USER")) {
                tokenDataObject.put("userRoleId", 2);
            } else {
                tokenDataObject.put("userRoleId", 1);
            }
            requestBody.put("tokenData", tokenDataObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getApiClient().postJsonRequest(context, "https://backend.example:81/api/financing/loan/v1/document/deactivate", StringUtils.token, requestBody, new JsonObjectCallback()
        {
            @Override
            public void onError(VolleyError error) {
                // A null error throws here instead of posting a result.
                Objects.requireNonNull(error);
                // A 401 gives "Unauthorized". Any other code gives "Something Went Wrong", and a
                // missing network response gives status 0.
                ApiResponse2 responseMessage2 = (error.networkResponse != null && error.networkResponse.statusCode == 401) ? new ApiResponse2(error.networkResponse.statusCode, "Unauthorized") : new ApiResponse2(error.networkResponse != null ? error.networkResponse.statusCode : 0, "Something Went Wrong");

                LoanViewModel.this.getDeactivateResult().postValue(responseMessage2);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    int statusCode = jsonObject.optInt("status");
                    if (statusCode == 200) {
                        ApiResponse2 responseMessage3 = new ApiResponse2(statusCode, jsonObject.optString("message"));
                        // Only a 200 status reaches deactivateResult. Other statuses go to the
                        // shared error holder.
                        LoanViewModel.this.getDeactivateResult().postValue(responseMessage3);
                    } else {
                        LoanViewModel.this.getErrorMessage7().setValue(jsonObject.optString("message"));
                    }
                }
            }
        }, false, false);
    }

    /**
     * Fetches the document types with a GET whose path ends in getUserId(). The parsed id and name
     * pairs are posted to documentTypes.
     */
    public final void fetchDocumentTypes(Context context, String engineEntityId) {
        String endPoint = "https://backend.example:81/api/financing/loan_document_master/v1/getAll/" + AppHelper.getUserId();
        getApiClient().getJsonObjectWithToken(context, endPoint, new JsonObjectCallback()
        {
            @Override
            public void onError(VolleyError error) {
                // The error is printed, and null is posted so observers can tell the fetch failed.
                System.out.println(String.valueOf(error));
                LoanViewModel.this.getDocumentTypes().postValue(null);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                System.out.println(String.valueOf(jsonObject));
                if (jsonObject != null) {
                    if (jsonObject.optInt("status") == 200) {
                        // In these GET responses, data is the array itself, not an object that
                        // wraps a dataList as in fetchLoans.
                        JSONArray dataArray = jsonObject.optJSONArray("data");

                        ArrayList<SiteItem> documentTypes = new ArrayList<>();
                        // When data is missing or is not an array, nothing is posted, and
                        // observers keep their previous value.
                        if (dataArray != null) {
                            int k = dataArray.length();
                            for (int i = 0; i < k; i++) {
                                JSONObject jsonObject2 = dataArray.optJSONObject(i);
                                SiteItem siteItem = new SiteItem();
                                String id = jsonObject2.optString("id");
                                siteItem.setId(id);
                                String name = jsonObject2.optString("name");
                                siteItem.setName(name);
                                documentTypes.add(siteItem);
                            }
                            // The list is posted once, after every entry has been converted. An
                            // empty array posts an empty list.
                            LoanViewModel.this.getDocumentTypes().postValue(documentTypes);
                        }
                    } else {
                        LoanViewModel.this.getErrorMessage7().setValue(jsonObject.optString("message"));
                    }
                }
            }
        }, false, false, StringUtils.token);
    }

    /**
     * Fetches the interest slabs with a GET whose path ends in getUserId(). Each slab carries an
     * amount range, a rate, instalment bounds, an interest type and a tenure, all kept as strings.
     */
    public final void fetchAdvanceInterests(Context context, String engineEntityId) {
        String endPoint = "https://backend.example:81/api/financing/advance_interest/v1/get/all/" + AppHelper.getUserId();
        getApiClient().getJsonObjectWithToken(context, endPoint, new JsonObjectCallback()
        {
            @Override
            public void onError(VolleyError error) {
                // Unlike the other fetches, an error here is only printed and nothing is posted.
                // Observers therefore get no signal that the request failed.
                System.out.println(String.valueOf(error));
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                System.out.println(String.valueOf(jsonObject));
                if (jsonObject != null) {
                    if (jsonObject.optInt("status") == 200) {
                        JSONArray dataArray = jsonObject.optJSONArray("data");

                        ArrayList<AdvanceInterest> advanceInterests = new ArrayList<>();
                        // A missing data array posts nothing. An empty array posts an empty list.
                        if (dataArray != null) {
                            int k = dataArray.length();
                            for (int i = 0; i < k; i++) {

                                JSONObject dataObject = dataArray.optJSONObject(i);
                                AdvanceInterest advanceInterestData = new AdvanceInterest();
                                advanceInterestData.setId(dataObject.optString("id"));
                                advanceInterestData.setFromAmount(dataObject.optString("fromAmount"));
                                advanceInterestData.setToAmount(dataObject.optString("toAmount"));
                                advanceInterestData.setInterestRate(dataObject.optString("interestRate"));
                                advanceInterestData.setMaxInstallment(dataObject.optString("maxInstallment"));
                                advanceInterestData.setMinInstallment(dataObject.optString("minInstallment"));
                                advanceInterestData.setTypeId(dataObject.optString("typeId"));
                                advanceInterestData.setTypeName(dataObject.optString("typeName"));
                                advanceInterestData.setTenureId(dataObject.optString("tenureId"));
                                advanceInterestData.setTenureName(dataObject.optString("tenureName"));
                                advanceInterests.add(advanceInterestData);
                            }
                            // Slabs are posted in server order. Any matching of an amount to a
                            // slab happens outside this method.
                            LoanViewModel.this.getAdvanceInterests().postValue(advanceInterests);
                        }
                    } else {
                        LoanViewModel.this.getErrorMessage7().setValue(jsonObject.optString("message"));
                    }
                }
            }
        }, false, false, StringUtils.token);
    }

    /**
     * Fetches the payment modes with a GET whose path ends in getUserId(). Each mode is stored as
     * an id and name pair.
     */
    public final void fetchPaymentModes(Context context, String engineEntityId) {
        String endPoint = "https://backend.example:81/api/financing/advance_payment_mode/v1/get/" + AppHelper.getUserId();
        getApiClient().getJsonObjectWithToken(context, endPoint, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                if (error != null)
                    error.printStackTrace();
                // Failure is signalled by posting null to the payment mode holder.
                LoanViewModel.this.getPaymentModes().postValue(null);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    if (jsonObject.optInt("status") == 200) {
                        JSONArray dataArray = jsonObject.optJSONArray("data");
                        if (dataArray != null) {
                            ArrayList<SiteItem> paymentModes = new ArrayList<>();
                            int i = 0;
                            int j = dataArray.length();
                            for (; i < j; i++) {

                                JSONObject datObject = dataArray.optJSONObject(i);
                                SiteItem payModeData = new SiteItem();
                                String id = datObject.optString("id");
                                payModeData.setId(id);
                                String name = datObject.optString("name");
                                payModeData.setName(name);
                                paymentModes.add(payModeData);
                            }
                            // The list is posted only when data was an array, so a 200 response
                            // without data leaves the holder unchanged.
                            LoanViewModel.this.getPaymentModes().postValue(paymentModes);
                        }
                    } else {
                        LoanViewModel.this.getErrorMessage7().setValue(jsonObject.optString("message"));
                    }
                }
            }
        }, false, false, StringUtils.token);
    }

    /**
     * Fetches the repayment types with a GET whose path ends in getUserId(). Each type is stored
     * as a LoanSchedule with its audit fields and two flags.
     */
    public final void fetchRepaymentTypes(Context context, String engineEntityId) {
        String endPoint = "https://backend.example:81/api/financing/advance_repayment_type/v1/get/" + AppHelper.getUserId();
        getApiClient().getJsonObjectWithToken(context, endPoint, new JsonObjectCallback()
        {
            @Override
            public void onError(VolleyError error) {
                if (error != null)
                    error.printStackTrace();
                LoanViewModel.this.getRepaymentTypes().postValue(null);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    if (jsonObject.optInt("status") == 200) {
                        JSONArray dataArray = jsonObject.optJSONArray("data");

                        if (dataArray != null) {
                            ArrayList<LoanSchedule> repaymentTypes = new ArrayList<>();
                            int i = 0;
                            int j = dataArray.length();
                            for (; i < j; i++) {

                                JSONObject dataObject = dataArray.optJSONObject(i);
                                LoanSchedule repaymentTypeData = new LoanSchedule();
                                String id = dataObject.optString("id");
                                repaymentTypeData.setId(id);
                                // One local is reused for several fields. Each value is stored
                                // right after it is read, so moving a setter below the next read
                                // would store the wrong field.
                                id = dataObject.optString("companyId");
                                repaymentTypeData.setCompanyId(id);
                                String createdBy = dataObject.optString("createdBy");
                                repaymentTypeData.setCreatedBy(createdBy);
                                id = dataObject.optString("createdOn");
                                repaymentTypeData.setCreatedOn(id);
                                id = dataObject.optString("name");
                                repaymentTypeData.setName(id);
                                id = dataObject.optString("modifiedBy");
                                repaymentTypeData.setModifiedBy(id);
                                id = dataObject.optString("modifiedOn");
                                repaymentTypeData.setModifiedOn(id);
                                // Both flags are false when their keys are absent, so a type that
                                // does not say otherwise counts as inactive and without a period.
                                repaymentTypeData.setPeriodApplicable(dataObject.optBoolean("isPeriodApplicable"));
                                repaymentTypeData.setActive(dataObject.optBoolean("isActive"));
                                repaymentTypes.add(repaymentTypeData);
                            }
                            // The list is posted once, in server order, and only when data was an
                            // array.
                            LoanViewModel.this.getRepaymentTypes().postValue(repaymentTypes);
                        }
                    } else {
                        LoanViewModel.this.getErrorMessage7().setValue(jsonObject.optString("message"));
                    }
                }
            }
        }, false, false, StringUtils.token);
    }

    public final MutableLiveData<ApiResponse2> getDeactivateResult() {
        return this.deactivateResult;
    }

    public final MutableLiveData<LoanDetail> getLoanDetails() { return this.loanDetails; }

    public final MutableLiveData<ArrayList<Installment>> getRepaymentInstallments() { return this.repaymentInstallments; }

    /**
     * Fetches the states a new loan may start in for an engine entity. The entity id is sent under
     * the key entityId, not engineEntityId as in the other bodies.
     */
    public final void fetchInitialStates(Context context, String engineEntityId) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("siteId", AppHelper.getAppSetting());
            requestBody.put("entityId", engineEntityId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("companyId", AppHelper.getUserId());
            jsonObject.put("userId", AppHelper.getSiteId());
            requestBody.put("tokenData", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getApiClient().postJsonWithToken(context, "https://backend.example:81/api/financing/loan/initial_state", StringUtils.token, requestBody, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                if (error != null)
                    error.printStackTrace();
                // Failure is signalled by posting null to the initial-state holder.
                LoanViewModel.this.getInitialStates().postValue(null);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    if (jsonObject.optInt("status") == 200) {
                        JSONArray dataArray = jsonObject.optJSONArray("data");
                        if (dataArray != null) {
                            ArrayList<ActionButton> initialStates = new ArrayList<>();
                            int i = 0;
                            int j = dataArray.length();
                            for (; i < j; i++) {

                                // Only name, colour, alias, button text and id are read. The
                                // active and button-required flags stay at whatever defaults
                                // ActionButton has.
                                JSONObject dataObject = dataArray.optJSONObject(i);
                                ActionButton actionButton = new ActionButton();
                                actionButton.setName(dataObject.optString("name"));
                                actionButton.setColorCode(dataObject.optString("rgbColorCode"));
                                actionButton.setAlias(dataObject.optString("alias"));
                                actionButton.setButtonText(dataObject.optString("buttonText"));
                                actionButton.setId(dataObject.optString("id"));
                                initialStates.add(actionButton);
                            }
                            // The states are posted once, in server order, and only when data was
                            // an array.
                            LoanViewModel.this.getInitialStates().postValue(initialStates);
                        }
                    } else {
                        LoanViewModel.this.getErrorMessage7().setValue(jsonObject.optString("message"));
                    }
                }
            }
        }, false);
    }

    /**
     * Fetches the repayment instalments of one loan. The loanId is added to the path exactly as
     * given, with no encoding.
     */
    public final void fetchRepaymentSchedule(Context context, String loanId, String engineEntityId) {
        String endPoint = "https://backend.example:81/api/financing/loan/v1/getRepaymentById/" + loanId;
        Log.d("getRepaymentUrl", endPoint);
        getApiClient().getJsonObjectWithToken(context, endPoint, new JsonObjectCallback()
        {
            @Override
            public void onError(VolleyError error) {
                if (error != null)
                    error.printStackTrace();
                // Failure is signalled by posting null to the instalment holder.
                LoanViewModel.this.getRepaymentInstallments().postValue(null);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    if (jsonObject.optInt("status") == 200) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject != null) {
                            ArrayList<Installment> repaymentInstallments = new ArrayList<>();
                            // When installments is missing, the list built above is never posted,
                            // so a 200 response without that array leaves observers unchanged.
                            JSONArray installmentsArray = dataObject.optJSONArray("installments");
                            if (installmentsArray != null) {
                                int i = 0;
                                int j = installmentsArray.length();
                                for (; i < j; i++) {
                                    Installment installment = new Installment();
                                    JSONObject installmentsObject = installmentsArray.optJSONObject(i);
                                    // optInt gives 0 when a key is missing or not a number.
                                    // Several keys use a capital ID, as in approveLoanID, userID,
                                    // companyID and siteID, and must keep the server's spelling.
                                    installment.setId(installmentsObject.optInt("id"));
                                    installment.setApproveLoanId(installmentsObject.optInt("approveLoanID"));
                                    String dueDate = installmentsObject.optString("dueDate");
                                    installment.setDueDate(dueDate);
                                    String paymentDate = installmentsObject.optString("paymentDate");
                                    installment.setPaymentDate(paymentDate);
                                    String dueAmount = installmentsObject.optString("dueAmount");
                                    installment.setDueAmount(dueAmount);
                                    String interestAmount = installmentsObject.optString("interestAmount");

                                    installment.setInterestAmount(interestAmount);
                                    String paidAmount = installmentsObject.optString("paidAmount");
                                    installment.setPaidAmount(paidAmount);
                                    installment.setUserId(installmentsObject.optInt("userID"));
                                    installment.setCompanyId(installmentsObject.optInt("companyID"));
                                    installment.setSiteId(installmentsObject.optInt("siteID"));
                                    installment.setActive(installmentsObject.optBoolean("isActive"));
                                    installment.setCreatedBy(installmentsObject.optInt("createdBy"));
                                    String createdOn = installmentsObject.optString("createdOn");
                                    installment.setCreatedOn(createdOn);
                                    repaymentInstallments.add(installment);
                                }
                                // All instalments are posted together, in server order.
                                LoanViewModel.this.getRepaymentInstallments().postValue(repaymentInstallments);
                            }
                        }
                    } else {
                        LoanViewModel.this.getErrorMessage7().setValue(jsonObject.optString("message"));
                    }
                }
            }
        }, false, false, StringUtils.token);
    }

    // key 1 fills the requested-for person, 2 the creator, any other value the last modifier
    private final void bindUserInfo(LoanDetail loanDetail, JSONObject jsonObject, int key) {
        // A null object leaves the model untouched, whatever the key.
        if (jsonObject != null) {
            switch (key) {
                // The requested-for person has its own prefixed fields, so it never overwrites the
                // creator or modifier data.
                case 1:
                    loanDetail.setRequestedForId(jsonObject.optString("id"));
                    loanDetail.setRequestedForName(jsonObject.optString("name"));
                    loanDetail.setRequestedForCode(jsonObject.optString("code"));
                    JSONObject requestedForDesignationObject = jsonObject.optJSONObject("designation");
                    if (requestedForDesignationObject != null) {

                        loanDetail.setRequestedForDesignationId(requestedForDesignationObject.optString("id"));
                        loanDetail.setRequestedForDesignationName(requestedForDesignationObject.optString("name"));
                    }
                    JSONObject requestedForDepartmentObject = jsonObject.optJSONObject("department");
                    if (requestedForDepartmentObject != null) {
                        loanDetail.setRequestedForDepartmentId(requestedForDepartmentObject.optString("id"));
                        loanDetail.setRequestedForDepartmentName(requestedForDepartmentObject.optString("name"));
                    }
                    // Returning here stops the code from reaching the modifier block below the
                    // switch, which acts as the default case.
                    return;

                case 2:
                    loanDetail.setCreatedById(jsonObject.optString("id"));
                    loanDetail.setCreatedByName(jsonObject.optString("name"));
                    loanDetail.setCreatedByCode(jsonObject.optString("code"));
                    JSONObject createdByDesignationObject = jsonObject.optJSONObject("designation");
                    if (createdByDesignationObject != null) {
                        // The creator's designation and department use the unprefixed setters. The
                        // modifier block writes the same setters, so whichever call runs last
                        // wins.
                        loanDetail.setDesignationId(createdByDesignationObject.optString("id"));
                        loanDetail.setDesignationName(createdByDesignationObject.optString("name"));
                    }
                    JSONObject createdByDepartmentObject = jsonObject.optJSONObject("department");
                    if (createdByDepartmentObject != null) {
                        loanDetail.setDepartmentId(createdByDepartmentObject.optString("id"));
                        loanDetail.setDepartmentName(createdByDepartmentObject.optString("name"));
                    }
                    return;
            }

            // Key 3, or any key other than 1 or 2, ends up here and fills the modifier fields.
            loanDetail.setModifiedById(jsonObject.optString("id"));
            loanDetail.setModifiedByName(jsonObject.optString("name"));
            loanDetail.setModifiedByCode(jsonObject.optString("code"));
            JSONObject modifiedByDesignationObject = jsonObject.optJSONObject("designation");
            if (modifiedByDesignationObject != null) {
                loanDetail.setDesignationId(modifiedByDesignationObject.optString("id"));
                loanDetail.setDesignationName(modifiedByDesignationObject.optString("name"));
            }
            JSONObject modifiedByDepartmentObject = jsonObject.optJSONObject("department");
            // When there is no department object, the department fields keep whatever an earlier
            // call set on the same model, such as the creator's department.
            if (modifiedByDepartmentObject == null)
                return;
            loanDetail.setDepartmentId(modifiedByDepartmentObject.optString("id"));
            loanDetail.setDepartmentName(modifiedByDepartmentObject.optString("name"));
        }
    }

    public final MutableLiveData<ArrayList<ActionButton>> getInitialStates() {
        return this.initialStates;
    }

    public final MutableLiveData<ApiResponse2> getSaveResult() { return this.saveResult; }

    public final MutableLiveData<ArrayList<SiteItem>> getDocumentTypes() {
        return this.documentTypes;
    }
}
