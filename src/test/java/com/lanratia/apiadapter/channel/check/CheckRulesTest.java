package com.lanratia.apiadapter.channel.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lanratia.apiadapter.undefined.UserAdapter;
import com.lanratia.entity.GameRoleInfo;
import com.lanratia.entity.OrderInfo;
import com.lanratia.utility.AppConfig;
import com.lanratia.utility.NetUtils;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of channel undefined's integration checks, its once-only alerts and its user id. */
@RunWith(RobolectricTestRunner.class)
public class CheckRulesTest {
    private final EventCounter counter = new EventCounter();
    private final StatsReporter reporter = new StatsReporter(RuntimeEnvironment.getApplication(), counter);

    @Test
    public void loginAndLogoutProblemsGoToTheFirstLoginListOnce() {
        counter.onLogout();
        reporter.checkLogout();
        counter.onLogin();
        reporter.checkLogin();
        counter.onLogin();
        reporter.checkLogin();
        counter.onLogout();
        reporter.checkLogout();
        assertEquals(Arrays.asList("未登录就调用了注销接口", "初始化成功前调用了登录接口"), reporter.getLoginProblems());

        counter.onInit();
        counter.onInitSuccess();
        reporter.checkInit();
        assertTrue(reporter.getLoginProblems().contains("Application未继承QuickSDK的GameApplication"));
        AppConfig.getInstance().addConfigValue("product_key", "");
        reporter.checkApplication();
        assertTrue(reporter.getLoginProblems().contains("未配置product_code或product_key"));
        assertTrue(reporter.getPayProblems().isEmpty());
    }

    @Test
    public void roleChecksFindARoleBeforeLoginAndEmptyFieldsAndRecordTheRole() {
        GameRoleInfo role = role();
        role.setPartyName("");
        counter.onRoleInfoSubmit();
        reporter.checkRoleInfo(role, true);
        assertEquals(Arrays.asList("登录前上报了角色信息", "角色信息中partyName为空"), reporter.getPayProblems());
        assertEquals(Collections.singletonList("角色信息(创建角色): serverID=1, serverName=s1, gameRoleID=r1, gameRoleName=勇者, "
                + "gameRoleLevel=5, vipLevel=2, gameBalance=10, partyName=, roleCreateTime=1700000000"), reporter.getRoleInfoRecords());

        counter.onLogin();
        reporter.checkRoleInfo(role(), false);
        assertEquals(2, reporter.getPayProblems().size());
        assertTrue(reporter.getRoleInfoRecords().get(1).startsWith("角色信息(进入游戏): "));
    }

    @Test
    public void orderChecksFindEmptyFieldsNonPositiveAmountAndCountAndNoRoleSinceLogin() {
        counter.onRoleInfoSubmit();
        counter.onLogin();
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp1");
        reporter.checkOrder("QK1", order, role());
        assertEquals(Arrays.asList("订单信息中goodsID为空", "订单信息中goodsName为空", "订单金额amount必须大于0",
                "商品数量count必须大于0", "登录后未上报角色信息就调用了支付接口"), reporter.getPayProblems());
        assertEquals(Collections.singletonList("订单信息: orderID=QK1, cpOrderID=cp1, goodsID=, goodsName=, count=0, amount=0.0, extrasParams="),
                reporter.getOrderRecords());

        counter.onRoleInfoSubmit();
        order.setGoodsID("g1");
        order.setGoodsName("钻石");
        order.setCount(1);
        order.setAmount(6);
        reporter.checkOrder("QK2", order, role());
        assertEquals(5, reporter.getPayProblems().size());
        assertEquals(2, reporter.getOrderRecords().size());
    }

    @Test
    public void loginStartsTheRoleAndPayCountsAgain() {
        counter.onRoleInfoSubmit();
        counter.onPay();
        counter.onLogin();
        assertEquals(0, counter.getRoleInfoSubmitCount());
        assertEquals(0, counter.getPayCount());
        assertEquals(1, counter.getLoginCount());
    }

    @Test
    public void eachAlertIsShownOnlyUntilMarked() {
        AlertChecker checker = new AlertChecker(RuntimeEnvironment.getApplication());
        assertTrue(checker.shouldShowLoginAlert());
        checker.markLoginAlertShown();
        assertFalse(new AlertChecker(RuntimeEnvironment.getApplication()).shouldShowLoginAlert());
        assertTrue(checker.shouldShowPayAlert());
        checker.markPayAlertShown();
        assertFalse(checker.shouldShowPayAlert());
    }

    @Test
    public void simulatedUidIsTheAccountsMd5WithSuffix() {
        String uid = UserAdapter.getInstance().getUid("player001");
        assertEquals(NetUtils.encode("player001") + "@_()", uid);
        assertNotEquals(uid, UserAdapter.getInstance().getUid("player002"));
    }

    private static GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("s1");
        role.setGameRoleID("r1");
        role.setGameRoleName("勇者");
        role.setGameUserLevel("5");
        role.setVipLevel("2");
        role.setGameBalance("10");
        role.setPartyName("p");
        role.setRoleCreateTime("1700000000");
        return role;
    }
}
