/*
 * Holds an LBS reply as three Strings: errNum, retData and retMsg. errNum is text, so checks
 * against it compare strings, and retData arrives unparsed for the caller to read.
 */
package com.cz.xfqc.map.baidu.lbs;

import com.cz.xfqc.bean.BaseBean;

public class ResultLBSMapBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String errNum;
    private String retData;
    private String retMsg;

    public String getErrNum() {
        return errNum;
    }

    public void setErrNum(String errNum) {
        this.errNum = errNum;
    }

    public String getRetData() {
        return retData;
    }

    public void setRetData(String retData) {
        this.retData = retData;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
