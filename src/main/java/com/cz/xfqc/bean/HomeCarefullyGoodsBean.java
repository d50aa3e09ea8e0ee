/*
 * Declares no fields or methods of its own beyond what BaseBean gives it.
 */
package com.cz.xfqc.bean;

public class HomeCarefullyGoodsBean extends BaseBean {
    private static final long serialVersionUID = 1L;
}
