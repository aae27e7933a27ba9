/*
 * Holds the shared string keys and integer codes in one object, so every caller uses the same
 * literal and a value changed here changes for all of them at once.
 */
package com.torvador.beautifulspell.constants

object Constants {


    const val HOSPITAL_ID = "hospital_id" //医院id

    const val CATE_ID = "cate_id" //父级分类id

    const val CHILD_CATE_ID = "child_cate_id" //子级分类id

    const val TITLE = "title" //标题

    const val GOODS_ID = "goods_id" //商品id

    const val TOKEN = "token"

    const val USER_ID = "user_id"

    const val USER_INFO = "user_info"

    const val SELECT_ADDRESS = "select_address" //选择某条地址

    const val DELETE_ADDRESS = "delete_address" //删除某条地址

    const val UPDATE_ADRESS_LIST = "update_adress_list" //拉去最新的地址

    const val SELECT_CATE_ID = "select_cate_id" //选择的父级分类id

    /**
     * Code elsewhere must refer to this constant, because the stored text is "sord_id" and
     * retyping the constant's name as a string would not match it.
     */
    const val SORT_ID = "sord_id" //排序id

    const val MAIN_SELECT_POS = "main_select_pos"  //主页选中的是哪个

    const val TAB_NUMBER = "tab_number"

    const val LOGIN_RESULT = "login_result"

    const val REFRESH_ORDER_LIST = "refresh_order_list" //刷新订单列表

    const val LNG = "lng"

    const val LAT = "lat"

    const val PROVINCE_ID = "province_id"

    const val PROVINCE_NAME = "province_name"

    const val ORDER_ID = "order_id"

    const val MEMEBER = "memeber"

    //微信支付相关
    //微信支付成功
    const val WECHAT_PAY_SUCCESS_PAY = 100
    //微信支付取消支付
    const val WECHAT_PAY_CANCEL_PAY = -2
    //微信支付失败
    const val WECHAT_PAY_FAILURE_PAY = -1
    /**
     * Keeping this action text in one place means the code that sends it and the code that
     * compares against it always use the identical string.
     */
    const val ACTION_RECHARGE_WXPAY = "com.action.wxpay.recharge"
    const val WECHAT_PAY_RESULT_WXPAY = "result_wxpay"

    /**
     * The request code (1) and the result code (2) are different numbers, so a check for one can
     * never match the other.
     */
    const val REQUEST_CODE_SELECT_ADDRESS = 1  //请求usercenter选择地址
    const val RESULT_CODE_SELECT_ADDRESS = 2   //返回到订单详情界面的请求码


    const val PERMISSION_GRANTED = "permission_granted"  //权限标记

    const val TYPE = "type"

    const val DATA = "data"

    const val WEB_URL = "web_url"
}
