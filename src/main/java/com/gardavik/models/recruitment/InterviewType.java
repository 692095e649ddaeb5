package com.gardavik.models.recruitment;

/** An interview type (technical, HR, ...) offered when scheduling an interview. */
public class InterviewType {

    private String id;
    private String name;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
