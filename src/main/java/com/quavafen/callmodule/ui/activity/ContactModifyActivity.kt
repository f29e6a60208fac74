/*
 * Lists the device contacts whose state is 1 in a vertical RecyclerView, using the adapter's
 * MODIFY mode. The overridden initView runs the private initView first, which loads the contacts
 * and wires up the adapter. It then runs getData, which reloads the theme list and pushes the
 * contacts into the adapter. The back button and both setting buttons close the screen, and the
 * theme button first queries the current theme.
 */
package com.quavafen.callmodule.ui.activity

import android.os.Bundle
import android.view.View

import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.data.model.ContactInfo
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.databinding.ActivityModifyContactBinding
import com.quavafen.callmodule.simple.base.SimpleActivity
import com.quavafen.callmodule.ui.adapter.ContactAdapter
import com.quavafen.callmodule.util.NotificationHelper
import com.quavafen.callmodule.util.SystemUtil
import androidx.recyclerview.widget.LinearLayoutManager

import unnamed.ActivityUtils2

class ContactModifyActivity : SimpleActivity<ActivityModifyContactBinding>(
    R.layout.activity_modify_contact
), View.OnClickListener {
    private lateinit var mContactAdapter: ContactAdapter
    private lateinit var mContactThemeList: List<ContactInfo>
    /**
     * This list is loaded once at construction and loaded again every time getData runs.
     */
    private var mThemeDataList: List<ThemeData> = ThemeDao.getContactThemeList()
    private fun getData() {
        mThemeDataList = ThemeDao.getContactThemeList()
        // initView must run first, because both lateinit fields are assigned there and reading
        // them earlier throws UninitializedPropertyAccessException.
        mContactAdapter.setNewData(mContactThemeList)
    }

    private fun initActionBar() {}
    override fun initView(savedInstanceState: Bundle?) {
        // The order matters: the private initView sets the adapter and list that getData reads.
        initView()
        getData()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_back) {
            finish()
        } else if (v.id == R.id.btn_theme_setting) {
            ThemeDao.getCurrentSettingTheme()
            finish()
        } else if (v.id == R.id.btn_ring_setting) {
            finish()
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    override fun onResume() {
        super.onResume()
        // The notification check runs again on every resume, not only during setup.
        NotificationHelper.isNotificationEnabled(this)
    }

    private fun initView() {
        ActivityUtils2.setTransparentStatusBar(this, true)
        initActionBar()
        // Only contacts with state 1 are kept; for example, contacts with states 0, 1 and 1 give
        // two rows.
        mContactThemeList = SystemUtil.getContacts(this).filter { it.state == 1 }
        mContactAdapter = ContactAdapter.newInstance(mContactThemeList, ContactAdapter.Type.MODIFY, this)
        // A LinearLayoutManager created this way stacks the rows vertically.
        binding.contactRv.layoutManager = LinearLayoutManager(this)
        binding.contactRv.adapter = mContactAdapter
        NotificationHelper.isNotificationEnabled(this)
    }
}
