package com.gardavik.model;

import com.gardavik.util.StringUtils;

/**
 * The job services lists' query: the same as QueryParams; the filter screen fills the kind of
 * request (entry, by its key), the service type (reason), the service state (approver, by its
 * key) and the equipment state (detail) through it.
 */
public class TypeFilterModel extends QueryParams {

    private String serviceTypeName;
    private String equipStateName;

    public static TypeFilterModel from(FilterParams params) {
        TypeFilterModel model = new TypeFilterModel();
        model.take(params);
        return model;
    }

    /** The kind of request is kept by its key (setEntryLabel), not its id. */
    @Override
    public void setEntryId(int id) {
    }

    /** The kind of request, by its ServiceRequestType key. */
    @Override
    public void setEntryLabel(String key) {
        params.requestType = key;
    }

    public void setReasonId(int serviceTypeId) {
        params.serviceType = serviceTypeId;
    }

    public void setReason(String serviceType) {
        serviceTypeName = serviceType;
    }

    /** The service state is kept by its key (setApprover), not its id. */
    public void setApproverId(int id) {
    }

    /** The service state, by its key. */
    public void setApprover(String key) {
        params.serviceState = key;
    }

    @Override
    public void setDetailId(int equipStateId) {
        params.equipState = equipStateId;
    }

    @Override
    public void setDetailLabel(String equipState) {
        equipStateName = equipState;
    }

    @Override
    public FilterParams build() {
        return named(params.copy(), StringUtils.formatText(2, params.requestType), serviceTypeName,
                StringUtils.formatText(2, params.serviceState), equipStateName);
    }
}
