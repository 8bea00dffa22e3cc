/*
 * Results arrive as a success flag with a message, or, for login, a JSON object that may be null.
 */
package app.sdk.game.base;

import org.json.JSONObject;

/**
 * The game's side of the SDK's results.
 */
public interface SdkCallback {

    void onInitResult(boolean success, String message);

    void onLoginResult(boolean success, JSONObject result);

    void onLogoutResult(boolean success, String message);
}
