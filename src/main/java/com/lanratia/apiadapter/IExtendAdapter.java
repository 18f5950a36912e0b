/*
 * Declares an extension contract where callers pick an operation by integer type, pass variable
 * arguments or a callback, and can check support first.
 */
package com.lanratia.apiadapter;

import android.app.Activity;

import com.lanratia.BaseCallBack;

public interface IExtendAdapter
{

    void callFunctionWithParams ( Activity activity, int type, Object... arguments );

    void callFunctionWithParamsCallBack ( Activity activity, int type, BaseCallBack callBack,  Object... arguments );

    String callFunction(Activity activity, int type );

    boolean isFunctionSupported( int type );
}
