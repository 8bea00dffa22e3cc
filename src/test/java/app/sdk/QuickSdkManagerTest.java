/*
 * Drives QuickSdkManager through the SDK's notifiers and checks each result in two places: what
 * reached the SDK, logged under QuickSDK.TAG, and what the game was told, logged by
 * MyMainActivity. Every test starts from reset static state and an activity whose setup has
 * already run init and one login. So the login count begins at 1 and loginBlocked is true. Login
 * requests are throttled by the wall clock, so the tests age the throttle stamp instead of
 * waiting.
 */
package app.sdk;

import static com.czvest.MyMainActivityTest.gameLog;
import static com.czvest.MyMainActivityTest.sdkLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;

import com.czvest.MyMainActivity;
import com.czvest.MyMainActivityTest;
import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import app.sdk.game.base.PayRequest;
import app.sdk.game.base.SdkBase.RoleAction;

@RunWith(RobolectricTestRunner.class)
public class QuickSdkManagerTest {

    private MyMainActivity activity;

    @Before
    public void setUp() {
        MyMainActivityTest.resetState();
        activity = Robolectric.buildActivity(MyMainActivity.class).setup().get();
    }

    /** The throttle reads the wall clock, which Robolectric leaves running: move the stamp back instead. */
    private static void advance(long millis) {
        // Subtracting 1000 makes the last call a full second old, which the throttle accepts; 800
        // is refused.
        QuickSdkManager.lastCallTime -= millis;
    }

    private static long sdkLogins() {
        // Counts the login requests that reached the SDK, including the one from setUp.
        return sdkLog().stream().filter(message -> message.startsWith("login ")).count();
    }

    private static String lastGameLog() {
        List<String> game = gameLog();
        return game.get(game.size() - 1);
    }

    private static JSONObject loginResult(String message) throws Exception {
        assertTrue(message, message.startsWith("onLoginResult true "));
        return new JSONObject(message.substring("onLoginResult true ".length()));
    }

    private static JSONObject checkAnswer(int age, boolean realName, boolean resumeGame) throws Exception {
        // The uid stays 42 and other stays empty; only age, realName and resumeGame vary.
        return new JSONObject().put("uid", "42").put("age", age).put("realName", realName)
                .put("resumeGame", resumeGame).put("other", "");
    }

    private static void playLogin(String uid) {
        // Plays the SDK reporting a finished login, with username "player" plus uid and token
        // "token" plus uid.
        QuickSDK.getInstance().getLoginNotifier().onSuccess(new UserInfo(uid, "player" + uid, "token" + uid));
    }

    @Test
    public void loginAcceptsOneCallASecondAndTheStampMovesOnRefusal() {
        // A cancelled login reaches the game as a failure with no result.
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        assertEquals("onLoginResult false null", lastGameLog());

        advance(800);
        // 800 ms after setUp's login this call is refused, and the refusal itself moves the stamp
        // to now.
        QuickSdkManager.login2();
        advance(800);
        // So this call, 1600 ms after the login but only 800 ms after the refusal, is refused too.
        QuickSdkManager.login2();
        assertEquals(1, sdkLogins());

        advance(1000);
        // A full second after the last refusal the request goes through, and the SDK answers with
        // a successful login.
        QuickSdkManager.login2();
        assertEquals(2, sdkLogins());
        assertTrue(lastGameLog().startsWith("onLoginResult true "));
    }

    @Test
    public void loginFlagsFollowSuccessNullUserAndFailure() {
        assertTrue(QuickSdkManager.loginBlocked);
        assertFalse(QuickSdkManager.loginInProgress);

        advance(1000);
        QuickSdkManager.login2();
        // login2 marks a login as running, yet the count stays at setUp's one request while
        // loginBlocked is set.
        assertTrue(QuickSdkManager.loginInProgress);
        assertEquals(1, sdkLogins());

        int reported = gameLog().size();
        // A success with no user is ignored: nothing is reported and neither flag changes.
        QuickSDK.getInstance().getLoginNotifier().onSuccess(null);
        assertTrue(QuickSdkManager.loginInProgress);
        assertTrue(QuickSdkManager.loginBlocked);
        assertEquals(reported, gameLog().size());

        // A failure clears both flags, so the next login2 is neither blocked nor held back.
        QuickSDK.getInstance().getLoginNotifier().onFailed("network", "");
        assertFalse(QuickSdkManager.loginInProgress);
        assertFalse(QuickSdkManager.loginBlocked);
        assertEquals("onLoginResult false null", lastGameLog());
    }

    @Test
    public void pendingLoginStateRetriesWhileALoginIsInProgress() {
        QuickSdkManager.setLoginBlocked(false);
        QuickSdkManager.setLoginInProgress(true);

        advance(1000);
        // Even after the throttle has passed, a login in progress refuses the request.
        QuickSdkManager.login2();
        assertEquals(1, sdkLogins());

        advance(1000);
        // Setting loginState to pendingLoginState makes login2 send the request despite the
        // running login, and it puts loginState back to 0.
        MyMainActivity.loginState = MyMainActivity.pendingLoginState;
        QuickSdkManager.login2();
        assertEquals(2, sdkLogins());
        assertEquals(0, MyMainActivity.loginState);
    }

    @Test
    public void logoutReportsAndClearsTheFlagsAndAFailureOnlyClearsThem() {
        // Logging out while logged in shows a toast, reports success with an empty message and
        // lifts the block.
        QuickSdkManager.logout2();
        assertEquals("注销成功,请重新登录游戏", ShadowToast.getTextOfLatestToast());
        assertEquals("onLogoutResult true ", lastGameLog());
        assertFalse(QuickSdkManager.loginBlocked);

        QuickSdkManager.setLoginInProgress(true);
        QuickSdkManager.setLoginBlocked(true);
        int reported = gameLog().size();
        // This second logout reports nothing new to the game but still clears both flags.
        QuickSdkManager.logout2();
        assertFalse(QuickSdkManager.loginInProgress);
        assertFalse(QuickSdkManager.loginBlocked);
        assertEquals(reported, gameLog().size());
    }

    @Test
    public void switchAccountReportsTheNewLoginThenALogout() throws Exception {
        // A switch reaches the game as two messages: the new account's login, then a logout.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("9", "other", "tok"));

        List<String> game = gameLog();
        JSONObject login = loginResult(game.get(game.size() - 2));
        assertEquals("9", login.getString("UID"));
        assertEquals("other", login.getString("username"));
        assertEquals("tok", login.getString("token"));
        assertEquals("onLogoutResult true ", game.get(game.size() - 1));
        assertFalse(QuickSdkManager.loginBlocked);
    }

    @Test
    public void verifiedAdultLogsInAgainOnceThenReportsLoginsAndSwitches() throws Exception {
        // Answers function 105 for an 18-year-old with a verified real name and resumeGame true.
        Extend.getInstance().setFunctionAnswer(105, checkAnswer(18, true, true));
        int reported = gameLog().size();

        // Ages the stamp so that the extra login following the check passes the throttle.
        advance(1000);
        playLogin("5");
        // The check stores is_ok as "1" in the default_info preferences.
        assertEquals("1", activity.getSharedPreferences("default_info", Context.MODE_PRIVATE).getString("is_ok", null));
        // That is setUp's request plus one new one; the player5 login itself is not reported, only
        // the guest login that the new request returns.
        assertEquals(2, sdkLogins());
        assertEquals(reported + 1, gameLog().size());
        assertTrue(loginResult(lastGameLog()).getString("username").startsWith("guest"));

        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("7", "p7", "t7"));
        List<String> game = gameLog();
        assertEquals("7", loginResult(game.get(game.size() - 2)).getString("UID"));
        assertEquals("onLogoutResult true ", game.get(game.size() - 1));
    }

    @Test
    public void minorsUnverifiedAndIncompleteAnswersReportNothing() throws Exception {
        int reported = gameLog().size();
        for (JSONObject answer : Arrays.asList(checkAnswer(17, true, true), checkAnswer(30, false, true),
                new JSONObject().put("uid", "42").put("realName", true).put("resumeGame", false))) {
            Extend.getInstance().setFunctionAnswer(105, answer);
            playLogin("8");
        }

        // None of them reaches the game, shows a dialog or stores is_ok.
        assertEquals(reported, gameLog().size());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(activity.getSharedPreferences("default_info", Context.MODE_PRIVATE).getString("is_ok", null));
    }

    @Test
    public void resumeGameFalseShowsTheHealthTipWhoseButtonExits() throws Exception {
        // A 16-year-old with resumeGame false gets a dialog that cannot be cancelled.
        Extend.getInstance().setFunctionAnswer(105, checkAnswer(16, true, false));
        playLogin("8");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click posted, before the activity and process
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static PayRequest payRequest() {
        PayRequest request = new PayRequest();
        request.setServerId("s1");
        request.setRoleId("r1");
        request.setRoleName("Hero");
        request.setCpOrderId("order-1");
        request.setGoodsId("g1");
        request.setGoodsName("Gems");
        request.setCountText("3");
        request.setAmountText("6.00");
        request.setExtras("ext");
        return request;
    }

    @Test
    public void payHandsTheParsedOrderToTheSdkAndNoneForACountThatIsNoNumber() {
        // The order carries count parsed to 3 and amount "6.00" parsed to 6.0, with the role taken
        // from the same request.
        QuickSdkManager.pay2(payRequest());
        String order = sdkLog().get(sdkLog().size() - 1);
        assertTrue(order, order.startsWith("pay cpOrderID=order-1, goodsID=g1, goodsName=Gems"));
        assertTrue(order, order.contains("count=3, amount=6.0, extrasParams=ext"));
        assertTrue(order, order.contains("gameRoleName=Hero, gameRoleID=r1"));
        // partyName is sent as 0, although PayRequest has no such field.
        assertTrue(order, order.contains("partyName=0"));

        PayRequest request = payRequest();
        request.setCountText("three");
        int sent = sdkLog().size();
        // A count that is no number throws from pay2 before the SDK logs any order.
        assertThrows(NumberFormatException.class, () -> QuickSdkManager.pay2(request));
        assertEquals(sent, sdkLog().size());
    }

    @Test
    public void roleInfoReportsCreateAsNewAndSendsANullPowerAsZero() {
        PayRequest request = payRequest();
        // CREATE is sent as isCreateRole true with the unset power as 0; UPDATE after setting 1500
        // sends false and 1500.
        QuickSdkManager.setRoleInfo(RoleAction.CREATE, request);
        request.setRolePower(1500L);
        QuickSdkManager.setRoleInfo(RoleAction.UPDATE, request);

        List<String> sdk = sdkLog();
        assertTrue(sdk.get(sdk.size() - 2).endsWith("gameRolePower=0, isCreateRole=true"));
        assertTrue(sdk.get(sdk.size() - 1).endsWith("gameRolePower=1500, isCreateRole=false"));
    }

    @Test
    public void initUrlEndsWithTheAppId() {
        // The URL is a fixed prefix followed by getAppId, which is the test app's package name.
        assertEquals("https://sdk.gamepublisher.example/quicksdk/init/game/com.nznhfl.quick",
                QuickSdkManager.buildInitUrl(activity));
    }
}
