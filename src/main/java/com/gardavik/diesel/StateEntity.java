package com.gardavik.diesel;

/**
 * One row of the state table: a state id with its name and colour.
 */
public class StateEntity {

    private int id;
    private int stateId;
    private String stateName;
    private String stateColor;

    public int getId() {
        return id;
    }

    public int getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public String getStateColor() {
        return stateColor;
    }
}
