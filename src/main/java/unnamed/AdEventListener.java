/*
 * Callback contract for ad click, show, error and eCPM report events.
 */
package unnamed;

public interface AdEventListener {

    void onAdClick(String str);

    void onAdShow(String str);

    void onAdError(String s);

    void onEcpmReport(String s, double dbEcpm);
}
