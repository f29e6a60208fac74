package unnamed

/** This many dp in pixels. */
fun Int.dp2px(): Int = ActivityUtils2.dp2px(this)
