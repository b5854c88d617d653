/*
 * Shared string constants: keys, status texts and task names for the rest of the app, with no
 * behaviour of their own.
 */
package com.misalix.safeattendance;

public class Constants {
    public static final String FACIAL_SERVICE_BROADCAST = "facial_service_broadcast";
    public static final String EXTRA_ATTENDANCE = "extra_attendance";
    public static final String EXTRA_ATTENDANCE_ATTEMPT = "extra_attendance_attempt";
    public static final String EXTRA_USER = "extra_user";
    public static final String EXTRA_TASKS = "extra_tasks";
    /**
     * These two are readable phrases rather than snake_case keys, so the spaces and capitals are
     * part of the value any comparison must match.
     */
    public static final String SIGN_IN_SUCCESS = "Sign In Successful";
    public static final String SIGN_IN_FAILED = "Sign In Failed";
    public static final String SYSTEM_TIME_CHANGED = "system_time_changed";
    public static final String MSG_PROGRESS = "progress";
    public static final String EXTRA_MSG = "extra_message";
    public static final String MSG_TYPE = "msg_type";
    /**
     * These five are static but not final, so they are not compile-time constants and cannot serve
     * as switch case labels.
     */
    public static String MSG = "msg";
    public static String SIGN_IN_TASK = "Sign In";
    public static String SIGN_OUT_TASK = "Sign Out";
    public static String TRAINING_TASK = "Registration";
    public static String SHIRT_TASK = "Shirt";
    public static final String TRAINING_COMPLETE = "Training Complete";
}
