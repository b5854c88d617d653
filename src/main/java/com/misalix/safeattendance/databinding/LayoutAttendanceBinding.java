/*
 * Binds one attendance entry layout whose root is a CardView holding four required text views.
 * Either inflate overload produces the card and forwards it to bind. bind finds the four views in
 * order and throws on the first missing one; otherwise it returns a binding whose fields all point
 * into that one card.
 */
package com.misalix.safeattendance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.misalix.safeattendance.R;

/**
 * View binding for LayoutAttendance.
 * Layout for displaying attendance record entry.
 */
public final class LayoutAttendanceBinding implements ViewBinding {
    /**
     * Typed as CardView, matching the root of layout_attendance; getRoot returns it with that
     * type.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView tvAttendanceStatus;

    @NonNull
    public final TextView tvFaculty;

    @NonNull
    public final TextView tvSubject;

    @NonNull
    public final TextView tvTime;

    private LayoutAttendanceBinding(@NonNull CardView rootView,
            @NonNull TextView tvAttendanceStatus,
            @NonNull TextView tvFaculty,
            @NonNull TextView tvSubject,
            @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.tvAttendanceStatus = tvAttendanceStatus;
        this.tvFaculty = tvFaculty;
        this.tvSubject = tvSubject;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With a parent and false, the card gets layout params from that parent but is not added to
     * it. This is the form a RecyclerView adapter needs, since RecyclerView adds item views
     * itself. Passing true with a null parent makes addView throw.
     */
    @NonNull
    public static LayoutAttendanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_attendance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAttendanceBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the missing
        // view. For example, it holds R.id.tv_subject when tv_subject is absent, and tv_time is
        // then never checked.
        int id;
        missingId: {
            id = R.id.tv_attendance_status;
            TextView tvAttendanceStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvAttendanceStatus == null) {
                break missingId;
            }

            id = R.id.tv_faculty;
            TextView tvFaculty = ViewBindings.findChildViewById(rootView, id);
            if (tvFaculty == null) {
                break missingId;
            }

            id = R.id.tv_subject;
            TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
            if (tvSubject == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound root is not a CardView.
            return new LayoutAttendanceBinding((CardView) rootView, tvAttendanceStatus, tvFaculty,
                    tvSubject, tvTime);
        }
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
