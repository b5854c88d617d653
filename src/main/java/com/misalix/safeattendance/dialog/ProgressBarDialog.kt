/*
 * A progress dialog whose waiting text comes from setMessage, read once when the view is inflated.
 * show and closeDialog use transactions that allow state loss, so they do not throw after the host
 * has saved its state.
 */
package com.misalix.safeattendance.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.misalix.safeattendance.R

class ProgressBarDialog : DialogFragment() {

    private var mMsg: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.dialog_progress_bar, container, false)
        val tvWaiting = view.findViewById<TextView>(R.id.tv_waiting)
        // Without a message, the text from the layout stays. A message set after this point does
        // not change the text already shown.
        if (mMsg != null) {
            tvWaiting.text = mMsg
        }
        return view
    }

    /**
     * commitAllowingStateLoss lets showing work after state is saved, though the dialog may then
     * not come back after the activity is recreated.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft: FragmentTransaction = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    /**
     * Returns true only when it actually dismissed a visible, attached dialog, and false
     * otherwise.
     */
    fun closeDialog(): Boolean {
        return if (isVisible && !this.isDetached) {
            this.dismissAllowingStateLoss()
            true
        } else {
            false
        }
    }

    fun setMessage(msg: String?) {
        // A null argument leaves any earlier message in place.
        if (msg != null) {
            this.mMsg = msg
        }
    }
}
