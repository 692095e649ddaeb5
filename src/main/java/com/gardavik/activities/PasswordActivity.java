/*
 * Changes the signed-in employee's password. Through the base setContentView, setupToolbar
 * installs the Toolbar as the action bar, initViews binds the three fields and builds a progress
 * dialog, and setListeners wires the submit button. On submit the inputs are validated, the
 * progress dialog is shown and a CHANGE_PASSWORD JSON request is posted through RequestManager. A
 * reply with code 200 closes the screen with a toast. Any other code, or a Volley error, dismisses
 * the dialog and shows an error dialog.
 */
package com.gardavik.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;

import com.gardavik.demohrm.R;
import com.gardavik.model.ApiResponse;
import com.gardavik.network.RequestManager;
import com.gardavik.util.ApiJsonParser;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordActivity extends BaseErpActivity implements View.OnClickListener {

    private EditText oldPasswordField;
    private EditText newPasswordField;
    private EditText confirmPasswordField;
    private ProgressDialog progressDialog;
    private Button saveButton;

    public static Intent createIntent(Context context) {
        return new Intent(context, PasswordActivity.class);
    }


    /**
     * The employee id comes from the stored session. The confirm field is not sent, because its
     * match is checked only on the device. On a JSONException the trace is printed and the partly
     * filled object is still returned.
     */
    private JSONObject buildChangePasswordRequest() {
        JSONObject requestData = new JSONObject();

        try {
            requestData.put("REQUEST_TYPE_SENT", "CHANGE_PASSWORD");
            requestData.put("emp_id", PrefUtils.getUserSession(this).getEmployeeId());
            requestData.put("old_password", oldPasswordField.getText().toString());
            requestData.put("new_password", newPasswordField.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return requestData;
    }


    /**
     * Checks run in order and stop at the first failure, so only that field shows an error. Text
     * is compared exactly without trimming, so "abc " and "abc" fail the match check, while a
     * field holding only spaces passes the empty check.
     */
    private boolean validateInputs() {
        if (oldPasswordField.getText().toString().equals("")) {
            oldPasswordField.setError("Invalid old password");
            return false;
        } else if (newPasswordField.getText().toString().equals("")) {
            newPasswordField.setError("Invalid new password");
            return false;
        } else if (confirmPasswordField.getText().toString().equals("")) {
            confirmPasswordField.setError("Invalid confirm password");
            return false;
        } else if (!newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
            confirmPasswordField.setError("Password don't match");
            return false;
        }

        return true;
    }


    @Override
    public void initViews() {
        // Not cancelable, so it cannot be dismissed while the request runs. Every answer
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Changing Password");
        progressDialog.setMessage("Please wait wile we change your password...");
        progressDialog.setCancelable(false);

        // EditTexts
        oldPasswordField = findViewById(R.id.et_old_password);
        newPasswordField = findViewById(R.id.et_new_password);
        confirmPasswordField = findViewById(R.id.et_confirm_password);

        // Button
        saveButton = findViewById(R.id.btn_submit);
    }

    @Override
    public void setListeners() {
        saveButton.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            // The request is sent only when every check passes, so a failed validation leaves no
            // dialog open.
            if (validateInputs()) {
                progressDialog.show();

                RequestManager.getInstance(this).postToServices(this,
                        buildChangePasswordRequest(),
                        new RequestManager.JsonObjectCallback() {
                            @Override
                            public void onError(VolleyError error) {
                                progressDialog.dismiss();
                                DialogUtils.showErrorDialog(PasswordActivity.this, StringUtils.getErrorMessage(error));
                            }

                            @Override
                            public void onSuccess(JSONObject response) {
                                ApiResponse apiResponse = ApiJsonParser.parseResponseStatus(response);
                                // Only status 200 counts as success. Any other code shows the
                                // server's message and keeps the screen open for another try.
                                if (apiResponse.getResponseCode() == 200) {
                                    progressDialog.dismiss();
                                    hideKeyboard();

                                    // The toast uses the application context, so it still appears
                                    // while this activity is finishing.
                                    finish();

                                    Toast.makeText(getApplicationContext(), "Password changed successfully.", Toast.LENGTH_SHORT).show();
                                } else {
                                    progressDialog.dismiss();
                                    DialogUtils.showErrorDialog(PasswordActivity.this, apiResponse.getResponseMessage());
                                }
                            }


                        }, false);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's home arrow goes through onBackPressed, so the keyboard is hidden as well.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setupToolbar() {
        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // setupToolbar is the first hook that setContentView runs, so the action bar exists before
        // the other hooks.
        setSupportActionBar(toolbar);
    }


    @Override
    public void onPrepare() {
    }
}
