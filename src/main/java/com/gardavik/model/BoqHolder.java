package com.gardavik.model;

import java.util.ArrayList;

/** One shared holder of the file rows loaded so far and their total. */
public class BoqHolder {

    private static BoqHolder instance;

    private ArrayList<FileItem> fileItems = new ArrayList<>();
    private String total;

    private BoqHolder() {
    }

    public static synchronized BoqHolder getInstance() {
        if (instance == null) {
            instance = new BoqHolder();
        }
        return instance;
    }

    public void addFileItem(FileItem fileItem) {
        fileItems.add(fileItem);
    }

    public ArrayList<FileItem> getFileItems() {
        return fileItems;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
