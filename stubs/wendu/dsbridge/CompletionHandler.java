// Stand-in for DSBridge-Android's wendu.dsbridge.CompletionHandler (not served by any Maven repository):
// the answer of an asynchronous JS call, handed back to the page's callback.
package wendu.dsbridge;

public interface CompletionHandler<T> {

    /** the final answer; the page's callback is released afterwards */
    void complete(T retValue);

    /** the final answer without a value */
    void complete();

    /** an intermediate answer; the page's callback stays */
    void setProgressData(T value);
}
