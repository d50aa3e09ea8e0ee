/*
 * Display modes passed to PasswordView.setPasswordType.
 */
package com.cz.xfqc.widget.paypwd;

public enum PasswordType {
    /**
     * 纯数字密码
     */
    NUMBER,

    /**
     * 普通密码
     */
    TEXT,
    TEXTVISIBLE,
    TEXTWEB ,
}
