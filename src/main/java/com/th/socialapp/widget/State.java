package com.th.socialapp.widget;

/**
 * Which panel is showing: the left menu, the right menu, or the main page.
 */
public enum State {
    //左侧菜单打开
    LEFTOPEN,
    //右侧菜单打开
    RIGHTOPEN,
    //主页显示
    CLOSE
}
