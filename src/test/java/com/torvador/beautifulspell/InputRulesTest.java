/*
 * Checks the input validators and the date helpers directly, without building screens. refused
 * asserts that a check returns false and that the expected toast was shown exactly one more time,
 * counted through HttpRulesTest.shown, so each case proves which rule fired first. accepted only
 * asserts true. The date test builds its timestamps with DateUtil itself, then checks the
 * formatted forms and the double-click window, which depends on real elapsed time.
 */
package com.torvador.beautifulspell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvador.beautifulspell.util.CheckUtils;
import com.torvador.beautifulspell.util.DateUtil;
import com.torvador.beautifulspell.util.RegexUtil;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of the input checks (toast with the reason) and of the date and countdown texts. */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

    @Test
    public void phoneCodeAndPasswordChecksNameTheFirstProblem() {
        // Cases run from empty to wrong length to wrong pattern: 10 digits fail, an 11-digit
        // number starting 154 also fails, and one starting 199 passes.
        refused(CheckUtils::checkRegisterPhone, "", "请输入手机号");
        refused(CheckUtils::checkRegisterPhone, "1380013800", "手机号输入有误");
        refused(CheckUtils::checkRegisterPhone, "15412345678", "手机号输入有误");
        accepted(CheckUtils::checkRegisterPhone, "19912345678");
        // Code checks run in order: empty, then length (5 characters fails), then digits only; a
        // leading zero passes because the value is checked as text.
        refused(CheckUtils::checkVerifyCode, "", "请输入验证码");
        refused(CheckUtils::checkVerifyCode, "12345", "验证码为6位数字");
        refused(CheckUtils::checkVerifyCode, "12345a", "验证码输入有误");
        accepted(CheckUtils::checkVerifyCode, "012345");
        // Password rules run in order: empty, fewer than 6, more than 20 (the case has 21
        // characters), any Chinese character, then letters and digits both required, so 12345678
        // fails only the last rule.
        refused(CheckUtils::checkPassWord, "", "请输入密码");
        refused(CheckUtils::checkPassWord, "ab12", "密码不能少于6位");
        refused(CheckUtils::checkPassWord, "abcdefghij0123456789x", "密码不能超过20位");
        refused(CheckUtils::checkPassWord, "abc123密码", "密码不能含有中文");
        refused(CheckUtils::checkPassWord, "12345678", "密码须由字母和数字组成");
        accepted(CheckUtils::checkPassWord, "abc123");
        accepted(RegexUtil::vd, "abc中文"); // holds double-byte (Chinese) text
        accepted(RegexUtil::checkFloat, "5");
        assertFalse(RegexUtil.checkFloat("1a5"));
    }

    @Test
    public void dateTextsAndTheDoubleClickWindow() throws InterruptedException {
        // formatTimeStamp returns milliseconds while most formatters here take seconds, hence the
        // division; longTimeToAddChineseDate takes the milliseconds as they are.
        long millis = DateUtil.formatTimeStamp(2024, 6, 5, 9, 7);
        long seconds = millis / 1000;
        assertEquals("2024-06-05 09:07:00", DateUtil.timeToDate(seconds));
        assertEquals("2024.06.05", DateUtil.shortTimeToDotSimpleDate(seconds));
        assertEquals("6月", DateUtil.shortTimeToMonth(seconds));
        assertEquals("05日", DateUtil.shortTimeToDay(seconds));
        assertEquals("2024年06月05日", DateUtil.longTimeToAddChineseDate(millis));
        // A zero timestamp gives an empty string, not the epoch date.
        assertEquals("", DateUtil.timeToDate(0));
        assertEquals("00:00:00", DateUtil.shortTimeToTime(DateUtil.formatTimeStamp("2024", "06", "05")));
        // 3720 s is 1 h 2 min, and stampToTimeStr2 shows only the minutes, 02分; stampToTimeStr3
        // shows 3725 s as hours, minutes and seconds and drops the hour part when it is zero, so
        // 125 s gives 02分05秒.
        assertEquals("02分", DateUtil.stampToTimeStr2(3720));
        assertEquals("1小时02分05秒", DateUtil.stampToTimeStr3(3725));
        assertEquals("02分05秒", DateUtil.stampToTimeStr3(125));
        // stampToTimeStr takes an end time in seconds and formats what remains from now: 3725 s
        // gives 1 h 2 min with the seconds dropped, and an end already past gives an empty string.
        assertEquals("剩余：1小时2分钟", DateUtil.stampToTimeStr(System.currentTimeMillis() / 1000 + 3725));
        assertEquals("", DateUtil.stampToTimeStr(System.currentTimeMillis() / 1000 - 1));

        // isFastDoubleClick keeps the time of the last call, so the test waits a second before the
        // first call, expects true for a call 20 ms later, and false again after another second.
        Thread.sleep(1000); // clear of any earlier click in this JVM
        assertFalse(DateUtil.isFastDoubleClick());
        Thread.sleep(20);
        assertTrue(DateUtil.isFastDoubleClick());
        Thread.sleep(1000);
        assertFalse(DateUtil.isFastDoubleClick());
    }

    /**
     * The toast count is read before and after the check, so a toast left over from an earlier
     * case cannot satisfy the assertion.
     */
    private static void refused(Predicate<String> check, String input, String toast) {
        long shown = HttpRulesTest.shown(toast);
        assertFalse(input, check.test(input));
        assertEquals(shown + 1, HttpRulesTest.shown(toast));
    }

    private static void accepted(Predicate<String> check, String input) {
        assertTrue(input, check.test(input));
    }
}
