package com.gardavik.constants;

/**
 * App-wide constants and the few counters that requests share.
 */
public class AppConstants {

    public static final String USER_AGENT = "DemoHRM-Android";
    public static final String REQUEST_TAG = "erp_request";

    // Requests queued through RequestManager.postJsonTracked and not yet answered
    public static int pendingRequests = 0;

    /**
     * Actions of the broadcasts that BaseErpActivity listens to.
     */
    public static class ReceiverActions {
        public static final String AUTH = "com.gardavik.action.AUTH";
        public static final String ACTIONS = "com.gardavik.action.ACTIONS";
    }

    // Set when a task changes, so the task lists reload on their next restart
    public static boolean refreshRequired = false;

    /**
     * Task states; value is the state id the task-management server uses.
     */
    public enum TaskStatus {
        ASSIGNED(1, "Assigned"),
        IN_PROCESS(2, "In Process"),
        PAUSE(3, "Paused"),
        RESUME(4, "Resumed"),
        COMPLETED(5, "Completed"),
        CLOSED(6, "Closed"),
        APPROVED(7, "Approved"),
        REJECTED(8, "Rejected"),
        OVERDUE(9, "Overdue"),
        DRAFT(10, "Draft"),
        Updated(11, "Updated");

        private final int value;
        private final String label;

        TaskStatus(int value, String label) {
            this.value = value;
            this.label = label;
        }

        public int getValue() {
            return value;
        }

        /**
         * The label of the state with this value; "" for an unknown value.
         */
        public static String labelOf(int value) {
            for (TaskStatus status : values()) {
                if (status.value == value) return status.label;
            }
            return "";
        }
    }
}
