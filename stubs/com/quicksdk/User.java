// Stand-in for the channel SDK com.quicksdk, which no registry serves: a plain local replacement
// written from QuickSdkManager's calls, not the real SDK.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/**
 * Signs in a local guest: a numbered uid and name and a fresh random token each time.
 */
public class User {

    private static final User INSTANCE = new User();

    private int guestCount;
    private UserInfo signedIn;

    public static User getInstance() {
        return INSTANCE;
    }

    /**
     * Succeeds at once and never cancels or fails, unlike the real SDK, which reports the
     * channel's sign-in result, including cancel and failure.
     */
    public void login(Activity activity) {
        guestCount++;
        signedIn = new UserInfo(String.valueOf(guestCount), "guest" + guestCount, UUID.randomUUID().toString());
        Log.i(QuickSDK.TAG, "login uid=" + signedIn.getUID());
        QuickSDK.getInstance().getLoginNotifier().onSuccess(signedIn);
    }

    public void logout(Activity activity) {
        Log.i(QuickSDK.TAG, "logout");
        if (signedIn == null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed("nobody is signed in", "");
        } else {
            signedIn = null;
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreateRole) {
        Log.i(QuickSDK.TAG, "setGameRoleInfo " + info + ", isCreateRole=" + isCreateRole);
    }
}
