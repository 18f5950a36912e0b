package com.lanratia.apiadapter.uc;

import android.app.Activity;
import android.util.Log;

import com.lanratia.BaseCallBack;
import com.lanratia.Extend;
import com.lanratia.apiadapter.IExtendAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {
    private final String tag = ActivityAdapter.TAG;

    @Override
    public boolean isFunctionSupported(int functionId) {
        Log.d(tag, "isSupportedFunc&&&&&&&&&&&&&&&&funcType===" + functionId);
        if (functionId == 105) {
            return true;
        }
        return false;
    }

    @Override
    public String callFunction(final Activity activity, int functionId) {
        Log.d(tag, "callFunction&&&&&&&&&&&&&&&&you use funcType===" + functionId);
        if (functionId == 105) {
            getVerifiedInfo(activity, null);
        }
        return "";
    }

    public static ExtendAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    private void getVerifiedInfo(final Activity activity, final BaseCallBack cb) {
        JSONObject ucJsonObject = new JSONObject();
        //通过callback返回
        int age = 20;
        boolean realName = true;
        boolean resumeGame = true;
        try {

            ucJsonObject.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());
            ucJsonObject.put("age", age);
            ucJsonObject.put("realName", realName);
            ucJsonObject.put("resumeGame", resumeGame);
            ucJsonObject.put("other", "");
        } catch (JSONException e) {
        }

        Log.d(tag, "默认返回：\t" + ucJsonObject.toString());
        if (null != cb) {
            cb.onSuccess(ucJsonObject);
        }

        UserAdapter.getInstance().getUserInfo(activity).setRealName("1");
        UserAdapter.getInstance().getUserInfo(activity).setAge(age + "");
        Extend.getInstance().callPlugin(activity, 10086, UserAdapter.getInstance().getUserInfo(activity));
    }

    @Override
    public void callFunctionWithParams(Activity activity, int functionId, Object... params) {
        Log.d(tag, "callFunctionWithParams&&&&&&&&&&&&&&&&you use funcType===" + functionId);
        if (functionId == 105) {
            getVerifiedInfo(activity, null);
        }
    }

    @Override
    public void callFunctionWithParamsCallBack(Activity activity, int functionId, BaseCallBack cb, Object... params) {
        Log.d(tag, "callFunctionWithParamsCallBack&&&&&&&&&&&&&&&&you use funcType===" + functionId);
        if (functionId == 105) {
            getVerifiedInfo(activity, cb);
        }
    }

    private static class AdapterHolder {
        private static ExtendAdapter adapter = new ExtendAdapter();
    }
}
