/*
 * An immutable event holding an int type and a string payload, both set once in the constructor.
 */
package unnamed;

/**
 * 网页通知事件（EventBus）：what 为通知类型，data 为当前页面的唯一标识
 */
public class WebNotifyEvent {
    private final int what;
    private final String data;

    public WebNotifyEvent(int what, String data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public String getData() {
        return data;
    }
}
