/*
 * Plain bean with getters and setters; isTimeout compares the time elapsed since createdAt with 24
 * hours.
 */
package unnamed;

/**
 * An ad app waiting to be installed: package, when the ad was clicked and the ad's statistics bean as
 * JSON (reported once the app is installed). Kept by {@link InstallAdTracker}.
 */
public class InstalledAppRecord {

    /** How long an app is waited for before it is dropped. */
    private static final long TIMEOUT_MILLIS = 24L * 60 * 60 * 1000;

    private String packageName;
    private long createdAt;
    private String adJson;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getAdJson() {
        return adJson;
    }

    public void setAdJson(String adJson) {
        this.adJson = adJson;
    }

    /**
     * Strictly greater: a record created exactly 86,400,000 ms ago is not yet timed out, one a
     * millisecond older is, and createdAt left at 0 counts as timed out at once.
     */
    public boolean isTimeout() {
        return System.currentTimeMillis() - createdAt > TIMEOUT_MILLIS;
    }
}
