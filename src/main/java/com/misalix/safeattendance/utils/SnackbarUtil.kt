/*
 * Shows Snackbar messages one at a time through a single shared field, so each new message first
 * dismisses the visible one. Both show methods anchor to the first child of the activity's content
 * view and use indefinite or long duration. Both apply teal colors. Only showSnackBar adds an
 * action button that forwards taps to the caller's callback.
 */
package com.misalix.safeattendance.utils

import android.app.Activity
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.misalix.safeattendance.R

object SnackbarUtil {
    /**
     * Keeps the last created Snackbar even after it disappears, which is why the checks below test
     * isShown as well as null.
     */
    private var snackbar: Snackbar? = null
    /**
     * Implemented by callers to react when the action button is tapped.
     */
    interface SnackBarCallback{
        fun onSnackbarClick()
    }

    fun showSnackBar(
        activity: Activity,
        errorMsg: String?,
        infiniteDisplay: Boolean,
        buttonTitle: String?,
        callback: SnackBarCallback
    ) {
        // Keeps at most one Snackbar from this object visible.
        dismissSnackBar()
        snackbar = if(infiniteDisplay) {
            // errorMsg must be non-null here; the !! throws NullPointerException otherwise.
            Snackbar.make(activity
                .findViewById<ViewGroup>(android.R.id.content)
                .getChildAt(0), errorMsg!!, Snackbar.LENGTH_INDEFINITE)
        } else {
            Snackbar.make(activity
                .findViewById<ViewGroup>(android.R.id.content)
                .getChildAt(0), errorMsg!!, Snackbar.LENGTH_LONG)
        }

        snackbar!!.setActionTextColor(
            ContextCompat.getColor(
                activity,
                R.color.teal_700
            )
        ).setAction(buttonTitle) {
            // Runs on the Snackbar's action tap, passing control back to the caller.
            callback.onSnackbarClick()
        }
        snackbar!!.view.setBackgroundColor(ContextCompat.getColor(activity, R.color.teal_200))
        snackbar!!.show()
    }

    fun showSnackBarWithoutButton(
        activity: Activity,
        errorMsg: String?,
        infiniteDisplay: Boolean
    ) {
        dismissSnackBar()
        snackbar = if(infiniteDisplay) {
            Snackbar.make(activity
                .findViewById<ViewGroup>(android.R.id.content)
                .getChildAt(0), errorMsg!!, Snackbar.LENGTH_INDEFINITE)
        } else {
            Snackbar.make(activity
                .findViewById<ViewGroup>(android.R.id.content)
                .getChildAt(0), errorMsg!!, Snackbar.LENGTH_LONG)
        }

        snackbar!!.setActionTextColor(
            ContextCompat.getColor(
                activity,
                R.color.teal_700
            )
        )
        snackbar!!.view.setBackgroundColor(ContextCompat.getColor(activity, R.color.teal_200))
        snackbar!!.show()
    }

    /**
     * Does nothing when no Snackbar was made or the last one is no longer shown.
     */
    fun dismissSnackBar() {
        if (snackbar != null && snackbar!!.isShown) {
            snackbar!!.dismiss()
        }
    }

    fun isSnackBarShowing() : Boolean{
        return snackbar != null && snackbar!!.isShown
    }
}
