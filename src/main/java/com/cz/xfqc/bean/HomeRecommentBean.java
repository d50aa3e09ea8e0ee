/*
 * Adds nothing to BaseBean except its own serialVersionUID constant.
 */
package com.cz.xfqc.bean;

public class HomeRecommentBean extends BaseBean {
    private static final long serialVersionUID = 1L;
}
