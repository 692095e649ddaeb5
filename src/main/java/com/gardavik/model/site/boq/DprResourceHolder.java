package com.gardavik.model.site.boq;

import java.util.ArrayList;

/**
 * Hands a DPR form's BOQ detail to the resource picker and the picked resources back: one slot
 * for a new DPR, one for a DPR being edited.
 */
public class DprResourceHolder {

    private static DprResourceHolder instance;

    private BoqDetail createSource;
    private BoqDetail editSource;
    private ArrayList<BoqResource> createResources = new ArrayList<>();
    private ArrayList<BoqResource> editResources = new ArrayList<>();

    private DprResourceHolder() {
    }

    public static synchronized DprResourceHolder getInstance() {
        if (instance == null) {
            instance = new DprResourceHolder();
        }
        return instance;
    }

    public BoqDetail getCreateSource() {
        return createSource;
    }

    public void setCreateSource(BoqDetail createSource) {
        this.createSource = createSource;
    }

    public void clearCreateSource() {
        createSource = null;
    }

    public BoqDetail getEditSource() {
        return editSource;
    }

    public void clearEditSource() {
        editSource = null;
    }

    public ArrayList<BoqResource> getCreateResources() {
        return createResources;
    }

    public void setCreateResources(ArrayList<BoqResource> createResources) {
        this.createResources = createResources;
    }

    public void setEditResources(ArrayList<BoqResource> editResources) {
        this.editResources = editResources;
    }
}
