/*
 * Being static, the context and callback are shared by the whole process and outlive any single
 * activity.
 */
package app.sdk.game.base;

import android.app.Activity;
import android.content.Context;

/**
 * The state that QuickSdkManager.init2 stores and every forward reads.
 */
public class SdkBase {

    public static Context context;
    public static SdkCallback callback;

    /**
     * What the game reports in setRoleInfo: a new role, or a change to an existing one.
     */
    public enum RoleAction {
        CREATE,
        UPDATE
    }

    /**
     * The cast throws ClassCastException when context holds a Context that is not an Activity.
     */
    public static Activity getCurrentActivity() {
        return (Activity) context;
    }
}
