/*
 * Schedules an interview for a candidate's recruitment track in a dialog. It reads the candidate,
 * track, opening and status ids from its arguments, then loads the active interview types into a
 * spinner and the selectable interviewers into a list. Tapping the interviewer field opens
 * SearchInterviewerFragment with that list and this fragment as its target, and the pick comes
 * back through onResult. On update, validateInput checks the chosen interviewer, type, date, time
 * and status, the date and time texts are joined, and saveTrack posts a single interview track
 * entry. On success the host activity is refreshed and the dialog closes.
 */
package com.gardavik.fragments.interview;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.DialogFragment;

import com.android.volley.VolleyError;

import com.gardavik.activities.recruitment.CandidateDetailsActivity;
import com.gardavik.demohrm.R;
import com.gardavik.listeners.ResultListener;
import com.gardavik.model.ApiResponse;
import com.gardavik.model.employee.Employee;
import com.gardavik.models.recruitment.InterviewType;
import com.gardavik.network.RequestManager;
import com.gardavik.util.ApiJsonParser;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduleInterviewFragment extends DialogFragment implements View.OnClickListener, ResultListener {

    private ContentLoadingProgressBar progressBar;
    private ImageView closeButton;
    private TextView interviewerNameView, dateView, timeView, updateButton;
    private Spinner interviewTypeSpinner;
    private EditText remarkField;

    /**
     * Filled by readArguments from the keys written in newInstance, and left null when the
     * fragment has no arguments; candidateId and trackId reach saveTrack as parameters, while
     * openingId and statusId are read there directly.
     */
    private String candidateId, trackId, openingId, statusId;
    /**
     * Handed as-is to the search dialog, so it holds whatever loadInterviewers has added by the
     * time the interviewer field is tapped, possibly nothing yet.
     */
    private ArrayList<Employee> interviewers;
    /**
     * Filled in the same loop as interviewTypes and then copied into the spinner adapter, so
     * spinner position i maps to interviewTypes.get(i) as long as the adapter started empty.
     */
    private ArrayList<String> interviewTypeNames;
    private ArrayList<InterviewType> interviewTypes;
    /**
     * Empty means nothing chosen yet: validateInput rejects an empty value, onResult sets
     * interviewerId and the spinner listener sets interviewTypeId.
     */
    private String interviewerId = "", interviewTypeId = "";
    private ArrayAdapter<String> interviewTypeAdapter;


    /**
     * Keys here must match those written by newInstance; a missing key leaves the field null.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            candidateId = bundle.getString("candidate_id");
            trackId = bundle.getString("id");
            openingId = bundle.getString("opening_id");
            statusId = bundle.getString("status_id");
        }
    }

    /**
     * GETs the user list for the current company and site with an empty search keyword; on
     * responseCode 200 the parsed employees replace the list contents, otherwise the server
     * message is shown, and a Volley failure shows the error's own message.
     */
    private void loadInterviewers() {
        progressBar.show();
        String request = "https://api.example:81/api/mess/MessUserController/getUser?companyId=" + AppHelper.getCompanyId()
                + "&searchKeyword=&siteId=" + AppHelper.getAppSetting();
        RequestManager.getInstance(getActivity()).getJsonObjectWithToken(getActivity(), request,
                new RequestManager.JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        progressBar.hide();
                        DialogUtils.showMessageDialog(getActivity(), error.getMessage());
                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        progressBar.hide();
                        ApiResponse response = ApiJsonParser.parseResponseStatus(result);
                        if (response.getResponseCode() == 200) {
                            ArrayList<Employee> interviewers = ApiJsonParser.parseEmployees(result.optJSONArray("data"));
                            // The field is named through the outer class because the local list of
                            // the same name shadows it; clearing first keeps a repeated load from
                            // duplicating entries.
                            ScheduleInterviewFragment.this.interviewers.clear();
                            ScheduleInterviewFragment.this.interviewers.addAll(interviewers);
                        } else {
                            DialogUtils.showMessageDialog(getActivity(), response.getResponseMessage());
                        }
                    }

                }, false, false, StringUtils.token);
    }

    /**
     * Checks run top to bottom and only the first failing one shows a toast and returns false; the
     * interviewer needs both a displayed name and an id, so typed text without a pick from the
     * search dialog does not pass.
     */
    private boolean validateInput() {
        if (interviewerNameView.getText().toString().trim().isEmpty() || interviewerId.isEmpty())
            Toast.makeText(getActivity(), "Please select interviewer name", Toast.LENGTH_SHORT).show();
        else if (interviewTypeId.isEmpty())
            Toast.makeText(getActivity(), "Please select interview type", Toast.LENGTH_SHORT).show();
        else if (dateView.getText().toString().trim().isEmpty())
            Toast.makeText(getActivity(), "Please select date", Toast.LENGTH_SHORT).show();
        else if (timeView.getText().toString().trim().isEmpty())
            Toast.makeText(getActivity(), "Please select time", Toast.LENGTH_SHORT).show();
        else if (dateView.getText().toString().trim().isEmpty())
            Toast.makeText(getActivity(), "Please select date", Toast.LENGTH_SHORT).show();
        else if (statusId == null || statusId.isEmpty() || statusId.equalsIgnoreCase("null") || statusId.equalsIgnoreCase("0"))
            Toast.makeText(getActivity(), "Status not found", Toast.LENGTH_SHORT).show();
        else
            return true;
        return false;
    }

    /**
     * Arguments set this way are kept by the fragment framework across recreation, which fields
     * assigned directly would not be.
     */
    public static ScheduleInterviewFragment newInstance(String candidateId, String trackId,
                                                        String openingId, String statusId) {
        Bundle bundle = new Bundle();
        bundle.putString("candidate_id", candidateId);
        bundle.putString("id", trackId);
        bundle.putString("opening_id", openingId);
        bundle.putString("status_id", statusId);
        ScheduleInterviewFragment fragment = new ScheduleInterviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The adapter starts empty and loadInterviewTypes adds names later; the listener looks up the
     * id by position in interviewTypes, relying on both lists sharing the same order.
     */
    private void setupInterviewTypeSpinner() {
        interviewTypeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item);
        interviewTypeSpinner.setAdapter(interviewTypeAdapter);
        interviewTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A Spinner also reports its initial selection through this callback, so once
                // types arrive the first type can become interviewTypeId without any tap.
                Log.d("Spinner Selection", interviewTypes.get(position).getId());
                interviewTypeId = interviewTypes.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Views are bound and the lists created before readArguments, the spinner setup and the two
     * loads, because the request callbacks write to the progress bar, the lists and the adapter.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.hide();
        closeButton = view.findViewById(R.id.iv_cross);
        interviewerNameView = view.findViewById(R.id.tv_interviewer_name);
        dateView = view.findViewById(R.id.tv_select_date);
        timeView = view.findViewById(R.id.tv_select_time);
        updateButton = view.findViewById(R.id.tv_update);
        interviewTypeSpinner = view.findViewById(R.id.spinner_interview_type);
        remarkField = view.findViewById(R.id.et_remark);

        interviewers = new ArrayList<>();
        interviewTypeNames = new ArrayList<>();
        interviewTypes = new ArrayList<>();

        closeButton.setOnClickListener(this);
        dateView.setOnClickListener(this);
        timeView.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        interviewerNameView.setOnClickListener(this);

        readArguments();
        setupInterviewTypeSpinner();

        // Both requests run at once and may finish in either order; each callback fills only its
        // own list.
        loadInterviewTypes();
        loadInterviewers();
    }

    /**
     * POSTs companyId, siteId and userId to fetch active interview types; each valid entry is
     * turned into an InterviewType and its name is added to the spinner.
     */
    public void loadInterviewTypes(){
        progressBar.show();
        String requestUrl = "https://api.example:81/api/hrm_master/v1/activeInterviewTypes";
        JSONObject object = new JSONObject();
        try {
            object.put("companyId", AppHelper.getCompanyId());
            object.put("siteId", AppHelper.getAppSetting());
            object.put("userId", AppHelper.getSiteId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), requestUrl, StringUtils.token
                , object, new RequestManager.JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        progressBar.hide();
                        // A 401 status gets an "Unauthorized" alert; any other failure, including
                        // a null error or one without a network response, gets the generic
                        // message.
                        if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            DialogUtils.showAlertDialog(getActivity(), "Failed", "Unauthorized", "Ok", null, true, false);
                        } else {
                            DialogUtils.showAlertDialog(getActivity(), "Failed", "Something went wrong!", "Ok",null, true, false);
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        progressBar.hide();
                        Log.d("Response", result.toString());
                        // optInt returns 0 when responseCode is missing, so such a reply falls to
                        // the else branch and shows responseDescription.
                        if (result.optInt("responseCode")==200) {
                            JSONArray jsonArray=result.optJSONArray("data");
                            if (jsonArray!=null){
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp=jsonArray.optJSONObject(i);
                                    // Null entries are skipped for both lists together, which
                                    // keeps interviewTypes and interviewTypeNames aligned by
                                    // index.
                                    if(temp!=null){
                                        InterviewType type=new InterviewType();
                                        type.setId(temp.optString("id"));
                                        type.setName(temp.optString("name"));
                                        type.setDescription(temp.optString("description"));
                                        interviewTypes.add(type);
                                        interviewTypeNames.add(temp.optString("name"));
                                    }

                                }
                                // Names are handed to the adapter in one addAll after the loop, so
                                // the spinner is notified of the new items at once.
                                interviewTypeAdapter.addAll(interviewTypeNames);
                            }
                        }else {
                            DialogUtils.showAlertDialog(getActivity(), "Failed", result.optString("responseDescription"), "Ok", null, true, false);
                        }
                    }
                }, false);
    }

    /**
     * Called back by SearchInterviewerFragment with the chosen employee's id and display name;
     * callerType is not used here.
     */
    @Override
    public void onResult(int callerType, String id, String value) {
        Log.d("SearchFragment",value + " " + id);
        interviewerId = id;
        interviewerNameView.setText(value);
    }

    /**
     * Builds a request with one interviewTrack entry from the current interviewerId and
     * interviewTypeId plus the stored opening and status ids. date is the date text and time text
     * joined by one space, as built in onClick.
     */
    public void saveTrack(String candidateId, String id, String date, String remark) {
        progressBar.show();
        String requestUrl = "https://api.example:81/api/recruitment/saveCandidateTrack";
        JSONObject object = new JSONObject();
        try {
            object.put("candidateId", candidateId);
            object.put("id", id);
            JSONArray interviewTrack = new JSONArray();
            JSONObject trackObject = new JSONObject();
            // Putting Java null into an Android JSONObject removes the key, so the entry carries
            // no id field, and the same holds for serialNo below.
            trackObject.put("id", null);
            trackObject.put("interviewDate", DateUtils2.formatDate(date,
                    "dd/MM/yyyy HH:mm","yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
            // The interview type and the interviewer are sent as nested objects holding only an
            // id.
            trackObject.put("interviewType", new JSONObject().put("id", interviewTypeId));
            trackObject.put("interviewer", new JSONObject().put("id", interviewerId));
            trackObject.put("remark", remark);
            trackObject.put("serialNo", null);
            trackObject.put("isCleared", false);
            interviewTrack.put(trackObject);
            object.put("interviewTrack", interviewTrack);
            object.put("openingId", openingId);
            object.put("siteId", AppHelper.getAppSetting());
            object.put("statusId", statusId);
            object.put("userId", AppHelper.getSiteId());
            object.put("companyId", AppHelper.getCompanyId());
            Log.d("Request", object.toString());
        } catch (Exception e) {
            // A JSONException is only logged, so the request is still sent with the fields set up
            // to that point.
            e.printStackTrace();
        }
        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), requestUrl, StringUtils.token
                , object, new RequestManager.JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        progressBar.hide();
                        if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            DialogUtils.showAlertDialog(getActivity(), "Failed", "Unauthorized", "Ok", null, true, false);
                        } else {
                            DialogUtils.showAlertDialog(getActivity(), "Failed", "Something went wrong!", "Ok",null, true, false);
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        progressBar.hide();
                        Log.d("Response", result.toString());
                        if (result.optInt("responseCode")==200) {
                            // The runnable runs after the success dialog is acknowledged: it
                            // refreshes the host activity, then closes this dialog.
                            DialogUtils.showSuccessDialog(getActivity(), "Sucess", result.optString("responseDescription"), "Ok", new Runnable() {
                                @Override
                                public void run() {
                                   // The cast fails when the host is not CandidateDetailsActivity;
                                   // catching that lets the dismissal below still run.
                                   try {
                                       ((CandidateDetailsActivity)getActivity()).refreshCandidateDetails();
                                   }catch (Exception e){
                                       e.printStackTrace();
                                   }
                                   requireDialog().dismiss();
                                }
                            }, true, true, R.drawable.applied);
                        }else {
                            DialogUtils.showAlertDialog(getActivity(), "Failed", result.optString("responseDescription"), "Ok", null, true, false);
                        }
                    }
                }, false);
    }

    /**
     * Opens a date picker that starts on today, and writes the pick as day/month/year without zero
     * padding; for example, day 5 with month index 2 gives "5/3/" followed by the year.
     */
    public void showDatePicker() {
        // Use the current date as the default date in the picker
        Calendar c = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year,
                                  int month, int day) {
                //int month with Jan = 0, so +1
                dateView.setText((day) + "/" + (month + 1) + "/" + year);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), dateListener,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Setting the minimum a second before now keeps today selectable while blocking earlier
        // days.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Opens a 12-hour time picker that starts at the current time; the callback still gives the
     * hour as 0–23, and the text has no zero padding, so 9 hours and 5 minutes becomes "9:5".
     */
    public void showTimePicker() {
        // Use the current time as the default values for the picker
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker view, int hour, int minute) {
                timeView.setText((hour) + ":" + (minute));
            }
        };
        new TimePickerDialog(getActivity(), timeSetListener, hour, minute,
                false).show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment applies its style when the dialog is created, so setStyle has to run in
        // onCreate, before that happens.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog_Alert);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cross:
                dismiss();
                break;
            case R.id.tv_select_date:
                showDatePicker();
                break;
            case R.id.tv_select_time:
                showTimePicker();
                break;
            case R.id.tv_interviewer_name:
                // The target fragment lets the search dialog find this fragment as its
                // ResultListener in its own onCreate, and that is how the pick reaches onResult.
                SearchInterviewerFragment searchFragment = SearchInterviewerFragment.newInstance(interviewers, 1);
                searchFragment.setTargetFragment(this, 0);
                searchFragment.show(getActivity().getSupportFragmentManager(), "Search Interviewer Name");
                break;
            case R.id.tv_update:
                if (validateInput()){
                    // The date text and time text are joined with one space, and saveTrack
                    // converts the result into the server's timestamp format.
                    String date=dateView.getText().toString().trim() +" "+ timeView.getText().toString().trim();
                    saveTrack(candidateId, trackId, date, remarkField.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // DialogFragment creates its dialog before onCreateView, so requireDialog works here;
        // resize mode shrinks the window when the keyboard opens, so the remark field stays
        // visible.
        requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.dialog_cadidate_schedule_interview, container, false);
        return view;
    }
}
