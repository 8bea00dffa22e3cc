// Stand-in for the channel SDK com.quicksdk, which no registry serves: a plain local replacement
// written from QuickSdkManager's calls, not the real SDK.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The channel's extension functions: a function is supported only once an answer is set for it.
 */
public class Extend {

    private static final Extend INSTANCE = new Extend();

    private final Map<Integer, Object> answers = new HashMap<>();

    public static Extend getInstance() {
        return INSTANCE;
    }

    /** Sets what a function answers; null makes it unsupported again. */
    public void setFunctionAnswer(int functionType, Object answer) {
        if (answer == null) {
            answers.remove(functionType);
        } else {
            answers.put(functionType, answer);
        }
    }

    public boolean isFunctionSupported(int functionType) {
        return answers.containsKey(functionType);
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionType, BaseCallBack callBack) {
        Log.i(QuickSDK.TAG, "callFunction " + functionType);
        if (isFunctionSupported(functionType)) {
            callBack.onSuccess(answers.get(functionType));
        } else {
            callBack.onFailed();
        }
    }
}
