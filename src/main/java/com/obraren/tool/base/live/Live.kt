package com.obraren.tool.base.live

import androidx.lifecycle.MutableLiveData

/** A LiveData whose value the owner sets and posts. */
open class Live<T> : MutableLiveData<T>()
