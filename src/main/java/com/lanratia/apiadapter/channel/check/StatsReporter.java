package com.lanratia.apiadapter.channel.check;

import android.content.Context;
import android.text.TextUtils;

import com.lanratia.entity.GameRoleInfo;
import com.lanratia.entity.OrderInfo;
import com.lanratia.utility.AppConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 接入检查，根据EventCounter的统计结果记录母包接入问题
 */
final class StatsReporter {

    private EventCounter counter;
    // 首次登录时显示的问题
    private ArrayList<String> loginProblems = new ArrayList<String>();
    // 首次支付时显示的问题
    private ArrayList<String> payProblems = new ArrayList<String>();
    // 上报的角色信息记录
    private ArrayList<String> roleInfoRecords = new ArrayList<String>();
    // 提交的订单信息记录
    private ArrayList<String> orderRecords = new ArrayList<String>();

    public StatsReporter(Context context, EventCounter counter) {
        this.counter = counter;
    }

    /**
     * 检查是否配置了product_code和product_key
     */
    public void checkApplication() {
        if (TextUtils.isEmpty(AppConfig.getInstance().getProductCode())
                || TextUtils.isEmpty(AppConfig.getInstance().getProductKey())) {
            addProblem(loginProblems, "未配置product_code或product_key");
        }
    }

    /**
     * 检查Application是否继承了GameApplication
     */
    public void checkInit() {
        if (counter.getApplicationCreateCount() <= 0) {
            addProblem(loginProblems, "Application未继承QuickSDK的GameApplication");
        }
    }

    /**
     * 检查登录前是否已初始化成功
     */
    public void checkLogin() {
        if (counter.getInitSuccessCount() <= 0) {
            addProblem(loginProblems, "初始化成功前调用了登录接口");
        }
    }

    /**
     * 检查注销前是否已登录
     */
    public void checkLogout() {
        if (counter.getLoginCount() <= 0) {
            addProblem(loginProblems, "未登录就调用了注销接口");
        }
    }

    /**
     * 检查上报的角色信息并记录
     *
     * @param role     角色信息
     * @param isCreate 是否为创建角色
     */
    public void checkRoleInfo(GameRoleInfo role, boolean isCreate) {
        if (counter.getLoginCount() <= 0) {
            addProblem(payProblems, "登录前上报了角色信息");
        }
        if (role == null) {
            addProblem(payProblems, "角色信息为空");
            return;
        }
        LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("serverID", role.getServerID());
        fields.put("serverName", role.getServerName());
        fields.put("gameRoleID", role.getGameRoleID());
        fields.put("gameRoleName", role.getGameRoleName());
        fields.put("gameRoleLevel", role.getGameRoleLevel());
        fields.put("vipLevel", role.getVipLevel());
        fields.put("gameBalance", role.getGameBalance());
        fields.put("partyName", role.getPartyName());
        fields.put("roleCreateTime", role.getRoleCreateTime());
        checkEmptyFields("角色信息中", fields);
        roleInfoRecords.add("角色信息(" + (isCreate ? "创建角色" : "进入游戏") + "): " + joinFields(fields));
    }

    /**
     * 检查提交的订单信息并记录
     *
     * @param orderID QuickSDK订单号
     * @param order   订单信息
     * @param role    角色信息
     */
    public void checkOrder(String orderID, OrderInfo order, GameRoleInfo role) {
        if (order == null) {
            addProblem(payProblems, "订单信息为空");
            return;
        }
        LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("cpOrderID", order.getCpOrderID());
        fields.put("goodsID", order.getGoodsID());
        fields.put("goodsName", order.getGoodsName());
        checkEmptyFields("订单信息中", fields);
        if (order.getAmount() <= 0) {
            addProblem(payProblems, "订单金额amount必须大于0");
        }
        if (order.getCount() <= 0) {
            addProblem(payProblems, "商品数量count必须大于0");
        }
        if (counter.getRoleInfoSubmitCount() <= 0) {
            addProblem(payProblems, "登录后未上报角色信息就调用了支付接口");
        }
        LinkedHashMap<String, String> record = new LinkedHashMap<String, String>();
        record.put("orderID", orderID);
        record.putAll(fields);
        record.put("count", String.valueOf(order.getCount()));
        record.put("amount", String.valueOf(order.getAmount()));
        record.put("extrasParams", order.getExtrasParams());
        orderRecords.add("订单信息: " + joinFields(record));
    }

    public List<String> getLoginProblems() {
        return loginProblems;
    }

    public List<String> getPayProblems() {
        return payProblems;
    }

    public List<String> getRoleInfoRecords() {
        return roleInfoRecords;
    }

    public List<String> getOrderRecords() {
        return orderRecords;
    }

    // 同一个问题只记录一次
    private void addProblem(List<String> logs, String problem) {
        if (!logs.contains(problem)) {
            logs.add(problem);
        }
    }

    // 每个为空的字段记录一条问题：前缀 + 字段名 + "为空"
    private void checkEmptyFields(String prefix, LinkedHashMap<String, String> fields) {
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (TextUtils.isEmpty(field.getValue())) {
                addProblem(payProblems, prefix + field.getKey() + "为空");
            }
        }
    }

    // 拼接为 name=value, name=value 的形式
    private String joinFields(LinkedHashMap<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(field.getKey()).append("=").append(field.getValue());
        }
        return sb.toString();
    }
}
