/*
 * Contract for a password input widget: reading and setting the text, clearing it, showing or
 * hiding the characters, choosing a PasswordType, and registering a GridPasswordView change
 * listener.
 */
package com.cz.xfqc.widget.paypwd;

interface PasswordView  {
    String getPassWord();
    /**
     * 设置密码
     */
    void setPassword(String password);

    /**
     * 设置密码输入监听
     */
    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

    /**
     * 清空密码
     */
    void clearPassword();

    /**
     * 切换密码显示隐藏
     */
    void togglePasswordVisibility();

    /**
     * 是否显示密码
     */
    void setPasswordVisibility(boolean visible);

    /**
     * 设置显示形式
     */
    void setPasswordType(PasswordType passwordType);
}
