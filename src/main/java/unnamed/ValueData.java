/*
 * Holds a string value with a result code and an absolute expiry timestamp.
 */
package unnamed;

/**
 * 内部私有的值+时效定义
 */
class ValueData {
    /**
     * 存储的值内容
     */
    public String value = null;

    /**
     * 结果码
     */
    public int code = 0;

    /**
     * 过期时间戳（毫秒）
     */
    public long expired = 0L;

    /**
     * Expiry is fixed from the clock at construction: a value created at time t expires at t +
     * 86400000 ms.
     */
    public ValueData(String value, int code) {
        this.value = value;
        this.code = code;
        // 设置新数据默认24小时内有效
        this.expired = System.currentTimeMillis() + 24 * 60 * 60 * 1000L;
    }

    @Override
    public String toString() {
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expired +
                '}';
    }
}
