/*
 * Hosts the game and hands its lifecycle, intents, activity results, permissions, configuration
 * changes and back presses to QuickSdkManager, each after the framework's own handling. It
 * registers itself with init2 as both the context and the result callback. Its three callbacks
 * only log what arrives under QuickSdkManager.LOG_TAG, which is where the tests read the game's
 * side of every flow.
 */
package com.czvest;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

import app.sdk.QuickSdkManager;
import app.sdk.game.base.SdkCallback;

/**
 * The game's activity: starts the channel SDK through QuickSdkManager and hands it every callback.
 */
public class MyMainActivity extends Activity implements SdkCallback {

    // 0: no login pending. The game sets pendingLoginState when it asks to log in again while a
    // login is in progress; login2 then retries and resets it.
    public static int loginState;
    public static int pendingLoginState = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this call the forwards skip their work, except onNewIntent2, as the tests show.
        QuickSdkManager.init2(this, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        QuickSdkManager.onStart2();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        QuickSdkManager.onRestart2();
    }

    @Override
    protected void onResume() {
        super.onResume();
        QuickSdkManager.onResume2();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QuickSdkManager.onPause2();
    }

    @Override
    protected void onStop() {
        super.onStop();
        QuickSdkManager.onStop2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QuickSdkManager.onDestroy2();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QuickSdkManager.onNewIntent2(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QuickSdkManager.onActivityResult2(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        QuickSdkManager.onRequestPermissionsResult2(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        QuickSdkManager.onConfigurationChanged2(newConfig);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so a back press alone never closes the activity; the game's exit
        // dialog, or the SDK's exit when the channel has one, finishes it.
        QuickSdkManager.onBackPressed2();
        QuickSdkManager.showExitDialog();
    }

    @Override
    public void onInitResult(boolean success, String message) {
        // The tests parse these lines as name, flag and message joined by spaces, so a null
        // message appears as null and an empty one leaves a trailing space; changing the format
        // breaks them.
        Log.i(QuickSdkManager.LOG_TAG, "onInitResult " + success + " " + message);
    }

    @Override
    public void onLoginResult(boolean success, JSONObject result) {
        Log.i(QuickSdkManager.LOG_TAG, "onLoginResult " + success + " " + result);
    }

    @Override
    public void onLogoutResult(boolean success, String message) {
        Log.i(QuickSdkManager.LOG_TAG, "onLogoutResult " + success + " " + message);
    }
}
