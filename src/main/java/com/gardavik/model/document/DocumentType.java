package com.gardavik.model.document;

/**
 * A kind of document an employee can file with the profile (identity proof, certificate, ...).
 */
public class DocumentType {

    private int id;
    private String name;
    private boolean visibleOnApps;
    private String description;
    private boolean active;
    private int companyId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVisibleOnApps(boolean visibleOnApps) {
        this.visibleOnApps = visibleOnApps;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }
}
