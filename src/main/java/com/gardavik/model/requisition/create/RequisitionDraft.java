package com.gardavik.model.requisition.create;

import com.gardavik.model.requisition.create.selection.AttachmentResult;
import com.gardavik.model.requisition.create.selection.IssueSelection;

/**
 * What every department's draft item holds: whom it is issued to, the From and To chainages,
 * the remark and the purpose, as ADD_REQUISITION sends them.
 */
public abstract class RequisitionDraft {

    private IssueSelection issue;
    private AttachmentResult fromChainage, toChainage;
    private String remarks, purpose;

    public boolean hasIssue() {
        return issue != null;
    }

    public void setIssue(IssueSelection issue) {
        this.issue = issue;
    }

    /** Stores the chainage on the From side when fromSide is set, else on the To side. */
    public void setChainage(boolean fromSide, AttachmentResult chainage) {
        if (fromSide) fromChainage = chainage;
        else toChainage = chainage;
    }

    public void setRemark(String remarks) {
        this.remarks = remarks;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getPurpose() {
        return purpose;
    }

    public int getIssueTo() {
        return issue == null ? 0 : issue.getId();
    }

    public int getIssueType() {
        return issue == null ? 0 : issue.getType();
    }

    public int getFromChainage() {
        return fromChainage == null ? 0 : fromChainage.getId();
    }

    public int getFromChainageType() {
        return fromChainage == null ? 0 : fromChainage.getType();
    }

    public int getToChainage() {
        return toChainage == null ? 0 : toChainage.getId();
    }

    public int getToChainageType() {
        return toChainage == null ? 0 : toChainage.getType();
    }
}
