/*
 * Binds the face-detect layout, an OpenCV JavaCameraView and a progress bar under a RelativeLayout
 * root, to typed fields. inflate creates the tree from the layout resource, then bind finds each
 * child by ID, returning the binding or throwing when one is absent.
 */
package com.misalix.safeattendance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.misalix.safeattendance.R;

import org.opencv.android.JavaCameraView;

public final class ActivityFaceDetectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JavaCameraView cameraView;

  @NonNull
  public final ProgressBar progBarFaceDetect;

  private ActivityFaceDetectBinding(@NonNull RelativeLayout rootView,
      @NonNull JavaCameraView cameraView, @NonNull ProgressBar progBarFaceDetect) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.progBarFaceDetect = progBarFaceDetect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceDetectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the root is added to parent only afterwards, and only if
    // attachToParent is set, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_face_detect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceDetectBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run camera view first, then progress bar; a null result breaks out with id still
    // naming that view, so the error reports the first one missing.
    missingId: {
      id = R.id.camera_view;
      JavaCameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.prog_bar_face_detect;
      ProgressBar progBarFaceDetect = ViewBindings.findChildViewById(rootView, id);
      if (progBarFaceDetect == null) {
        break missingId;
      }

      return new ActivityFaceDetectBinding((RelativeLayout) rootView, cameraView,
          progBarFaceDetect);
    }
    // Converts the numeric ID into its resource name for the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
