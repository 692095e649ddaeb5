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
    // After this long since the location service last started, it asks for the battery exemption again
    public static final long SERVICE_TIMEOUT = 5 * 60 * 1000L;
    // From the day's attendance details
    public static String lastCheckInTime = "";
    public static String minHdDuration = "";
    public static String minPDuration = "";
    public static String duration = "";
    // Whether the missed-attendance (regularisation) requests are offered, and whether dates show
    // day first with a 24-hour time
    public static boolean isAttendanceEnabled = true;
    public static boolean useDayFirstFormat;
    // Preference key of the face model's version, and the model's file name
    public static final String versionKey = "face_model_version";
    public static final String modelFileName = "face_model.dat";
    // The one-employee face map sent beside the model at registration, and the saved model id
    public static final String FACE_DATA_FILE_NAME = "face_data.dat";
    public static final String BIOMETRIC_MODEL_ID = "face_model_id";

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
        Updated(11, "Updated"),
        // The leave screens read their leave type ids from the same enum
        SICK_LEAVE(1, "Sick Leave"),
        EARNED_LEAVE(2, "Earned Leave"),
        CASUAL_LEAVE(3, "Casual Leave"),
        COMPENSATORY_OFF(4, "Compensatory Off"),
        // States of a request (missed attendance, OD); approved and rejected are the ones above
        PENDING(1, "Pending"),
        Partially_approved(3, "Partially Approved");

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
         * The label of the task state with this value; "" for an unknown value.
         */
        public static String labelOf(int value) {
            for (TaskStatus status : values()) {
                if (status.value == value) return status.label;
            }
            return "";
        }

        /**
         * The label a record's state shows in the lists: its name as the server gives it, "" for none.
         */
        public static String getStatusLabel(String status) {
            return status == null ? "" : status;
        }
    }

    // Set when a task changes, so the task lists reload on their next restart
    public static boolean refreshRequired = false;

    // Set when an OD expense is approved or rejected, so the OD approval screen that opened it
    // closes on its next restart
    public static boolean finishOnRestart = false;

    /**
     * Whose list a request asks for: the applicant's own or the approver's.
     */
    public enum UserType {
        USER, APPROVER
    }
}
