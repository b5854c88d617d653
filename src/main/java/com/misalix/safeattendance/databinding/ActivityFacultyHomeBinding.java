/*
 * Binds the faculty home layout, an animation view and a welcome text under a LinearLayout root,
 * to typed fields. inflate loads the layout resource and passes the root to bind, which resolves
 * each child by ID; a missing child aborts with an exception naming it.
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

import com.airbnb.lottie.LottieAnimationView;
import com.misalix.safeattendance.R;

public final class ActivityFacultyHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView tvWelcomeFaculty;

  private ActivityFacultyHomeBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView tvWelcomeFaculty) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.tvWelcomeFaculty = tvWelcomeFaculty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFacultyHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFacultyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps one code path for both cases;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_faculty_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFacultyHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block; because id is reassigned before every lookup,
    // it identifies the failing view when control reaches the throw.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.tv_welcome_faculty;
      TextView tvWelcomeFaculty = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeFaculty == null) {
        break missingId;
      }

      return new ActivityFacultyHomeBinding((LinearLayout) rootView, animationView,
          tvWelcomeFaculty);
    }
    // The resource name, not the raw integer, goes into the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
