package com.gardavik.model.masterdata.service;

/**
 * A state a job service can be in: its key (a ServiceRequestStatus key) and its name.
 */
public class ServiceState {

    private final String key;
    private final String name;

    public ServiceState(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
