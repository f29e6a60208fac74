/*
 * Runs the screen shown during an active call. initView places InCallMenuFragment in
 * inCallContainer, fills the name and area labels from CallManager's remote address, and wires the
 * hang-up button. After that, onCallEvent gets MessageEvent posts on the main thread, either
 * updating labels by event.what or changing which child fragment is visible in that container.
 * Events reach this fragment only between registering in onCreate and unregistering in onDestroy.
 */
package com.quavafen.callmodule.ui.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quavafen.callmodule.R
import com.quavafen.callmodule.call.CallManager
import com.quavafen.callmodule.databinding.FragmentDialBinding
import com.quavafen.callmodule.simple.base.SimpleFragment
import com.quavafen.callmodule.util.PermissionUtils
import com.quavafen.callmodule.util.SystemUtil
import com.quavafen.callshow.StringDecoder
import com.xm.ark.base.common.MessageEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DialFragment : SimpleFragment<FragmentDialBinding>() {
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentDialBinding.inflate(layoutInflater, container, false)
    }

    @SuppressLint("")
    override fun initView() {
        // replace removes any fragment already in inCallContainer. commitAllowingStateLoss lets
        // the transaction run even after state is saved, but the change is lost if the activity is
        // later restored.
        childFragmentManager.beginTransaction()
            .replace(R.id.inCallContainer, InCallMenuFragment(), StringDecoder.decode(""))
            .commitAllowingStateLoss()

        val phoneNumber = CallManager.getInstance().getRemoteAddress()
        val contactName = SystemUtil.findContactName(phoneNumber, requireActivity())
        // A number with no matching contact is shown as the number itself.
        binding.contactNameView.text = contactName ?: phoneNumber
        if (!TextUtils.isEmpty(phoneNumber)) {
            // The area lookup runs only for a non-empty number and only when every permission in
            // permissionGroupC is granted. Otherwise phoneAreaView keeps its layout visibility.
            if (PermissionUtils.hasAllPermissions(PermissionUtils.permissionGroupC, requireContext())) {
                SystemUtil.queryPhoneNumberInfo(requireContext(), phoneNumber) {
                    if (it != null && (!TextUtils.isEmpty(it.province) || !TextUtils.isEmpty(it.city))) {
                        binding.phoneAreaView.visibility = View.VISIBLE
                        // The view becomes visible only if province or city is non-empty, and the
                        // two are joined by one space, e.g. "Guangdong" and "Shenzhen" give
                        // "Guangdong Shenzhen".
                        binding.phoneAreaView.text = "${it.province} ${it.city}"
                    }
                }
            }
        }

        binding.hangUpButton.setOnClickListener {
            CallManager.getInstance().hangUp()
        }
    }

    @SuppressLint("")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallEvent(event : MessageEvent) {
        when(event.what) {
            21 -> binding.phoneNumberView.text = event.data
            8 -> {
                // This return exits onCallEvent, so nothing more runs for code 8 once the host
                // activity is gone or closing.
                if(activeActivity == null || requireActivity().isDestroyed || requireActivity().isFinishing) return
                val contactName = SystemUtil.findContactName(event.data, requireActivity())
                binding.contactNameView.text = contactName ?: event.data
                // Unlike initView, this lookup does not check permissionGroupC first.
                if (!TextUtils.isEmpty(event.data)) {
                    SystemUtil.queryPhoneNumberInfo(requireActivity(), event.data) {
                        if (it != null && (!it.province.isNullOrEmpty() || !it.city.isNullOrEmpty())) {
                            binding.phoneAreaView.visibility = View.VISIBLE
                            binding.phoneAreaView.text = it?.province + " " + it?.city
                        }
                        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            println("code to eat roast chicken")
                        }
                    }
                }
            }
            5 ->{
                // Code 5: if the tag lookup finds nothing, a KeyboardFragment is added to
                // inCallContainer and a tagged fragment is hidden in the same transaction.
                // Otherwise the tagged fragments are only hidden and shown, so their instances are
                // kept rather than recreated.
                if (childFragmentManager.findFragmentByTag(StringDecoder.decode("")) == null) {
                    childFragmentManager.beginTransaction()
                        .add(R.id.inCallContainer, KeyboardFragment(), StringDecoder.decode("")
                        ).hide(childFragmentManager.findFragmentByTag(StringDecoder.decode(""))!!
                        ).commitAllowingStateLoss()
                } else {
                    childFragmentManager.beginTransaction()
                        .hide(childFragmentManager.findFragmentByTag(StringDecoder.decode(""))!!)
                        .show(childFragmentManager.findFragmentByTag(StringDecoder.decode(""))!!)
                        .commitAllowingStateLoss()
                }
            }
            4 -> {
                // Code 4 does nothing when the lookup returns null.
                val kFragment = childFragmentManager.findFragmentByTag(StringDecoder.decode(""))
                if (kFragment != null) {
                    childFragmentManager.beginTransaction().hide(kFragment)
                        .show(childFragmentManager.findFragmentByTag(StringDecoder.decode(""))!!)
                        .commitAllowingStateLoss()
                }
            }
            7 -> {
                binding.callCountView.visibility = View.VISIBLE
                // event.data must hold a decimal integer, since toInt throws otherwise. The label
                // shows that value plus one, e.g. "2" becomes "3".
                binding.callCountView.text = (event.data.toInt()+1).toString()
            }
        }
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must pair with the unregister in onDestroy, because EventBus rejects registering
        // the same object twice.
        EventBus.getDefault().register(this)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

}
