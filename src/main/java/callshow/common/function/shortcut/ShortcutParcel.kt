/*
 * Carries the origin of a start across intents, both as a Parcelable and as JSON. writeToParcel
 * and createFromParcel must keep the same field order: type by name, name, jumpPath, jumpTab, then
 * id. Because id is outside the constructor, it is written last and set after construction when
 * read back.
 */
package callshow.common.function.shortcut

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * A start of the app from outside (shortcut, widget, notification): its source [type], the
 * entry's [name], the route to open ([jumpPath], empty: the main screen) and the main tab to
 * select ([jumpTab], a deeplink whose path is part of the tab's url).
 */
class ShortcutParcel(
    val type: ShortcutType,
    val name: String,
    val jumpPath: String,
    val jumpTab: String
) : Parcelable {

    /** The id of the push or entry behind this start; 0 when none. */
    var id: Int = 0

    /**
     * Returns jumpTab unchanged.
     */
    fun getDeeplink(): String = jumpTab

    /** The start's data as JSON, handed to the main tabs' fragments. */
    fun getShortcutData(): String = JSONObject()
        .put("type", type.name)
        .put("name", name)
        .put("jumpPath", jumpPath)
        .put("jumpTab", jumpTab)
        .put("id", id)
        .toString()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(name)
        parcel.writeString(jumpPath)
        parcel.writeString(jumpTab)
        // createFromParcel reads id back last, after the four strings.
        parcel.writeInt(id)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when it unparcels.
     */
    companion object CREATOR : Parcelable.Creator<ShortcutParcel> {
        override fun createFromParcel(parcel: Parcel): ShortcutParcel {
            // A null type string falls back to DESKTOP and null strings fall back to empty; an
            // unknown type name makes valueOf throw IllegalArgumentException.
            val result = ShortcutParcel(
                ShortcutType.valueOf(parcel.readString() ?: ShortcutType.DESKTOP.name),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: ""
            )
            result.id = parcel.readInt()
            return result
        }

        override fun newArray(size: Int): Array<ShortcutParcel?> = arrayOfNulls(size)
    }
}
