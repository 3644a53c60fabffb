package com.th.socialapp.view.store.bean;

/** The mall's name for the same WeChat pay answer as bean.WechatBean. */
public class WechatBean extends com.th.socialapp.bean.WechatBean {
}
