/*
 * Binds ThemeData rows and reports clicks to one listener as position, click type and item. Three
 * positions shape the rows. playingPosition, taken from PlayingState, picks the play icon and
 * whether the play button means stop. settingPosition is remembered when a row's setting button is
 * tapped, and onRingtoneSet then copies it to setPosition, which shows the set label. Each change
 * notifies only the old and new rows, so only those redraw.
 */
package com.quavafen.callmodule.ringtone.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.databinding.ItemRingtoneBinding
import com.quavafen.callmodule.ringtone.bean.PlayingState

/**
 * 铃声列表: a row a ringtone (name, heat, pay tag) with play/stop and "set as ringtone"; the row
 * of the song playing shows the playing icon, the one last set shows it is set.
 */
class RingtoneItemAdapter(private val activity: FragmentActivity) :
    RecyclerView.Adapter<RingtoneItemAdapter.RingtoneViewHolder>() {

    /**
     * ITEM_CONTAIN is a tap on the row itself; the others come from its play and setting buttons.
     */
    enum class RingtoneItemClickType { ITEM_CONTAIN, ITEM_PLAY, ITEM_STOP, ITEM_SETTING }

    var data: MutableList<ThemeData> = mutableListOf()
        private set

    private var listener: ((Int, RingtoneItemClickType, ThemeData) -> Unit)? = null

    /** position of the playing row, -1: none */
    private var playingPosition = -1
    /** position of the row whose ringtone is being / was set */
    private var settingPosition = -1
    /**
     * Row shown as set, -1 for none; only onRingtoneSet moves it, and setData clears it.
     */
    private var setPosition = -1

    fun setOnItemClickListener(listener: (Int, RingtoneItemClickType, ThemeData) -> Unit) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: MutableList<ThemeData>) {
        data = list
        // A new list leaves old positions meaningless, so the playing and set marks are cleared
        // before the full redraw.
        playingPosition = -1
        setPosition = -1
        notifyDataSetChanged()
    }

    /**
     * Appends without touching the marks, since rows only go on the end. data is the list given to
     * setData, so the caller's list grows too.
     */
    fun addData(list: MutableList<ThemeData>) {
        val start = data.size
        data.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun updatePlayingState(state: PlayingState) {
        val old = playingPosition
        // A state that is not playing clears the mark whatever its position. Example: playing at
        // 3, then (playing, 5) redraws rows 3 and 5, while (not playing, 5) redraws only 3.
        playingPosition = if (state.isPlaying) state.position else -1
        if (old >= 0) notifyItemChanged(old)
        // The inequality keeps the same row from being notified twice.
        if (playingPosition >= 0 && playingPosition != old) notifyItemChanged(playingPosition)
    }

    fun resetPlayingState() {
        val old = playingPosition
        playingPosition = -1
        if (old >= 0) notifyItemChanged(old)
    }

    /** The ringtone asked for last is now the phone's ringtone. */
    fun onRingtoneSet() {
        val old = setPosition
        // Takes the last row whose setting button was tapped; if none was tapped it becomes -1 and
        // only the old row redraws.
        setPosition = settingPosition
        if (old >= 0) notifyItemChanged(old)
        if (setPosition >= 0) notifyItemChanged(setPosition)
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RingtoneViewHolder {
        return RingtoneViewHolder(ItemRingtoneBinding.inflate(LayoutInflater.from(activity), parent, false))
    }

    override fun onBindViewHolder(holder: RingtoneViewHolder, position: Int) {
        val item = data[position]
        val binding = holder.binding
        // The mark follows an index, not an item.
        val playing = position == playingPosition
        binding.tvSongName.text = item.songName
        binding.tvHot.text = item.ringtoneHot.toString()
        binding.ivPayTag.visibility = if (item.payEnable) View.VISIBLE else View.GONE
        binding.ivPlay.setImageResource(if (playing) R.mipmap.ic_ringtone_playing else R.mipmap.ic_ringtone_pause)
        binding.tvSetting.setText(if (position == setPosition) R.string.ring_ringtone_set else R.string.ring_set_ringtone)
        // Listeners are set on every bind and read bindingAdapterPosition at click time, so a
        // recycled holder reports the row it shows now.
        binding.root.setOnClickListener { click(holder, RingtoneItemClickType.ITEM_CONTAIN) }
        binding.ivPlay.setOnClickListener {
            // The play button on the playing row means stop; on any other row it means play.
            click(holder, if (holder.bindingAdapterPosition == playingPosition) RingtoneItemClickType.ITEM_STOP else RingtoneItemClickType.ITEM_PLAY)
        }
        binding.tvSetting.setOnClickListener {
            // Remembered before the listener runs, so a later onRingtoneSet marks this row.
            settingPosition = holder.bindingAdapterPosition
            click(holder, RingtoneItemClickType.ITEM_SETTING)
        }
    }

    private fun click(holder: RingtoneViewHolder, type: RingtoneItemClickType) {
        val pos = holder.bindingAdapterPosition
        // A holder whose row is removed or not yet laid out has NO_POSITION; its clicks are
        // dropped.
        if (pos == RecyclerView.NO_POSITION) return
        // Stop clears the playing icon at once, before the listener runs, without waiting for a
        // new PlayingState.
        if (type == RingtoneItemClickType.ITEM_STOP) resetPlayingState()
        listener?.invoke(pos, type, data[pos])
        RingtoneViewHolderClickListener.INSTANCE.onClick(holder.itemView)
    }

    class RingtoneViewHolder(val binding: ItemRingtoneBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_HOLDER_FLAG = 0
        }
    }
}
