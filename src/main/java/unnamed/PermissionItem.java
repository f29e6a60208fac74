/*
 * Immutable description of one permission: a type, an id and an Action. Action.toIntent builds a
 * new Intent on each call from the stored action string. It pins the intent to an explicit
 * component only when both the package and class names are non-empty.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

/**
 * One permission of the ROM's repair rules: its type, its id in the repair list and the settings
 * page that switches it.
 */
public class PermissionItem {

    private final int type;
    private final int permissionId;
    private final Action action;

    public PermissionItem(int type, int permissionId, Action action) {
        this.type = type;
        this.permissionId = permissionId;
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public int getPermissionId() {
        return permissionId;
    }

    public Action getAction() {
        return action;
    }

    /** A settings page: an intent action and, when given, the component that shows it. */
    public static class Action {
        private final String intentAction;
        private final String packageName;
        private final String className;

        public Action(String intentAction, String packageName, String className) {
            this.intentAction = intentAction;
            this.packageName = packageName;
            this.className = className;
        }

        public Intent toIntent() {
            Intent intent = new Intent(intentAction);
            // If either name is null or empty, the intent stays implicit; for example ("x", "pkg",
            // "") resolves by its action alone.
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
                intent.setComponent(new ComponentName(packageName, className));
            }
            // NEW_TASK lets the intent be started from a Context that is not an activity, such as
            // an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    }
}
