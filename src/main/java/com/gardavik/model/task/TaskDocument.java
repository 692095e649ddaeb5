package com.gardavik.model.task;

import com.gardavik.model.employee.Employee;

import java.util.ArrayList;

/**
 * A document of a task and the employees it is visible to.
 */
public class TaskDocument {

    private int fileId;
    private String url;
    private String fileName;
    private ArrayList<Employee> employees = new ArrayList<>();

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getName() {
        return fileName;
    }

    public void setName(String name) {
        this.fileName = name;
    }

    public ArrayList<Employee> getUsers() {
        return employees;
    }

    public ArrayList<Employee> getVisibleTo() {
        return employees;
    }

    public void setEmployees(ArrayList<Employee> employees) {
        this.employees = employees;
    }
}
