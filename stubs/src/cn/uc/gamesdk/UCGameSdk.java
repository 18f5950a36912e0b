// 替身（stand-in）：UC 游戏 SDK（九游）的最小替身，仅实现本项目调用到的成员。
// 简单替身：不连任何 UC 服务，登录只发一个新的会话 id；支付默认回答“未支付”（事件 8），
// 只有测试调用 answerPaid(true) 后才回答“已支付”（事件 7）。
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class UCGameSdk {

    private static final String TAG = "UCGameSdkStub";

    // 事件号（与调用方 @Subscribe(event = N) 中的数字一致）
    private static final int EVENT_INIT_SUCCEEDED = 1;
    private static final int EVENT_INIT_FAILED = 2;
    private static final int EVENT_LOGIN_SUCCEEDED = 4;
    private static final int EVENT_PAY_SUCCEEDED = 7;
    private static final int EVENT_PAY_USER_EXIT = 8;
    private static final int EVENT_LOGOUT_SUCCEEDED = 13;
    private static final int EVENT_EXIT_SUCCEEDED = 15;
    private static final int EVENT_ACCOUNT_SWITCH_REQUEST = 23;

    private static final UCGameSdk INSTANCE = new UCGameSdk();

    /** 每个接收者类只保留一个实例，重复注册同类实例时替换旧的。 */
    private final Map<Class<?>, SDKEventReceiver> receivers = new LinkedHashMap<>();

    private volatile boolean inited = false;
    private volatile boolean paidAnswer = false;

    /** 最近一次 initSdk 的参数（测试可从 "gameParams" 读出 ParamInfo）。 */
    public volatile SDKParams initParams;
    /** 最近一次 pay 的参数。 */
    public volatile SDKParams lastPayParams;
    /** 最近一次 submitRoleData 的参数。 */
    public volatile SDKParams lastRoleData;
    /** 最近一次 switchAccountCallback 的参数。 */
    public volatile SDKParams lastSwitchAccountCallback;

    private UCGameSdk() {
    }

    public static UCGameSdk defaultSdk() {
        return INSTANCE;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (receiver == null) {
            return;
        }
        synchronized (receivers) {
            receivers.put(receiver.getClass(), receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        if (receiver == null) {
            return;
        }
        synchronized (receivers) {
            receivers.remove(receiver.getClass(), receiver);
        }
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("initSdk: activity 为 null");
        }
        initParams = params;
        Object gameParams = params == null ? null : params.get("gameParams");
        int gameId = gameParams instanceof ParamInfo ? ((ParamInfo) gameParams).getGameId() : 0;
        if (gameId > 0) {
            inited = true;
            postEvent(EVENT_INIT_SUCCEEDED);
        } else {
            inited = false;
            postEvent(EVENT_INIT_FAILED, "游戏ID错误: " + gameId);
        }
    }

    public void login(Activity activity, String params) throws AliLackActivityException, AliNotInitException {
        requireInited("login");
        postEvent(EVENT_LOGIN_SUCCEEDED, newSessionId());
    }

    public void logout(Activity activity, String params) throws AliLackActivityException, AliNotInitException {
        requireInited("logout");
        postEvent(EVENT_LOGOUT_SUCCEEDED);
    }

    public void exit(Activity activity, String params) throws AliLackActivityException, AliNotInitException {
        postEvent(EVENT_EXIT_SUCCEEDED);
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        requireInited("pay");
        lastPayParams = params;
        if (paidAnswer) {
            postEvent(EVENT_PAY_SUCCEEDED, new OrderInfo());
        } else {
            // 默认：用户离开支付页，未支付
            postEvent(EVENT_PAY_USER_EXIT, new OrderInfo());
        }
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        lastRoleData = params;
    }

    public void switchAccountCallback(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        lastSwitchAccountCallback = params;
    }

    /** 测试专用：让之后的 pay 回答已支付（true）或未支付（false，默认）。 */
    public void answerPaid(boolean paid) {
        paidAnswer = paid;
    }

    /** 模拟从 UC 自己的界面发起切换账号：发出事件 23，带新的会话 id。 */
    public void requestAccountSwitch() {
        postEvent(EVENT_ACCOUNT_SWITCH_REQUEST, newSessionId());
    }

    private void requireInited(String action) throws AliNotInitException {
        if (!inited) {
            throw new AliNotInitException(action + ": SDK 尚未初始化");
        }
    }

    private static String newSessionId() {
        return "sid_" + UUID.randomUUID().toString().replace("-", "");
    }

    /** 事件异步投递到主线程。 */
    private void postEvent(final int event, final Object... args) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dispatch(event, args);
            }
        });
    }

    private void dispatch(int event, Object[] args) {
        List<SDKEventReceiver> snapshot;
        synchronized (receivers) {
            snapshot = new ArrayList<>(receivers.values());
        }
        for (SDKEventReceiver receiver : snapshot) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                int paramCount = method.getParameterTypes().length;
                Object[] callArgs;
                if (paramCount == 0) {
                    callArgs = new Object[0];
                } else if (paramCount == args.length) {
                    callArgs = args;
                } else {
                    Log.w(TAG, "事件 " + event + " 带 " + args.length + " 个参数，"
                            + method.getName() + " 需要 " + paramCount + " 个，跳过");
                    continue;
                }
                invoke(receiver, method, callArgs);
            }
        }
    }

    private static void invoke(SDKEventReceiver receiver, Method method, Object[] args) {
        try {
            method.setAccessible(true);
            method.invoke(receiver, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // 处理方法自己抛出的异常原样抛出，不吞掉
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }
}
