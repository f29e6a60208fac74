/*
 * Start sources, passed around by their names.
 */
package callshow.common.function.shortcut

/** Where a start of the app came from: desktop shortcuts, the widgets, notifications, dialogs. */
enum class ShortcutType {
    /**
     * Renaming a constant breaks valueOf on names that are already stored.
     */
    DESKTOP,
    DESKTOP_riri,
    Desk_riri,
    WIDGET_Call,
    WIDGET_1x1,
    WIDGET_Function,
    bar,
    CPUNT_BAR,
    NOTICE_BAR,
    NOTICE_BAR_riri,
    CPUNT_PHONE,
    DIALOG_CALL
}
