/*
 * Stub extension handler that logs each request with its funcType and does nothing else:
 * callFunction returns an empty string, the parameterized variants ignore their activity,
 * arguments and callback, and no function is reported as supported.
 */
package com.lanratia.apiadapter.undefined;

import android.app.Activity;
import android.util.Log;

import com.lanratia.BaseCallBack;
import com.lanratia.apiadapter.IExtendAdapter;

public class ExtendAdapter implements IExtendAdapter {
    private final String logTag = "quicksdk apiadapter.undefined";

    @Override
    public String callFunction(Activity activity, int funcType) {
        Log.d(logTag, "callFunction funcType:" + funcType);
        return "";
    }

    @Override
    public void callFunctionWithParams(final Activity activity, int funcType, Object... infos) {
        Log.d(logTag, "callFunctionWithParams funcType:" + funcType);
    }

    @Override
    public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack, Object... infos) {
        // callBack is never invoked, so a caller waiting on it receives nothing.
        Log.d(logTag, "callFunctionWithParamsCallBack funcType:" + funcType);
    }

    @Override
    public boolean isFunctionSupported(int funcType) {
        Log.d(logTag, "isSupportedFunc funcType:" + funcType);
        // False for every funcType.
        return false;
    }
}
