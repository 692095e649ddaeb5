package com.gardavik.activities;

import android.os.Bundle;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;
import com.gardavik.demohrm.R;

/**
 * Sign-in screen: user name, password and the sign-in button.
 */
public class LoginActivity extends BaseErpActivity {

    private EditText userNameEditText;
    private EditText passwordEditText;
    private MaterialButton loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    }

    @Override
    public void setupToolbar() {
    }
}
