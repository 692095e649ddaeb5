package com.gardavik.tasks.fuel.requisition;

import android.content.Context;
import android.os.AsyncTask;

import com.gardavik.dao.ServiceRequestDao;
import com.gardavik.diesel.Diesel;
import com.gardavik.util.AppHelper;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores the day's requisitions (the "data" array of GET_DAILY_REQUISITION, snake_case keys of
 * Diesel's fields) as the open rows of the dieselIssues table: a row already open for the same
 * contractor, employee or equipment is replaced, and open rows the server no longer lists go.
 */
public class LoadRequisitionsTask extends AsyncTask<String, Void, List<Diesel>> {

    public interface Callback {
        void onLoaded(boolean success, List<Diesel> requisitions);
    }

    static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private final Callback callback;

    public LoadRequisitionsTask(Context context, Callback callback) {
        this.callback = callback;
    }

    @Override
    protected List<Diesel> doInBackground(String... data) {
        try {
            List<Diesel> requisitions = Arrays.asList(GSON.fromJson(data[0], Diesel[].class));
            ServiceRequestDao dao = AppHelper.getDatabase().getDieselIssueDao();
            List<Integer> contractors = new ArrayList<>();
            List<Integer> employees = new ArrayList<>();
            List<Integer> equipments = new ArrayList<>();
            for (Diesel requisition : requisitions) {
                requisition.setOpen(true);
                requisition.setCreatedOn(requisition.getCreatedOn());
                requisition.updateDisplayFields();
                Diesel stored;
                if (requisition.isForContractor()) {
                    contractors.add(requisition.getPersonId());
                    stored = dao.findContractorRequest(requisition.getPersonId());
                } else if (requisition.isForEmployee()) {
                    employees.add(requisition.getPersonId());
                    stored = dao.findEmployeeRequest(requisition.getPersonId());
                } else {
                    equipments.add(requisition.getEquipmentId());
                    stored = dao.findMachineRequest(requisition.getEquipmentId());
                }
                if (stored != null) requisition.setAutoGenerateId(stored.getAutoGenerateId());
                dao.updateRequestEntity(requisition);
            }
            dao.deleteByIds(contractors);
            dao.markSynced(employees);
            dao.removeByIds(equipments);
            return requisitions;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Diesel> requisitions) {
        if (callback != null) callback.onLoaded(requisitions != null, requisitions);
    }
}
