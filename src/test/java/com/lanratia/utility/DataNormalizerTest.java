package com.lanratia.utility;

import static org.junit.Assert.assertEquals;

import com.lanratia.entity.GameRoleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DataNormalizer.normalizeRoleInfo: what the SDK does to the page's role before the channel gets it. */
@RunWith(RobolectricTestRunner.class)
public class DataNormalizerTest {

    @Test
    public void emptyOrInvalidRoleFieldsGetTheirDefaultsAndValidOnesStay() {
        GameRoleInfo empty = new GameRoleInfo();
        empty.setServerID("abc");
        empty.setServerName("null");
        empty.setGameBalance("-5");
        DataNormalizer.normalizeRoleInfo(empty);
        assertEquals("9999", empty.getServerID());
        assertEquals("undefine", empty.getServerName());
        assertEquals("undefine", empty.getGameRoleName());
        assertEquals("1", empty.getGameRoleID());
        assertEquals("0", empty.getGameBalance());
        assertEquals("0", empty.getVipLevel());
        assertEquals("0", empty.getGameRoleLevel());

        GameRoleInfo valid = new GameRoleInfo();
        valid.setServerID("12");
        valid.setServerName("s12");
        valid.setGameRoleID("r1");
        valid.setGameRoleName("勇者");
        valid.setGameBalance("30");
        valid.setVipLevel("3");
        valid.setGameUserLevel("40");
        DataNormalizer.normalizeRoleInfo(valid);
        assertEquals("12|s12|r1|勇者|30|3|40", valid.getServerID() + "|" + valid.getServerName() + "|" + valid.getGameRoleID() + "|"
                + valid.getGameRoleName() + "|" + valid.getGameBalance() + "|" + valid.getVipLevel() + "|" + valid.getGameRoleLevel());

        GameRoleInfo zeroServer = new GameRoleInfo();
        zeroServer.setServerID("0");
        DataNormalizer.normalizeRoleInfo(zeroServer);
        assertEquals("9999", zeroServer.getServerID());
    }
}
