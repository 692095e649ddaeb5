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

    // Attendance: the working type chosen (1 office, 2 outdoor duty, 3 work from home) and
    // whether a check-in (1) or a check-out (2) is being marked
    public static int workingType = 1;
    public static int attendanceType = 1;
    public static boolean isCheckInFlow;
    // The offline attendance sync: running, its retries and network-change count
    public static boolean isSyncing;
    public static int retryCount;
    public static int syncCount;
    public static String deviceId = "";
    // From the day's attendance details
    public static String lastCheckInTime = "";
    public static String minHdDuration = "";
    public static String minPDuration = "";
    public static String duration = "";
    // Preference key of the face model's version, and the model's file name
    public static final String versionKey = "face_model_version";
    public static final String modelFileName = "face_model.dat";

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

        /**
         * The label a record's state shows in the lists: its name as the server gives it, "" for none.
         */
        public static String getStatusLabel(String status) {
            return status == null ? "" : status;
        }
    }

    /**
     * Whose list a request asks for: the applicant's own or the approver's.
     */
    public enum UserType {
        USER, APPROVER
    }
}
