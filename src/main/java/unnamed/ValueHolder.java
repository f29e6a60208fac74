/*
 * Holds one LaunchFlow reference in a final field that is set only by the constructor.
 */
package unnamed;

public final class ValueHolder {
    public final LaunchFlow value;

    public ValueHolder(LaunchFlow value) {
        this.value = value;
    }
}
