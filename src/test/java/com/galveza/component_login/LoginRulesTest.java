/*
 * Checks, under Robolectric, three static rules of the login part: how PhoneEditView.format spaces
 * a phone number, which numbers LoginFragment.isPhoneValid accepts, and how LoginServieImpl judges
 * a server answer and pulls out its payload or error. Each test calls these static methods
 * directly with literal inputs, so no screen or network request takes part.
 */
package com.galveza.component_login;

import com.alibaba.fastjson.JSON;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_login.fragment.LoginFragment;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;
import com.galveza.component_login.view.PhoneEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The rules the login and registration screens rest on: phone formatting and checks, and how a
 * server answer counts as success or carries its error message.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Test
    public void phoneIsGroupedThreeFourFourAndCappedAtElevenDigits() {
        assertEquals("138", PhoneEditView.format("138"));
        assertEquals("138 0013", PhoneEditView.format("1380013"));
        assertEquals("138 0013 8000", PhoneEditView.format("13800138000"));
        // Non-digits are dropped and digits past the eleventh are cut: "138-0013-8000-99" keeps
        // 13800138000, which is then grouped 3-4-4.
        assertEquals("138 0013 8000", PhoneEditView.format("138-0013-8000-99"));
        // Null gives an empty string rather than an exception.
        assertEquals("", PhoneEditView.format(null));
    }

    @Test
    public void onlyElevenDigitMobileNumbersAreValid() {
        assertTrue(LoginFragment.isPhoneValid("13800138000"));
        // A leading 2 fails even at eleven digits, so the first digit matters as well as the
        // length; ten and twelve digits fail on length.
        assertFalse(LoginFragment.isPhoneValid("23800138000"));
        assertFalse(LoginFragment.isPhoneValid("1380013800"));
        assertFalse(LoginFragment.isPhoneValid("138001380001"));
        assertFalse(LoginFragment.isPhoneValid(null));
    }

    @Test
    public void answerSucceedsOnCode1000000OrStatus1000000() throws Exception {
        assertTrue(LoginServieImpl.isSuccess(JSON.parseObject("{\"status\":200,\"code\":1000000}")));
        assertTrue(LoginServieImpl.isSuccess(JSON.parseObject("{\"status\":1000000,\"data\":\"x\"}")));
        // Code 1000000 counts only with status 200, and status 200 counts only with code 1000000.
        // A status of 1000000 succeeds on its own.
        assertFalse(LoginServieImpl.isSuccess(JSON.parseObject("{\"status\":500,\"code\":1000000}")));
        assertFalse(LoginServieImpl.isSuccess(JSON.parseObject("{\"status\":200,\"code\":1000401}")));
        // The code form yields its result field. The status form yields its data field as JSON
        // text.
        assertEquals("e9", LoginServieImpl.result("{\"status\":200,\"code\":1000000,\"result\":\"e9\"}"));
        assertEquals("{\"a\":1}", LoginServieImpl.result("{\"status\":1000000,\"data\":{\"a\":1}}"));
    }

    @Test
    public void refusedAnswerFailsWithServerMessageOrAFallback() {
        try {
            // A refused answer throws an ApiException carrying the server's msg field.
            LoginServieImpl.result("{\"status\":200,\"code\":1000401,\"msg\":\"验证码错误\"}");
            fail();
        } catch (ApiException e) {
            assertEquals("验证码错误", e.message);
        }
        try {
            // A body that is not JSON still throws, with a fixed fallback message.
            LoginServieImpl.result("<html>502</html>");
            fail();
        } catch (ApiException e) {
            assertEquals("数据异常", e.message);
        }
        try {
            // A JSON answer that fails and has no msg gets the other fallback message.
            LoginServieImpl.result("{\"status\":500}");
            fail();
        } catch (ApiException e) {
            assertEquals("请求失败", e.message);
        }
    }
}
