/*
 * getMsgToken reads one KeyValueStore entry whose key is produced by decode on each call; an
 * absent entry gives null.
 */
package com.obraren.tool.network;

import com.obraren.tool.utils.KeyValueStore;

import static com.quavafen.callshow.StringDecoder.decode;

/**
 * 本机保存的消息推送 token（未保存时为 null）
 */
public class TokenStore {

    public static String getMsgToken() {
        return KeyValueStore.getString(decode(""), null);
    }
}
