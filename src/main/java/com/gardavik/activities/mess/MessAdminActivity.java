/*
 * Runs a mess attendance screen for an administrator. It loads the approved messes into a spinner,
 * shows the meal plates for the chosen mess and day in a two-column grid, and records an
 * employee's attendance from a scanned barcode. Picking a mess or a date updates selectedMessId or
 * the calendar text and calls loadTotalDayPlates, which refills plateList in place so the adapter
 * sees the new data. The scan button names the meal whose hour window holds the current hour in
 * the scanner prompt. onActivityResult parses the scanned JSON and posts attendance only when its
 * mess id matches the selected one, then reloads the plates.
 */
package com.gardavik.activities.mess;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import com.google.android.material.button.MaterialButton;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.messplates.ui.PlateListAdapter;
import com.gardavik.model.ApiResponse;
import com.gardavik.model.mess.MealPlate;
import com.gardavik.model.mess.MessItem;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.ApiJsonParser;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.StringUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class MessAdminActivity extends BaseErpActivity {

    private ImageView backIcon;
    private TextView toolbarTitle;
    private TextView calendarFilter;
    private MaterialButton scanButton;
    private Spinner messSpinner;
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * While it holds any messes, it matches the spinner entries index for index, so a spinner
     * position can index it directly.
     */
    private ArrayList<MessItem> messList;
    /**
     * Id the plates are loaded for. It stays empty until a mess is loaded or picked, and scanned
     * codes are checked against it.
     */
    private String selectedMessId = "";
    private RecyclerView recyclerView;
    private PlateListAdapter plateAdapter;
    /**
     * Shared with plateAdapter. It is cleared and refilled rather than replaced, so the adapter
     * keeps showing this same list.
     */
    private ArrayList<MealPlate> plateList;
    private ContentStatusController loader;
    /**
     * Calendar text converted to dd-MM-yyyy for the plates query. If the text cannot be parsed, it
     * keeps its previous value.
     */
    private String selectedDate = "";

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MessAdminActivity.class);
    }

    /**
     * Fetches the approved messes, refills the spinner, then loads plates for the first mess. The
     * progress view stays up until one of the callbacks hides it.
     */
    private void loadApprovedMess() {
        loader.showProgress();
        RequestManager.getInstance(this).getJsonObjectWithToken(this, "https://services.example:81/api/mess/MessController/getApprovedMess?companyId=" + AppHelper.getUserId() +
                        "&siteId=" + AppHelper.getAppSetting() +
                        "&userId=" + AppHelper.getSiteId(),

                new RequestManager.JsonObjectCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        loader.hideProgress();
                        ApiResponse responseDataModel = ApiJsonParser.parseResponseStatus(response);
                        if (responseDataModel.getResponseCode() == 200) {
                            // messList is refilled in place so the spinner listener, which indexes
                            // it by position, sees the new entries.
                            ArrayList<MessItem> messArrayList = ApiJsonParser.parseMessMembers(response.optJSONArray("data"));
                            messList.clear();
                            messList.addAll(messArrayList);
                            ArrayList<String> messNames = new ArrayList<>();
                            for (int index = 0; index < messList.size(); index++) {
                                messNames.add(messList.get(index).getName());
                            }
                            // The first mess becomes the selection so the plates query below has
                            // an id. With no messes, the spinner gets a single placeholder and
                            // selectedMessId keeps its old value.
                            if (messList.size() > 0) {
                                selectedMessId = messList.get(0).getId();
                            } else {
                                messNames.add("Select Mess");
                            }
                            // Clearing first removes the placeholder added in
                            // setupPlatesRecyclerView, which keeps spinner positions aligned with
                            // messList.
                            spinnerAdapter.clear();
                            spinnerAdapter.addAll(messNames);
                            // Runs even when no mess came back, so the query then goes out with
                            // the previous or empty mess id.
                            loadTotalDayPlates();
                        } else {
                            // A reply code other than 200 shows the server's message and leaves
                            // the spinner and plates unchanged.
                            DialogUtils.showMessageDialog(MessAdminActivity.this, responseDataModel.getResponseMessage());
                        }
                    }

                    @Override
                    public void onError(VolleyError response) {
                        loader.hideProgress();
                        // Volley leaves networkResponse null when no HTTP reply arrived, for
                        // example on a timeout, so that case gets the generic message. The same
                        // split is used in every request here.
                        if (response.networkResponse != null && response.networkResponse.statusCode == 401) {
                            DialogUtils.showAlertDialog(MessAdminActivity.this,
                                    "Failed", "Unauthorized", "Ok",
                                    null, true, false);
                        } else {
                            DialogUtils.showAlertDialog(MessAdminActivity.this,
                                    "Failed", "Something went wrong!", "Ok",
                                    null, true, false);
                        }
                    }
                },
                false, false, StringUtils.token);
    }

    /**
     * Attaches plateList to a two-column grid and puts a placeholder in the spinner until the mess
     * list arrives. It needs spinnerAdapter and plateList to exist already, and the plates
     * callback started by loadApprovedMess uses the plateAdapter created here.
     */
    private void setupPlatesRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(MessAdminActivity.this, 2));
        plateAdapter = new PlateListAdapter(MessAdminActivity.this, plateList);
        recyclerView.setAdapter(plateAdapter);
        spinnerAdapter.add("Select Mess");
    }

    /**
     * Posts one attendance record for the scanned employee, stamped with the current device time.
     * The employee id fills both empId and createdBy, and empType is always "1". On success, the
     * server message is shown and the plates are reloaded so the new attendance appears.
     */
    public void addEmployeeAttendance(String employeeId, String messId, String companyId, String siteId) {
        CharSequence currentDate = DateFormat.format("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", new Date().getTime());
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("companyId", companyId);
            mJsonObject.put("createdBy", employeeId);
            mJsonObject.put("empId", employeeId);
            mJsonObject.put("empType", "1");
            mJsonObject.put("messId", messId);
            mJsonObject.put("siteId", siteId);
            mJsonObject.put("attendanceDate", currentDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(this, "https://services.example:81/api/mess/messAttendance/addEmployeeAttendance", StringUtils.token,
                mJsonObject, new RequestManager.JsonObjectCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        ApiResponse responseDataModel = ApiJsonParser.parseResponseStatus(response);
                        if (responseDataModel.getResponseCode() == 200) {
                            DialogUtils.showMessageDialog(MessAdminActivity.this, responseDataModel.getResponseMessage());
                            loadTotalDayPlates();
                        } else {
                            DialogUtils.showMessageDialog(MessAdminActivity.this, responseDataModel.getResponseMessage());
                        }
                    }

                    @Override
                    public void onError(VolleyError response) {
                        if (response.networkResponse != null && response.networkResponse.statusCode == 401) {
                            DialogUtils.showAlertDialog(MessAdminActivity.this,
                                    "Failed", "Unauthorized", "Ok",
                                    null, true, false);
                        } else {
                            DialogUtils.showAlertDialog(MessAdminActivity.this,
                                    "Failed", "Something went wrong!", "Ok",
                                    null, true, false);
                        }
                    }
                }, false);
    }

    /**
     * Loads the plates for selectedMessId on the day shown in calendarFilter and swaps them into
     * plateList. It runs after the mess list loads, after a mess or date is picked, and after
     * attendance is saved.
     */
    private void loadTotalDayPlates() {
        try {
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd-MM-yyyy");
            // Parsing accepts unpadded numbers, so a text of day 5, month 3 becomes 05-03 followed
            // by the year. If parsing fails, the request still goes out with the previous
            // selectedDate, which is empty on the first call.
            selectedDate = simpleDateFormat2.format(simpleDateFormat1.parse(calendarFilter.getText().toString().trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        loader.showProgress();
        RequestManager.getInstance(this).getJsonObjectWithToken(this, "https://services.example:81/api/mess/messAttendance/getTotalDayPlates?" +
                        "Date=" + selectedDate +
                        "&messId=" + selectedMessId +
                        "&userId=" + AppHelper.getSiteId(),
                new RequestManager.JsonObjectCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        loader.hideProgress();
                        ApiResponse responseDataModel = ApiJsonParser.parseResponseStatus(response);
                        if (responseDataModel.getResponseCode() == 200) {
                            // Swapping the contents and then notifying lets the adapter from
                            // setupPlatesRecyclerView redraw with the new plates.
                            ArrayList<MealPlate> plateArrayList = ApiJsonParser.parseVehicleEntries(response.optJSONArray("data"));
                            plateList.clear();
                            plateList.addAll(plateArrayList);
                            plateAdapter.notifyDataSetChanged();
                        } else {
                            DialogUtils.showMessageDialog(MessAdminActivity.this, responseDataModel.getResponseMessage());
                        }
                    }

                    @Override
                    public void onError(VolleyError response) {
                        loader.hideProgress();
                        if (response.networkResponse != null && response.networkResponse.statusCode == 401) {
                            DialogUtils.showAlertDialog(MessAdminActivity.this,
                                    "Failed", "Unauthorized", "Ok",
                                    null, true, false);
                        } else {
                            DialogUtils.showAlertDialog(MessAdminActivity.this,
                                    "Failed", "Something went wrong!", "Ok",
                                    null, true, false);
                        }
                    }
                }, false, false, StringUtils.token);
    }

    /**
     * Opens a date picker that starts on today. Choosing a date writes it into calendarFilter as
     * day/month/year and reloads the plates.
     */
    public void showDatePicker() {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so January arrives as 0 and is shown as 1.
                        // Day and month are not zero-padded here.
                        calendarFilter.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        loadTotalDayPlates();
                    }
                }, mYear, mMonth, mDay);
        // Capping at one second before now still allows today but no later day.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    @Override
    public void initViews() {
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        calendarFilter = findViewById(R.id.tv_calender_filter);
        backIcon = findViewById(R.id.iv_toolbar_back_icon);
        scanButton = findViewById(R.id.btn_scan);
        // Wraps the root view so each request can show and hide progress over it.
        loader = new ContentStatusController(findViewById(R.id.root));
        messSpinner = findViewById(R.id.spinner_mess_type);
        recyclerView = findViewById(R.id.mess_plates_recycler_view);
    }

    @Override
    public void setListeners() {
        messList = new ArrayList<>();
        plateList = new ArrayList<>();
        toolbarTitle.setText("Mess");
        backIcon.setOnClickListener(this);
        calendarFilter.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        CharSequence currentDate = DateFormat.format("dd/MM/yyyy", new Date().getTime());
        calendarFilter.setText(currentDate.toString());

        messSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                try {
                    // While messList is empty, the spinner holds only the placeholder, so its
                    // position must not index messList.
                    if (messList.size() > 0) {
                        selectedMessId = messList.get(position).getId();
                        loadTotalDayPlates();
                    }
                } catch (Exception e) {
                    // A position outside messList lands here and leaves the current mess
                    // unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // Starts empty. setupPlatesRecyclerView adds the placeholder, and loadApprovedMess later
        // replaces it with the mess names.
        spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item);
        messSpinner.setAdapter(spinnerAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            if (scanResult.getContents() != null) {
                Log.d("Scan Result", scanResult.getContents());
                try {
                    // optString turns a missing key into an empty string, so an empty messId
                    // passes the check below only while selectedMessId is still empty.
                    JSONObject mScanJsonObject = new JSONObject(scanResult.getContents());
                    String employeeId = mScanJsonObject.optString("empId");
                    String messId = mScanJsonObject.optString("messId");
                    String companyId = mScanJsonObject.optString("companyId");
                    String siteId = mScanJsonObject.optString("siteId");
                    if (selectedMessId.equalsIgnoreCase(messId)) {
                        addEmployeeAttendance(employeeId, messId, companyId, siteId);
                    } else {
                        DialogUtils.showMessageDialog(MessAdminActivity.this, "Please select same Mess Type.");
                    }
                } catch (Exception e) {
                    // Text that is not a JSON object throws here and is reported with a toast, and
                    // no request is sent.
                    e.printStackTrace();
                    Toast.makeText(this, "Scanned data not correct!", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back_icon: {
                onBackPressed();
            }
            break;
            case R.id.tv_calender_filter: {
                showDatePicker();
            }
            break;
            case R.id.btn_scan: {
                // Scanning needs at least one plate, because the prompt's meal name is taken from
                // plateList.
                if (plateList == null || plateList.size() <= 0) {
                    DialogUtils.showMessageDialog(MessAdminActivity.this, "No Meal exist!");
                    return;
                }
                Date date = new Date();
                CharSequence strDate = DateFormat.format("dd/MM/yyyy HH:mm", date.getTime());
                CharSequence strTime = DateFormat.format("HH", date.getTime());
                String messName = "";
                try {
                    int presentHours = Integer.parseInt(strTime.toString());
                    // Pick the meal whose time window contains the current hour
                    for (int ii = 0; ii < plateList.size(); ii++) {
                        MealPlate plateModel = plateList.get(ii);
                        if (plateModel.getStartTime() == null || plateModel.getStartTime().isEmpty() || plateModel.getEndTime() == null || plateModel.getEndTime().isEmpty()) {
                            continue;
                        }
                        // Only the hour is kept, so a window runs from its start hour inclusive to
                        // its end hour exclusive. With start 07:00:00 and end 10:30:00, hours 7 to
                        // 9 match and hour 10 does not. formatDate gives "0" for unparsable times,
                        // and a 0-to-0 window never matches.
                        int openMealTime = Integer.parseInt(formatDate(plateModel.getStartTime(), "HH:mm:ss", "HH"));
                        int closeMealTime = Integer.parseInt(formatDate(plateModel.getEndTime(), "HH:mm:ss", "HH"));
                        if (presentHours >= openMealTime && presentHours < closeMealTime) {
                            messName = plateModel.getName();
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends the search and leaves messName empty.
                    e.printStackTrace();
                }
                IntentIntegrator mScanDialogBuilder = new IntentIntegrator(this);
                mScanDialogBuilder.setOrientationLocked(false);
                // The prompt shows the current date and time, followed by the matched meal name or
                // by nothing when no window holds the current hour.
                mScanDialogBuilder.setPrompt(strDate.toString() + " " + messName);
                mScanDialogBuilder.setCameraId(1);
                mScanDialogBuilder.setBeepEnabled(false);
                mScanDialogBuilder.initiateScan();
            }
            break;
        }
    }

    /**
     * Reformats a string from originalFormat to neededFormat, for example "07:30:00" with HH:mm:ss
     * and HH gives "07". Null, empty or "null" input returns "0", and so does input that fails to
     * parse, because resultDate keeps its initial value.
     */
    public static String formatDate(String day, String originalFormat, String neededFormat) {
        String resultDate = "0";
        if (day == null || day.isEmpty() || day.equalsIgnoreCase("null")) {
            return resultDate;
        }
        try {
            SimpleDateFormat originalDateFormat = new SimpleDateFormat(originalFormat);
            Date originalDate = originalDateFormat.parse(day);
            SimpleDateFormat needDateFormat = new SimpleDateFormat(neededFormat);
            resultDate = needDateFormat.format(originalDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultDate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_admin);
        loadApprovedMess();
        setupPlatesRecyclerView();
        // Limit the dropdown height through the spinner's private popup
        try {
            // Spinner keeps its dropdown in a private field. If the field is missing or holds
            // something other than a ListPopupWindow, the catch leaves the default height.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(messSpinner);
            // setHeight takes a value in pixels, so the dropdown list is fixed at 200 pixels high.
            popupWindow.setHeight(200);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupToolbar() {
    }
}
