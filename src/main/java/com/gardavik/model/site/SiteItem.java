package com.gardavik.model.site;

/**
 * A site the user may work on, as the sign-in and site calls list it.
 */
public class SiteItem {

    private String siteId;
    private String siteName;

    public String getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }
}
