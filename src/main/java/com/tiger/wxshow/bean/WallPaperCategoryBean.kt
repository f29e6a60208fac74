/*
 * A mutable holder whose fields start as id 0, a null name and not selected.
 */
package com.tiger.wxshow.bean

/** A wallpaper category as the category list answers it; [isSelect]: the category shown now. */
class WallPaperCategoryBean {
    var id: Int = 0
    var name: String? = null
    var isSelect: Boolean = false
}
