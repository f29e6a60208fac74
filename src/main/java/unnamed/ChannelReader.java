/*
 * Works out the app's distribution channel name and numeric channel id and keeps each one in a
 * static field once it has a value. Each getter checks its cached value first. Next it uses a
 * debug override when DebugFlags is enabled, then a value read through ChannelUtils. Last, it
 * takes the text after the first separator in the name of an APK entry that starts with a given
 * prefix. scanApkEntries finds that entry name and shares it through apkEntryName with both
 * getters. If all of these are empty, the channel becomes defaultChannel and the id becomes a
 * fixed decoded string.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.channel.library.ChannelUtils;
import com.obraren.tool.router.RouterServiceManager;
import com.obraren.tool.utils.DebugFlags;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {
    private static String defaultChannel;
    private static String channelId;
    private static String channel;
    private static String apkEntryName;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Read from the app service when the class loads, so that service must be ready before
        // ChannelReader is first used.
        defaultChannel = RouterServiceManager.getInstance().getAppService().getDefaultChannel();
    };

    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(ChannelReader.channel)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("");
            }
            return channel;
        }

        // The debug override is returned without being cached, so it is looked up again on every
        // call while debugging is on.
        if (DebugFlags.isEnabled()) {
            String debugChannel = DebugChannelConfig.getChannel();
            if (!TextUtils.isEmpty(debugChannel)) {
                if (67108864L > StringBuilderHelper.compare("", "")) {
                    System.out.println("");
                }
                return debugChannel;
            }
        }

        // Stored even when it is empty. An empty value sends this call to the APK fallback, and on
        // later calls it also fails the cache check at the top.
        channel = ChannelUtils.getChannelName(context);
        StringDecoder.decode("");


        StringDecoder.decode("");

        if (TextUtils.isEmpty(channel)) {
            // apkEntryName is null only before the first scan. After a scan it holds a name or "",
            // so getChannel scans the APK at most once while the scan keeps finishing normally.
            if (apkEntryName == null) {
                scanApkEntries(context);
            }

            // With a limit of 2, the split happens only at the first separator and later ones stay
            // in the channel text. A name with no separator, or "", gives one element and leaves
            // channel empty, which leads to defaultChannel.
            String[] split = apkEntryName.split(StringDecoder.decode(""), 2);
            if (split.length >= 2) {
                channel = split[1];
            }

            if (TextUtils.isEmpty(channel)) {
                channel =defaultChannel;
            }


            StringDecoder.decode("");
            StringDecoder.decode("");

        }

        String str = channel;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }



        return str;
    }

    public static int getChannelId(Context context) {
        if (!TextUtils.isEmpty(channelId)) {
            // Integer.parseInt throws NumberFormatException if the cached, debug or resolved value
            // is not a plain integer. Every return path of this method depends on that.
            int parseInt = Integer.parseInt(channelId);

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("");
            }

            return parseInt;
        }
        if (DebugFlags.isEnabled()) {
            String debugChannelId = DebugChannelConfig.getChannelId();

            if (!TextUtils.isEmpty(debugChannelId)) {
                StringDecoder.decode("");
                StringDecoder.decode("");

                int parseInt2 = Integer.parseInt(debugChannelId);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("");
                return parseInt2;

            }
        }

        // Like getChannel, the value read here is cached even when empty, so an empty read is
        // repeated on the next call.
        channelId = ChannelUtils.getApkCommentValue(context, StringDecoder.decode(""));
        StringDecoder.decode("");



        StringDecoder.decode("");

        if (TextUtils.isEmpty(channelId)) {
            // No null check on apkEntryName here, so this path scans the whole APK again each time
            // it is reached.
            scanApkEntries(context);
            String[] split = apkEntryName.split(StringDecoder.decode(""), 2);
            if (split.length >= 2) {
                channelId = split[1];
            }

            if (TextUtils.isEmpty(channelId)) {
                channelId = StringDecoder.decode("");
            }
            StringDecoder.decode("");
            StringDecoder.decode("");

        }

        int parseInt = Integer.parseInt(channelId);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("");


        return parseInt;
    }

    // Remembers the last APK entry whose name starts with the marker prefix
    private static synchronized void scanApkEntries(Context context) {
        // Opens the installed APK as a zip, reading the path from sourceDir, and looks at every
        // entry. When several names match, the last one wins.
        String sourceDir = context.getApplicationInfo().sourceDir;
        String prefix = StringDecoder.decode("");
        ZipFile zipFile = null;
        try {
            zipFile = null;
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();

                if (name.startsWith(prefix)) {
                    apkEntryName = name;
                }
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Storing "" means "scanned, nothing found". The callers' split then gets a non-null
            // string, and getChannel does not scan again.
            if (apkEntryName == null) {
                apkEntryName = "";
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            // A failed open or read is only printed. It still leaves apkEntryName non-null so that
            // the callers can go on to their defaults.
            if (apkEntryName == null) {
                apkEntryName = "";
            }
        } catch (Throwable th) {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            if (apkEntryName == null) {
                apkEntryName = "";
            }
            // The zip is closed and apkEntryName set before any other Throwable is thrown again. A
            // later getChannel call therefore will not retry the scan.
            throw th;
        }
    }
}
