package com.gardavik.model.mess;

/** A meal with its time window and plate count. */
public class MealPlate {

    private String name;
    private String startTime;
    private String endTime;
    private String totalPlates;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCount() {
        return totalPlates;
    }

    public void setTotalPlates(String totalPlates) {
        this.totalPlates = totalPlates;
    }
}
