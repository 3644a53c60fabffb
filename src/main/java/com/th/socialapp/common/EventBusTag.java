package com.th.socialapp.common;

public interface EventBusTag {
    /**
     * App
     */
    String HOME = "home ";//跳转首页
    String WXPAY = "wx_pay";//微信支付
    String ALI = "ali";//ali支付
    String LOGING = "login";//登录
    String REFRESH = "refresh";//刷新我的订单状态
    String ORDER_STATE = "order_state";//刷新我的订单状态
    String JUMP_ORDER = "jump_order";//我的订单状态
    String CHANGEPHONE = "change_phone_success";//修改手机号码--->跳转登录页面
    String HOME_GO = "tip_type";//跳转到首页

    String LOGIN = "login_bean";
    String MONEY_APLY = "apply_success";//提现成功

    String TIP = "tip";//提示 小费
    String IMG = "img";//头像
    String ISSUDIT = "isSudit";//认证
    String ADDRESS = "address";
    String ORDER_ADDRESS = "order_address";
    String SELECTADDRESS = "select_address";

    String DELIVERY = "delivery";//底部查看订单 搜索

    String EDIT = "edit";//传递修改支付密码是此参数 默认修改
    String ED_PAY_PWD   = "ed_pay";//跳转到修改支付--> 选择修改还是设置
    String DROPIN_DETAIL = "dropin_detail";//跳转到dropin_detail
    String BALANCE = "balance";//换数据-fooddetail回流

    String PHONE = "phone";//手机号码
    String MONEY = "money";//用于接收金额

    String COMMENT_NUM = "comment_num";//用于接收商品评论数

    String CART = "cart_refresh";//购物车刷新

    String RECHARGE_REFRESH = "recharge_refresh";//充值成功刷新新的
    String SHOPPING = "shopping_earn_points ";//刷新订单页面--充值成---更新购物 可获得dropIN pontos 的段给你
    String SHOPPING_SUCCESS = "shopping_success_points ";//结算成功更新 相关积分
    String VOUCHER_TITLES = "voucher_titles ";//优惠券获取id,名称,

    String REFRESH_Coupon = "refresh_coupon";//刷新优惠券
    String EDIT_NAME = "edit_name";
    String DETAIL = "detail";
    String GOODS_ID = "goods_id";
}
