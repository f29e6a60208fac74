/*
 * Two static lookups into KeyValueStore, each under a key StringDecoder produces and each
 * defaulting to "". Nothing is cached, so every call reads the store again.
 */
package unnamed;

import com.obraren.tool.utils.KeyValueStore;

import static com.quavafen.callshow.StringDecoder.decode;

/**
 * 调试设置里保存的自定义服务器地址和数据源标识（未设置时为空串）
 */
public class ChannelCache {

    public static String getCustomHost() {
        return KeyValueStore.getString(decode(""), "");
    }

    public static String getDataSourceId() {
        return KeyValueStore.getString(decode(""), "");
    }
}
