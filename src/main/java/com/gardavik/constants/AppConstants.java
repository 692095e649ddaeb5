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

    /**
     * Leave types by their ids, for the leave filters.
     */
    public enum TaskStatus {
        SICK_LEAVE(1), EARNED_LEAVE(2), CASUAL_LEAVE(3), COMPENSATORY_OFF(4);

        private final int value;

        TaskStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
