/*
 * Splits events into one tracking kind and two profile-setting kinds for branching with isTrack or
 * isProfile.
 */
package com.xm.ark.sensorsdata;

/**
 * 事件类型：行为事件 / 用户属性
 */
enum EventType {
    TRACK,
    PROFILE_SET,
    PROFILE_SET_ONCE;

    boolean isTrack() {
        return this == TRACK;
    }

    boolean isProfile() {
        return this == PROFILE_SET || this == PROFILE_SET_ONCE;
    }
}
