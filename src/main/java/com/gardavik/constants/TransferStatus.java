package com.gardavik.constants;

/**
 * Workflow states of a transfer.
 */
public enum TransferStatus {
    /**
     * Declaration order is not id order: RECOMMENDED has id 7 but is declared second. labelForId
     * matches on id, so position does not affect it.
     */
    INITIATE_TRANSFER(1, "Initiate Transfer"),
    RECOMMENDED(7, "Recommended"),
    APPROVED(2, "Approved"),
    GATEPASS_GENERATED(3, "Gatepass Generated"),
    IN_TRANSIT(4, "In Transit"),
    RECEIVED(5, "Received"),
    REJECTED(6, "Rejected");

    private final int id;
    private final String label;

    TransferStatus(int id, String label) {
        this.id = id;
        this.label = label;
    }

    /** Returns the display label for the given status id, or an empty string. */
    public static String labelForId(int id) {
        for (TransferStatus status : values()) {
            if (status.id == id) {
                return status.label;
            }
        }
        // An unknown id, such as 0 or 8, gives an empty string, never null.
        return "";
    }
}
