/*
 * Binds the day item layout: a LinearLayout root with a single required text view, tvDay. inflate
 * builds the tree and forwards it to bind, which either returns a binding or throws, naming the
 * missing id.
 */
package com.misalix.safeattendance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.misalix.safeattendance.R;

/**
 * View binding for LayoutDay.
 * Layout for day selection in timetable.
 */
public final class LayoutDayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDay;

    private LayoutDayBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvDay) {
        this.rootView = rootView;
        this.tvDay = tvDay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with a parent and false gives the root layout params from that parent without
     * attaching it. addView runs only when attachToParent is true, and it then needs a non-null
     * parent.
     */
    @NonNull
    public static LayoutDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDayBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_day;
            TextView tvDay = ViewBindings.findChildViewById(rootView, id);
            if (tvDay == null) {
                break missingId;
            }

            return new LayoutDayBinding((LinearLayout) rootView, tvDay);
        }
        // Reached only when tv_day is absent, so the message always names that id.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
