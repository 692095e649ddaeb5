package com.gardavik.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's session, stored as JSON by PrefUtils. Login fills it from the sign-in
 * reply; the site picker adds the chosen site.
 */
public class UserSession {

    private int employeeId;
    private int companyId;
    private String userName;
    private String name;
    private String designation;
    private String department;
    private String siteId;
    private String siteName;
    private List<String> collectedTrips;

    public int getEmployeeId() {
        return employeeId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getDepartment() {
        return department;
    }

    public String getDesignation() {
        return designation;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    /**
     * The name the toolbar shows under a screen's title: the chosen site.
     */
    public String getSessionName() {
        return siteName;
    }

    /**
     * The diesel trips the user has collected (their ids); none when sign-in named none.
     */
    public List<String> getCollectedTrips() {
        return collectedTrips == null ? new ArrayList<>() : collectedTrips;
    }
}
