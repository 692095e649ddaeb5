package com.gardavik.model;

/**
 * A holiday of the company's holiday configuration: its name and date, its type (annual,
 * weekly off, ...) and, for weekly offs, the week and day it falls on.
 */
public class HolidayModel {

    private String id;
    private String employeeTypeId;
    private String employeeTypeName;
    private String name;
    private String hours;
    private String minutes;
    private String applicableFrom;
    private String date;
    private String weeklyOff;
    private String alternate;
    private String weekId;
    private String weekEnumName;
    private String weekDescription;
    private String dayId;
    private String dayEnumName;
    private String dayDescription;
    private String holidayType;

    public void setId(String id) {
        this.id = id;
    }

    public void setEmployeeTypeId(String employeeTypeId) {
        this.employeeTypeId = employeeTypeId;
    }

    public void setEmployeeTypeName(String employeeTypeName) {
        this.employeeTypeName = employeeTypeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public void setApplicableFrom(String applicableFrom) {
        this.applicableFrom = applicableFrom;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setWeeklyOff(String weeklyOff) {
        this.weeklyOff = weeklyOff;
    }

    public void setAlternate(String alternate) {
        this.alternate = alternate;
    }

    public void setWeekId(String weekId) {
        this.weekId = weekId;
    }

    public void setWeekEnumName(String weekEnumName) {
        this.weekEnumName = weekEnumName;
    }

    public void setWeekDescription(String weekDescription) {
        this.weekDescription = weekDescription;
    }

    public void setDayId(String dayId) {
        this.dayId = dayId;
    }

    public void setDayEnumName(String dayEnumName) {
        this.dayEnumName = dayEnumName;
    }

    public void setDayDescription(String dayDescription) {
        this.dayDescription = dayDescription;
    }

    public String getHolidayTypeEnum() {
        return holidayType;
    }

    public void setHolidayType(String holidayType) {
        this.holidayType = holidayType;
    }
}
