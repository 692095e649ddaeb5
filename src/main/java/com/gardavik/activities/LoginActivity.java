package com.gardavik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import com.android.volley.VolleyError;
import com.google.android.material.button.MaterialButton;
import com.gardavik.demohrm.R;
import com.gardavik.listeners.LoginListener;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel2.MainViewModel;

/**
 * Sign-in screen: user name, password and the sign-in button. A successful sign-in opens the
 * site picker when the user has sites to choose from, else Home.
 */
public class LoginActivity extends BaseErpActivity implements LoginListener {

    private MainViewModel viewModel;
    private EditText userNameEditText;
    private EditText passwordEditText;
    private MaterialButton loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initViews() {
        userNameEditText = findViewById(R.id.et_username);
        passwordEditText = findViewById(R.id.et_password);
        loginButton = findViewById(R.id.btn_login);
    }

    @Override
    public void setListeners() {
        loginButton.setOnClickListener(this);
    }

    @Override
    public void setupToolbar() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            String userName = userNameEditText.getText().toString().trim();
            String password = passwordEditText.getText().toString();
            if (userName.isEmpty()) {
                userNameEditText.setError("Enter your user name");
            } else if (password.isEmpty()) {
                passwordEditText.setError("Enter your password");
            } else {
                hideKeyboard();
                setLoginEnabled(false);
                viewModel.uploadRecord(this, userName, password, this);
            }
        } else {
            super.onClick(v);
        }
    }

    private void setLoginEnabled(boolean enabled) {
        loginButton.setEnabled(enabled);
        loginButton.setText(enabled ? R.string.action_sign_in : R.string.signing_in);
    }

    @Override
    public void onLoginState(boolean success, boolean noConnection) {
        setLoginEnabled(true);
        if (success) {
            Intent intent = new Intent(this, HomeActivity.class);
            if (!PrefUtils.getSites(this).isEmpty()) {
                intent = new Intent(this, SitesActivity.class).putExtra(SitesActivity.EXTRA_FROM_LOGIN, true);
            }
            startActivity(intent);
            finish();
        } else if (noConnection) {
            showErrorMessage("No internet connection. Please connect and try again.");
        }
    }

    @Override
    public void onLoginResponse(VolleyError response) {
        setLoginEnabled(true);
        showErrorMessage(StringUtils.getErrorMessage(response));
    }

    @Override
    public void onLoginError(String error) {
        setLoginEnabled(true);
        showErrorMessage(error);
    }
}
