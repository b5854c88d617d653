/*
 * Binds the diff-user sign-in dialog, giving typed access to its two buttons, edit text, image
 * view and two text views under a LinearLayout root. inflate creates the view tree, and bind
 * resolves each child by id in declaration order. bind either builds the binding through the
 * private constructor or throws, naming the first id it could not find. The button ids
 * btn_d_cancel and btn_d_continue match those of the facial-training dialog, but each bind
 * searches only below its own root.
 */
package com.misalix.safeattendance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.misalix.safeattendance.R;

/**
 * View binding for DialogSignInDiffUser.
 * Allows user to sign in with another student's registration number.
 */
public final class DialogSignInDiffUserBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view bind received, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnDCancel;

    @NonNull
    public final Button btnDContinue;

    @NonNull
    public final EditText etRegNo;

    @NonNull
    public final ImageView ivFetch;

    @NonNull
    public final TextView tvDiffUserResult;

    @NonNull
    public final TextView tvMsg;

    private DialogSignInDiffUserBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnDCancel,
            @NonNull Button btnDContinue,
            @NonNull EditText etRegNo,
            @NonNull ImageView ivFetch,
            @NonNull TextView tvDiffUserResult,
            @NonNull TextView tvMsg) {
        this.rootView = rootView;
        this.btnDCancel = btnDCancel;
        this.btnDContinue = btnDContinue;
        this.etRegNo = etRegNo;
        this.ivFetch = ivFetch;
        this.tvDiffUserResult = tvDiffUserResult;
        this.tvMsg = tvMsg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSignInDiffUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater only for layout params. Attaching is done by addView
     * afterwards, so a true flag requires a non-null parent.
     */
    @NonNull
    public static DialogSignInDiffUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_sign_in_diff_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSignInDiffUserBinding bind(@NonNull View rootView) {
        // Assigned before every lookup, so after a break it holds the id of the first absent view.
        // Example: with et_reg_no missing, the two buttons are found, id is R.id.et_reg_no, and
        // iv_fetch and the two text views are not checked.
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

            id = R.id.et_reg_no;
            EditText etRegNo = ViewBindings.findChildViewById(rootView, id);
            if (etRegNo == null) {
                break missingId;
            }

            id = R.id.iv_fetch;
            ImageView ivFetch = ViewBindings.findChildViewById(rootView, id);
            if (ivFetch == null) {
                break missingId;
            }

            id = R.id.tv_diff_user_result;
            TextView tvDiffUserResult = ViewBindings.findChildViewById(rootView, id);
            if (tvDiffUserResult == null) {
                break missingId;
            }

            id = R.id.tv_msg;
            TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
                break missingId;
            }

            // All six lookups succeeded, so the constructor receives only non-null views.
            return new DialogSignInDiffUserBinding((LinearLayout) rootView, btnDCancel, btnDContinue,
                    etRegNo, ivFetch, tvDiffUserResult, tvMsg);
        }
        // Reached only by break; the resource name of the missing id completes the
        // NullPointerException message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
