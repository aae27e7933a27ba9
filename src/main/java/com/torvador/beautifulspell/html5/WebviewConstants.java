/*
 * Integer codes that jsGetData receives as strings: three operation types, plus data types read
 * per operation. So 1 means user info under operation 1, while 2 to 4 and 26 to 27 are page-jump
 * types.
 */
package com.torvador.beautifulspell.html5;

public class WebviewConstants {
    public static final int OperationType_AppInfo = 1;
    public static final int OperationType_LocalInfo = 2;
    public static final int OperationType_PagerJump = 3;
    public static final int DataType_AppInfo_UserInfor = 1;
    public static final int DATATYPE_PAGER_JUMP_CASHIER = 2;
    public static final int DATATYPE_PAGER_JUMP_ADDRESS_ADD = 3;
    public static final int DATATYPE_PAGER_JUMP_GOODS_MALL = 4;
    public static final int DATATYPE_ALI_PAY = 26;
    public static final int DATATYPE_WECHAT_PAY = 27;
    public static final String TAG = "WebViewClient";

}
