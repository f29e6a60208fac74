/*
 * Base HdAdListener whose click, failure and close callbacks do nothing, so subclasses override
 * only what they need.
 */
package unnamed;

public abstract class LoggingAdListener implements HdAdListener {

    @Override
    public void onAdClick() {
    }

    @Override
    public void onFail(String message) {
    }

    @Override
    public void onClose() {
    }
}
