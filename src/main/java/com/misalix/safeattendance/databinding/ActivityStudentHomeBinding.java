/*
 * Binds the student home screen, whose root is a ScrollView, to typed fields for its animation
 * view, four buttons, a card and four text views. inflate produces the view tree and hands it to
 * bind, which looks up each child by id. bind fails fast with a NullPointerException naming the
 * first missing id; otherwise it calls the private constructor with every view it found. Callers
 * then read the public fields and can pass getRoot to setContentView or add it as a child view.
 */
package com.misalix.safeattendance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.misalix.safeattendance.R;

/**
 * View binding for ActivityStudentHome.
 * Home screen for students with attendance, grievances, and timetable access.
 */
public final class ActivityStudentHomeBinding implements ViewBinding {
    /**
     * Typed as ScrollView both here and in getRoot, which narrows the View return type of
     * ViewBinding.getRoot; bind casts its argument to this type.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final Button btnAttendance;

    @NonNull
    public final Button btnGrievances;

    @NonNull
    public final Button btnSignin;

    @NonNull
    public final Button btnTimetable;

    @NonNull
    public final CardView cvCurrentLecture;

    @NonNull
    public final TextView tvAttendanceStatus;

    @NonNull
    public final TextView tvCurrLectureName;

    @NonNull
    public final TextView tvDiffUser;

    @NonNull
    public final TextView tvWelcomeStudent;

    /**
     * Private, so that bind, which has already null-checked every lookup, is the only place an
     * instance is built; the fields therefore never hold null.
     */
    private ActivityStudentHomeBinding(@NonNull ScrollView rootView,
            @NonNull LottieAnimationView animationView,
            @NonNull Button btnAttendance,
            @NonNull Button btnGrievances,
            @NonNull Button btnSignin,
            @NonNull Button btnTimetable,
            @NonNull CardView cvCurrentLecture,
            @NonNull TextView tvAttendanceStatus,
            @NonNull TextView tvCurrLectureName,
            @NonNull TextView tvDiffUser,
            @NonNull TextView tvWelcomeStudent) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.btnAttendance = btnAttendance;
        this.btnGrievances = btnGrievances;
        this.btnSignin = btnSignin;
        this.btnTimetable = btnTimetable;
        this.cvCurrentLecture = cvCurrentLecture;
        this.tvAttendanceStatus = tvAttendanceStatus;
        this.tvCurrLectureName = tvCurrLectureName;
        this.tvDiffUser = tvDiffUser;
        this.tvWelcomeStudent = tvWelcomeStudent;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attaching; the result is a free-standing tree that the
     * caller places itself.
     */
    @NonNull
    public static ActivityStudentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent is never forwarded to the inflater. Inflation uses the parent only for layout
     * params, and the explicit addView below does the attaching, keeping one path into bind. A
     * true flag with a null parent leads to a NullPointerException at addView.
     */
    @NonNull
    public static ActivityStudentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_student_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sets id first and leaves the block on the first null result, so lookup order
     * decides which missing view is reported. For example, with tv_diff_user and
     * tv_welcome_student both absent, the message names tv_diff_user, the earlier of the two.
     */
    @NonNull
    public static ActivityStudentHomeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.animationView;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.btn_attendance;
            Button btnAttendance = ViewBindings.findChildViewById(rootView, id);
            if (btnAttendance == null) {
                break missingId;
            }

            id = R.id.btn_grievances;
            Button btnGrievances = ViewBindings.findChildViewById(rootView, id);
            if (btnGrievances == null) {
                break missingId;
            }

            id = R.id.btn_signin;
            Button btnSignin = ViewBindings.findChildViewById(rootView, id);
            if (btnSignin == null) {
                break missingId;
            }

            id = R.id.btn_timetable;
            Button btnTimetable = ViewBindings.findChildViewById(rootView, id);
            if (btnTimetable == null) {
                break missingId;
            }

            id = R.id.cv_current_lecture;
            CardView cvCurrentLecture = ViewBindings.findChildViewById(rootView, id);
            if (cvCurrentLecture == null) {
                break missingId;
            }

            id = R.id.tv_attendance_status;
            TextView tvAttendanceStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvAttendanceStatus == null) {
                break missingId;
            }

            id = R.id.tv_curr_lecture_name;
            TextView tvCurrLectureName = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrLectureName == null) {
                break missingId;
            }

            id = R.id.tv_diff_user;
            TextView tvDiffUser = ViewBindings.findChildViewById(rootView, id);
            if (tvDiffUser == null) {
                break missingId;
            }

            id = R.id.tv_welcome_student;
            TextView tvWelcomeStudent = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcomeStudent == null) {
                break missingId;
            }

            // The cast of rootView is reached only after all lookups succeed; a root that is not a
            // ScrollView throws ClassCastException here even though every child was found.
            return new ActivityStudentHomeBinding((ScrollView) rootView, animationView, btnAttendance,
                    btnGrievances, btnSignin, btnTimetable, cvCurrentLecture, tvAttendanceStatus,
                    tvCurrLectureName, tvDiffUser, tvWelcomeStudent);
        }
        // id still holds the value assigned just before the failed lookup, and its resource name
        // is appended to the message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
