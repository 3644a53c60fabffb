package com.th.socialapp.view.store.bean;

/**
 * 测试
 */
public class TestBean {
}
