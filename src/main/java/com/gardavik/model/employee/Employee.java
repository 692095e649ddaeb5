package com.gardavik.model.employee;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model.GsonParcels;

/** An employee by id, name, code and phone; selected marks a pick in a list. */
public class Employee implements Parcelable {

    private String empId;
    private String empName;
    private String empCode;
    private String phoneNumber;
    private boolean selected;

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getId() {
        return empId;
    }

    public void setId(String id) {
        this.empId = id;
    }

    public String getName() {
        return empName;
    }

    public void setName(String name) {
        this.empName = name;
    }

    public String getCode() {
        return empCode;
    }

    public String getEmployeeCode() {
        return empCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static final Creator<Employee> CREATOR = GsonParcels.creator(Employee.class);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        GsonParcels.write(dest, this);
    }
}
