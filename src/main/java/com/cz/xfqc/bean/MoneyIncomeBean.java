/*
 * Extends BaseBean with only a serialVersionUID and no fields of its own.
 */
package com.cz.xfqc.bean;

public class MoneyIncomeBean extends BaseBean {
    private static final long serialVersionUID = 1L;
}
