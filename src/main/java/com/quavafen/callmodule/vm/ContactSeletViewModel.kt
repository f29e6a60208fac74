/*
 * Gathers the theme, the selected contacts and the ring choice through setters. applyTheme then
 * writes one theme row per contact on the IO dispatcher and reports the outcome through
 * finishedLiveData. The setters must run before applyTheme: it reads themeData and the selection
 * when called, and it reads ring inside the coroutine.
 */
package com.quavafen.callmodule.vm

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.data.model.ContactInfo
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.data.model.ThemeData_
import com.quavafen.callmodule.util.SystemUtil
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 联系人来电秀: sets the chosen theme (and, with [setRing], its ringtone) for each selected
 * contact: one stored contact theme per phone number, replacing the one it had.
 */
class ContactSeletViewModel(application: Application) : AndroidViewModel(application) {

    private val finished = MutableLiveData<Boolean>()
    private val selected = MutableLiveData<List<ContactInfo>>()

    private var themeData: ThemeData? = null
    private var ring = false

    fun finishedLiveData(): LiveData<Boolean> = finished

    fun selectedLiveData(): LiveData<List<ContactInfo>> = selected

    fun setThemeData(data: ThemeData) {
        themeData = data
    }

    fun setSelectedContacts(contacts: List<ContactInfo>) {
        // Copies the list, so later changes to the caller's list do not alter the selection.
        selected.value = ArrayList(contacts)
    }

    fun setRing(ring: Boolean) {
        this.ring = ring
    }

    /**
     * Must be called on the main thread, because the early exit sets finished.value directly.
     */
    fun applyTheme() {
        val data = themeData
        val contacts = selected.value.orEmpty()
        // With nothing to apply, it answers false at once and starts no work.
        if (data == null || contacts.isEmpty()) {
            finished.value = false
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val success = try {
                for (contact in contacts) {
                    val theme = data.cloneTheme()
                    // Entity id 0 makes ObjectBox's put insert a new row instead of overwriting
                    // the theme this one was cloned from.
                    theme.entityId = 0
                    theme.phoneNumber = contact.phoneNum
                    theme.isCurrentTheme = false
                    theme.isTheme = true
                    if (ring) {
                        // An empty ringtone falls back to the theme's own file path, so the
                        // contact rings with the theme's media.
                        val ringtonePath = if (TextUtils.isEmpty(data.ringtone)) data.path else data.ringtone
                        SystemUtil.setContactRingtone(getApplication(), ringtonePath, contact.contactId)
                        theme.ringtone = ringtonePath
                    }
                    // Removes any earlier rows for this number first, matching it without regard
                    // to case, so each number keeps only the new theme.
                    ThemeDao.themeDataBox.query()
                        .equal(ThemeData_.phoneNumber, contact.phoneNum, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                        .build()
                        .remove()
                    ThemeDao.put(theme)
                }
                true
            } catch (e: Exception) {
                false
            }
            // Uses postValue because this runs off the main thread.
            finished.postValue(success)
        }
    }
}
