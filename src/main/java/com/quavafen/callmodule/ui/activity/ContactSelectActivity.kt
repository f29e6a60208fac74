/*
 * Lets the user pick contacts from the device list, then either applies a theme to them through
 * the view model or hands the picks back to the calling screen. initView registers the LiveData
 * observers, reads the intent bundle, builds the list and its adapter, and only then loads
 * contacts on an IO coroutine. Item clicks keep mSelectedList in step with each item's select flag
 * and put the count on the submit button. On submit, a ThemeData from the intent sends the work to
 * the view model, whose finished signal closes the screen; without one the selection is returned
 * as the activity result.
 */
package com.quavafen.callmodule.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.model.ContactInfo
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.databinding.ActivityContactSelectBinding
import com.quavafen.callmodule.simple.base.SimpleActivity
import com.quavafen.callmodule.ui.adapter.ContactAdapter
import com.quavafen.callmodule.ui.dialog.LoadingDialog
import com.quavafen.callmodule.util.SystemUtil
import com.quavafen.callmodule.vm.ContactSeletViewModel
import com.quavafen.callshow.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityUtils2

class ContactSelectActivity : SimpleActivity<ActivityContactSelectBinding>(R.layout.activity_contact_select) {

    companion object {
        const val REQUEST_CODE_CONTACT = 64
    }

    private lateinit var mContactAdapter: ContactAdapter
    /**
     * Assigned on the IO coroutine in getData and read only there.
     */
    private lateinit var contactList: List<ContactInfo>

    private val viewModel: ContactSeletViewModel by lazy {
        getActivityScopeViewModel(ContactSeletViewModel::class.java)
    }
    /**
     * Holds the picks in click order; it is both the payload sent on submit and the list shown
     * when selectedLiveData fires.
     */
    private val mSelectedList: ArrayList<ContactInfo> = ArrayList()
    /**
     * Set only when the intent bundle carries a ThemeData, and whether it is initialized chooses
     * the branch in setContactTheme.
     */
    private lateinit var mThemeData: ThemeData
    private var mRing: Boolean = false
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this@ContactSelectActivity, "", false)
    }


    /**
     * Runs on Dispatchers.IO so the contact query stays off the main thread, then switches to Main
     * because the adapter and views may only be touched on the UI thread. It needs
     * mContactAdapter, which initData assigns before the coroutine starts.
     */
    private suspend fun getData() {

        contactList = SystemUtil.getContacts(this)
        withContext(Dispatchers.Main) { // ui线程
            mContactAdapter.setNewData(contactList.toMutableList())
            binding.contactRv.visibility = View.VISIBLE
            binding.constraintLayout.visibility = View.VISIBLE
            binding.loadingLayout.visibility = View.INVISIBLE
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ActivityUtils2.setTransparentStatusBar(this, true)
        // Any result from applyTheme closes the loading dialog and the screen; the boolean only
        // picks which toast is shown.
        viewModel.finishedLiveData().observe(this) {
            loadingDialog?.dismiss()
            finish()
            if (it) {
                ToastUtils.showLong(StringDecoder.decode(""))
            } else {
                ToastUtils.showLong(StringDecoder.decode(""))
            }
        }
        // Whenever the selection changes, the adapter's content is replaced by the selected
        // contacts only, not the full list.
        viewModel.selectedLiveData().observe(this) {
            mContactAdapter.setNewData(mSelectedList)
        }
        // Order matters: the intent must be read and the adapter created before getData runs, or
        // the lateinit adapter would be accessed uninitialized.
        handleIntent()
        initData()

        // 在后台读取联系人
        launch(Dispatchers.IO) {
            getData()
        }
    }

    private fun handleIntent() {
        intent?.let {
            it.getBundleExtra(StringDecoder.decode(""))?.let { data ->
                data.getParcelable<ThemeData>(StringDecoder.decode(""))?.let { themeData ->
                    mThemeData = themeData
                }
                // Bundle.getBoolean returns false when the key is absent, so mRing stays off
                // unless the caller sets it.
                mRing = data.getBoolean(StringDecoder.decode(""))
            }
        }
    }

    private fun initData() {
        initActionBar()
        binding.contactRv.apply {
            layoutManager = LinearLayoutManager(this@ContactSelectActivity)
            mContactAdapter = ContactAdapter.newInstance(emptyList(), ContactAdapter.Type.SELECT, this@ContactSelectActivity)
            adapter = mContactAdapter
        }
        // The item's select flag decides the change: true adds it, while false removes it only if
        // present. For example, after two contacts are selected the label becomes the decoded text
        // with 2 appended, and with none it reverts to the plain text.
        mContactAdapter.mOnItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val item = mContactAdapter.getItem(position)
            if (item!!.select) {
                mSelectedList.add(item)
            } else if (mSelectedList.contains(item)) {
                mSelectedList.remove(item)
            }
            if (mSelectedList.isEmpty()) {
                binding.tvSubmit.text = StringDecoder.decode("")
            } else {
                binding.tvSubmit.text = StringDecoder.decode("") + mSelectedList.size
            }
        }
        binding.tvSubmit.setOnClickListener {
            // Submitting with nothing selected does nothing.
            if (mSelectedList.isEmpty()) return@setOnClickListener
            setContactTheme()
        }
    }

    private fun initActionBar() {
        binding.actionBar.tvTitle.text = StringDecoder.decode("")
        binding.actionBar.imBack.setOnClickListener {
            finish()
        }
    }

    private fun setContactTheme() {
        loadingDialog?.show()
        if (this::mThemeData.isInitialized) {
            viewModel.setThemeData(mThemeData)
            viewModel.setSelectedContacts(mSelectedList)
            viewModel.setRing(mRing)
            viewModel.applyTheme()
        } else {
            // No theme was passed, so the ring flag and selection go back to the caller as
            // RESULT_OK extras without using the view model.
            val intent = Intent()
            intent.putExtra(StringDecoder.decode(""), mRing)
            intent.putParcelableArrayListExtra(StringDecoder.decode(""), mSelectedList)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onDestroy() {
        // Reading the lazy property here creates the dialog if it was never shown; dismissing
        // before super.onDestroy keeps it from outliving the window.
        loadingDialog?.dismiss()
        super.onDestroy()
    }
}
