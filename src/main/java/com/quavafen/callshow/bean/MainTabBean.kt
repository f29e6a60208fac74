/*
 * A plain mutable holder with no logic. Every field has a default of 0, false or null, so a field
 * the source never sets keeps that value.
 */
package com.quavafen.callshow.bean

/**
 * One tab of the main screen, as the tab list answers it (and as it is cached): [type] 1 a web
 * page, 2 a page of the app chosen by [url]; [index] orders the tabs; the icons are image urls.
 */
class MainTabBean {
    var id: Int = 0
    var type: Int = 0
    var index: Int = 0
    var url: String? = null
    var title: String? = null
    var iconSelected: String? = null
    var iconUnSelect: String? = null
    var isCenter: Boolean = false
    var isShowRedPoint: Boolean = false
}
