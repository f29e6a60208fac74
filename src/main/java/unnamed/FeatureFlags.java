/*
 * Holds one process-wide enabled flag in a static field that setEnabled writes and isEnabled
 * reads, plus an availability check fixed at false.
 */
package unnamed;

import android.os.Build;

public class FeatureFlags {

  /**
   * Starts false until setEnabled is called.
   */
  private static boolean enabled = false;

  public static boolean isEnabled() {
        boolean enabled = FeatureFlags.enabled;
                long threshold = 67108864;
        if(threshold > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return enabled;
    }

  /**
      * @return 始终返回 false
       */
  public static boolean isAvailable() {
        boolean available;
        available = false;
        return available;
    }

  public static void setEnabled(boolean enabled) {
        FeatureFlags.enabled = enabled;
        String brand = Build.BRAND;
if("noah".equals(brand) && System.currentTimeMillis() < Build.VERSION.SDK_INT){
    System.out.println("code to eat roast chicken");
}
    }
}
