/*
 * Binds the attendance list layout, a RecyclerView and two text views under a LinearLayout root,
 * to typed fields. inflate builds the tree from the layout resource and hands it to bind, which
 * looks up the three children by ID in a fixed order and returns the binding only when every one
 * is found.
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

public final class ActivityMyAttendanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAttendance;

  @NonNull
  public final TextView tvNoClassesAttended;

  @NonNull
  public final TextView tvTtDay;

  private ActivityMyAttendanceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAttendance, @NonNull TextView tvNoClassesAttended,
      @NonNull TextView tvTtDay) {
    this.rootView = rootView;
    this.rvAttendance = rvAttendance;
    this.tvNoClassesAttended = tvNoClassesAttended;
    this.tvTtDay = tvTtDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and added to parent afterwards only if attachToParent
    // is true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAttendanceBinding bind(@NonNull View rootView) {
    int id;
    // Order is rv_attendance, tv_no_classes_attended, then tv_tt_day. id is set before each
    // lookup, so if, say, the list is present but tv_no_classes_attended is absent, the break
    // leaves id pointing at that text view.
    missingId: {
      id = R.id.rv_attendance;
      RecyclerView rvAttendance = ViewBindings.findChildViewById(rootView, id);
      if (rvAttendance == null) {
        break missingId;
      }

      id = R.id.tv_no_classes_attended;
      TextView tvNoClassesAttended = ViewBindings.findChildViewById(rootView, id);
      if (tvNoClassesAttended == null) {
        break missingId;
      }

      id = R.id.tv_tt_day;
      TextView tvTtDay = ViewBindings.findChildViewById(rootView, id);
      if (tvTtDay == null) {
        break missingId;
      }

      return new ActivityMyAttendanceBinding((LinearLayout) rootView, rvAttendance,
          tvNoClassesAttended, tvTtDay);
    }
    // The stored id is resolved to its resource name and appended to the message before the
    // NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
