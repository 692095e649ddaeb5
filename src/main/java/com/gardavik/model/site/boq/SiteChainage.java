package com.gardavik.model.site.boq;

/** A chainage of a site. */
public class SiteChainage {

    private int id;
    private String chainageName;
    private String chainageLength;
    private long updatedAt;
    private long createdAt;
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChainageName() {
        return chainageName;
    }

    public void setChainageName(String chainageName) {
        this.chainageName = chainageName;
    }

    public String getChainageLength() {
        return chainageLength;
    }

    public void setChainageLength(String chainageLength) {
        this.chainageLength = chainageLength;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
