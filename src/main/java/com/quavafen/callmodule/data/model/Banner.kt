package com.quavafen.callmodule.data.model

/**
 * Mutable banner entry whose type is meant to hold one of the companion constants.
 */
class Banner {
    var type: Int = 0
    var title: String = ""
    var badge = false
    var bg = 0

    companion object{
        const val WX_CALL = 0
        const val DYNAMIC_WALLPAPER = 1
    }
}
