/*
 * Gives activities one tracked loading dialog. Each showLoading overload first hides any dialog
 * still showing, then creates and shows a new one, so the field always refers to the newest
 * dialog. dismissLoading hides that dialog on the activity's coroutine scope after a short delay
 * and clears the reference, so the next show starts fresh.
 */
package com.quavafen.callmodule.ui.activity

import androidx.viewbinding.ViewBinding

import com.quavafen.callmodule.simple.base.SimpleActivity
import com.quavafen.callmodule.ui.dialog.LoadingDialog

import kotlinx.coroutines.launch

import unnamed.ActivityUtils2

abstract class BaseLoadingActivity<T : ViewBinding>(val layout: Int) : SimpleActivity<T>(layout) {
    private var loadingDialog: LoadingDialog? = null
    open fun showLoading() {
        showLoading("")
    }

    open fun showLoading(title: String) {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.hideDialog()
        }
        // The two-argument overload passes false here, so the dialog has no background.
        loadingDialog = LoadingDialog(this, title, false)
        loadingDialog?.showDialog()
    }

    open fun showLoading(title: String, showBackground: Boolean) {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.hideDialog()
        }
        loadingDialog = LoadingDialog(this, title, showBackground)
        loadingDialog?.showDialog()
    }

    open fun dismissLoading() {
        // Hides the dialog after a short wait, on this activity's coroutine scope
        launch {
            ActivityUtils2.delay(100L)
            // This is checked after the delay, so whichever dialog is current at that moment is
            // hidden, including one created during the wait.
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog!!.hideDialog()
                loadingDialog = null
            }
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
    }
}
