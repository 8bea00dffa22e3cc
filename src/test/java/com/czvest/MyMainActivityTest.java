/*
 * Builds MyMainActivity under Robolectric and checks init, the first login, lifecycle forwarding
 * and both back-press exits. Both sides are read from ShadowLog, each in call order: what the SDK
 * received under QuickSDK.TAG and what the game's callbacks logged under QuickSdkManager.LOG_TAG.
 * resetState runs before every test here and in QuickSdkManagerTest, since flags or SDK answers
 * left set by one test would change the next.
 */
package com.czvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;

import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.sdk.QuickSdkManager;

@RunWith(RobolectricTestRunner.class)
public class MyMainActivityTest {

    /** QuickSdkManager and the stand-in keep static state, which outlives each test. */
    public static void resetState() {
        QuickSdkManager.context = null;
        QuickSdkManager.callback = null;
        // 0 puts the last call far in the past, so the first login after a reset passes the
        // throttle.
        QuickSdkManager.lastCallTime = 0;
        QuickSdkManager.loginInProgress = false;
        QuickSdkManager.loginBlocked = false;
        MyMainActivity.loginState = 0;
        // Without these two lines, a test that enables the SDK exit or answers function 105 would
        // change how later tests log in or exit.
        QuickSDK.getInstance().setShowExitDialog(false);
        Extend.getInstance().setFunctionAnswer(105, null);
    }

    /** What a tag logged, in order. */
    public static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        // Keeps only the message, dropping level, tag and throwable.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static List<String> gameLog() {
        return log(QuickSdkManager.LOG_TAG);
    }

    public static List<String> sdkLog() {
        return log(QuickSDK.TAG);
    }

    @Before
    public void setUp() {
        resetState();
    }

    @Test
    public void startsInitsAndLogsIn() throws Exception {
        // setup runs create, start and resume, and a successful init leads straight into a first
        // login.
        Robolectric.buildActivity(MyMainActivity.class).setup();

        assertTrue(sdkLog().contains("init quick_product_code quick_product_key"));
        List<String> game = gameLog();
        assertEquals("onInitResult true ", game.get(0));
        assertTrue(game.get(1).startsWith("onLoginResult true "));
        JSONObject login = new JSONObject(game.get(1).substring("onLoginResult true ".length()));
        // The first login is a guest: its username is "guest" plus its uid, and it carries a
        // token.
        assertEquals("guest" + login.getString("uid"), login.getString("username"));
        assertFalse(login.getString("token").isEmpty());
    }

    @Test
    public void initIsRefusedForAnEmptyProductKey() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Blanking product_key in the installed package's meta-data before the activity exists
        // makes init fail.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(packageName).applicationInfo.metaData.putString("product_key", "");

        Robolectric.buildActivity(MyMainActivity.class).setup();

        // The failure is all the game hears: no login follows a failed init.
        assertEquals(Arrays.asList("onInitResult false product code or key missing"), gameLog());
    }

    @Test
    public void lifecycleReachesTheSdkAndStopAndDestroyEndALogin() {
        ActivityController<MyMainActivity> controller = Robolectric.buildActivity(MyMainActivity.class).setup();
        MyMainActivity activity = controller.get();

        QuickSdkManager.loginInProgress = true;
        controller.pause().stop();
        // Stopping the activity ends a login in progress; destroy does the same below.
        assertFalse(QuickSdkManager.loginInProgress);
        controller.restart().resume().newIntent(new Intent("again"));
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        QuickSdkManager.loginInProgress = true;
        controller.pause().stop();
        QuickSdkManager.loginInProgress = true;
        controller.destroy();
        assertFalse(QuickSdkManager.loginInProgress);

        List<String> forwards = new ArrayList<>(sdkLog());
        // Keeps only the lifecycle forwards, dropping init, login and other SDK messages.
        forwards.removeIf(message -> !message.startsWith("on"));
        // onActivityResult logs resultCode -1, the value of Activity.RESULT_OK.
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onStart", "onResume", "onNewIntent", "onActivityResult 7 -1", "onPause", "onStop", "onDestroy"),
                forwards);
    }

    @Test
    public void aGrantedPermissionLetsTheGameGoOn() {
        MyMainActivity activity = Robolectric.buildActivity(MyMainActivity.class).setup().get();

        activity.onRequestPermissionsResult(1, new String[] {"android.permission.CAMERA"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forwardsDoNothingBeforeInitButOnNewIntent() {
        QuickSdkManager.onStart2();
        QuickSdkManager.onRestart2();
        QuickSdkManager.onResume2();
        QuickSdkManager.onPause2();
        QuickSdkManager.onStop2();
        QuickSdkManager.onDestroy2();
        QuickSdkManager.onActivityResult2(1, 0, null);
        QuickSdkManager.onNewIntent2(new Intent());

        // With no context from init every forward is skipped, except onNewIntent, which reaches
        // the SDK even then.
        assertEquals(Arrays.asList("onNewIntent"), sdkLog());
    }

    @Test
    public void backShowsTheGameExitDialogWhoseButtonsCloseOrExit() {
        MyMainActivity activity = Robolectric.buildActivity(MyMainActivity.class).setup().get();

        // Back shows the game's own exit dialog while the channel has none.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Cancel only closes the dialog, and the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Confirm finishes the activity and kills the process once the looper runs what the click
        // posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backUsesTheSdkExitWhenTheChannelHasOne() {
        QuickSDK.getInstance().setShowExitDialog(true);
        MyMainActivity activity = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        QuickSdkManager.loginBlocked = true;

        // When the channel has its own exit, back skips the game dialog and calls the SDK's exit,
        // whose notifier finishes the activity and lifts the login block.
        activity.onBackPressed();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());
        assertFalse(QuickSdkManager.loginBlocked);
    }
}
