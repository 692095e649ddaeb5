package com.gardavik.model.loan;

/**
 * An id and a name: a document type or a payment mode.
 */
public class SiteItem {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
