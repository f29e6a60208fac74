/*
 * An immutable event that pairs a type code with a key-value payload. Both are fixed in the
 * constructor and only read through the getters.
 */
package unnamed;

/**
 * 发给网页的消息事件（EventBus）：what 为消息类型，data 为 名称/内容
 */
public class WebMessageEvent {
    private final int what;
    private final KeyValuePair data;

    public WebMessageEvent(int what, KeyValuePair data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public KeyValuePair getData() {
        return data;
    }
}
