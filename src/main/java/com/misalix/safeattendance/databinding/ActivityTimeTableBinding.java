/*
 * Holds typed references to the timetable screen's two RecyclerViews and two TextViews under a
 * LinearLayout root. Either inflate method builds the tree and passes it to bind. bind resolves
 * the four ids in order, throws on the first one missing, and otherwise hands every view to the
 * private constructor.
 */
package com.misalix.safeattendance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.misalix.safeattendance.R;

/**
 * View binding for ActivityTimeTable.
 * Displays the list of days and the lectures of the selected day.
 */
public final class ActivityTimeTableBinding implements ViewBinding {
    /**
     * This is the same object bind received, exposed through getRoot with the LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvDays;

    @NonNull
    public final RecyclerView rvLectures;

    @NonNull
    public final TextView tvTtDay;

    @NonNull
    public final TextView tvTtMsg;

    private ActivityTimeTableBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rvDays,
            @NonNull RecyclerView rvLectures,
            @NonNull TextView tvTtDay,
            @NonNull TextView tvTtMsg) {
        this.rootView = rootView;
        this.rvDays = rvDays;
        this.rvLectures = rvLectures;
        this.tvTtDay = tvTtDay;
        this.tvTtMsg = tvTtMsg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTimeTableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against the parent without attaching, so the root gets layout params suited to that
     * parent, then attaches it manually if asked. The parent must be non-null when attachToParent
     * is true.
     */
    @NonNull
    public static ActivityTimeTableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_time_table, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTimeTableBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so its last value survives a break. For example, if
        // tv_tt_day is missing, id equals R.id.tv_tt_day, and rv_days and rv_lectures were already
        // found.
        int id;
        missingId: {
            id = R.id.rv_days;
            RecyclerView rvDays = ViewBindings.findChildViewById(rootView, id);
            if (rvDays == null) {
                break missingId;
            }

            id = R.id.rv_lectures;
            RecyclerView rvLectures = ViewBindings.findChildViewById(rootView, id);
            if (rvLectures == null) {
                break missingId;
            }

            id = R.id.tv_tt_day;
            TextView tvTtDay = ViewBindings.findChildViewById(rootView, id);
            if (tvTtDay == null) {
                break missingId;
            }

            id = R.id.tv_tt_msg;
            TextView tvTtMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvTtMsg == null) {
                break missingId;
            }

            return new ActivityTimeTableBinding((LinearLayout) rootView, rvDays, rvLectures, tvTtDay, tvTtMsg);
        }
        // Reached only via break; the id's full resource name goes into the NullPointerException
        // message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
