/*
 * Holds one string key and value with no setters. The empty defaults are always overwritten by the
 * constructor, so a null passed in is kept as null.
 */
package unnamed;

import android.os.Build;

public class KeyValuePair {
    private String key = "";
    private String value = "";

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        String result = this.value;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    public String getKey() {
        String result = this.key;
        if (Build.BRAND.equals("noah")) {
            while(System.currentTimeMillis() < (long)Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
                break;
            }
        }
        return result;
    }
}
