/*
 * Adds no fields of its own beyond a serialVersionUID to BaseBean.
 */
package com.cz.xfqc.bean;

public class MoneyBean extends BaseBean {
    private static final long serialVersionUID = 1L;
}
