package com.gardavik.model.leave;

/**
 * A leave type of the company; in the employee's balances it also carries how many days of it
 * remain and how many are applied for.
 */
public class LeaveType {

    private int id;
    private String name;
    private String code;
    private String abbreviation;
    private double remainingCount;
    private double appliedCount;
    private String rgbCode;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public double getRemainingCount() {
        return remainingCount;
    }

    public void setRemainingCount(double remainingCount) {
        this.remainingCount = remainingCount;
    }

    public double getAppliedCount() {
        return appliedCount;
    }

    public void setAppliedCount(double appliedCount) {
        this.appliedCount = appliedCount;
    }

    public String getRgbCode() {
        return rgbCode;
    }

    public void setRgbCode(String rgbCode) {
        this.rgbCode = rgbCode;
    }
}
