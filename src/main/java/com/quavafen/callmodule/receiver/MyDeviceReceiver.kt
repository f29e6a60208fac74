package com.quavafen.callmodule.receiver

import android.app.admin.DeviceAdminReceiver

/**
 * Device-admin receiver: the repair page asks the user to activate the app as device admin
 * (permission 14, "stable running"); the system then keeps the app's process alive.
 */
class MyDeviceReceiver : DeviceAdminReceiver()
