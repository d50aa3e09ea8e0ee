/*
 * Adds only a serialVersionUID to BaseBean and declares no other field or method.
 */
package com.cz.xfqc.bean;

public class SmsBean extends BaseBean {
    private static final long serialVersionUID = 1L;
}
