/*
 * Room entity for one cached statistics event row in table_stat_event. StatDao finds rows by
 * session id and moves them through pending, uploading and uploaded states using the two boolean
 * flags.
 */
package com.xm.ark.statistics.cache.repository;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import unnamed.StringBuilderHelper;

/**
 * The unique session_id index makes a second insert with the same session id conflict, and
 * StatDao.insert resolves that by replacing the older row.
 */
@Entity(tableName = "table_stat_event", indices = {
        @Index(value = "session_id", unique = true)
})
public class Stat {

    @PrimaryKey(autoGenerate = true)
    int id;

    @ColumnInfo(name = "stat_event_name")
    public String eventName;

    @ColumnInfo(name = "stat_time")
    public long statCacheTime;

    @ColumnInfo(name = "stat_content")
    public String content;

    @ColumnInfo(name = "session_id")
    public String sessionId;

    @ColumnInfo(name = "uploaded")
    public boolean uploadSuccess;

    // True while a row is claimed for upload; resetUploadFlags sets it back to false if
    // uploadSuccess is still false.
    @ColumnInfo(name = "is_upload")
    public boolean uploadEnable;

    @Override
    public String toString() {
        return StringBuilderHelper.appendAndGet(new StringBuilder().append(eventName).append('('), sessionId, ')');
    }
}
