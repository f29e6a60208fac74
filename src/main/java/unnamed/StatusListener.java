/*
 * Callback pair that reports either success or failure, with no payload.
 */
package unnamed;

public interface StatusListener {

  void onSuccess();


  void onFailure();
}
