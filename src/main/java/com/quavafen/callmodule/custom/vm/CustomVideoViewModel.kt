/*
 * Holds LiveData that SettingCallShowHandler sets to true or false after each call-show setting
 * attempt.
 */
package com.quavafen.callmodule.custom.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CustomVideoViewModel : ViewModel() {
    // 设置结果
    val settingResult = MutableLiveData<Boolean>()
}
