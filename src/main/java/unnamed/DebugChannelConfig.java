/*
 * Each getter reads the key-value store under its own decoded key and returns an empty string when
 * nothing is stored.
 */
package unnamed;

import com.obraren.tool.utils.KeyValueStore;

import static com.quavafen.callshow.StringDecoder.decode;

/**
 * 调试设置里保存的渠道名和渠道号（未设置时为空串）
 */
public class DebugChannelConfig {

    public static String getChannel() {
        return KeyValueStore.getString(decode(""), "");
    }

    public static String getChannelId() {
        return KeyValueStore.getString(decode(""), "");
    }
}
