/*
 * Puts each loaded category list into the fragment's adapter first, then tells the fragment that
 * its categories have arrived.
 */
package com.quavafen.callmodule.fakepage.fragment

import androidx.lifecycle.Observer
import com.quavafen.callmodule.ringtone.bean.CategoryBean

class FakeCategoryObserver(val fragment: BaseFakeCategoryFragment<*, *>) :
    Observer<Any?> {
    override fun onChanged(categories: Any?) {
        fragment.adapter.setData(categories as List<CategoryBean>)
        fragment.onCategoriesLoaded(categories)
    }
}
