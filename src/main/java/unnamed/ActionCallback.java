/*
 * A single callback with no arguments and no result, for running an action.
 */
package unnamed;

public interface ActionCallback {

    void perform();
}
