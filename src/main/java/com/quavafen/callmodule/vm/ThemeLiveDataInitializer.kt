/*
 * Creates a new, empty MutableLiveData for theme lists on each call, so it can serve as a
 * Function0 factory.
 */
package com.quavafen.callmodule.vm

import androidx.lifecycle.MutableLiveData
import com.quavafen.callmodule.data.model.ThemeData

internal object ThemeLiveDataInitializer : Function0<MutableLiveData<List<ThemeData>>> {
    override fun invoke(): MutableLiveData<List<ThemeData>> {
        val data = MutableLiveData<List<ThemeData>>()
        for (i in 0 until 10) {
        }
        return data
    }
}
