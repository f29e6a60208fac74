/*
 * Loads the subject categories on the IO dispatcher within viewModelScope and posts the
 * repository's result to a LiveData that is exposed read-only through getSubjectListLiveData.
 */
package com.quavafen.callmodule.subject.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavafen.callmodule.repository.ThemeDataRepository
import com.quavafen.callmodule.ringtone.bean.CategoryBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 专题列表: the subject categories (call-show model 1); a failed request gives an empty list
 */
class SubjectListViewModel : ViewModel() {

    private val repository = ThemeDataRepository()

    private val subjectListLiveData = MutableLiveData<List<CategoryBean>>()

    fun getSubjectListLiveData(): LiveData<List<CategoryBean>> = subjectListLiveData

    fun loadSubjectList() {
        viewModelScope.launch(Dispatchers.IO) {
            // Each call posts a new list that replaces the previous value seen by observers.
            subjectListLiveData.postValue(repository.autoChangeUrlToRequestCategory(1))
        }
    }
}
