/*
 * Binds the college home layout to typed fields. inflate builds the view tree from the layout
 * resource and hands the root to bind, which finds each required child by ID and either returns a
 * binding holding them or throws. The root is cast to LinearLayout, so the layout's top element
 * must be one.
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

public final class ActivityCollegeHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView tvWelcomeCollege;

  private ActivityCollegeHomeBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView tvWelcomeCollege) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.tvWelcomeCollege = tvWelcomeCollege;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollegeHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollegeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attach false, which still applies the parent's layout
    // params when parent is non-null; it is added by hand only when asked. With attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_college_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollegeHomeBinding bind(@NonNull View rootView) {
    int id;
    // Any missing child breaks out of this labeled block to the error path. id always holds the
    // last ID tried, so animationView is checked first and the first missing view is the one
    // reported.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.tv_welcome_college;
      TextView tvWelcomeCollege = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeCollege == null) {
        break missingId;
      }

      return new ActivityCollegeHomeBinding((LinearLayout) rootView, animationView,
          tvWelcomeCollege);
    }
    // Turns the integer ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
