/*
 * Validates form fields by asking RegexUtil for an error code, maps each failure code to a string
 * resource found by name through CPResourceUtil, shows that message as a short toast and returns
 * whether the input passed. The one exception is the three-argument phone check, which gives the
 * same verdict without any toast. compareFirmPassword builds on checkPassWord, so both the format
 * message and the mismatch message come from this class.
 */
package com.torvador.beautifulspell.util;

import android.app.Activity;
import android.view.View;

public class CheckUtils {
    /**
     * 检验注册电话号码输入有误
     *
     * @param number
     * @return true：输入正确；false：输入有误
     */
    public static boolean checkRegisterPhone(String number) {
        boolean bool = false;
        int stringId = 0;
        int errorCode = RegexUtil.isPhoneXi(number);
        if (errorCode == RegexUtil.CheckPhoneNumberErrorCode_ErrNull) {
            stringId = getStringId("register_telephone_nonull");
        } else if (errorCode == RegexUtil.CheckPhoneNumberErrorCode_ErrLength) {
            // A wrong length and non-digit characters show the same message, so the user cannot
            // tell these two cases apart.
            stringId = getStringId("register_telephone_wrong");
        } else if (errorCode == RegexUtil.CheckPhoneNumberErrorCode_ErrNumber) {
            stringId = getStringId("register_telephone_wrong");
        } else {
            bool = true;
        }
        if (!bool) {
            ToastUitl.showShort(stringId);
        }
        return bool;
    }

    public static boolean checkRegisterIdCard(String number) {
        // The ID-card check shows a fixed text rather than a string resource.
        Boolean bool = RegexUtil.checkIDCard(number);
        if (!bool) {
            ToastUitl.showShort("身份证输入有误！");
        }
        return bool;
    }


    /**
     * 检验验证码输入有误
     *
     * @param number
     * @return true：输入正确；false：输入有误
     */
    public static boolean checkVerifyCode(String number) {
        boolean bool = false;
        int stringId = 0;
        int errorCode = RegexUtil.isVerifyXi(number);
        if (errorCode == RegexUtil.CheckVerifyCodeErrorCode_ErrNull) {
            stringId = getStringId("register_verifycode_nonull");
        } else if (errorCode == RegexUtil.CheckVerifyCodeErrorCode_ErrNumber) {
            stringId = getStringId("register_verifycode_wrong");
        } else if (errorCode == RegexUtil.CheckVerifyCodeErrorCode_ErrLength) {
            // The order of these checks does not matter, since each error code matches only one
            // branch.
            stringId = getStringId("verifycode_length");
        } else {
            bool = true;
        }
        if (!bool) {
            ToastUitl.showShort(stringId);
        }
        return bool;
    }

    /**
     * 检查密码
     *
     * @param passWord
     * @return
     */
    public static boolean checkPassWord(String passWord) {
        boolean bool = false;
        int stringId = 0;
        // The five failure codes cover empty, wrong letter rule, too long, too short and Chinese
        // characters; any other code counts as valid.
        int errorCode = RegexUtil.isPassWdXi(passWord);
        if (errorCode == RegexUtil.CheckPassWordErrorCode_ErrNull) {
            stringId = getStringId("login_ps_nonull");
        } else if (errorCode == RegexUtil.CheckPassWordErrorCode_ErrEng) {
            stringId = getStringId("login_ps_erreng");
        } else if (errorCode == RegexUtil.CheckPassWordErrorCode_ErrLength_Too_Long) {
            stringId = getStringId("login_ps_long");
        } else if (errorCode == RegexUtil.CheckPassWordErrorCode_ErrLength_Too_Short) {
            stringId = getStringId("login_ps_short");
        } else if (errorCode == RegexUtil.CheckPassWordErrorCode_ErrChina) {
            stringId = getStringId("login_ps_wrong");
        } else {
            bool = true;
        }
        if (!bool) {
            ToastUitl.showShort(stringId);
        }
        return bool;
    }


    /**
     * Resolved by name at runtime, so a misspelled key yields 0 instead of a compile error.
     */
    private static int getStringId(String key) {
        return CPResourceUtil.getStringId(key);
    }

    /**
     * 比较两次设置密码
     *
     * @param firstPw
     * @param againPw
     * @return
     */
    public static boolean compareFirmPassword(String firstPw, String againPw) {

        // Only the second entry is format-checked; the first is just compared to it, and it must
        // be non-null or equals throws.
        if (!checkPassWord(againPw)) {
            return false;
        }

        if (!firstPw.equals(againPw)) {
            int stringId = getStringId("register_pw_different");
            ToastUitl.showShort(stringId);
            return false;
        }

        return true;

    }

    /**
     * Same rules as the one-argument phone check, but it only returns the verdict and shows no
     * toast.
     */
    public static boolean checkRegisterPhone(String number, View view, Activity context) {
        boolean bool = false;
        int stringId = 0;
        int errorCode = RegexUtil.isPhoneXi(number);
        if (errorCode == RegexUtil.CheckPhoneNumberErrorCode_ErrNull) {
            stringId = getStringId("register_telephone_nonull");
        } else if (errorCode == RegexUtil.CheckPhoneNumberErrorCode_ErrLength) {
            stringId = getStringId("register_telephone_wrong");
        } else if (errorCode == RegexUtil.CheckPhoneNumberErrorCode_ErrNumber) {
            stringId = getStringId("register_telephone_wrong");
        } else {
            bool = true;
        }

        return bool;
    }



    /**
     * 检验电话号码输入有误
     *
     * @param number
     * @return true：输入正确；false：输入有误
     */
    public static boolean checkTel(String number) {
        boolean bool;
        int stringId;
        int errorCode = RegexUtil.isTel(number);
        if (errorCode == RegexUtil.CheckTelErrorCode_ErrNull) {
            bool = false;
            stringId = getStringId("register_telephone_nonull");
        } else if (errorCode == RegexUtil.CheckTelErrorCode) {
            bool = false;
            stringId = getStringId("register_telephone_wrong");
        } else {
            // The length rule runs only after RegexUtil accepts the number: "123" has length 3 and
            // fails, any length from 4 to 20 passes.
            int length = number.length();
            if (length < 4 || length > 20) {
                bool = false;
                stringId = getStringId("register_telephone_wrong");
            } else {
                bool = true;
                stringId = 0;
            }
        }
        if (!bool) {
            ToastUitl.showShort(stringId);
        }
        return bool;
    }
}
