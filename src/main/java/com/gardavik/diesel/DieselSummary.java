/*
 * Plain mutable holder for one diesel summary entry: a count and a status, five descriptive
 * strings, a timestamp and a min/max value pair. Fields start at Java defaults from the empty
 * constructor and change only through the setters.
 */
package com.gardavik.diesel;

public class DieselSummary {

    /**
     * Plain ints, 0 until set.
     */
    private int count,status;
    private String unit,code,description,label,category;
    private long timestamp;
    /**
     * Stored exactly as given; no order between minValue and maxValue is enforced.
     */
    private double minValue,maxValue;

    public DieselSummary() {
    }

    public int getCount() {
        return count;
    }

    public String getUnit() {
        return unit;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getLabel() {
        return label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getCategory() {
        return category;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public int getStatus() {
        return status;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
