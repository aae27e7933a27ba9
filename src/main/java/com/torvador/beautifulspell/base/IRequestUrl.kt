/*
 * Collects the relative endpoint paths that requests are sent to, kept as compile-time constants
 * in the interface's companion. Callers read them as IRequestUrl.URL_... without implementing the
 * interface. The paths have no host and no leading slash, so they must be joined to a base address
 * before use.
 */
package com.torvador.beautifulspell.base

interface IRequestUrl {

    /**
     * URL_MAIN_SEARCH and URL_MAIN_INFO hold the same path, goods2/list. Home search and home data
     * therefore reach one endpoint and can differ only in the parameters the request sends.
     */
    companion object {

        //微信登录
        const val URL_WECHAT_LOGIN_USER = "app/wxlogin"

        //绑定手机
        const val URL_BIND_PHONE = "user/bind_phone"

        //首页搜索
        const val URL_MAIN_SEARCH = "goods2/list"

        //获取验证码
        const val URL_GET_VERIFY_CODE = "user/send_code"

        //商品详情
        const val URL_GOODS_DETAIL = "group/detail"

        //用户协议
        const val URL_USER_PROTOCOL = "MemberGift/agreement"

        //首页数据
        const val URL_MAIN_INFO = "goods2/list"

        //开通城市
        const val URL_OPEN_CITY = "area/province"

        //首页弹窗
        const val URL_MAIN_POPUP = "popup/index"

        //我的数据
        const val URL_MINE_DATA = "user/my"

        //地址列表
        const val URL_ADDRESS_LIST = "address/list"

        //关闭首页弹窗
        const val URL_CLOSE_MAIN_POPUP = "popup/close"

        //添加地址
        const val URL_ADD_ADDRESS = "address/add"

        //更新地址
        const val URL_UPDATE_ADDRESS = "address/update"

        //删除地址
        const val URL_DELETE_ADDRESS = "address/del"

        //所有分类
        const val URL_ALL_CLASSIFICATION = "category/list"

        //个人信息
        const val URL_USER_INFO = "user/data"

        //订单列表
        const val URL_ORDER_LIST = "order/list"

        //创建订单
        const val URL_ORDER_CREATE = "order/create"

        //订单详情
        const val URL_ORDER_DETAIL = "order/detail"

        //物流信息
        const val URL_LOGISTICS_INFO = "express/detail"

        //取消订单
        const val URL_ORDER_CANCEL = "order/cancel"

        //订单确认收货
        const val URL_ORDER_CONFIRM_RECEIVE = "order/confirm"

        //重新支付订单
        const val URL_ORDER_REPAY = "order/repay"

        //医院详情
        const val URL_HOSPITAL_DETAIL = "hospital/index"

    }

}
