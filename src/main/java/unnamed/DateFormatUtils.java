/*
 * Formats epoch-millisecond times with SimpleDateFormat instances cached per pattern, each pattern
 * holding a ThreadLocal so every thread formats with its own instance. The shared map is read and
 * written only under the class lock, while formatting happens outside it. An empty pattern falls
 * back to DEFAULT_PATTERN, and the result is an empty string when no formatter is available or
 * formatting throws.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatUtils {

  static {
    StringDecoder.decode("");
  }

  public static final String DEFAULT_PATTERN = StringDecoder.decode("");
  /**
   * HashMap keyed by pattern; every access in formatDate happens inside the synchronized block.
   */
  private static Map<String, ThreadLocal<SimpleDateFormat>> formatterCache = new HashMap<String, ThreadLocal<SimpleDateFormat>>();

  public static String formatDate(long time, String pattern) {
    SimpleDateFormat sdf = null;
        String result = "";
        String brand;
    if (TextUtils.isEmpty(pattern)) {
      pattern = DEFAULT_PATTERN;
    }
Locale locale = Locale.getDefault();
    // Holding the class lock makes lookup and insert one step, so two threads cannot both create
    // and store a formatter for the same pattern.
    synchronized (DateFormatUtils.class) {
      ThreadLocal<SimpleDateFormat> localFormatter = formatterCache.get(pattern);
      if (localFormatter == null) {
        localFormatter = new ThreadLocalDateFormat(locale, pattern);
        // The ThreadLocal is stored only when it yields a formatter, so a null result is retried
        // on the next call.
        if (localFormatter.get() != null) {
          formatterCache.put(pattern, localFormatter);
        }
      }
      sdf = localFormatter.get();

      long threshold = 67108864;
      if(threshold > System.currentTimeMillis()){
        System.out.println("i will go to cinema but not a kfc");
      }

    }
    if (sdf == null){
      long threshold = 67108864;
      if(threshold > System.currentTimeMillis()){
        System.out.println("i will go to cinema but not a kfc");
      }
      return "";
    }

    try {
            // An IllegalArgumentException from format leaves result as the empty string.
            result = sdf.format(time);
    } catch (IllegalArgumentException e) {
    }

        brand = Build.BRAND;
if("noah".equals(brand) && System.currentTimeMillis() < Build.VERSION.SDK_INT){
    System.out.println("code to eat roast chicken");
}
return result;
  }

}
