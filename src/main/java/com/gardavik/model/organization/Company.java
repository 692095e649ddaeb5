package com.gardavik.model.organization;

/** A company entry by id, name and description. */
public class Company {

    private int id;
    private String name;
    private String description;
    private int companyId;

    public Company(int id, String name, String description, int companyId) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.companyId = companyId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getCompanyId() {
        return companyId;
    }
}
