/*
 * Resolves the app's channel, first through ChannelUtils and otherwise from the name of a matching
 * entry inside the installed APK. The result is kept in a static field, and a value that is not
 * numeric becomes an empty string.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.channel.library.ChannelUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelResolver {

    /**
     * Only a non-empty value short-circuits getChannel, so an empty result makes later calls ask
     * ChannelUtils again.
     */
    public static String channel;

    /**
     * Once this is set, even to an empty string, the APK is not scanned again.
     */
    private static String entryName;

    static {
        StringDecoder.decode("");
    }

    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        channel = ChannelUtils.getChannelName(context);
        // 回退实现
        if (TextUtils.isEmpty(channel)) {
            if (entryName == null) {
                synchronized (ChannelResolver.class) {
                    String path = context.getApplicationInfo().sourceDir;
                    String prefix = StringDecoder.decode("");
                    ZipFile zipfile = null;
                    try {
                        zipfile = new ZipFile(path);
                        Enumeration entries = zipfile.entries();
                        String entryName;
                        while (entries.hasMoreElements()) {
                            ZipEntry entry = (ZipEntry) entries.nextElement();
                            entryName = entry.getName();
                            // Each match overwrites the field, so the last matching entry in zip
                            // order wins.
                            if (entryName.startsWith(prefix)) {
                                ChannelResolver.entryName = entryName;
                            }
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } finally {
                        if (zipfile != null) {
                            try {
                                zipfile.close();
                            } catch (IOException closeException) {
                                closeException.printStackTrace();
                            }
                        }

                        if (entryName == null) {
                            // If there is no match or an I/O error, the empty string marks the
                            // scan as done. Splitting it gives one element, so the channel stays
                            // empty.
                            entryName = "";
                        }
                    }

                }
            }
            String[] split = entryName.split(StringDecoder.decode(""));
            channel = "";
            if (split.length >= 2) {
                // The second piece is taken; for example, pieces ["a","12"] give "12".
                channel = split[1];
            }

            try {
                // A value such as "12a", or one that overflows int like "99999999999", throws here
                // and resets the channel to "".
                Integer.parseInt(channel);
            } catch (Exception e) {
                channel = "";
            }

        }

        return channel;
    }

}
