/*
 * Maps the current network type reported by NetworkUtils.getNetworkType to a decoded display
 * label. The context parameter is not used, since the type comes from NetworkUtils itself.
 * Selection is by the enum's ordinal, so the mapping depends on the order of constants in
 * NetworkUtils.NetworkType.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.NetworkUtils;

import com.quavafen.callshow.StringDecoder;

public class NetworkNameProvider {
    public static String getNetworkName(Context context) {
        // Each network type ordinal maps to its own label; other ordinals use the fallback label
        switch (NetworkUtils.getNetworkType().ordinal()) {
            case 0: {
                // Labels are decoded on each call rather than cached.
                String name = StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {
                }
                return name;
            }

            case 1: {
                String name = StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return name;
            }

            case 3: {
                String name = StringDecoder.decode("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return name;
            }

            case 4: {
                String name = StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return name;
            }

            case 5: {
                String name = StringDecoder.decode("");
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return name;
            }

            case 6: {
                String name = StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return name;
            }

            case 7: {
                String name = StringDecoder.decode("");
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return name;
            }

            // Reached for ordinal 2 and for any ordinal not listed above.
            default: {
                String name = StringDecoder.decode("");
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return name;
            }
        }
    }
}
