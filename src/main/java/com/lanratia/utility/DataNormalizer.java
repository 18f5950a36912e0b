/*
 * Rewrites order and role objects in place, replacing null, empty or literal "null" text fields
 * with fixed defaults and forcing numeric fields such as server ID, balance and unit price into
 * accepted ranges. normalizeRoleInfo is the public entry point for roles. It routes server ID and
 * balance through parse-checking helpers and checks the other fields inline. Goods IDs are mapped
 * through AppConfig: the trimmed ID is Base64-encoded to form a config key, and the stored value
 * is Base64-decoded to give the replacement ID. buildKey and the product code and key resolvers
 * read nothing from order or role objects.
 */
package com.lanratia.utility;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.lanratia.entity.GameRoleInfo;
import com.lanratia.entity.OrderInfo;

import java.math.BigDecimal;

public final class DataNormalizer {
    private static final String LOG_TAG = "BaseLib.PUs";

    // 默认常量
    private static final String DEFAULT_SERVER_ID = "9999";
    private static final String DEFAULT_SERVER_NAME = "undefine";
    private static final String DEFAULT_ROLE_NAME = "undefine";
    private static final String DEFAULT_ROLE_ID = "1";
    private static final String DEFAULT_ROLE_BALANCE = "0";
    private static final String DEFAULT_VIP_LEVEL = "0";
    private static final String DEFAULT_ROLE_LEVEL = "0";
    /**
     * Floor for unit price. Any computed price below 1, and any order with a non-positive amount
     * or count, is priced at this value.
     */
    private static final double DEFAULT_PRICE = 1.0;

    /**
     * 标准化订单信息
     * @param orderInfo 订单信息对象
     */
    private static void normalizeOrderInfo(OrderInfo orderInfo) {
        // A null order is only logged. The method returns without throwing, so the caller gets no
        // signal beyond the log entry.
        if (orderInfo == null) {
            Log.e(LOG_TAG, "=>checkOrderInfo, roleInfo null error");
            return;
        }

        // 标准化商品ID
        String cpGoodsId = orderInfo.getGoodsID().trim();
        // The goods ID must be non-null, because trim runs before any check. The ID is encoded
        // with the default charset and NO_WRAP, so the key has no line breaks. The config value is
        // itself Base64 and decodes to the channel goods ID.
        String encodedGoodsId = Base64.encodeToString(cpGoodsId.getBytes(), Base64.NO_WRAP);
        String goodsMap = AppConfig.getInstance().getConfigValue(encodedGoodsId);
        String channelGoodsId = new String(Base64.decode(goodsMap, Base64.NO_WRAP));
        // An empty decoded value or a mapped value of "0" means there is no channel mapping, so
        // the trimmed original ID is kept.
        if (TextUtils.isEmpty(channelGoodsId) || "0".equalsIgnoreCase(channelGoodsId)) {
            channelGoodsId = cpGoodsId;
        }
        orderInfo.setGoodsID(channelGoodsId);

        // 标准化商品描述
        String goodsDesc = orderInfo.getGoodsDesc();
        // The fallback description prefixes the count unless it is exactly 1: count 3 with name
        // "Gem" gives "3Gem", and count 1 gives "Gem". It replaces the existing description only
        // when that is null, empty or "null" in any case.
        String goodsDescNew = (orderInfo.getCount() == 1 ? "" : orderInfo.getCount()) + orderInfo.getGoodsName();
        if (goodsDesc == null || goodsDesc.equalsIgnoreCase("null") || TextUtils.isEmpty(goodsDesc)) {
            goodsDesc = goodsDescNew;
        }
        orderInfo.setGoodsDesc(goodsDesc);

        // 标准化价格信息
        double newPrice;
        // A non-positive amount or count skips the division entirely, which also keeps a zero
        // count from being used as a divisor.
        if ((orderInfo.getAmount() <= 0) || (orderInfo.getCount() <= 0)) {
            newPrice = DEFAULT_PRICE;
        } else {
            // Unit price is amount over count, rounded half-up to two decimals and then raised to
            // 1 if it falls below that.
            newPrice = new BigDecimal(orderInfo.getAmount() / orderInfo.getCount())
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            if (newPrice < 1) {
                newPrice = DEFAULT_PRICE;
            }
        }
        orderInfo.setPrice(newPrice);
    }

    /**
     * 标准化角色信息
     * @param roleInfo 角色信息对象
     */
    public static void normalizeRoleInfo(GameRoleInfo roleInfo) {
        // A null role is logged and left untouched, with no exception.
        if (roleInfo == null) {
            Log.e(LOG_TAG, "=>checkRoleInfo, roleInfo null error");
            return;
        }

        // 服务器ID标准化
        roleInfo.setServerID(normalizeServerId(roleInfo.getServerID()));

        // 服务器名称标准化
        String serverName = roleInfo.getServerName();
        // The literal text "null" in any letter case counts as missing, as do null and empty. A
        // whitespace-only name passes unchanged.
        if (serverName == null || serverName.equalsIgnoreCase("null") || TextUtils.isEmpty(serverName)) {
            serverName = DEFAULT_SERVER_NAME;
        }
        roleInfo.setServerName(serverName);

        // 角色名称标准化
        String roleName = roleInfo.getGameRoleName();
        if (roleName == null || roleName.equalsIgnoreCase("null") || TextUtils.isEmpty(roleName)) {
            roleName = DEFAULT_ROLE_NAME;
        }
        roleInfo.setGameRoleName(roleName);

        // 角色ID标准化
        String roleId = roleInfo.getGameRoleID();
        if (roleId == null || roleId.equalsIgnoreCase("null") || TextUtils.isEmpty(roleId)) {
            roleId = DEFAULT_ROLE_ID;
        }
        roleInfo.setGameRoleID(roleId);

        // 角色余额标准化
        roleInfo.setGameBalance(normalizeRoleBalance(roleInfo.getGameBalance()));

        // VIP等级标准化
        String vipLevel = roleInfo.getVipLevel();
        if (vipLevel == null || vipLevel.equalsIgnoreCase("null") || TextUtils.isEmpty(vipLevel)) {
            vipLevel = DEFAULT_VIP_LEVEL;
        }
        roleInfo.setVipLevel(vipLevel);

        // 角色等级标准化
        String roleLevel = roleInfo.getGameRoleLevel();
        if (roleLevel == null || roleLevel.equalsIgnoreCase("null") || TextUtils.isEmpty(roleLevel)) {
            roleLevel = DEFAULT_ROLE_LEVEL;
        }
        roleInfo.setGameUserLevel(roleLevel);
    }

    // 私有辅助方法

    /* 转换 CP 商品 ID 为渠道商品 ID */
    private static String resolveChannelGoodsId(String cpGoodsId) {
        // Does the same mapping as normalizeOrderInfo but returns the ID instead of setting it. A
        // null argument throws at trim.
        cpGoodsId = cpGoodsId.trim();
        String encodedGoodsId = Base64.encodeToString(cpGoodsId.getBytes(), Base64.NO_WRAP);
        String goodsMap = AppConfig.getInstance().getConfigValue(encodedGoodsId);
        String channelGoodsId = new String(Base64.decode(goodsMap, Base64.NO_WRAP));
        if (TextUtils.isEmpty(channelGoodsId) || "0".equalsIgnoreCase(channelGoodsId)) {
            channelGoodsId = cpGoodsId;
        }
        return channelGoodsId;
    }

    /**
     * Builds the same count-prefixed fallback as normalizeOrderInfo but only returns the chosen
     * text. The order is not modified.
     */
    private static String buildGoodsDesc(OrderInfo orderInfo) {
        String goodsDesc = orderInfo.getGoodsDesc();
        String desc = (orderInfo.getCount() == 1 ? "" : orderInfo.getCount()) + orderInfo.getGoodsName();
        if (goodsDesc == null || goodsDesc.equalsIgnoreCase("null") || TextUtils.isEmpty(goodsDesc)) {
            return desc;
        } else {
            return goodsDesc;
        }
    }

    /**
     * For example, amount 10.0 and count 3 give 3.333…, which rounds to 3.33. Amount 0.5 and count
     * 1 give 0.5, which is raised to 1.0. Count 0 returns 1.0 without dividing.
     */
    private static double calculateUnitPrice(double amount, int count) {
        double price;
        if ((amount <= 0) || (count <= 0)) {
            price = DEFAULT_PRICE;
        } else {
            price = new BigDecimal(amount / count)
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            if (price < 1) {
                price = DEFAULT_PRICE;
            }
        }
        return price;
    }

    /**
     * Parsing runs first, so null or non-numeric input is caught and treated as 0. For example,
     * "12" stays "12", and "007" stays "007" because the original text is returned. Input such as
     * "abc", "0", "-3", " 12", or a value beyond int range returns DEFAULT_SERVER_ID.
     */
    private static String normalizeServerId(String serverId) {
        int serverIdNumber;
        try {
            serverIdNumber = Integer.parseInt(serverId);
        } catch (Exception e) {
            serverIdNumber = 0;
        }

        // The null test must precede equalsIgnoreCase, or a null ID would throw here.
        if (serverId == null || serverId.equalsIgnoreCase("null") || TextUtils.isEmpty(serverId) || serverIdNumber <= 0) {
            return DEFAULT_SERVER_ID;
        }
        return serverId;
    }

    /**
     * Applies the same missing-value rule that normalizeRoleInfo runs inline for server names.
     */
    private static String normalizeServerName(String serverName) {
        if (serverName == null || serverName.equalsIgnoreCase("null") || TextUtils.isEmpty(serverName)) {
            return DEFAULT_SERVER_NAME;
        }
        return serverName;
    }

    private static String normalizeRoleName(String roleName) {
        if (roleName == null || roleName.equalsIgnoreCase("null") || TextUtils.isEmpty(roleName)) {
            return DEFAULT_ROLE_NAME;
        }
        return roleName;
    }

    private static String normalizeRoleId(String roleId) {
        if (roleId == null || roleId.equalsIgnoreCase("null") || TextUtils.isEmpty(roleId)) {
            return DEFAULT_ROLE_ID;
        }
        return roleId;
    }

    /**
     * Only positive whole numbers within int range are kept. "150" stays, while "12.5", "abc",
     * "-1" and null all become "0".
     */
    private static String normalizeRoleBalance(String balance) {
        int balanceValue;
        try {
            balanceValue = Integer.parseInt(balance);
        } catch (Exception e) {
            balanceValue = 0;
        }

        if (balance == null || balance.equalsIgnoreCase("null") || TextUtils.isEmpty(balance) || balanceValue <= 0) {
            return DEFAULT_ROLE_BALANCE;
        }
        return balance;
    }

    private static String normalizeVipLevel(String vipLevel) {
        if (vipLevel == null || vipLevel.equalsIgnoreCase("null") || TextUtils.isEmpty(vipLevel)) {
            return DEFAULT_VIP_LEVEL;
        }
        return vipLevel;
    }

    private static String normalizeRoleLevel(String roleLevel) {
        if (roleLevel == null || roleLevel.equalsIgnoreCase("null") || TextUtils.isEmpty(roleLevel)) {
            return DEFAULT_ROLE_LEVEL;
        }
        return roleLevel;
    }

    /**
     * Assembles a fixed string from fourteen parts, taken from character positions of three
     * literals and small integer parses and joined in order from part1 to part14. It reads no
     * input or state, so every call returns the same value. Changing any literal, index or the
     * join order changes the result.
     */
    public static String buildKey() {
        // 基础字符
        String a0 = "device_id";
        String b0 = "undefine";
        String c0 = "BaseLib";
        char n7 = b0.charAt(7); // 'e'
        // k is 1, so each multiplication by k leaves the parsed number unchanged.
        int k = 1;

        // 计算各个部分
        String part1 = String.valueOf(Integer.parseInt("10") - (Integer.parseInt("2") - 1));
        char part2 = b0.charAt(2); // 'd'
        String part3 = String.valueOf(k * Integer.parseInt("3"));
        String part4 = String.valueOf(k * Integer.parseInt("2"));
        String part5 = String.valueOf(n7);
        String part6 = String.valueOf(k * Integer.parseInt("18"));
        String part7 = String.valueOf(n7);
        String part8 = String.valueOf(c0.charAt(1)); // 'a'
        String part9 = String.valueOf(k * Integer.parseInt("78"));
        String part10 = String.valueOf(a0.charAt(4)); // 'c'
        String part11 = String.valueOf(b0.charAt(4));
        String part12 = String.valueOf(k * Integer.parseInt("2"));
        String part13 = String.valueOf(b0.charAt(7)); // 'e'
        String part14 = String.valueOf(k * Integer.parseInt("5"));
        //join all parts
        String T = part1 + part2 + part3 + part4 + part5 + part6 + part7 + part8 + part9 + part10 + part11 + part12 + part13 + part14;
        return T;
    }

    // 配置解析辅助方法
    private static String resolveProductCode(String originalCode) {
        // The configured product code is used only when it is non-empty and the channel type is
        // not 0. Otherwise the caller's code is returned.
        return (!TextUtils.isEmpty(AppConfig.getInstance().getProductCode()) &&
                AppConfig.getInstance().getChannelType() != 0) ?
                AppConfig.getInstance().getProductCode() : originalCode;
    }

    /**
     * Uses the same rule as resolveProductCode, applied to the product key.
     */
    private static String resolveProductKey(String originalKey) {
        return (!TextUtils.isEmpty(AppConfig.getInstance().getProductKey()) &&
                AppConfig.getInstance().getChannelType() != 0) ?
                AppConfig.getInstance().getProductKey() : originalKey;
    }
}
