package com.galvovex.product.memberCenter.event;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.galvovex.product.util.PasswordEncoder;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The signature the member server recomputes: keys in insertion order, a secret from the common
 * values, and the password in the one form every member call sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemberSigningTest {

    @Test
    public void signsKeysInOrderWithTheCommonSecret() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("phone", "13800000000");
        map.put("password", "abc");

        assertEquals("phone,password", MemberApi.SignUtil.joinKeys(map));
        String secret = MemberApi.SignUtil.buildSecret("dev1", "0.5", "1700000000000", "tok", "1.6.0");
        assertEquals("424fb33e9ab38eca496efdd276307190", secret);
        assertEquals("2dc5c8e0b21dde8118254cf493d52c9b", MemberApi.SignUtil.buildProgramSign(map, secret));
        assertEquals("", MemberApi.SignUtil.joinKeys(new LinkedHashMap()));
    }

    @Test
    public void passwordIsSentAsItsMd5() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", PasswordEncoder.encode("123456"));
    }
}
