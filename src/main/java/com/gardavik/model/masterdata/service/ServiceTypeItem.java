package com.gardavik.model.masterdata.service;

/**
 * A kind of service request (ServiceRequestType) as a choice: id, label, key and colour.
 */
public class ServiceTypeItem {

    private final int id;
    private final String label;
    private final String key;
    private final int color;

    public ServiceTypeItem(int id, String label, String key, int color) {
        this.id = id;
        this.label = label;
        this.key = key;
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }
}
