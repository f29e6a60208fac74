/*
 * Decides which permission set from a JSON config applies to the running device and delivers it
 * through MainThreadPoster. requestPermissionConfig loads the config from a file under the storage
 * root when a permission check passes and the file is readable; otherwise it uses assets. It
 * parses the config with Gson and walks its match items in order. matches tests each item's
 * feature conditions against the device model, ROM, SDK level and a stored feature count. The
 * first passing item supplies the map handed to the callback; every other outcome, including
 * exceptions, posts a ConsumerRunnable for the callback instead.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quavafen.callshow.StringDecoder;
import com.test.rommatch.entity.FeatureItem;
import com.test.rommatch.entity.MatchItem;
import com.test.rommatch.entity.PermissionConfig;
import com.test.rommatch.util.FeatureCountCache;
import com.test.rommatch.util.MainThreadPoster;
import com.test.rommatch.util.RomPermissionHelper;
import com.test.rommatch.util.RomPermissionUtil;
import com.test.rommatch.util.RomDetector;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RomPermissionMatcher {
    /**
     * 判断当前设备是否满足匹配项的全部特征条件，未知的特征项忽略
     */
    public static boolean matches(MatchItem matchItem) {
        // A null item matches without any checks being made.
        if (matchItem == null) {
            return true;
        }
        // Features are combined with AND: the loop returns false at the first known feature that
        // fails, and true once every feature has passed or been skipped, so an empty feature list
        // matches.
        for (FeatureItem featureItem : matchItem.getFeature_items()) {
            String featureKey = featureItem.getKey();
            // dd starts false, so a known key whose condition matches none of the branches below
            // fails the whole item.
            boolean dd = false;
            if (featureKey.equals(StringDecoder.decode(""))) {
                // 手机型号
                String key = featureItem.getKey();
                String value = featureItem.getValue();
                String condition = featureItem.getCondition();
                // The model is compared as an exact string against Build.MODEL; in the list branch
                // the value is split and Build.MODEL must equal one of the pieces exactly.
                String valueDevice = Build.MODEL;
                if (condition.equals(StringDecoder.decode(""))) {
                    dd = TextUtils.equals(value, valueDevice);
                } else if (condition.equals(StringDecoder.decode(""))) {
                    dd = !TextUtils.equals(value, valueDevice);
                } else if (condition.equals(StringDecoder.decode(""))) {
                    String[] strings = value.split(StringDecoder.decode(""));
                    if (strings != null) {
                        List<String> list_value = Arrays.asList(strings);
                        if (list_value != null && list_value.contains(valueDevice)) {
                            dd = true;
                        }
                    }
                }
            } else if (featureKey.equals(StringDecoder.decode(""))) {
                // ROM 匹配
                String key_rom = featureItem.getKey();
                String value_rom = featureItem.getValue();
                String condition_rom = featureItem.getCondition();
                if (condition_rom.equals(StringDecoder.decode(""))) {
                    dd = RomDetector.matchesRom(value_rom);
                } else if (condition_rom.equals(StringDecoder.decode(""))) {
                    dd = !RomDetector.matchesRom(value_rom);
                } else if (condition_rom.equals(StringDecoder.decode(""))) {
                    String[] strings = value_rom.split(StringDecoder.decode(""));
                    if (strings != null) {
                        List<String> list_value = Arrays.asList(strings);
                        if (list_value != null) {
                            // Here a list passes when any one of its entries is accepted by
                            // RomDetector.matchesRom, unlike the other list branches, which need
                            // an exact string in the list.
                            for (String romValue : list_value) {
                                if (RomDetector.matchesRom(romValue)) {
                                    dd = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            } else if (featureKey.equals(StringDecoder.decode(""))) {
                // 系统版本
                String key_systems = featureItem.getKey();
                String value_systems = featureItem.getValue();
                String condition_systems = featureItem.getCondition();
                int valueDevice_systems = Build.VERSION.SDK_INT;
                if (condition_systems.equals(StringDecoder.decode(""))) {
                    // Equality is tested on strings, so a value such as "029" never equals SDK_INT
                    // 29, though the numeric not-equal branch below would treat them as equal.
                    dd = TextUtils.equals(value_systems, String.valueOf(valueDevice_systems));
                } else if (condition_systems.equals(StringDecoder.decode(""))) {
                    // The ordered comparisons parse the configured value with Integer.valueOf, so
                    // a non-numeric value throws NumberFormatException, which
                    // requestPermissionConfig catches before posting the fallback. Example:
                    // SDK_INT 29 against value "28" passes the greater-than branch and fails the
                    // less-than one.
                    dd = valueDevice_systems != Integer.valueOf(value_systems);
                } else if (condition_systems.equals(StringDecoder.decode(""))) {
                    dd = valueDevice_systems < Integer.valueOf(value_systems);
                } else if (condition_systems.equals(StringDecoder.decode(""))) {
                    dd = valueDevice_systems <= Integer.valueOf(value_systems);
                } else if (condition_systems.equals(StringDecoder.decode(""))) {
                    dd = valueDevice_systems > Integer.valueOf(value_systems);
                } else if (condition_systems.equals(StringDecoder.decode(""))) {
                    dd = valueDevice_systems >= Integer.valueOf(value_systems);
                } else if (condition_systems.equals(StringDecoder.decode(""))) {
                    String[] strings = value_systems.split(StringDecoder.decode(""));
                    if (strings != null) {
                        List<String> list_value = Arrays.asList(strings);
                        if (list_value != null && list_value.contains(String.valueOf(valueDevice_systems))) {
                            dd = true;
                        }
                    }
                }
            } else if (featureKey.equals(StringDecoder.decode(""))) {
                // 计数条件
                String key_count = featureItem.getKey();
                String value_count = featureItem.getValue();
                String condition_count = featureItem.getCondition();
                // The count is fetched once for each count feature and then compared under the
                // same set of conditions as the SDK level.
                int valueDevice_count = FeatureCountCache.getFeatureCount(RomPermissionHelper.getInstance().getAppContext());
                if (condition_count.equals(StringDecoder.decode(""))) {
                    dd = TextUtils.equals(value_count, String.valueOf(valueDevice_count));
                } else if (condition_count.equals(StringDecoder.decode(""))) {
                    dd = valueDevice_count != Integer.valueOf(value_count);
                } else if (condition_count.equals(StringDecoder.decode(""))) {
                    dd = valueDevice_count < Integer.valueOf(value_count);
                } else if (condition_count.equals(StringDecoder.decode(""))) {
                    dd = valueDevice_count <= Integer.valueOf(value_count);
                } else if (condition_count.equals(StringDecoder.decode(""))) {
                    dd = valueDevice_count > Integer.valueOf(value_count);
                } else if (condition_count.equals(StringDecoder.decode(""))) {
                    dd = valueDevice_count >= Integer.valueOf(value_count);
                } else if (condition_count.equals(StringDecoder.decode(""))) {
                    String[] strings = value_count.split(StringDecoder.decode(""));
                    if (strings != null) {
                        List<String> list_value = Arrays.asList(strings);
                        if (list_value != null && list_value.contains(String.valueOf(valueDevice_count))) {
                            dd = true;
                        }
                    }
                }
            } else {
                // 未知的特征项不参与匹配
                continue;
            }
            if (dd) {
                // 当前特征匹配，继续检查下一项
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * 读取权限配置（优先本地文件，其次 assets），将首个匹配项的权限回调给调用方
     */
    public static void requestPermissionConfig(Context context, ResultConsumer<OptionalValue> callback) {
        try {
            InputStream stream = null;
            // The file is tried only after the permission check passes and only when it exists and
            // is readable; otherwise stream stays null and the assets copy is opened.
            if (RomPermissionUtil.isPermissionGranted(StringDecoder.decode(""), context)) {
                File file = new File(StoragePaths.getRootDir(), StringDecoder.decode(""));
                if (file.exists() && file.canRead()) {
                    stream = new FileInputStream(file);
                }
            }
            if (stream == null) {
                AssetManager assets = context.getAssets();
                if (assets != null) {
                    // assets.open throws when the asset is absent, which reaches the catch rather
                    // than the null check below.
                    stream = assets.open(StringDecoder.decode(""));
                }
            }
            // With no stream, a non-null callback gets the ConsumerRunnable fallback and parsing
            // is skipped.
            if (stream == null && callback != null) {
                MainThreadPoster.post(new ConsumerRunnable(callback));
                return;
            }
            InputStreamReader reader = new InputStreamReader(stream);
            // Gson reads the whole config from the stream; malformed JSON throws and is handled by
            // the catch.
            PermissionConfig config = new Gson().fromJson(reader, PermissionConfig.class);
            if (config != null) {
                // The map gets two entries from the matching item, its permissions and its
                // all-permissions list, under keys read through StringDecoder.
                HashMap map = new HashMap<>();
                // Items are tried in config order and only the first match is used; later items
                // are never checked.
                for (MatchItem item : config.getMatch_items()) {
                    if (matches(item)) {
                        map.put(StringDecoder.decode(""), item.getPermissions());
                        map.put(StringDecoder.decode(""), item.getAllpermissions());
                        if (callback != null) {
                            // The map reaches the callback wrapped in OptionalValue through
                            // MainThreadPoster, and the return below stops the search.
                            MainThreadPoster.post(() -> callback.accept(OptionalValue.of(map)));
                        }
                        return;
                    }
                }
            }
            // Reached when the config parsed to null or no item matched.
            if (callback != null) {
                MainThreadPoster.post(new ConsumerRunnable(callback));
            }
        } catch (Exception e) {
            // Any exception from opening, parsing or matching is printed and turned into the same
            // fallback as a missed match.
            e.printStackTrace();
            if (callback != null) {
                MainThreadPoster.post(new ConsumerRunnable(callback));
            }
        }
    }
}
