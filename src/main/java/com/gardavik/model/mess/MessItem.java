package com.gardavik.model.mess;

/** A mess by id and name. */
public class MessItem {

    private String id;
    private String messName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return messName;
    }

    public void setMessName(String messName) {
        this.messName = messName;
    }
}
