/*
 * Queries MediaStore's external video collection and copies the id, title, path, size and duration
 * of each row into a VideoInfo. It then posts the list to CustomViewModel; any exception posts an
 * empty list instead.
 */
package com.quavafen.callmodule.custom.vm

import android.content.Context
import android.provider.MediaStore
import com.quavafen.callmodule.data.model.VideoInfo
import com.quavafen.callshow.StringDecoder

internal suspend fun loadVideoList(context: Context, model: CustomViewModel) {
    val videoInfoList = arrayListOf<VideoInfo>()

    val projection = arrayOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )
    val selection = StringDecoder.decode("")
    val selectionArgs = arrayOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )
    val sortOrder = StringDecoder.decode("")

    try {
        // If query returns null, use is skipped and nothing is posted, so videoList keeps its
        // previous value.
        context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            sortOrder
        )?.use { cursor ->
            val idColumn =
                cursor.getColumnIndexOrThrow(StringDecoder.decode(""))
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing from
            // the result, and the catch below turns that into an empty list.
            val titleColumn =
                cursor.getColumnIndexOrThrow(StringDecoder.decode(""))
            val pathColumn =
                cursor.getColumnIndexOrThrow(StringDecoder.decode(""))
            val sizeColumn =
                cursor.getColumnIndexOrThrow(StringDecoder.decode(""))
            val durationColumn =
                cursor.getColumnIndexOrThrow(StringDecoder.decode(""))
            // The cursor starts before the first row, so a query with no matches posts an empty
            // list.
            while (cursor.moveToNext()) {
                // Get values of columns for a given video.
                val videoInfo = VideoInfo()
                videoInfo.id = cursor.getInt(idColumn)
                videoInfo.title = cursor.getString(titleColumn)
                videoInfo.path = cursor.getString(pathColumn)
                videoInfo.size = cursor.getLong(sizeColumn)
                videoInfo.duration = cursor.getLong(durationColumn)
                videoInfoList.add(videoInfo)
            }
            cursor.close()
            model.videoList.postValue(videoInfoList)
        }
    } catch (e: Exception) {
        // Rows read before the failure are dropped, and observers receive an empty list.
        model.videoList.postValue(ArrayList())
    }
}
