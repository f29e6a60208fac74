package com.quavafen.callmodule.ui.view

import android.app.Activity
import android.widget.PopupWindow

/** A popup window over an activity (the guide pop-ups' base). */
open class RelativePopupWindow(activity: Activity) : PopupWindow(activity)
