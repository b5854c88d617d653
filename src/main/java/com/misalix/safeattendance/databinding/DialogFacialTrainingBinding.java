/*
 * Binds the facial-training dialog layout, exposing its two buttons as fields and its LinearLayout
 * root through getRoot. bind looks both buttons up below the root, and the private constructor
 * runs only when both exist. Otherwise a NullPointerException names the absent one.
 */
package com.misalix.safeattendance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.misalix.safeattendance.R;

/**
 * View binding for DialogFacialTraining.
 * Dialog with cancel and continue buttons.
 */
public final class DialogFacialTrainingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnDCancel;

    @NonNull
    public final Button btnDContinue;

    private DialogFacialTrainingBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnDCancel,
            @NonNull Button btnDContinue) {
        this.rootView = rootView;
        this.btnDCancel = btnDCancel;
        this.btnDContinue = btnDContinue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFacialTrainingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only shapes the root's layout params during inflation; attaching happens through
     * addView afterwards and needs a non-null parent.
     */
    @NonNull
    public static DialogFacialTrainingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_facial_training, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFacialTrainingBinding bind(@NonNull View rootView) {
        // Set before each lookup, so that a break leaves the id of the missing button. If
        // btn_d_cancel is absent, btn_d_continue is never looked up.
        int id;
        missingId: {
            id = R.id.btn_d_cancel;
            Button btnDCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnDCancel == null) {
                break missingId;
            }

            id = R.id.btn_d_continue;
            Button btnDContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnDContinue == null) {
                break missingId;
            }

            return new DialogFacialTrainingBinding((LinearLayout) rootView, btnDCancel, btnDContinue);
        }
        // Runs only after a break; getResourceName supplies the readable id name for the message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
