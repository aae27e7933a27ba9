/*
 * Static checks for user input such as mobile and landline numbers, verification codes, passwords,
 * e-mail addresses, decimals and identity-card numbers, mostly with java.util.regex. Some methods
 * return a boolean. isPhoneXi, isTel, isVerifyXi and isPassWdXi instead return an int, where 0
 * means valid and a positive value names the first rule that failed, using the public code fields
 * declared above them. Each regex-based method compiles its Pattern again on every call.
 */
package com.torvador.beautifulspell.util;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {
    /**
     * 身份证校验错误码
     */
    public static int CheckIdCardErrorCode_ErrNull = 1;
    public static int CheckIdCardErrorCode_ErrLength = 2;
    public static int CheckIdCardErrorCode_ErrNumber = 3;

    /**
     * 手机号码正则
     */
    public static String CheckMobilePhone = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(14[0-9])|(16[0-9])|(19[0-9])|(17[0-9]))\\d{8}$";
    /**
     * 校验验证码：不能为空、6位、数字
     */
    public static int CheckVerifyCodeErrorCode_ErrNull = 1;
    public static int CheckVerifyCodeErrorCode_ErrLength = 2;
    public static int CheckVerifyCodeErrorCode_ErrNumber = 3;


    /**
     * 手机号验证
     */

    public static int CheckPhoneNumberErrorCode_ErrNull = 1;
    public static int CheckPhoneNumberErrorCode_ErrLength = 2;
    public static int CheckPhoneNumberErrorCode_ErrNumber = 3;

    /**
     * 座机
     */
    public static int CheckTelErrorCode_ErrNull = 1;
    public static int CheckTelErrorCode = 2;

    public static String checkTel = "^[0-9][0-9-]*$";//只能输入数字和-

    /**
     * 6-20位任意字符，且不能是纯数字、纯字母或纯符号（._#@^及空白）
     */
    public static String CheckPassword = "(?!^\\d+$)(?!^[a-zA-Z]+$)(?!^[._#@^\\s]+$).{6,20}";

    /**
     * 密码校验：不能为空、输入字符必须是6-20位、中文、输入字符必须是数字和字母的组合
     */
    public static int CheckPassWordErrorCode_ErrNull = 1;
    public static int CheckPassWordErrorCode_ErrLength_Too_Long = 2;
    public static int CheckPassWordErrorCode_ErrLength_Too_Short = 3;
    public static int CheckPassWordErrorCode_ErrChina = 4;
    public static int CheckPassWordErrorCode_ErrEng = 5;

    /**
     * 验证该字符串是否是有效的字符串，即非空/没有字符/空白字符
     *
     * @param s 待验证的字符串
     * @return 是字符串返回true，否则返回false
     */
    public static boolean checkNotNull(String s) {
        // Trims before comparing, so null, "" and "   " all give false.
        return null != s && !s.trim().equals("");
    }

    /*
     * 校验是否为1到length位的非空白字符
     */
    public static boolean checkStringLength(String s, int length) {
        // The bound is spliced into the regex: length 3 gives \\S{1,3}, so "abc" passes while "ab
        // c" and "" fail. A length below 1 makes an invalid range, and Pattern.compile throws.
        String regex = "\\S{1," + length + "}";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(s).matches();
    }

    /*
     * 必须输入数字
     */
    public static boolean checkIsDigital(String s) {
        Pattern pattern = Pattern.compile("\\d{1,}");
        return pattern.matcher(s).matches();
    }


    /**
     * 检查是否包括双字节（中文）字符
     *
     * @param value
     * @return boolean
     */
    public static boolean vd(String value) {
        // A char counts when it encodes, in GBK, to exactly two bytes: the first in 0x81–0xFE and
        // the second in 0x40–0xFE.
        char chars[] = value.toCharArray();
        // Returns at the first qualifying char. ASCII chars encode to one GBK byte and are
        // skipped, so "abc" gives false.
        for (int i = 0; i < chars.length; i++) {
            String charString = chars[i] + "";
            byte[] bytes = charString.getBytes(Charset.forName("GBK"));
            if (bytes.length == 2) {
                int[] ints = new int[2];
                ints[0] = bytes[0] & 0xff;
                ints[1] = bytes[1] & 0xff;
                if (ints[0] >= 0x81 && ints[0] <= 0xFE && ints[1] >= 0x40
                        && ints[1] <= 0xFE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查Email非法字符
     *
     * @param validateValue
     * @return boolean
     */
    public static boolean isValidImail(String validateValue) {
        int atPos = validateValue.indexOf("@");
        if (atPos < 2) {
            return false;
        }
        int point1Pos = validateValue.indexOf(".", atPos);
        if (point1Pos < 5) {
            return false;
        }
        return true;
    }

    /**
     * 校验是否只包含字母
     *
     * @param name
     */

    public static boolean checkZm(String name) {
        Pattern p = Pattern.compile("[a-zA-Z]*");
        return p.matcher(name).matches();
    }

    public static boolean checkNumber(String number) {
        // Null and empty are rejected here, so the [0-9]* below effectively needs at least one
        // digit.
        if (number == null || "".equals(number)) {
            return false;
        }
        Pattern p = Pattern.compile("[0-9]*");
        return p.matcher(number).matches();
    }

    /**
     * 判断邮箱格式
     */
    public static boolean checkEmail(String email) {
        Pattern pattern;
        try {
            pattern = Pattern
                    .compile("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
            Matcher mc = pattern.matcher(email);
            return mc.matches();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 校验是否浮点数
     */

    public static boolean checkFloat(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        // Accepts an optional minus, then an integer without leading zero, a decimal like 1.5 or
        // 1., a fraction like 0.05, a zero form like .0 or 0.00, or plain 0. "01" and "1e3" fail.
        String reg = "^-?([1-9]\\d*(\\.\\d*)?|0\\.\\d*[1-9]\\d*|0?\\.0+|0)$";
        Pattern pattern = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
        return pattern.matcher(number).matches();
    }


    /**
     * 验证电话号码
     *
     * @param phoneValue
     */
    public static boolean checkTelephone(String phoneValue) {
        if (TextUtils.isEmpty(phoneValue)) {
            return false;
        }
        Pattern pattern = Pattern
                .compile("(^(\\d{3,4}-)?\\d{7,8})$|(1[0-9]{10})");
        Matcher matcher = pattern.matcher(phoneValue);
        return matcher.matches();
    }

    /**
     * 验证手机号码
     *
     * @param phoneValue
     */
    public static int isPhoneXi(String phoneValue) {
        int errorCode;
        if (!TextUtils.isEmpty(phoneValue)) {
            // Length is tested before the pattern, so a 10-digit input reports ErrLength (2)
            // whatever its prefix.
            if (phoneValue.length() == 11) {
                Pattern pattern = Pattern.compile(CheckMobilePhone);
                if (pattern.matcher(phoneValue).matches()) {
                    errorCode = 0;
                } else {
                    errorCode = CheckPhoneNumberErrorCode_ErrNumber;
                }
            } else {
                errorCode = CheckPhoneNumberErrorCode_ErrLength;
            }
        } else {
            errorCode = CheckPhoneNumberErrorCode_ErrNull;
        }
        return errorCode;
    }

    /**
     * 验证座机号码
     * 条件，只能输入数字和-字符
     */
    public static int isTel(String phoneValue) {
        int errorCode;
        if (!TextUtils.isEmpty(phoneValue)) {
            Pattern pattern = Pattern.compile(checkTel);
            if (!pattern.matcher(phoneValue).matches()) {
                errorCode = CheckTelErrorCode;
            } else {
                errorCode = 0;
            }
        } else {
            errorCode = CheckPhoneNumberErrorCode_ErrNull;
        }
        return errorCode;
    }

    public static int isVerifyXi(String verifyValue) {
        int errorCode;
        if (!TextUtils.isEmpty(verifyValue)) {
            Pattern pattern = Pattern.compile("\\d{1,}");
            if (!pattern.matcher(verifyValue).matches()) {
                errorCode = CheckVerifyCodeErrorCode_ErrNumber;
            } else {
                errorCode = 0;
            }
            // This check runs after the digit check and overwrites its code. "12a" therefore
            // reports ErrLength (2), and only six-char input can report ErrNumber (3).
            if (verifyValue.length() != 6) {
                errorCode = CheckVerifyCodeErrorCode_ErrLength;
            }
        } else {
            errorCode = CheckVerifyCodeErrorCode_ErrNull;
        }
        return errorCode;
    }

    /**
     * 密码验证
     *
     * @param pwdStr
     */
    public static int isPassWdXi(String pwdStr) {
        int errorCode = 0;
        if (!TextUtils.isEmpty(pwdStr)) {
            // The first failure decides the code: empty 1, under 6 chars 3, over 20 chars 2,
            // Chinese 4, pattern 5. For example, "abcdefg" passes every step up to the pattern,
            // but it is all letters, so it gives 5.
            if (pwdStr.length() < 6) {
                errorCode = CheckPassWordErrorCode_ErrLength_Too_Short;
            } else if (pwdStr.length() > 20) {
                errorCode = CheckPassWordErrorCode_ErrLength_Too_Long;
            } else {

                // Any character from U+4E00 to U+9FA5 reports ErrChina.
                Pattern patternChinese = Pattern.compile("[\u4e00-\u9fa5]");
                if (patternChinese.matcher(pwdStr).find()) {
                    errorCode = CheckPassWordErrorCode_ErrChina;
                } else {
                    Pattern pattern = Pattern.compile(CheckPassword);
                    if (!pattern.matcher(pwdStr).matches()) {
                        errorCode = CheckPassWordErrorCode_ErrEng;
                    } else {
                        errorCode = 0;
                    }
                }
            }
        } else {
            errorCode = CheckPassWordErrorCode_ErrNull;
        }
        return errorCode;
    }


    /**
     * 身份证验证
     *
     * @param icNumber
     */
    public static boolean checkIDCard(String icNumber) {
        if (TextUtils.isEmpty(icNumber)) {
            return false;
        } else {
            // Expects 18 chars: six digits with a non-zero first digit, a year starting 18, 19, 2
            // or 3, month 01–12, a day form, three digits, then a digit or X. "11010519900307123X"
            // passes.
            Pattern pattern = Pattern
                    .compile("^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$",
                            Pattern.CASE_INSENSITIVE);
            Matcher mc = pattern.matcher(icNumber);
            return mc.matches();
        }
    }


}
