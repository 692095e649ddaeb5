/*
 * Maps service-request status keys to display labels. Each constant keeps a label and a key, and
 * getLabelForKey searches them in declaration order, returning the label of the first constant
 * whose key equals the argument. A key the enum does not know is passed through
 * StringUtils.formatText and then toDisplayText instead of failing.
 */
package com.gardavik.status.request;

import com.gardavik.util.StringUtils;

/**
 * Workflow states of a service request.
 */
public enum ServiceRequestStatus {
    PENDING(1, "Pending", "Pending", "#154360"),
    IN_FOR_SERVICE(2, "In For Service", "InForService", "#154360"),
    RE_SCHEDULED(3, "Re-Scheduled", "Re_Scheduled", "#154360"),
    APPROVED(4, "Approved", "Approved", "#154360"),
    OUT_FOR_SERVICE(5, "Out For Service", "OutForService", "#154360"),
    INTERNAL_SERVICE(6, "Internal Service", "Internal_Service", "#154360"),
    EXTERNAL_SERVICE_REQUEST(7, "External Service Request", "External_Service_Request", "#154360"),
    EXTERNAL_ENGINEER_REQUEST(8, "External Engineer Request", "External_Engineer_Request", "#154360"),
    READY(9, "Ready", "Ready", "#0B5345"),
    CANCELLED(10, "Cancelled", "Canceled", "#0B5345"),
    SERVICE_STARTED(11, "Service Started", "Service_Started", "#0B5345"),
    SERVICE_PAUSED(12, "Service Paused", "Service_Paused", "#0B5345"),
    SERVICE_APPROVED(13, "Service Approved", "Service_Approved", "#641E16");

    private final String label;
    private final String key;

    ServiceRequestStatus(int id, String label, String key, String colorHex) {
        this.label = label;
        this.key = key;
    }

    /** Returns the display label for a status key, falling back to a formatted form of the key. */
    public static String getLabelForKey(String key) {
        for (ServiceRequestStatus status : values()) {
            // The match is exact and case-sensitive: "Canceled" matches CANCELLED, while
            // "Cancelled" or "canceled" goes to the fallback. A null key never equals a stored
            // key, so it also reaches the fallback.
            if (status.key.equals(key)) {
                return status.label;
            }
        }
        String fallback = StringUtils.formatText(2, key);
        return StringUtils.toDisplayText(fallback);
    }
}
