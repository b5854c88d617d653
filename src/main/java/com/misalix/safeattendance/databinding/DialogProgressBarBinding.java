/*
 * Wraps the progress dialog layout, whose single required child is the tvWaiting text view under a
 * LinearLayout root. inflate builds the tree and passes it to bind, which returns a binding only
 * when that view is present.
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
 * View binding for DialogProgressBar.
 * Shows progress indicator with waiting message.
 */
public final class DialogProgressBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvWaiting;

    private DialogProgressBarBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvWaiting) {
        this.rootView = rootView;
        this.tvWaiting = tvWaiting;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProgressBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_progress_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With one lookup, the labelled block has a single failure exit. Either tvWaiting is found and
     * the constructor runs, or id still holds R.id.tv_waiting for the message below. A root that
     * is not a LinearLayout fails at the cast.
     */
    @NonNull
    public static DialogProgressBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_waiting;
            TextView tvWaiting = ViewBindings.findChildViewById(rootView, id);
            if (tvWaiting == null) {
                break missingId;
            }

            return new DialogProgressBarBinding((LinearLayout) rootView, tvWaiting);
        }
        // Names the missing id in the NullPointerException message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
