/*
 * Connects the game to QuickSDK. init2 stores the Activity context and the game callback, reads
 * the product code and key from config, registers the SDK notifiers and then starts the SDK. A
 * successful init calls login2 at once. The notifiers report login, account-switch, logout and
 * exit results and update two shared static flags, loginInProgress and loginBlocked, which login2
 * checks before it opens the login screen. A successful login or switch is packed into JSON and
 * handed to notifyGameLogin, which can require a real-name adult check and a first-run step before
 * it calls the game's SdkCallback. Payment, role-info, dialog and lifecycle helpers all use the
 * same static context, so init2 must run first; every lifecycle forwarder except onNewIntent2
 * returns early while context is null.
 */
package app.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.widget.Toast;

import com.czvest.MyMainActivity;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.game.base.AppUtils;
import app.sdk.game.base.PayRequest;
import app.sdk.game.base.SdkBase;
import app.sdk.game.base.SdkCallback;
import app.sdk.game.base.SdkLogger;

public class QuickSdkManager extends SdkBase {



    public static void onConfigurationChanged2(Configuration newConfig) {
    }

    public static void onBackPressed2() {

    }


    /**
     * 参数 LOGIN_THROTTLE_MS 1000表示防止多次重复调用而设置的过滤时间 1秒
     */
    public static boolean getThrottlePassed() {
        // Returns true only when at least LOGIN_THROTTLE_MS milliseconds have passed since the
        // previous call to this method. Because lastCallTime starts at 0, the very first call
        // passes.
        long currentTimeMillis = System.currentTimeMillis();
        boolean passed = currentTimeMillis - lastCallTime >= LOGIN_THROTTLE_MS;
        // The timestamp is updated even when the check fails, so calls that keep arriving faster
        // than the limit keep failing. For example, with calls at 0, 600 and 1200 ms, the last one
        // fails: its gap from 600 is 600, which is less than 1000.
        lastCallTime = currentTimeMillis;
        return passed;
    }

    public static final int LOGIN_THROTTLE_MS = 1000;

    /**
     * This is the time in epoch milliseconds of the last throttle check, shared by every caller of
     * getThrottlePassed.
     */
    public static long lastCallTime;

    /**
     * The context must be an Activity because later calls cast it. The context and callback stay
     * in static fields and are used by every other method here.
     */
    public static void init2(Context context, SdkCallback callback) {
        QuickSdkManager.context = context;
        QuickSdkManager.callback = callback;

        //初始化SDK
        productCode = AppUtils.readConfig(QuickSdkManager.context, "product_code");
        productKey = AppUtils.readConfig(QuickSdkManager.context, "product_key");

        // The notifiers are registered before the SDK is created and initialised, so that the
        // listeners are in place when init reports its result.
        initNotifiers();

        Sdk.getInstance().onCreate((Activity) QuickSdkManager.context);
        Sdk.getInstance().init((Activity) QuickSdkManager.context, productCode, productKey);
    }

    public static void initNotifiers() {
        //构建初始化回调
        QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {
                    public void onFailed(String message,
                                         String trace) {
                        // On init failure the game receives false together with the SDK's message.
                        // No login is attempted.
                        getInitFailCallback().onInitResult(false, message);
                    }
                    public void onSuccess() {
                        getInitSuccessCallback().onInitResult(true, "");
                        // A successful init starts login straight away, so the game does not call
                        // login2 itself after init.
                        QuickSdkManager.login2();
                    }
                })

                .setLoginNotifier(new LoginNotifier() {
                    public void onCancel() {
                        // Clearing both flags lets the next login2 call open the login screen
                        // again.
                        QuickSdkManager.setLoginBlocked(false);
                        QuickSdkManager.setLoginInProgress(false);
                        getCancelCallback().onLoginResult(false, null);
                    }
                    public void onFailed(String message,
                                         String trace) {
                        QuickSdkManager.setLoginInProgress(false);
                        QuickSdkManager.setLoginBlocked(false);
                        getLoginFailCallback().onLoginResult(false, null);
                    }
                    // A null userInfo is ignored, and in that case neither flag is reset.
                    public void onSuccess(UserInfo userInfo) {
                        if (userInfo != null) {
                            QuickSdkManager.setLoginInProgress(false);
                            // loginBlocked stays true after a successful login, so later login2
                            // calls do not reopen the login screen. It is cleared by logout,
                            // cancel, failure, an account switch, exit, or the first-run step in
                            // notifyGameLogin.
                            QuickSdkManager.setLoginBlocked(true);
                            JSONObject loginResultObj = new JSONObject();
                            try {
                                loginResultObj.put("uid", userInfo.getUID());
                                loginResultObj.put("username", userInfo.getUserName());
                                loginResultObj.put("token", userInfo.getToken());
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                            // Code 1 tells notifyGameLogin that this is a plain login rather than
                            // an account switch.
                            dispatchLoginResult(loginResultObj, 1);
                        }
                    }
                })

                .setLogoutNotifier(new LogoutNotifier() {
                    public void onFailed(String message,
                                         String trace) {
                        QuickSdkManager.setLoginInProgress(false);
                        QuickSdkManager.setLoginBlocked(false);
                    }
                    public void onSuccess() {
                        // After a successful logout, both flags are cleared and the game's logout
                        // callback receives true.
                        Toast.makeText(getLogoutToastContext(), "注销成功,请重新登录游戏",
                                Toast.LENGTH_LONG).show();
                        QuickSdkManager.setLoginInProgress(false);
                        QuickSdkManager.setLoginBlocked(false);
                        getLogoutSuccessCallback().onLogoutResult(true, "");
                    }
                })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    public void onCancel() {
                        QuickSdkManager.setLoginInProgress(false);
                        QuickSdkManager.setLoginBlocked(false);
                    }
                    public void onFailed(String message,
                                         String trace) {
                        QuickSdkManager.setLoginInProgress(false);
                        QuickSdkManager.setLoginBlocked(false);
                    }
                    // Unlike a normal login, a successful switch clears loginBlocked, and its
                    // result is sent to notifyGameLogin with code 2.
                    public void onSuccess(UserInfo userInfo) {
                        if (userInfo != null)
                        {
                            JSONObject switchAccountResultObj = new JSONObject();
                            try {
                                switchAccountResultObj.put("UID", userInfo.getUID());
                                switchAccountResultObj.put("username", userInfo.getUserName());
                                switchAccountResultObj.put("token", userInfo.getToken());
                            }  catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                            QuickSdkManager.setLoginInProgress(false);
                            QuickSdkManager.setLoginBlocked(false);
                            dispatchLoginResult(switchAccountResultObj, 2);
                        }
                    }
                })
                .setPayNotifier(new PayNotifier() {
                    // All three payment handlers are empty, so no payment result is passed from
                    // here to the game's callback.
                    public void onCancel(String cpOrderID) {
                    }

                    public void onFailed(String cpOrderID, String message,
                                         String trace) {
                    }
                    public void onSuccess(String sdkOrderID, String cpOrderID,
                                          String extrasParams) {
                    }
                })

                .setExitNotifier(new ExitNotifier() {
                    public void onFailed(String message, String trace) {
                        QuickSdkManager.setLoginInProgress(false);
                        QuickSdkManager.setLoginBlocked(false);
                    }
                    // On exit success the flags are cleared and the stored context is finished, so
                    // that context must be an Activity.
                    public void onSuccess() {
                        QuickSdkManager.setLoginInProgress(false);
                        QuickSdkManager.setLoginBlocked(false);
                        ((Activity)getFinishContext()).finish();
                    }
                });
    }

    /**
     * Each lifecycle forwarder below does nothing until init2 has stored a context.
     */
    public static void onStart2() {
        if (context == null) {
            return;
        }
        Sdk.getInstance().onStart((Activity) context);
    }

    public static void onRestart2() {
        if (context == null) {
            return;
        }
        Sdk.getInstance().onRestart((Activity) context);
    }

    public static void onResume2() {
        if (context == null) {
            return;
        }
        Sdk.getInstance().onResume((Activity) context);
    }

    public static void onPause2() {
        if (context == null) {
            return;
        }
        Sdk.getInstance().onPause((Activity) context);
    }

    public static void onStop2() {
        if (context == null) {
            return;
        }
        // Clearing loginInProgress when the activity stops lets the next login2 open the login
        // screen even if an earlier attempt never reported back.
        loginInProgress = false;
        Sdk.getInstance().onStop((Activity) context);
    }

    public static void onDestroy2() {
        if (context == null) {
            return;
        }
        loginInProgress = false;
        Sdk.getInstance().onDestroy((Activity) context);
    }

    /**
     * This forwarder has no context guard, so it is passed to the SDK even before init2.
     */
    public static void onNewIntent2(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    public static void onActivityResult2(int requestCode, int resultCode,
                                         Intent data) {
        if (context == null) {
            return;
        }
        Sdk.getInstance().onActivityResult((Activity) context, requestCode, resultCode, data);
    }

    // QuickSDK
    public static String LOG_TAG = "test"; //定义日志TAG

    /**
     * productCode and productKey are filled by init2 from the config entries "product_code" and
     * "product_key".
     */
    public static String productCode; //定义渠道分配的游戏标识Code；
    public static String productKey; //定义渠道分配给游戏的Key
    /**
     * loginInProgress is true from when login2 accepts a request until a notifier, onStop2 or
     * onDestroy2 clears it.
     */
    public static boolean loginInProgress; // 登录流程控制
    /**
     * loginBlocked is true while a logged-in user is held. While it is true, login2 never opens
     * the login screen.
     */
    public static boolean loginBlocked;

    /**
     * A call is ignored when it comes within a second of the previous one. Otherwise, when no
     * login is in progress, the call marks one as started and opens the screen unless loginBlocked
     * is set. If loginBlocked is set, loginInProgress still becomes true.
     */
    public static void login2() {
        if(getThrottlePassed()) {
            if (!loginInProgress) {
                loginInProgress = true;
                // 打开登录界面
                if (!loginBlocked) {
                    User.getInstance().login((Activity) context);
                }
            } else if(MyMainActivity.loginState == MyMainActivity.pendingLoginState) {
                if (!loginBlocked) {
                    loginInProgress = true;
                    MyMainActivity.loginState = 0;
                    User.getInstance().login((Activity) context);
                }
            }
        }
    }

    /**
     * The outcome of logout arrives through the LogoutNotifier registered in initNotifiers.
     */
    public static void logout2() {
        // 注销当前登录用户
        User.getInstance().logout((Activity) context);
    }

    public static void onRequestPermissionsResult2(int requestCode, String[] permissions, int[] grantResults) {

        // Only the first grant result is checked, so the array must hold at least one entry. A
        // denial terminates the process.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            System.exit(0);
            ((Activity) context).finish();
        }
    }

    /**
     * Returns the stored string rather than a boolean. The default "0" means the first verified
     * login has not yet happened.
     */
    public static String isFirstRunDone(Context context) {
        return context.getSharedPreferences("default_info", Context.MODE_PRIVATE).getString("is_ok", "0");
    }

    public static void markFirstRunDone(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("default_info", Context.MODE_PRIVATE).edit();
        editor.putString("is_ok", "1");
        // apply updates the in-memory preferences at once, so a read right after this sees "1".
        editor.apply();
    }


    /**
     * The dialog cannot be cancelled, and its only button exits the SDK and then kills the
     * process. Once shown, it always ends the game.
     */
    public static void showHealthTipDialog() {
        new AlertDialog.Builder(context).setTitle("温馨提示").setCancelable(false)
                .setMessage("好好学习，天天向上，你的游戏时长已到，请注意休息")
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {

                    public void onClick(DialogInterface dialog, int which)
                    {
                        Sdk.getInstance().exit((Activity) getHealthTipContext());
                        // The process is killed right after asking the SDK to exit, so no later
                        // game code runs.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }).show();
    }
    /**
     * Builds the init address from a fixed base with the app id from AppUtils appended.
     */
    public static String buildInitUrl(Context context) {
        return "https://sdk.gamepublisher.example/quicksdk/init/game/" + AppUtils.getAppId(context);
    }

    public static void showExitDialog() {
        // When the SDK says it shows its own exit dialog, exiting is handed to it. Otherwise the
        // game shows its own confirm dialog, whose cancel button only dismisses it.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            // 由SDK弹出退出选项框
            Sdk.getInstance().exit((Activity) context);
        } else {
            // 游戏自行弹出退出确认框
            try {
                // With no context, no dialog is shown. Any exception while building or showing the
                // dialog is swallowed.
                if (context != null) {
                    new AlertDialog.Builder(context).setTitle("退出")
                            .setMessage("是否退出游戏?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener()
                            {

                                public void onClick(DialogInterface dialog, int which)
                                {
                                    Sdk.getInstance().exit((Activity) getExitDialogContext());
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            }).setNegativeButton("取消", null).show();
                }
            } catch (Exception e) {
            }
        }
    }

    /*
    在游戏中，角色信息的变化（如等级、用户类型、VIP等级等），游戏需要调用User类的
      setGameRoleInfo方法保存或者更新角色的数据
    */
    public static void setRoleInfo(RoleAction action, PayRequest payRequest) {
        // Role data comes from a PayRequest. The party name is always "0".
        GameRoleInfo info = new GameRoleInfo();
        info.setServerID(payRequest.getServerId()); //设置区服ID
        info.setServerName(payRequest.getServerName()); //设置区服名称
        info.setGameRoleName(payRequest.getRoleName()); //设置角色名
        info.setGameRoleID( payRequest.getRoleId()); //设置角色ID
        info.setGameUserLevel(payRequest.getRoleLevel()); //设置角色等级
        info.setVipLevel( payRequest.getVipLevel()); //设置vip等级
        info.setGameBalance( payRequest.getGameBalance()); //设置游戏内货币余额
        info.setPartyName("0"); //设置游戏帮派

        info.setRoleCreateTime( payRequest.getRoleCreateTime()); //设置角色创建时间

        try {
            // A null role power is sent as "0". Any other value becomes its string form.
            info.setGameRolePower(payRequest.getRolePower()==null? "0" : payRequest.getRolePower()+""); //设置角色战力
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block makes sure the role info is always sent to the SDK, even if
            // setting the power threw. The last argument is true only for RoleAction.CREATE.
            if(action == RoleAction.CREATE) {
                User.getInstance().setGameRoleInfo((Activity) context, info, true);
            } else {
                User.getInstance().setGameRoleInfo((Activity) context, info, false);
            }
        }
    }

    /**
     * 发起支付请求
     */
    public static void pay2(PayRequest payRequest) {
        // Logs the request's debug text before anything else, so the request is logged even if
        // later parsing fails.
        SdkLogger.log("hahah: " + payRequest.getDebugInfo());

        GameRoleInfo info = new GameRoleInfo();//游戏当前角色信息
        info.setServerID(payRequest.getServerId()); //设置区服ID
        info.setServerName(payRequest.getServerName()); //设置区服名称
        info.setGameRoleName(payRequest.getRoleName()); //设置角色名
        info.setGameRoleID( payRequest.getRoleId()); //设置角色ID
        info.setGameUserLevel(payRequest.getRoleLevel()); //设置角色等级
        info.setVipLevel( payRequest.getVipLevel()); //设置vip等级
        info.setGameBalance( payRequest.getGameBalance()); //设置游戏内货币余额
        info.setPartyName("0"); //设置游戏帮派
        info.setRoleCreateTime( payRequest.getRoleCreateTime()); //设置角色创建时间

        OrderInfo od = new OrderInfo();//订单及商品信息
        od.setCpOrderID(payRequest.getCpOrderId());//订单id
        od.setGoodsName(payRequest.getGoodsName());//商品名称
        od.setGoodsDesc(payRequest.getGoodsDesc());//商品描述
        // Count and amount arrive as text. A value that is not numeric throws
        // NumberFormatException here, and the payment is never started.
        od.setCount(Integer.parseInt(payRequest.getCountText()));//商品数量
        od.setAmount(Double.parseDouble(payRequest.getAmountText()));//支付金额
        od.setGoodsID(payRequest.getGoodsId());//商品编号

        // 可选参数
        od.setExtrasParams(payRequest.getExtras());

        // Payment results come back through the empty PayNotifier, so this method gives the caller
        // no outcome.
        Payment.getInstance().pay((Activity)context, od, info);
    }

    /**
     * Only forwards to notifyGameLogin. Code 1 means login and code 2 means account switch.
     */
    public static void dispatchLoginResult(JSONObject resultJson, int code) {
        notifyGameLogin(resultJson, code);
    }

    public static void notifyGameLogin(JSONObject resultJson, int code) {
        ((Activity)context).runOnUiThread(new Runnable()
        {
            public void run()
            {
                // The work runs on the UI thread of the stored context. When the SDK supports
                // extension function 105, results go through its check. Otherwise they go straight
                // to the callback in the else branch.
                if (Extend.getInstance().isFunctionSupported(105)) {
                    Extend.getInstance().callFunctionWithParamsCallBack(QuickSdkManager.getActivity(), 105, new BaseCallBack() {
                        @Override
                        public void onSuccess(Object... objects) {
                            // A callback with no payload ends the handler, and no login result
                            // reaches the game.
                            if((objects == null) || (objects.length <= 0)) {
                                return;
                            }

                            JSONObject result = (JSONObject)objects[0];
                            try {
                                String uid = result.getString("uid");
                                // The payload must hold uid, age, realName and resumeGame. If any
                                // one is missing, the JSONException is swallowed, and neither a
                                // result nor the health tip follows.
                                int age = result.getInt("age");
                                boolean realName = result.getBoolean("realName");
                                // 已实名且成年才继续登录流程
                                if (realName && age >= 18) {
                                    // The first verified login on this install reports no result
                                    // to the game. It stores "1" and then opens the login again, so
                                    // the next pass delivers the login result.
                                    if (isFirstRunDone(getReadPrefsContext()).equals("0")) {
                                        markFirstRunDone(getWritePrefsContext());
                                        QuickSdkManager.setLoginBlocked(false);
                                        QuickSdkManager.login2();
                                    } else if (code == 1) {
                                        // Every callback getter returns the same stored callback,
                                        // so this checks whether init2 received one. If it did
                                        // not, a toast is shown instead.
                                        if (getLoginCallback() != null) {
                                            getActiveLoginCallback().onLoginResult(true, resultJson);
                                        } else {
                                            Toast.makeText(getUpdateToastContextA(), "更新资源, 请退出刷新登录", Toast.LENGTH_LONG).show();
                                        }
                                    } else if (code == 2) {
                                        if (getSwitchCallback() != null) {
                                            // For a switch, the game first receives the new login
                                            // and then a logout success.
                                            getSwitchLoginCallback().onLoginResult(true, resultJson);
                                            getSwitchLogoutCallback().onLogoutResult(true, "");
                                        } else {
                                            Toast.makeText(getUpdateToastContextB(), "更新资源, 请退出刷新登录", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }

                                // This check runs whatever the real-name and age result was.
                                // Whenever resumeGame is false, the non-cancellable health tip
                                // ends the game.
                                if (!(result.getBoolean("resumeGame"))) {
                                    showHealthTipDialog();
                                }
                            } catch (JSONException e) {
                            }
                        }

                        // A failed check delivers nothing to the game and leaves the flags as the
                        // login notifier set them.
                        @Override
                        public void onFailed(Object... objects) {

                        }
                    });
                }

                else {
                    // Without function 105, results are delivered with no age check and no
                    // first-run step.
                    if (code == 1) {
                        if (getBackupLoginCallback() != null) {
                            getBackupLoginCallbackUsed().onLoginResult(true, resultJson);
                        } else {
                            Toast.makeText(getUpdateToastContextC(), "更新资源, 请退出刷新登录", Toast.LENGTH_LONG).show();
                        }
                    } else if (code == 2) {
                        if (getBackupSwitchCallback() != null) {
                            getBackupSwitchCallbackUsed().onLoginResult(true, resultJson);
                            getBackupSwitchLogoutCallback().onLogoutResult(true, "");
                        } else {
                            Toast.makeText(getUpdateToastContextD(), "更新资源, 请退出刷新登录", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns SdkBase's current activity rather than the stored context. Only the extension call
     * uses it.
     */
    public static Activity getActivity() {
        return SdkBase.getCurrentActivity();
    }

    /**
     * This and every other context getter here return the same context stored by init2, so each
     * one is null until init2 runs.
     */
    public static Context getReadPrefsContext() {
        return context;
    }

    public static Context getWritePrefsContext() {
        return context;
    }

    /**
     * This and every other callback getter return the single callback stored by init2.
     */
    public static SdkCallback getLoginCallback() {
        return callback;
    }

    public static SdkCallback getSwitchCallback() {
        return callback;
    }

    public static SdkCallback getActiveLoginCallback() {
        return callback;
    }

    public static SdkCallback getSwitchLoginCallback() {
        return callback;
    }

    public static SdkCallback getSwitchLogoutCallback() {
        return callback;
    }

    public static SdkCallback getBackupLoginCallback() {
        return callback;
    }

    public static SdkCallback getBackupLoginCallbackUsed() {
        return callback;
    }

    public static SdkCallback getBackupSwitchLogoutCallback() {
        return callback;
    }

    public static SdkCallback getBackupSwitchCallback() {
        return callback;
    }

    public static SdkCallback getBackupSwitchCallbackUsed() {
        return callback;
    }

    public static Context getUpdateToastContextA() {
        return context;
    }

    public static Context getUpdateToastContextB() {
        return context;
    }

    public static Context getUpdateToastContextC() {
        return context;
    }

    public static Context getUpdateToastContextD() {
        return context;
    }

    public static Context getHealthTipContext() {
        return context;
    }

    public static Context getFinishContext() {
        return context;
    }

    public static Context getExitDialogContext() {
        return context;
    }

    public static Context getLogoutToastContext() {
        return context;
    }

    public static SdkCallback getLogoutSuccessCallback() {
        return callback;
    }

    public static SdkCallback getInitFailCallback() {
        return callback;
    }

    public static SdkCallback getInitSuccessCallback() {
        return callback;
    }

    public static SdkCallback getLoginFailCallback() {
        return callback;
    }

    public static SdkCallback getCancelCallback() {
        return callback;
    }

    /**
     * Returns the value it just stored, so a caller can set the flag and test it in one
     * expression.
     */
    public static boolean setLoginInProgress(boolean inProgress) {
        loginInProgress = inProgress;
        return inProgress;
    }

    /**
     * Like setLoginInProgress, this returns the stored value. The notifiers and notifyGameLogin
     * use it to change the login gate.
     */
    public static boolean setLoginBlocked(boolean blocked) {
        loginBlocked = blocked;
        return blocked;
    }
}
