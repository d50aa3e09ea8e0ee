/*
 * Adds no fields or methods of its own beyond what BaseBean provides.
 */
package com.cz.xfqc.map.baidu.lbs;

import com.cz.xfqc.bean.BaseBean;

public class LBSMapDetailsBean extends BaseBean {
    private static final long serialVersionUID = 1L;
}
