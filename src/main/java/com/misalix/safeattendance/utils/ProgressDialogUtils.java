/*
 * Keeps one shared progress dialog for the app: showing reuses it while visible, otherwise creates
 * and shows a new cancelable one, and closing drops the reference only when the dialog reports it
 * closed.
 */
package com.misalix.safeattendance.utils;

import androidx.fragment.app.FragmentActivity;

import com.misalix.safeattendance.dialog.ProgressBarDialog;

public class ProgressDialogUtils {
  private static ProgressBarDialog progressBarDialog;

  public static void showProgressBar(FragmentActivity context, String message) {

    // A visible dialog only has its message updated, so repeated calls do not stack dialogs.
    if (progressBarDialog != null && progressBarDialog.isVisible()) {
      progressBarDialog.setMessage(message);
    } else {
      progressBarDialog = new ProgressBarDialog();
      if (message != null) {
        progressBarDialog.setMessage(message);
      }

      progressBarDialog.setCancelable(true);
      progressBarDialog.show(context.getSupportFragmentManager(), "Progress");
    }
  }

  public static void closeDialog() {
    if (progressBarDialog != null) {
      boolean result = progressBarDialog.closeDialog();
      if (result) {
        progressBarDialog = null;
      }
    }
  }
}
