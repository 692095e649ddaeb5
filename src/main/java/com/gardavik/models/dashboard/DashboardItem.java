package com.gardavik.models.dashboard;

/**
 * A screen the signed-in user may open, as sign-in lists it: a dashboard tile (its action id) and,
 * when it carries a route, an entry of the navigation drawer. The ids are kept as text.
 */
public class DashboardItem {

    private String actionId;
    private String route;
    private String title;
    /** The icon's drawable id; -1 for none. */
    private int iconRes = -1;

    public String getActionId() {
        return actionId;
    }

    public String getRoute() {
        return route;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
