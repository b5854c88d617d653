/*
 * Turns the pick-screen layout into typed view references, so callers reach its buttons, text
 * fields and other views through final fields instead of repeated lookups. Both inflate overloads
 * end in bind, and bind is the only caller of the private constructor. bind either returns a
 * binding with every field filled or throws, so no field is null once an instance exists. The root
 * LinearLayout is held twice: privately for getRoot, and publicly as clPick.
 */
package com.misalix.safeattendance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.misalix.safeattendance.R;

/**
 * View binding for ActivityPick.
 * Handles three user types: Student, Faculty, College
 */
public final class ActivityPickBinding implements ViewBinding {
    /**
     * Returned by getRoot with the narrower LinearLayout type instead of View; bind passes in the
     * same object that it also stores in clPick.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final Button btnCollege;

    @NonNull
    public final Button btnCollegeSubmit;

    @NonNull
    public final Button btnFaculty;

    @NonNull
    public final Button btnFacultySubmit;

    @NonNull
    public final Button btnStudent;

    @NonNull
    public final Button btnStudentSubmit;

    /**
     * Unlike the other public fields, this is not found by id: it is the root view itself, so
     * clPick and getRoot() are the same object in every instance.
     */
    @NonNull
    public final LinearLayout clPick;

    @NonNull
    public final CardView cvPick;

    @NonNull
    public final EditText etCollegeCode;

    @NonNull
    public final EditText etFacultyId;

    @NonNull
    public final EditText etRegNo;

    @NonNull
    public final FrameLayout flTitle;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView title;

    @NonNull
    public final ViewFlipper vf;

    /**
     * Only bind reaches this constructor, and only after every lookup and cast has succeeded, so
     * each argument is a live view from one tree; it stores them as given without further checks.
     */
    private ActivityPickBinding(@NonNull LinearLayout rootView,
            @NonNull LottieAnimationView animationView,
            @NonNull Button btnCollege,
            @NonNull Button btnCollegeSubmit,
            @NonNull Button btnFaculty,
            @NonNull Button btnFacultySubmit,
            @NonNull Button btnStudent,
            @NonNull Button btnStudentSubmit,
            @NonNull LinearLayout clPick,
            @NonNull CardView cvPick,
            @NonNull EditText etCollegeCode,
            @NonNull EditText etFacultyId,
            @NonNull EditText etRegNo,
            @NonNull FrameLayout flTitle,
            @NonNull ImageView ivBack,
            @NonNull TextView title,
            @NonNull ViewFlipper vf) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.btnCollege = btnCollege;
        this.btnCollegeSubmit = btnCollegeSubmit;
        this.btnFaculty = btnFaculty;
        this.btnFacultySubmit = btnFacultySubmit;
        this.btnStudent = btnStudent;
        this.btnStudentSubmit = btnStudentSubmit;
        this.clPick = clPick;
        this.cvPick = cvPick;
        this.etCollegeCode = etCollegeCode;
        this.etFacultyId = etFacultyId;
        this.etRegNo = etRegNo;
        this.flTitle = flTitle;
        this.ivBack = ivBack;
        this.title = title;
        this.vf = vf;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the inflater does not turn the root's layout_
     * width and height attributes into layout params, and the caller must place the view itself.
     */
    @NonNull
    public static ActivityPickBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater only so the root receives layout params suited to that
     * parent. Attaching is always refused there and done here by addView instead, after which the
     * same root is bound. When attachToParent is true the parent must be non-null, since addView
     * is called on it directly.
     */
    @NonNull
    public static ActivityPickBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches below rootView for each required id in a fixed order and stops at the first one
     * that is absent. Any view holding this layout's tree can be passed, so inflate is not the
     * only way in.
     */
    @NonNull
    public static ActivityPickBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block and set before every lookup, so that after a break
        // it still holds the id that was not found. Example: if btn_faculty were absent, id would
        // equal R.id.btn_faculty at the break; the three earlier lookups would have succeeded and
        // no later one would run.
        int id;
        missingId: {
            id = R.id.animationView;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.btn_college;
            Button btnCollege = ViewBindings.findChildViewById(rootView, id);
            if (btnCollege == null) {
                break missingId;
            }

            id = R.id.btn_college_submit;
            Button btnCollegeSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnCollegeSubmit == null) {
                break missingId;
            }

            id = R.id.btn_faculty;
            Button btnFaculty = ViewBindings.findChildViewById(rootView, id);
            if (btnFaculty == null) {
                break missingId;
            }

            id = R.id.btn_faculty_submit;
            Button btnFacultySubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnFacultySubmit == null) {
                break missingId;
            }

            id = R.id.btn_student;
            Button btnStudent = ViewBindings.findChildViewById(rootView, id);
            if (btnStudent == null) {
                break missingId;
            }

            id = R.id.btn_student_submit;
            Button btnStudentSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnStudentSubmit == null) {
                break missingId;
            }

            // Taken from the root rather than searched for, so it needs no id or null check. The
            // cast throws ClassCastException if the root is not a LinearLayout, before the
            // remaining lookups run.
            LinearLayout clPick = (LinearLayout) rootView;

            id = R.id.cv_pick;
            CardView cvPick = ViewBindings.findChildViewById(rootView, id);
            if (cvPick == null) {
                break missingId;
            }

            id = R.id.et_college_code;
            EditText etCollegeCode = ViewBindings.findChildViewById(rootView, id);
            if (etCollegeCode == null) {
                break missingId;
            }

            id = R.id.et_faculty_id;
            EditText etFacultyId = ViewBindings.findChildViewById(rootView, id);
            if (etFacultyId == null) {
                break missingId;
            }

            id = R.id.et_reg_no;
            EditText etRegNo = ViewBindings.findChildViewById(rootView, id);
            if (etRegNo == null) {
                break missingId;
            }

            id = R.id.fl_title;
            FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
            if (flTitle == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.vf;
            ViewFlipper vf = ViewBindings.findChildViewById(rootView, id);
            if (vf == null) {
                break missingId;
            }

            return new ActivityPickBinding((LinearLayout) rootView, animationView, btnCollege, btnCollegeSubmit,
                    btnFaculty, btnFacultySubmit, btnStudent, btnStudentSubmit, clPick, cvPick,
                    etCollegeCode, etFacultyId, etRegNo, flTitle, ivBack, title, vf);
        }
        // Reached only through a break. getResourceName expands the integer id into its
        // package:type/entry name, so the exception states which view the layout lacks.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
