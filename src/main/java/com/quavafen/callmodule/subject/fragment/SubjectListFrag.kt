/*
 * Shows the category list in a RecyclerView and registers with ARouter at a fixed path. The first
 * onResume calls loadData, which shows the loading view and asks SubjectListViewModel to fetch.
 * The observer set in initData then hides the loading view and either fills the adapter or, for an
 * empty list, shows the failure view. Whose refresh callback calls loadData again. Every use casts
 * binding to FragmentSubjectListBinding, since getBinding always returns that type.
 */
package com.quavafen.callmodule.subject.fragment

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.quavafen.callmodule.databinding.FragmentSubjectListBinding
import com.quavafen.callmodule.subject.adapter.SubjectAdapter
import com.quavafen.callmodule.subject.vm.SubjectListViewModel
import com.quavafen.callmodule.ui.view.LoadFailView
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.base.fragment.AbstractFragment

@Route(path = "/callshow/SubjectListFragment")
class SubjectListFrag : AbstractFragment<ViewBinding>() {

    /**
     * Scoped to this fragment, so the ViewModel and its LiveData outlive configuration changes.
     */
    private val viewModel:SubjectListViewModel by viewModels()
    /**
     * Lazy with no locking. That is enough as long as the adapter is only touched on the main
     * thread. One instance serves the fragment's whole life.
     */
    private val adapter: SubjectAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SubjectAdapter()
    }

    /**
     * Makes loading happen only on the first resume. Later resumes keep the list that is already
     * shown.
     */
    private var firstResume = true

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val binding = FragmentSubjectListBinding.inflate(inflater)
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return binding
    }

    override fun initData() {
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed and
        // never touches a stale binding.
        viewModel.getSubjectListLiveData().observe(viewLifecycleOwner) {
            (binding as FragmentSubjectListBinding).loadingView.hideLoading()
            (binding as FragmentSubjectListBinding).loadFailView.hide()

            // Only a non-empty list reaches the adapter. An empty result keeps any rows set
            // earlier and shows the failure view.
            if (it.isNotEmpty()) {
                adapter.setData(it)
            } else {
                (binding as FragmentSubjectListBinding).loadFailView.show()
            }
        }
    }

    override fun initView() {
        (binding as FragmentSubjectListBinding).recyclerView.layoutManager = LinearLayoutManager(requireContext())
        (binding as FragmentSubjectListBinding).recyclerView.adapter = adapter
        (binding as FragmentSubjectListBinding).loadFailView.setOnRefreshListener(object : LoadFailView.OnRefreshListener {
            // The failure view is hidden first, so only the loading view is visible while the
            // retry runs.
            override fun onRefresh() {
                (binding as FragmentSubjectListBinding).loadFailView.hide()
                loadData()
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            loadData()
        }
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    private fun loadData() {
        (binding as FragmentSubjectListBinding).loadingView.showLoading(StringDecoder.decode(""))
        // The list reaches the screen through the observer registered in initData.
        viewModel.loadSubjectList()
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }
}
