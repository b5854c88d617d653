/*
 * Binds the lecture row layout's three text views to typed fields, either by inflating the layout
 * or by finding the views under an existing root. Both inflate overloads end in bind, which looks
 * up each child ID in turn and stops at the first one absent, reporting its resource name in a
 * NullPointerException.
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

public final class LayoutLectureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFaculty;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvTime;

  private LayoutLectureBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFaculty,
      @NonNull TextView tvSubject, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvFaculty = tvFaculty;
    this.tvSubject = tvSubject;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLectureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLectureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; when attachToParent is true the root is added
    // afterwards, so bind still receives the inflated root and not the parent it would otherwise
    // return.
    View root = inflater.inflate(R.layout.layout_lecture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLectureBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so a break out of this block leaves the first
    // missing view's ID for the error message below.
    missingId: {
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

      // Reached only when all three views were found; the root is cast to LinearLayout, so a root
      // of another type fails here with a ClassCastException.
      return new LayoutLectureBinding((LinearLayout) rootView, tvFaculty, tvSubject, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
