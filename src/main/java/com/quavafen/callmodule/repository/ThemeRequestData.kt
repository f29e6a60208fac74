package com.quavafen.callmodule.repository

/**
 * The parameters of one theme-list page request; [ActivityUtils2.buildMap][unnamed.ActivityUtils2.buildMap]
 * turns it into the request's parameter map.
 */
data class ThemeRequestData(
    val categoryId: Int,
    val isHot: Boolean,
    val current: Int,
    val size: Int,
    val model: Int,
    val sort: Int
)
