/*
 * Bottom-sheet filter for a task list: the user picks a date range, a priority, a status and, for
 * callers other than "User", an employee, and Apply passes these to the task list activity hosting
 * the sheet. onCreate reads the caller role and the priority and status lists from the arguments.
 * initViews and setupListeners wire the views, and onViewCreated fills the two spinners and starts
 * loading the employees offered by the employee picker. Each choice is kept as a string field,
 * where an empty string means not set. The picker is given this fragment as its target, and the
 * chosen name arrives in onResult.
 */
package com.gardavik.fragments.addtask;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.gardavik.activities.taskmanagement.admin.AdminTaskListActivity;
import com.gardavik.activities.taskmanagement.user.UserTaskListActivity;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.BaseBottomSheetFragment;
import com.gardavik.fragments.interview.SearchInterviewerFragment;
import com.gardavik.model.employee.Employee;
import com.gardavik.model.organization.AttendanceState;
import com.gardavik.network.RequestManager;
import com.gardavik.listeners.ResultListener;
import com.gardavik.util.ApiJsonParser;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONObject;

import com.android.volley.VolleyError;

public class TaskFilterFragment extends BaseBottomSheetFragment implements ResultListener {

    /**
     * Argument keys shared by newInstance and readArguments.
     */
    private static String CALLER_TYPE_KEY = "callerType";
    private static String PRIORITY_LIST_KEY = "PRIORITY_LIST_KEY";
    private static String STATUS_LIST_KEY = "TASK_STATUS_LIST_KEY";

    private TextView fromDateView, toDateView, interviewerView;
    private Spinner prioritySpinner, statusSpinner;

    /**
     * An empty fromDate or toDate means that side of the range is open; dates are stored as
     * yyyy-MM-dd.
     */
    private String fromDate = "" ;
    private String toDate = "";
    /**
     * Epoch millis of the chosen from date, or 0 when none is set, so any to date then compares as
     * later.
     */
    private long fromMillis = 0;

    private String interviewerName = "";

    private ArrayList<Employee> employees;
    private ArrayList<AttendanceState> priorities;
    private ArrayList<AttendanceState> statuses;

    private String priority = "";
    private String status = "";
    private String callerRole;

    /**
     * Runs from onCreate; callerRole must be set before initViews calls equalsIgnoreCase on it.
     */
    private void readArguments(){
        Bundle bundle = getArguments();
        callerRole = bundle.getString(CALLER_TYPE_KEY);
        priorities = bundle.getParcelableArrayList(PRIORITY_LIST_KEY);
        statuses = bundle.getParcelableArrayList(STATUS_LIST_KEY);
    }

    /**
     * On a parsed status code of 200 this clears and refills the list object created in
     * setupListeners rather than replacing the field, so setupListeners must run first. The local
     * list shadows the field, hence the TaskFilterFragment.this qualifier. Any other status code
     * changes nothing, and a network error shows a dialog with the error message.
     */
    private void fetchEmployees(){
        RequestManager.getInstance(getActivity()).getJsonObjectWithToken(getActivity(),
                "https://api.example:81/api/mess/MessUserController/getUser?companyId="+AppHelper.getUserId()+"&searchKeyword=&siteId="+AppHelper.getAppSetting(),
                new RequestManager.JsonObjectCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if(ApiJsonParser.parseResponseStatus(response).getStatusCode() == 200){
                            ArrayList<Employee> employees = ApiJsonParser.parseEmployees(response.optJSONArray("data"));
                            TaskFilterFragment.this.employees.clear();
                            TaskFilterFragment.this.employees.addAll(employees);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        DialogUtils.showErrorDialog(getActivity(),error.getMessage());
                    }
                }, false, false, StringUtils.token);
    }

    public static TaskFilterFragment newInstance(String callerType, ArrayList<AttendanceState> priorities,
                                                 ArrayList<AttendanceState> statuses){
        Bundle args = new Bundle();
        args.putString(CALLER_TYPE_KEY,callerType);
        args.putParcelableArrayList(PRIORITY_LIST_KEY, priorities);
        args.putParcelableArrayList(STATUS_LIST_KEY, statuses);
        TaskFilterFragment fragment = new TaskFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Position 0 holds the placeholder, so spinner position p maps to priorities.get(p - 1) in the
     * selection listener. A null or empty list leaves only the placeholder. The adapter is
     * attached first and filled afterwards with addAll.
     */
    private void setupPriorities() {
        ArrayList<String> list = new ArrayList<>();
        list.add("Select Priority");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_simple);
        prioritySpinner.setAdapter(adapter);

        if(priorities != null && priorities.size()>0){
            for (int i=0;i<priorities.size();i++){
                list.add(priorities.get(i).getName());
            }
        }
        adapter.addAll(list);
    }

    /**
     * Same layout as the priority spinner: the placeholder is at position 0 and status p maps to
     * statuses.get(p - 1).
     */
    private void setupStatuses() {
        ArrayList<String> list = new ArrayList<>();
        list.add("Select Status");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_simple);
        statusSpinner.setAdapter(adapter);

        if(statuses != null && statuses.size()>0){
            for (int i=0;i<statuses.size();i++){
                list.add(statuses.get(i).getName());
            }
        }
        adapter.addAll(list);
    }

    /**
     * dateField 1 sets the from date and 2 sets the to date; the dialog opens on today. The pick
     * is shown as day/month/year without zero padding, with monthOfYear + 1 because the picker's
     * months start at 0. It is parsed back with dd/MM/yyyy and stored as yyyy-MM-dd.
     */
    private void showDatePicker(final int dateField) {

        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        Calendar cal1 = new GregorianCalendar();
        cal1.setTime(new java.util.Date());
        cal1.add(Calendar.MONTH, -6);

        Calendar cal2 = new GregorianCalendar();
        cal2.setTime(new java.util.Date());
        cal2.add(Calendar.MONTH, 6);

        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

                        if (dateField == 1) {

                            fromDateView
                                    .setText(dayOfMonth + "/"
                                            + (monthOfYear + 1) + "/" + year);

                            try {
                                Date date = simpleDateFormat.parse(fromDateView.getText().toString().trim());
                                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                                // The from date must be strictly earlier than an existing to date;
                                // an equal or later pick clears the from text, string and millis.
                                if(!toDate.isEmpty() && date.getTime() >= format2.parse(toDate).getTime()){
                                    fromDateView.setText("");
                                    fromDate = "";
                                    fromMillis = 0;
                                    Toast.makeText(getActivity(),"Please select smaller date", Toast.LENGTH_SHORT).show();
                                } else {
                                    fromDate = format2.format(date.getTime());
                                    fromMillis = date.getTime();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        } else if (dateField == 2) {

                            toDateView
                                    .setText(dayOfMonth + "/"
                                            + (monthOfYear + 1) + "/" + year);

                            try {
                                Date date = simpleDateFormat.parse(toDateView.getText().toString().trim());

                                // The to date must be strictly later than fromMillis, so a pick
                                // equal to the from date is rejected. With no from date,
                                // fromMillis is 0 and any pick is accepted. Both values come from
                                // date-only strings, so they compare at midnight.
                                if(fromMillis< date.getTime()){
                                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                                    toDate = format2.format(date.getTime());
                                } else {
                                    toDateView.setText("");
                                    toDate = "";
                                    Toast.makeText(getActivity(),"Please select greater date", Toast.LENGTH_SHORT).show();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the spinners that initViews found.
        setupPriorities();
        setupStatuses();
        fetchEmployees();
    }

    @Override
    public void initViews(View view) {
        prioritySpinner = view.findViewById(R.id.spinner_priority);
        statusSpinner = view.findViewById(R.id.spinner_status);
        fromDateView = view.findViewById(R.id.tv_from_date);
        toDateView = view.findViewById(R.id.tv_to_date);
        interviewerView = view.findViewById(R.id.tv_interviewer_name);

        // For the "User" role the employee title and picker are hidden, so interviewerName stays
        // empty.
        if(callerRole.equalsIgnoreCase("User")){
            view.findViewById(R.id.tv_employee_title).setVisibility(View.GONE);
            interviewerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupListeners(View view) {
        // Created here so fetchEmployees can refill it and the picker gets a non-null list even
        // before the fetch returns.
        employees = new ArrayList<>();

        view.findViewById(R.id.tv_apply).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        fromDateView.setOnClickListener(this);
        toDateView.setOnClickListener(this);
        interviewerView.setOnClickListener(this);

        prioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder clears the priority. Any other position takes the id of the
                // entry one below it because of the placeholder offset.
                if(position == 0){
                    priority = "";
                } else {
                    if(priorities!= null && priorities.size()>0){
                        priority = priorities.get(position - 1).getId();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same mapping as priority: position 0 clears the status, and position p takes the
                // id of statuses.get(p - 1).
                if(position == 0){
                    status = "";
                } else {
                    if(statuses!= null && statuses.size()>0){
                        status = statuses.get(position - 1).getId();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_filter_task, container, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply:
                // A to date without a from date is rejected, while a from date alone is allowed.
                // Only the admin list receives interviewerName. If the host is neither activity
                // the sheet still closes and nothing reloads.
                if(!toDate.isEmpty() && fromDate.isEmpty()){
                    Toast.makeText(getActivity(),"Please select from date", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(getActivity() instanceof UserTaskListActivity) {
                    ((UserTaskListActivity)getActivity()).loadTasks(fromDate, toDate, status,priority);
                } else if(getActivity() instanceof AdminTaskListActivity){
                    ((AdminTaskListActivity)getActivity()).reloadTasks(fromDate, toDate, status,priority,interviewerName);
                }
                dismiss();
                break;

            case R.id.tv_cancel:
                dismiss();
                break;

            case R.id.tv_from_date:
                showDatePicker(1);
                break;

            case R.id.tv_to_date:
                showDatePicker(2);
                break;

            case R.id.tv_interviewer_name:
                // Opens the picker with the fetched list, which may still be empty if the fetch
                // has not returned. Targeting this fragment routes the pick back to onResult.
                SearchInterviewerFragment searchInterviewerFragment = SearchInterviewerFragment.newInstance(employees,1);
                searchInterviewerFragment.setTargetFragment(this,0);
                searchInterviewerFragment.show(getActivity().getSupportFragmentManager(),"Search Interviewer Name");
                break;
        }
    }

    /**
     * Only message is kept, both as the filter value and as the shown text; id appears only in the
     * log and callerType is ignored.
     */
    @Override
    public void onResult(int callerType, String id, String message) {
        Log.d("SearchFragment",message+" "+id);
        interviewerName = message;
        interviewerView.setText(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before any view is created.
        readArguments();
    }
}
