package com.gardavik.workflow;

import com.gardavik.attendance2.BaseViewModel;
import com.gardavik.model.inventory.requisition.Gatepass;

/**
 * Holds one shared instance reached through getInstance. Callers pass a Gatepass in and read it
 * back through the instance methods.
 */
public class GatepassApprover extends BaseViewModel {

    private static GatepassApprover instance;

    public static GatepassApprover getInstance() {
        return instance;
    }

    public void setDetails(Gatepass details) {
        throw null;
    }

    public void submitDecision(boolean approved, String reason) {
        throw null;
    }

    public Gatepass getDetails() {
        throw null;
    }

    public void showMessage(String msg) {
        throw null;
    }
}
