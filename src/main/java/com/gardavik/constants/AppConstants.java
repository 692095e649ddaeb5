package com.gardavik.constants;

/**
 * App-wide constants and the few counters that requests share.
 */
public class AppConstants {

    public static final String USER_AGENT = "DemoHRM-Android";
    public static final String REQUEST_TAG = "erp_request";

    // Loans and advances: the engine entity of each, the user type of an applicant
    public static final int LOAN_TYPE_ID = 1;
    public static final int ADVANCE_TYPE_ID = 2;
    public static final int ENGINE_INTEREST = LOAN_TYPE_ID;
    public static final int ENGINE_INSTALLMENT = ADVANCE_TYPE_ID;
    public static final String APPLICANT_USER_TYPE = "USER";

    // Requests queued through RequestManager.postJsonTracked and not yet answered
    public static int pendingRequests = 0;

    /**
     * Actions of the broadcasts that BaseErpActivity listens to.
     */
    public static class ReceiverActions {
        public static final String AUTH = "com.gardavik.action.AUTH";
        public static final String ACTIONS = "com.gardavik.action.ACTIONS";
        public static final String LOCATION_UPDATE = "com.gardavik.action.LOCATION_UPDATE";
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
