/*
 * Resolves the app's distribution channel string and keeps it in a static cache. It checks the
 * cached value first. Next it checks a debug override, which it returns without caching. Then it
 * asks ChannelUtils. If that gives nothing, it scans the installed APK's zip entries for a name
 * with a fixed prefix and takes the text after a separator. If that is empty too, a default
 * channel is cached and returned.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader2 {

    /**
     * Process-wide cache; once it is non-empty, getChannel returns it without any further lookup.
     */
    private static String channel;

    private static String defaultChannel;

    /**
     * Name of the matching APK entry: null means the scan has not run yet, and an empty string
     * means it ran and found nothing or failed.
     */
    private static String entryName;

    static {
        com.quavafen.callshow.StringDecoder.decode("");
        com.quavafen.callshow.StringDecoder.decode("");
        defaultChannel = com.quavafen.callshow.StringDecoder.decode("");
    }

    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            String cached = channel;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return cached;
        }
        // The debug override is returned but never stored in channel, so it is read again on each
        // call while it is set.
        if (com.obraren.tool.utils.DebugFlags.isEnabled()) {
            String storedChannel = DebugChannelConfig.getChannel();
            if (!TextUtils.isEmpty(storedChannel)) {
                com.quavafen.callshow.StringDecoder.decode("");
                com.quavafen.callshow.StringDecoder.decode("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return storedChannel;
            }
        }
        // The result is cached even when it is empty; the empty case then falls through to the APK
        // scan below.
        channel = com.xm.ark.channel.library.ChannelUtils.getChannelName(context);
        com.quavafen.callshow.StringDecoder.decode("");
        com.quavafen.callshow.StringDecoder.decode("");
        if (TextUtils.isEmpty(channel)) {
            if (entryName == null) {
                synchronized (ChannelReader2.class) {
                    String sourceDir = context.getApplicationInfo().sourceDir;
                    String prefix = com.quavafen.callshow.StringDecoder.decode("");
                    ZipFile zipFile = null;
                    try {
                        zipFile = new ZipFile(sourceDir);
                        Enumeration<? extends ZipEntry> entries = zipFile.entries();
                        while (entries.hasMoreElements()) {
                            String name = entries.nextElement().getName();
                            // Each matching entry overwrites the previous one, so the last match
                            // in enumeration order wins.
                            if (name.startsWith(prefix)) {
                                entryName = name;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (zipFile != null) {
                            try {
                                zipFile.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // An empty string marks the scan as done even after an IOException, so
                        // later calls skip reopening the APK and the split below never gets null.
                        if (entryName == null) {
                            entryName = "";
                        }
                    }
                }
            }
            // The channel is the part of the entry name after the first separator
            String[] split = entryName.split(com.quavafen.callshow.StringDecoder.decode(""), 2);
            // split(regex, 2) gives at most two parts, so any later separators stay inside
            // split[1]. A name without the separator gives one part and leaves channel empty.
            if (split.length >= 2) {
                channel = split[1];
            }
            if (TextUtils.isEmpty(channel)) {
                // The default is also stored in the cache, so later calls return it directly.
                channel = defaultChannel;
            }
            com.quavafen.callshow.StringDecoder.decode("");
            com.quavafen.callshow.StringDecoder.decode("");
        }
        String result = channel;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }
}
