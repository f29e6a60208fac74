/*
 * Collects the result of the theme download flow. A non-null File leads to a merge from the
 * external download path into a storage path built from the song name, and a successful merge
 * hands off to RingtoneViewModel.applyRingtone. A null file or a failed merge reports the failure
 * and posts a failed setting state for the same list position.
 */
package com.quavafen.callmodule.ringtone.vm

import callshow.common.util.VideoFileMerger

import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.ringtone.bean.RingtoneSettingState
import com.quavafen.callshow.StringDecoder

import java.io.File

import kotlinx.coroutines.flow.FlowCollector

import unnamed.Logger2
import unnamed.StoragePaths

class DownloadRingtoneCollector(
    private val data: ThemeData,
    private val model: RingtoneViewModel,
    private val position: Int
) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value means the download produced no file, so it takes the same failure path as a
        // failed merge.
        val video = value as File?
        if (video != null) {
            val path = StoragePaths.getStorageFilePath(data.songName)
            Logger2.log(path)
            // The source is the download location keyed by the theme id and the target is the
            // song-name path, which is later passed to applyRingtone.
            val state = VideoFileMerger.merge(
                StoragePaths
                    .getExternalFilePath(data.id),
                path, ""
            )
            if (state) {
                // emit runs in the coroutine that downloadRingtone launches on Dispatchers.IO,
                // which fits the @WorkerThread contract of applyRingtone.
                model.applyRingtone(position, path, data)
            } else {
                model.reportSetFailure(data)
                model.settingStateLiveData.postValue(
                    RingtoneSettingState(
                        false,
                        StringDecoder.decode(""),
                        position
                    )
                )
            }
        } else {
            model.reportSetFailure(data)
            model.settingStateLiveData.postValue(
                RingtoneSettingState(
                    false,
                    StringDecoder.decode(""),
                    position
                )
            )
        }
    }
}
