/*
 * Callbacks a password widget fires on finish, forgot-password and outfo.
 */
package com.th.baselibrary.widget.order_password;

public interface OnPasswordInputFinish
{
    void inputFinish();

    void forgetPwd();

    void outfo();
}
