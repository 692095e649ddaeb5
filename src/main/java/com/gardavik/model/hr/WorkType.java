package com.gardavik.model.hr;

/** A work type of the worktype list (office, field, ...), as the missed-attendance form offers it. */
public class WorkType {

    private String id;
    private String name;
    private String code;
    private boolean active;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
