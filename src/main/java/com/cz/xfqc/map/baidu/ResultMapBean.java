/*
 * Holds a map service reply: reason, result and resultcode as text, and error_code as an int.
 * result is a plain String, so any structure inside it must be parsed by the caller; error_code
 * reads 0 when absent.
 */
package com.cz.xfqc.map.baidu;

import com.cz.xfqc.bean.BaseBean;

public class ResultMapBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String reason;
    private String result;
    private String resultcode;
    private int error_code;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }
}
