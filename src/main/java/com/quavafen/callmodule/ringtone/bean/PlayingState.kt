/*
 * Immutable value pairing a category id and a position with a playing flag.
 */
package com.quavafen.callmodule.ringtone.bean

import androidx.annotation.Keep

@Keep
data class PlayingState(val categoryId: Int, val isPlaying: Boolean, val position: Int)
