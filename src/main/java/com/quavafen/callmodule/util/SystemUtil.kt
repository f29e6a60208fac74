/*
 * Wraps the phone side of the app: starting a dial intent, checking or requesting the
 * default-dialer role, looking up contacts from the phone-number provider, and writing audio files
 * into MediaStore so they become the system ringtone or a contact's ringtone. getContacts joins
 * provider rows to ThemeDao's per-number theme list by number with spaces removed;
 * queryPhoneNumberInfo and restoreToThemeRingtone build on that list. Both ringtone setters first
 * call saveDefaultRingtone, which records the ringtone in place before the app's first change
 * under ringtoneKey, so that value is written at most once.
 */
package com.quavafen.callmodule.util

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.provider.ContactsContract
import android.provider.MediaStore
import android.provider.Settings
import android.telecom.TelecomManager
import android.text.TextUtils

import androidx.core.content.ContextCompat

import callshow.common.util.IntentUtil
import callshow.common.util.PinyinUtil

import com.blankj.utilcode.util.RomUtils
import com.imusic.ringshow.accessibilitysuper.util.AccessibilityPreferences
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.data.model.ContactInfo
import com.quavafen.callmodule.data.model.PhoneNumberInfo
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callshow.StringDecoder.decode

import java.io.File
import java.lang.reflect.InvocationTargetException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.PermissionSettings
import unnamed.ResultConsumer

object SystemUtil {

    /**
     * PermissionSettings key holding the saved pre-change ringtone; an empty stored value means
     * nothing has been saved yet.
     */
    private val ringtoneKey = decode("")

    @JvmStatic
    fun startDialer(context: Context, phone: String) {
        try {
            val intent = Intent(decode(""), Uri.parse(decode("") + phone))
            // The flag lets this start from a non-activity context such as a service or the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    @SuppressLint("Recycle")
    fun findContactName(number: String?, context: Context): String? {
        // Runtime permissions exist only from M on; without the decoded permission the lookup
        // returns null instead of querying.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(decode("")) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                return null
            }
        }
        val projection = arrayOf(decode(""), decode(""))
        val cursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            projection, null, null, null
        )
        var contactName: String? = null
        // Linear scan of every phone row; the first row whose number with spaces removed equals
        // the input exactly wins. Example: a stored "138 0000 0000" matches "13800000000", but a
        // stored number with dashes or a country prefix does not.
        while (cursor != null && cursor.moveToNext()) {
            val cursorNumber: String = cursor.getString(
                cursor.getColumnIndex(decode(""))
            )
            if (TextUtils.isEmpty(cursorNumber)) continue
            val cursorContactNumber = cursorNumber.replace(" ", "")
            // TextUtils.equals is false for a null input against a non-null row value, so a null
            // number finds no name and returns null.
            if (TextUtils.equals(number, cursorContactNumber)) {
                contactName = cursor.getString(
                    cursor.getColumnIndex(decode(""))
                )
                break
            }
        }
        cursor?.close()
        return contactName
    }

    /**
     * Returns the title of the first theme whose number equals the input with spaces removed, or
     * "" when none matches; getContacts reads "" as no bound theme.
     */
    private fun findThemeTitleByNumber(inputNumber: String, themeDataList: List<ThemeData>): String {
        for (themeData in themeDataList) {
            val cursorContactNumber = themeData.phoneNumber
            if (TextUtils.equals(cursorContactNumber, inputNumber.replace(" ", ""))) {
                return themeData.title
            }
        }
        return ""
    }

    /**
     * Same matching as findThemeTitleByNumber, but returns the theme's ringtone, "" when no theme
     * matches.
     */
    private fun findRingtoneByNumber(inputNumber: String, themeDataList: List<ThemeData>): String {
        val numWithoutSpace = inputNumber.replace(" ", "")
        for (themeData in themeDataList) {
            val cursorContactNumber = themeData.phoneNumber
            if (TextUtils.equals(cursorContactNumber, numWithoutSpace)) {
                return themeData.ringtone
            }
        }
        return ""
    }

    @JvmStatic
    fun isDefaultDialer(context: Context): Boolean {
        // Before M there is no defaultDialerPackage, so older devices always report false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The safe cast turns a missing service into a null package name, which compares
            // unequal and yields false.
            val telecomManager = context.getSystemService(decode("")) as? TelecomManager
            if (TextUtils.equals(telecomManager?.defaultDialerPackage, context.packageName)) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun queryPhoneNumberInfo(context: Context, phoneNumber: String, callback: ResultConsumer<PhoneNumberInfo?>) {
        val numberInfo = PhoneNumberInfo()
        // Only 7 to 11 characters proceed; "13800000000" (11) is looked up, while "" or a
        // 12-character number gets an empty PhoneNumberInfo at once, on the caller's thread.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length > 11 || phoneNumber.length < 7) {
            callback.accept(numberInfo)
            return
        }

        val delegate = this
        // The lookup runs on AsyncTask's shared pool, so the callback fires on that background
        // thread, not on the main thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(object : Runnable {
            override fun run() {
                val contactName = findContactName(phoneNumber, context)
                if (!TextUtils.isEmpty(contactName)) {
                    numberInfo.contactName = contactName.toString()
                }
                // A match in getContacts overrides the provider name found above; getContacts
                // stores numbers with spaces removed, so an input containing spaces never matches
                // here.
                val contactsList = delegate!!.getContacts(context)
                for (i in contactsList.indices) {
                    val itInfo = contactsList[i]
                    if (!TextUtils.equals(itInfo.phoneNum, phoneNumber)) continue
                    numberInfo.contactName = itInfo.name
                    // state is 1 when getContacts found a theme title for the number, so this flag
                    // tracks a bound theme.
                    numberInfo.hasBindThemeId = itInfo.state == 1
                    numberInfo.contactPatternIndex = itInfo.ringtone
                    numberInfo.contactId = itInfo.contactId
                    break
                }
                callback.accept(numberInfo)
            }
        })
    }

    // Remembers the original system ringtone once, before the app replaces it.
    private fun saveDefaultRingtone(context: Context) {
        // Runs only while nothing is stored, so later calls never overwrite the first recorded
        // ringtone with one the app set.
        if (TextUtils.isEmpty(PermissionSettings.decodeString(ringtoneKey))) {
            var defaultRingtone: String? = ""
            // A null URI, as when no ringtone is set, leaves nothing to save.
            val defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(
                context, RingtoneManager.TYPE_RINGTONE
            )
            if (defaultRingtoneUri != null) {
                try {
                    // One scheme is resolved by querying the URI for a single column; a second
                    // scheme takes the URI path directly; any other scheme leaves the value empty.
                    if (decode("").equals(defaultRingtoneUri.scheme,
                            ignoreCase = true)) {
                        val projection = arrayOf(decode(""))
                        val cursor = context.contentResolver.query(
                            defaultRingtoneUri,
                            projection, null, null, null
                        )
                        if (cursor != null && cursor.moveToNext()) {
                            defaultRingtone = cursor.getString(
                                cursor.getColumnIndex(decode(""))
                            )
                        }
                    } else if (decode("")
                            .equals(defaultRingtoneUri.scheme,
                                ignoreCase = true)
                    ) {
                        defaultRingtone = defaultRingtoneUri.path
                    }
                } catch (e: Exception) {
                }
            }
            // Failures and unknown schemes leave an empty value; the key stays unset so a later
            // call tries again.
            if (defaultRingtone == null || defaultRingtone.isEmpty()) return
            PermissionSettings.encodeString(ringtoneKey, defaultRingtone)
        }
    }

    // ROM-specific settings key that also holds the ringtone, if the ROM uses one.
    private fun getRomRingtoneKey(): String? {
        // Only Oppo, Vivo and Huawei ROMs get a key; others get null, and setSystemRingtone then
        // skips the extra settings write.
        var key: String? = null
        if (RomUtils.isOppo() || RomUtils.isVivo()) {
            key = decode("")
        } else if (RomUtils.isHuawei()) {
            key = decode("")
        }
        return key
    }

    fun setContactRingtone(context: Context, ringtonePath: String?, contactId: String): Boolean {
        // An empty path returns false before anything is saved or written.
        if (TextUtils.isEmpty(ringtonePath)) return false
        saveDefaultRingtone(context)
        var rtResult = false
        val soundFile = File(ringtonePath!!)
        val values = ContentValues()
        // Describes the file for MediaStore: its absolute path, its file name, a decoded constant
        // and four boolean flags, one true and three false.
        values.put(decode(""), soundFile.absolutePath)
        values.put(decode(""), soundFile.name)
        values.put(decode(""), decode(""))
        values.put(decode(""), true)
        values.put(decode(""), false)
        values.put(decode(""), false)
        values.put(decode(""), false)
        // MediaStore picks the internal or external audio table from the file path.
        val uri = MediaStore.Audio.Media.getContentUriForPath(soundFile.absolutePath)
        val whereClause = decode("")
        val whereArgs = arrayOf(soundFile.absolutePath)
        val cursor = context.contentResolver.query(uri!!, null, whereClause, whereArgs, null)
        var queryUri: Uri? = null
        // A row already registered for this path is updated in place and addressed by its id;
        // otherwise a new row is inserted.
        if (cursor != null && cursor.moveToFirst()) {
            val id: Long = cursor.getLong(cursor.getColumnIndex(decode("")))
            cursor.close()
            context.contentResolver.update(uri, values, whereClause, whereArgs)
            queryUri = ContentUris.withAppendedId(uri, id)
        } else {
            // insert can return null, which leaves the result false.
            queryUri = context.contentResolver.insert(uri, values)
        }
        if (queryUri != null) {
            val setRingtoneValues = ContentValues()
            // Writes the audio row's URI into the contact rows matched by the decoded selection on
            // contactId; success means at least one row changed.
            setRingtoneValues.put(decode(""), queryUri.toString())
            val updateNum = context.contentResolver
                    .update(ContactsContract.Contacts.CONTENT_URI, setRingtoneValues,
                        decode(""), arrayOf(contactId))
            rtResult = updateNum > 0
        }
        return rtResult
    }

    suspend fun restoreToThemeRingtone(context: Context, inSuccess: () -> Unit) {
        withContext(Dispatchers.IO) {
            val pgbTheme = ThemeDao.getCurrentSettingTheme()
            // Reapplies the current theme's ringtone as the system ringtone before restoring
            // per-contact ringtones.
            if (pgbTheme?.ringtone != null && !TextUtils.isEmpty(pgbTheme.ringtone)) {
                setSystemRingtone(context, pgbTheme.ringtone)
            }
            val contactInfos = getContacts(context)
            for (info in contactInfos) {
                // Only contacts with a bound theme (state 1) and a non-empty ringtone are
                // restored; the setters' results are ignored.
                if (info.state != 1 || TextUtils.isEmpty(info.ringtone)) continue
                SystemUtil.setContactRingtone(context, info.ringtone, info.contactId)
            }
        }
        // inSuccess runs on the main thread after the IO work ends, even if some ringtones failed
        // to apply; exceptions from the IO block propagate instead.
        withContext(Dispatchers.Main) {
            inSuccess()
        }
    }

    fun getContacts(context: Context): MutableList<ContactInfo> {
        // The theme list is loaded once and matched against every provider row below.
        val contactThemeList = ThemeDao.getContactThemeList()
        val list: MutableList<ContactInfo> = ArrayList()
        val projection = arrayOf(
            decode(""),
            decode(""),
            decode(""),
            decode(""))
        // Without the decoded permission the result is an empty list, never null.
        if (ContextCompat.checkSelfPermission(
                context,
                decode("")
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val cursor = context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null
            )
            while (cursor != null && cursor.moveToNext()) {
                val mimeType: String? = cursor.getString(
                    cursor.getColumnIndex(decode(""))
                )
                // Rows whose decoded MIME-type column differs from the decoded value are skipped.
                if (!TextUtils.equals(mimeType, decode(""))) continue
                val contactId = cursor.getString(
                    cursor.getColumnIndex(decode("")))
                val phone = cursor.getString(
                    cursor.getColumnIndex(decode("")))
                val contactName = cursor.getString(
                    cursor.getColumnIndex(decode("")))
                // Rows missing an id, number or name are dropped entirely.
                if (TextUtils.isEmpty(contactId) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(contactName)) {
                    continue
                }
                val phoneNumber = phone.replace(" ", "")
                val title = findThemeTitleByNumber(phone, contactThemeList)
                // 1 when a theme title was found, 0 otherwise; a matching theme with an empty
                // title therefore counts as unbound.
                val hasBindTheme = if (findThemeTitleByNumber(phone, contactThemeList).isNotEmpty()) 1 else 0
                val namePinYin = PinyinUtil.formatPinyin(
                    PinyinUtil.toPinyin(contactName)
                )
                val ringtone = findRingtoneByNumber(phone, contactThemeList)
                val contactInfo = ContactInfo(
                    contactId,
                    contactName,
                    phoneNumber,
                    title,
                    hasBindTheme,
                    false,
                    namePinYin,
                    ringtone
                )
                list.add(contactInfo)
            }
            cursor?.close()
        }
        return list
    }

    /**
     * Uses the same MediaStore register-or-update steps as setContactRingtone, then makes the row
     * the default phone ringtone.
     */
    fun setSystemRingtone(context: Context, ringtonePath: String?): Boolean {
        if (TextUtils.isEmpty(ringtonePath)) return false
        saveDefaultRingtone(context)
        val soundFile = File(ringtonePath!!)
        val values = ContentValues()
        values.put(decode(""), soundFile.absolutePath)
        values.put(decode(""), soundFile.name)
        values.put(decode(""), decode(""))
        values.put(decode(""), true)
        values.put(decode(""), false)
        values.put(decode(""), false)
        values.put(decode(""), false)
        val uri = MediaStore.Audio.Media.getContentUriForPath(soundFile.absolutePath)
        val whereClause = decode("")
        val whereArgs = arrayOf(soundFile.absolutePath)
        val cursor = context.contentResolver.query(uri!!, null, whereClause, whereArgs, null)
        var queryUri: Uri? = null
        if (cursor != null && cursor.moveToFirst()) {
            val id: Long = cursor.getLong(cursor.getColumnIndex(decode("")))
            cursor.close()
            context.contentResolver.update(uri, values, whereClause, whereArgs)
            queryUri = ContentUris.withAppendedId(uri, id)
        } else {
            queryUri = context.contentResolver.insert(uri, values)
        }
        if (queryUri != null) {
            try {
                // Setting the default ringtone can throw, for example a SecurityException when the
                // app cannot write system settings; a decoded AccessibilityPreferences flag is
                // then set to false and the call fails.
                RingtoneManager.setActualDefaultRingtoneUri(
                    context, RingtoneManager.TYPE_RINGTONE, queryUri
                )
            } catch (e: java.lang.Exception) {
                AccessibilityPreferences.getInstance(context).putBoolean(decode(""), false)
                return false
            }
            // The ROM-specific copy is best effort: its failure is only printed and the method
            // still returns true.
            val romKey: String? = getRomRingtoneKey()
            if (!TextUtils.isEmpty(romKey)) {
                try {
                    Settings.System.putString(context.contentResolver, romKey, queryUri.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return true
        }
        return false
    }

    fun requestDefaultDialer(context: Context): Boolean {
        // Before M there is nothing to request and the method reports true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val tm = context.getSystemService(decode(""))
                        as TelecomManager
                // The package name comes from a decoded method invoked on TelecomManager by
                // reflection, and goes into the change-default-dialer request.
                val getPackageName = tm.javaClass.getMethod(decode(""))
                val packageName = getPackageName.invoke(tm) as String
                val changeDialer = Intent("android.telecom.action.CHANGE_DEFAULT_DIALER")
                changeDialer.putExtra("android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME", packageName)
                // Returns whatever IntentUtil.startActivitySafely reports about starting the
                // system prompt.
                return IntentUtil.startActivitySafely(context, changeDialer)
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
            return false
        }
        return true
    }
}
