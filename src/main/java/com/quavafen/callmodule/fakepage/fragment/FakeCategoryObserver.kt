package com.quavafen.callmodule.fakepage.fragment

import androidx.lifecycle.Observer

class FakeCategoryObserver(val fragment: BaseFakeCategoryFragment) :
    Observer<Any?> {
    override fun onChanged(categories: Any?) {
        fragment.adapter.setData(categories as List<FakePageCategoryBean>)
        fragment.onCategoriesLoaded(categories)
    }
}
