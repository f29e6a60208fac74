/*
 * Decides which permission entries the app asks for on the current device and opens
 * PermissionListActivity to show them. loadPermissionsAsync fetches a configuration in the
 * background and hands it to applyPermissionConfig. That method fills the shared static lists
 * selectedPermissions and allPermissions, passes allPermissions to RomPermissionHelper and sets
 * initialized. The grant checks and the list launchers read those two lists, so they reflect the
 * configuration only after that callback has run; until then both lists are empty. When the
 * configuration is empty, the lists are built from fixed permission types chosen by ROM, SDK level
 * and device model.
 */
package com.test.rommatch.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.imusic.ringshow.accessibilitysuper.permissionfix.AppOpsChecker;
import com.obraren.tool.utils.KeyValueStore;
import com.quavafen.callshow.StringDecoder;
import com.test.rommatch.R;
import com.test.rommatch.activity.PermissionListActivity;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.entity.IntentKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.OptionalValue;
import unnamed.ResultConsumer;
import unnamed.RomPermissionMatcher;

public class RomPermissionUtil {
    public static final int NONE = 0;
    /**
     * Intent extra key under which a whole permission list is passed to PermissionListActivity.
     */
    private static final String permissionListExtraKey = StringDecoder.decode("");
    /**
     * Intent extra key that carries a single permission type when the list screen is opened by
     * type.
     */
    private static final String permissionTypeExtraKey = StringDecoder.decode("");
    private static final String logTag = RomPermissionUtil.class.getSimpleName();
    /**
     * Permissions the user is prompted for. applyPermissionConfig refills or replaces this list,
     * and getSelectedPermissions hands it out by reference.
     */
    private static ArrayList<AutoPermission> selectedPermissions = new ArrayList<>();
    /**
     * Every permission that applies to this device, with the same lifecycle as
     * selectedPermissions; areAllPermissionsGranted checks the grant state of this list.
     */
    private static ArrayList<AutoPermission> allPermissions = new ArrayList<>();
    /**
     * Lists of permission strings keyed by decoded names, filled once by the static initializer.
     */
    private static Map<String, List<String>> romPermissionMap = new HashMap<>();
    /**
     * Set to true at the end of applyPermissionConfig and never set back to false.
     */
    private static boolean initialized = false;

    static {
        new ArrayList<>();
        // Builds up to four map entries. The second list has 5 strings below API 26 and 7 from API
        // 26 on, and the last entry exists only from API 29.
        ArrayList<String> shortPermissionList = new ArrayList<>();
        shortPermissionList.add(StringDecoder.decode(""));
        shortPermissionList.add(StringDecoder.decode(""));
        romPermissionMap.put(StringDecoder.decode(""), shortPermissionList);

        ArrayList<String> sdkDependentPermissions = new ArrayList<>();
        sdkDependentPermissions.add(StringDecoder.decode(""));
        sdkDependentPermissions.add(StringDecoder.decode(""));
        sdkDependentPermissions.add(StringDecoder.decode(""));
        sdkDependentPermissions.add(StringDecoder.decode(""));
        sdkDependentPermissions.add(StringDecoder.decode(""));
        if (Build.VERSION.SDK_INT >= 26) {
            sdkDependentPermissions.add(StringDecoder.decode(""));
            sdkDependentPermissions.add(StringDecoder.decode(""));
        }
        romPermissionMap.put(StringDecoder.decode(""), sdkDependentPermissions);

        List<String> threeEntryPermissions = new ArrayList<>();
        threeEntryPermissions.add(StringDecoder.decode(""));
        threeEntryPermissions.add(StringDecoder.decode(""));
        threeEntryPermissions.add(StringDecoder.decode(""));
        romPermissionMap.put(StringDecoder.decode(""), threeEntryPermissions);

        if (Build.VERSION.SDK_INT >= 29) {
            List<String> androidQPermissions = new ArrayList<>();
            androidQPermissions.add(StringDecoder.decode(""));
            romPermissionMap.put(StringDecoder.decode(""), androidQPermissions);
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so this returns true without checking.
     * Otherwise it compares the result with 0, which is PermissionChecker's granted value.
     */
    public static boolean isPermissionGranted(String permission, Context context) {
        PermissionChecker.checkSelfPermission(context, permission);
        if (Build.VERSION.SDK_INT < 23 || PermissionChecker.checkSelfPermission(context, permission) == 0) {
            return true;
        }
        return false;
    }

    /**
     * True on the primary ROM and on the quinary ROM only above API 23. For example, a quinary
     * device on API 23 gets false.
     */
    public static boolean isBackgroundJumpSupported() {
        if (RomDetector.isPrimaryRom()) {
            return true;
        }
        if (RomDetector.isQuinaryRom() && Build.VERSION.SDK_INT > 23) {
            return true;
        }
        return false;
    }

    /**
     * On the quinary ROM the answer depends on Build.MODEL. On any other ROM only the primary ROM
     * supports the lock-screen permission.
     */
    public static boolean isLockScreenSupported() {
        if (RomDetector.isQuinaryRom()) {
            String model = Build.MODEL;
            // With no model string there is nothing to match, so support is assumed.
            if (model == null) {
                return true;
            }

            // Models listed here do not offer the lock-screen permission
            int modelIndex = -1;
            // Each case confirms the hash with an exact string comparison, so a hash collision
            // cannot match the wrong model. A confirmed match stores an index from 0 to 14.
            switch (model.hashCode()) {
                case -1699311443:
                    if (model.equals(StringDecoder.decode(""))) {
                        modelIndex = 12;
                    }
                    break;
                case -1641714572:
                    if (model.equals(StringDecoder.decode(""))) {
                        modelIndex = 9;
                    }
                    break;
                case 222278200:
                    if (model.equals(StringDecoder.decode(""))) {
                        modelIndex = 6;
                    }
                    break;
                case 341571998:
                    if (model.equals(StringDecoder.decode(""))) {
                        modelIndex = 13;
                    }
                    break;
                case 341572122:
                    if (model.equals(StringDecoder.decode(""))) {
                        modelIndex = 14;
                    }
                    break;
                case 341573920:
                    if (model.equals(StringDecoder.decode(""))) {
                        modelIndex = 2;
                    }
                    break;
                case 1673585583:
                    if (model.equals(StringDecoder.decode(""))) {
                        modelIndex = 10;
                    }
                    break;
                case 1673585586:
                    if (model.equals(StringDecoder.decode(""))) {
                        modelIndex = 7;
                    }
                    break;
                case 1673586441:
                    if (model.equals(StringDecoder.decode(""))) {
                        modelIndex = 11;
                    }
                    break;
                case 1673586497:
                    if (model.equals(StringDecoder.decode(""))) {
                        modelIndex = 3;
                    }
                    break;
                case 1809209101:
                    if (model.equals(StringDecoder.decode(""))) {
                        modelIndex = 8;
                    }
                    break;
                case 1835072703:
                    if (model.equals(StringDecoder.decode(""))) {
                        modelIndex = 1;
                    }
                    break;
                case 1862673438:
                    if (model.equals(StringDecoder.decode(""))) {
                        modelIndex = 4;
                    }
                    break;
                case 1996052733:
                    if (model.equals(StringDecoder.decode(""))) {
                        modelIndex = 5;
                    }
                    break;
                case 1997994914:
                    if (model.equals(StringDecoder.decode(""))) {
                        modelIndex = 0;
                    }
                    break;
                default:
                    break;
            }
            // Every index set by the first switch means unsupported. Only -1, meaning no listed
            // model matched, returns true.
            switch (modelIndex) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                    return false;
                default:
                    return true;
            }
        }
        if (RomDetector.isPrimaryRom()) {
            return true;
        }
        return false;
    }

    /**
     * On the tertiary ROM every model except the one listed counts as special, a null model
     * included. On other ROMs only the secondary ROM does.
     */
    public static boolean isSpecialDevice() {
        if (RomDetector.isTertiaryRom()) {
            String model = Build.MODEL;
            if (model != null) {
                // 65535 means no listed model matched, and 0 marks the listed model.
                char c = 65535;
                int hashCode = model.hashCode();
                switch (hashCode) {
                    case 1209989496:
                        if (model.equals(StringDecoder.decode(""))) {
                            c = 0;
                            break;
                        }
                        break;
                }
                if (c != 0) {
                    return true;
                }
                return false;
            }

            return true;
        }
        if (RomDetector.isSecondaryRom()) {
            return true;
        }
        return false;
    }

    /**
     * Checks allPermissions through getPermissionGrantStatus. With an empty list, as before
     * configuration, the loop finds nothing and the method returns true.
     */
    public static boolean areAllPermissionsGranted() {
        Map<Integer, Boolean> permissionGrantStatus = getPermissionGrantStatus(RomPermissionHelper.getInstance().getAppContext());
        Iterator<Map.Entry<Integer, Boolean>> it = permissionGrantStatus.entrySet().iterator();
        while (it.hasNext()) {
            if (!(Boolean) ((Map.Entry) it.next()).getValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same check over selectedPermissions, where AppOpsChecker status 3 counts as granted.
     * Permissions that share a type collapse into one map entry, and the last one checked decides
     * it.
     */
    public static boolean areSelectedPermissionsGranted() {
        Context context = RomPermissionHelper.getInstance().getAppContext();
        HashMap<Integer, Boolean> selectedPermissionGrantStatus = new HashMap();
        Iterator it = selectedPermissions.iterator();
        while (it.hasNext()) {
            AutoPermission permission = (AutoPermission) it.next();
            Integer permissionId = permission.getType();
            boolean z = AppOpsChecker.getPermissionStatus(context, permission.getType(), 2) == 3;
            selectedPermissionGrantStatus.put(permissionId, z);
        }
        it = selectedPermissionGrantStatus.entrySet().iterator();
        while (it.hasNext()) {
            if (!(Boolean) ((Map.Entry) it.next()).getValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a new list on each call, in a fixed order: types 1 and 31, then 32 and 100 when the
     * device supports them, then 3 when allowed, and type 2 always last. For example, a
     * non-tertiary ROM without lock-screen or background-jump support gets 1, 31, 3, 2.
     */
    public static ArrayList<AutoPermission> getDefaultPermissions() {
        ArrayList<AutoPermission> defaultPermissionList = new ArrayList();
        AutoPermission floatWindowPermission = new AutoPermission(1);
        floatWindowPermission.setName(StringDecoder.decode(""));
        floatWindowPermission.setIconRes(R.mipmap.ic_permission_list_float);
        defaultPermissionList.add(floatWindowPermission);

        AutoPermission backgroundPopupPermission = new AutoPermission(31);
        backgroundPopupPermission.setName(StringDecoder.decode(""));
        backgroundPopupPermission.setIconRes(R.mipmap.ic_permission_list_audio);
        defaultPermissionList.add(backgroundPopupPermission);

        if (isLockScreenSupported()) {
            AutoPermission lockScreenPermission = new AutoPermission(32);
            lockScreenPermission.setName(StringDecoder.decode(""));
            lockScreenPermission.setIconRes(R.mipmap.ic_lockscreen);
            defaultPermissionList.add(lockScreenPermission);
        }

        if (isBackgroundJumpSupported()) {
            AutoPermission backgroundJumpPermission = new AutoPermission(100);
            backgroundJumpPermission.setName(StringDecoder.decode(""));
            backgroundJumpPermission.setIconRes(R.mipmap.ic_permission_list_background_jump);
            defaultPermissionList.add(backgroundJumpPermission);
        }

        // On the tertiary ROM type 3 requires isSpecialDevice; on every other ROM it is always
        // included.
        if ((RomDetector.isTertiaryRom() && isSpecialDevice()) || !RomDetector.isTertiaryRom()) {
            AutoPermission backgroundLaunchPermission = new AutoPermission(3);
            backgroundLaunchPermission.setName(StringDecoder.decode(""));
            backgroundLaunchPermission.setIconRes(R.mipmap.ic_permission_list_launch);
            defaultPermissionList.add(backgroundLaunchPermission);
        }

        AutoPermission notificationWindowPermission = new AutoPermission(2);
        notificationWindowPermission.setName(StringDecoder.decode(""));
        notificationWindowPermission.setIconRes(R.mipmap.ic_permission_list_notification);
        defaultPermissionList.add(notificationWindowPermission);
        return defaultPermissionList;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** The user has not yet been through the new-user theme setting (the app's "NEW_PEOPLE" flag). */
    public static boolean isNewUser() {
        // With no stored value the user counts as new.
        return KeyValueStore.getBoolean("NEW_PEOPLE", true);
    }

    /**
     * Opens the list screen with selectedPermissions and the firstTime flag. The result comes back
     * to the activity's onActivityResult under requestCode.
     */
    static void startSelectedPermissionListForResult(Activity activity, boolean firstTime, int requestCode) {
        Intent intent = new Intent(activity, PermissionListActivity.class);
        intent.putParcelableArrayListExtra(permissionListExtraKey, selectedPermissions);
        intent.putExtra(IntentKeys.EXTRA_FLAG, firstTime);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Turns the fetched configuration into the two permission lists. A non-empty map must hold
     * both id lists under their decoded keys, because each list is iterated directly. Ids missing
     * from RomPermissionHelper's permission map are skipped. When getOrDefault yields an empty
     * map, fixed types are used instead.
     */
    static void applyPermissionConfig(final Context context, OptionalValue callback) {
        Map<String, List<Integer>> permissionMap = (Map<String, List<Integer>>) callback.getOrDefault(new HashMap<>());
        int index = 0;
        if (!permissionMap.isEmpty()) {
            // Both lists are cleared in place, so lists already obtained through the getters see
            // the new contents.
            selectedPermissions.clear();
            allPermissions.clear();
            StringBuilder selectedBuilder = new StringBuilder();
            Map<Integer, AutoPermission> availablePermissions = RomPermissionHelper.getInstance().getPermissionMap();
            // On a supported ROM the selection comes from its own id list. On other ROMs the loop
            // below selects every permission it adds to allPermissions.
            if (RomPermissionHelper.getInstance().isRomSupported()) {
                for (Integer permissionId : permissionMap.get(StringDecoder.decode(""))) {
                    if (availablePermissions.containsKey(permissionId)) {
                        AutoPermission perm = availablePermissions.get(permissionId);
                        selectedBuilder.append(perm.getName());
                        selectedBuilder.append(" ");
                        selectedPermissions.add(perm);
                    }
                }
                StringDecoder.decode("");
                selectedBuilder.toString();
            }

            StringBuilder allBuilder = new StringBuilder();
            for (Integer permissionId : permissionMap.get(StringDecoder.decode(""))) {
                if (availablePermissions.containsKey(permissionId)) {
                    AutoPermission perm = availablePermissions.get(permissionId);
                    allPermissions.add(perm);
                    if (!RomPermissionHelper.getInstance().isRomSupported()) {
                        selectedPermissions.add(perm);
                    }
                    allBuilder.append(perm.getName());
                    allBuilder.append(" ");
                }
            }
            StringDecoder.decode("");
            allBuilder.toString();
        } else {
            // Fallback without a configuration. On a supported ROM the selection is built from
            // fixed types, taking only those present in the helper's map.
            if (RomPermissionHelper.getInstance().isRomSupported()) {
                ArrayList<AutoPermission> quinaryPermissions = new ArrayList();
                Map<Integer, AutoPermission> availablePermissions = RomPermissionHelper.getInstance().getPermissionMap();
                if (availablePermissions.containsKey(Integer.valueOf(1))) {
                    quinaryPermissions.add(availablePermissions.get(Integer.valueOf(1)));
                }
                if (availablePermissions.containsKey(Integer.valueOf(31))) {
                    quinaryPermissions.add(availablePermissions.get(Integer.valueOf(31)));
                }
                if (isLockScreenSupported() && availablePermissions.containsKey(Integer.valueOf(32))) {
                    quinaryPermissions.add(availablePermissions.get(Integer.valueOf(32)));
                }
                if (isBackgroundJumpSupported() && availablePermissions.containsKey(Integer.valueOf(100))) {
                    quinaryPermissions.add(availablePermissions.get(Integer.valueOf(100)));
                }
                // Unlike getDefaultPermissions, type 3 depends on isSpecialDevice on every ROM
                // here. A device that is neither tertiary nor secondary therefore leaves it out.
                if (isSpecialDevice() && availablePermissions.containsKey(Integer.valueOf(3))) {
                    quinaryPermissions.add(availablePermissions.get(Integer.valueOf(3)));
                }
                // index works as a flag: type 2 is selected only below API 26 or on the secondary
                // ROM. For example, API 28 on the primary ROM leaves it out.
                if (Build.VERSION.SDK_INT < 26 || RomDetector.isSecondaryRom()) {
                    index = 1;
                }
                if (index != 0 && availablePermissions.containsKey(Integer.valueOf(2))) {
                    quinaryPermissions.add(availablePermissions.get(Integer.valueOf(2)));
                }
                // This assigns new list objects, so references handed out earlier by the getters
                // keep pointing at the old lists.
                selectedPermissions = quinaryPermissions;
            } else {
                selectedPermissions = getDefaultPermissions();
            }
            // On this path the full list is always the defaults, whether or not the ROM is
            // supported.
            allPermissions = getDefaultPermissions();
        }
        // Runs on both paths, and initialized turns true only after the helper has been
        // configured.
        RomPermissionHelper.getInstance().configure(context, allPermissions);
        initialized = true;
    }

    /**
     * Works like the selected-list launcher but passes allPermissions, the fromResume flag and an
     * extra boolean set to true that only the all-list launchers add.
     */
    static void startAllPermissionListForResult(Activity activity, int requestCode, boolean fromResume) {
        Intent intent = new Intent(activity, PermissionListActivity.class);
        intent.putParcelableArrayListExtra(permissionListExtraKey, allPermissions);
        intent.putExtra(IntentKeys.EXTRA_FLAG, fromResume);
        intent.putExtra(StringDecoder.decode(""), true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Queries AppOpsChecker once for each entry in allPermissions, where status 3 means granted.
     * Keys are permission types, so a duplicate keeps the last result, and an empty list gives an
     * empty map.
     */
    public static Map<Integer, Boolean> getPermissionGrantStatus(Context context) {
        HashMap<Integer, Boolean> permissionStatusMap = new HashMap();
        Iterator it = allPermissions.iterator();
        while (it.hasNext()) {
            AutoPermission permission = (AutoPermission) it.next();
            Integer permissionId = permission.getType();
            boolean granted = AppOpsChecker.getPermissionStatus(context, permission.getType(), 2) == 3;
            permissionStatusMap.put(permissionId, granted);
        }
        return permissionStatusMap;
    }

    /**
     * Returns the live static list, not a copy; applyPermissionConfig refills or replaces it.
     */
    public static ArrayList<AutoPermission> getAllPermissions() {
        return allPermissions;
    }

    public static ArrayList<AutoPermission> getSelectedPermissions() {
        return selectedPermissions;
    }

    /**
     * The configuration request runs on AsyncTask's shared thread pool. applyPermissionConfig then
     * runs on whatever thread RomPermissionMatcher calls the consumer from, and isInitialized
     * stays false until it finishes.
     */
    public static void loadPermissionsAsync(Context context) {
        ResultConsumer<OptionalValue> consumer = given0 -> applyPermissionConfig(context, given0);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> RomPermissionMatcher.requestPermissionConfig(context, consumer));
    }

    /**
     * Fragment variant that delivers the result to the fragment's onActivityResult. The fragment
     * must be attached so that getActivity() supplies a context.
     */
    static void startSelectedPermissionListFromFragment(Fragment fragment, boolean firstTime, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PermissionListActivity.class);
        intent.putParcelableArrayListExtra(permissionListExtraKey, selectedPermissions);
        intent.putExtra(IntentKeys.EXTRA_FLAG, firstTime);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment counterpart of startAllPermissionListForResult, with the same extras.
     */
    static void startAllPermissionListFromFragment(Fragment fragment, int requestCode, boolean fromResume) {
        Intent intent = new Intent(fragment.getActivity(), PermissionListActivity.class);
        intent.putParcelableArrayListExtra(permissionListExtraKey, allPermissions);
        intent.putExtra(IntentKeys.EXTRA_FLAG, fromResume);
        intent.putExtra(StringDecoder.decode(""), true);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the list for one permission type instead of passing a list, always with the flag set
     * to true.
     */
    static void startPermissionListByType(Activity activity, int permissionType, int requestCode) {
        Intent intent = new Intent(activity, PermissionListActivity.class);
        intent.putExtra(permissionTypeExtraKey, permissionType);
        intent.putExtra(IntentKeys.EXTRA_FLAG, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment counterpart of startPermissionListByType, with the same extras.
     */
    static void startPermissionListByTypeFromFragment(Fragment fragment, int permissionType, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PermissionListActivity.class);
        intent.putExtra(permissionTypeExtraKey, permissionType);
        intent.putExtra(IntentKeys.EXTRA_FLAG, true);
        fragment.startActivityForResult(intent, requestCode);
    }
}
