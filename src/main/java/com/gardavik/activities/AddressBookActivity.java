package com.gardavik.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.gardavik.demohrm.R;
import com.gardavik.listeners.SimpleTextWatcher;
import com.gardavik.model.employee.Employee;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.ApiJsonParser;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The company's employees with their codes and phone numbers, searched on the server as the
 * search text changes (the employee search the rest of the app uses).
 */
public class AddressBookActivity extends BaseErpActivity {

    private ContentStatusController contentStatus;
    private EditText searchField;
    private final ArrayList<Employee> contacts = new ArrayList<>();
    private ContactsAdapter adapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, AddressBookActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
    }

    @Override
    public void setupToolbar() {
        setToolbarTitle("Address Book", true);
    }

    @Override
    public void initViews() {
        contentStatus = new ContentStatusController(findViewById(R.id.root));
        searchField = findViewById(R.id.et_searchbar_search);
    }

    @Override
    public void setListeners() {
        searchField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                loadContacts(s.toString().trim());
            }
        });
    }

    @Override
    public void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.rv_contacts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactsAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        loadContacts("");
    }

    private void loadContacts(String search) {
        contentStatus.showLoading();
        String url = "https://api.example:81/api/mess/MessUserController/getUser?companyId=" + AppHelper.getUserId()
                + "&searchKeyword=" + Uri.encode(search) + "&siteId=" + AppHelper.getAppSetting();
        AppHelper.getApiClient().getJsonObjectWithToken(this, url, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // an answer to an older search text is dropped
                if (!search.equals(searchField.getText().toString().trim())) return;
                contacts.clear();
                if (ApiJsonParser.parseResponseStatus(response).getResponseCode() == 200) {
                    contacts.addAll(ApiJsonParser.parseEmployees(response.optJSONArray("data")));
                }
                adapter.notifyDataSetChanged();
                if (contacts.isEmpty()) {
                    contentStatus.showEmpty("No employee matches \"" + search + "\"", -1);
                } else {
                    contentStatus.showContent();
                }
            }

            @Override
            public void onError(VolleyError error) {
                contentStatus.showEmpty(StringUtils.getErrorMessage(error), -1);
            }
        }, false, false, StringUtils.token);
    }

    class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactViewHolder> {

        @NonNull
        @Override
        public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_contact, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
            Employee employee = contacts.get(position);
            holder.nameView.setText(employee.getEmpName());
            holder.codeView.setText(employee.getEmpCode());
            holder.phoneView.setText(employee.getPhoneNumber());
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }

        class ContactViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            TextView codeView;
            TextView phoneView;

            ContactViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_contact_name);
                codeView = itemView.findViewById(R.id.tv_contact_code);
                phoneView = itemView.findViewById(R.id.tv_contact_phone);
            }
        }
    }
}
