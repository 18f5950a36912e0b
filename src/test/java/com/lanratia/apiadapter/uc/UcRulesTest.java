package com.lanratia.apiadapter.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.lanratia.Platform;
import com.lanratia.Sdk;
import com.lanratia.entity.GameRoleInfo;
import com.lanratia.entity.OrderInfo;
import com.lanratia.notifier.InitNotifier;
import com.lanratia.notifier.PayNotifier;
import com.lanratia.utility.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules of channel uc: init by game id, the role's create time, the sign in the order id, the pay events. */
@RunWith(RobolectricTestRunner.class)
public class UcRulesTest {
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    @Before
    public void useUc() {
        AppConfig.getInstance().addConfigValue("quicksdk_channel_name", "uc");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityAdapter.getInstance().onCreate(activity);
        Platform.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                heard.add("init");
            }

            @Override
            public void onFailed(String content, String code) {
                heard.add("init failed: " + content);
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                heard.add("paid " + sdkOrderID);
            }

            @Override
            public void onCancel(String cpOrderID) {
                heard.add("pay cancel");
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                heard.add("pay failed: " + message);
            }
        });
    }

    @Test
    public void initSucceedsOnlyWithAPositiveNumericGameId() {
        for (String gameId : new String[]{"0", "abc", "1234567"}) {
            AppConfig.getInstance().addConfigValue("channel_game_id", gameId);
            Sdk.getInstance().init(activity, "code", "key");
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, heard.size());
        assertEquals("init failed: 游戏ID错误: 0", heard.get(0));
        assertTrue(heard.get(1), heard.get(1).startsWith("init failed: For input string"));
        assertEquals("init", heard.get(2));
    }

    @Test
    public void roleCreateTimeIsTakenInSecondsFrom13Or10DigitsElseTheRoleIsSubmittedWithoutIt() {
        UCGameSdk uc = UCGameSdk.defaultSdk();
        UserAdapter.getInstance().setGameRoleInfo(activity, role("1700000000123"), true);
        assertEquals(1700000000L, uc.lastRoleData.get("roleCTime"));
        UserAdapter.getInstance().setGameRoleInfo(activity, role("1600000000"), false);
        assertEquals(1600000000L, uc.lastRoleData.get("roleCTime"));
        uc.lastRoleData = null;
        UserAdapter.getInstance().setGameRoleInfo(activity, role(""), false);
        assertEquals("r1", uc.lastRoleData.get("roleId"));
        assertFalse(uc.lastRoleData.containsKey("roleCTime"));
    }

    @Test
    public void ucGetsTheSignAfterTheAtOfTheChannelOrderIdAndOnlyAPaidAnswerAtPaySucceeds() {
        UCGameSdk uc = UCGameSdk.defaultSdk();
        AppConfig.getInstance().addConfigValue("channel_game_id", "1234567");
        Sdk.getInstance().init(activity, "code", "key");
        shadowOf(Looper.getMainLooper()).idle();
        PayAdapter.getInstance().setUCUid("u1");

        PayAdapter.getInstance().pay(activity, "QK1", "QK1@abc", order(), null);
        assertTrue(PayAdapter.getInstance().isAtPay());
        assertEquals("QK1|u1|6.00|abc", uc.lastPayParams.get("cpOrderId") + "|" + uc.lastPayParams.get("accountId") + "|"
                + uc.lastPayParams.get("amount") + "|" + uc.lastPayParams.get("sign"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PayAdapter.getInstance().isAtPay());

        // 带 FLAG_ACTIVITY_BROUGHT_TO_FRONT 的重复界面结束后，游戏界面照样收到UC的事件
        Activity duplicate = Robolectric.buildActivity(Activity.class, new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).get();
        ActivityAdapter.getInstance().onCreate(duplicate);
        assertTrue(duplicate.isFinishing());
        ActivityAdapter.getInstance().onDestroy(duplicate);
        assertFalse(ActivityAdapter.getInstance().mRepeatCreate);

        uc.answerPaid(true);
        PayAdapter.getInstance().pay(activity, "QK2", "QK2", order(), null);
        assertEquals("", uc.lastPayParams.get("sign"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PayAdapter.getInstance().isAtPay());
        assertEquals("[init, paid QK2]", heard.toString());
    }

    private static GameRoleInfo role(String createTime) {
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("r1");
        role.setGameUserLevel("5");
        role.setRoleCreateTime(createTime);
        return role;
    }

    private static OrderInfo order() {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp1");
        order.setAmount(6);
        order.setCount(1);
        return order;
    }
}
