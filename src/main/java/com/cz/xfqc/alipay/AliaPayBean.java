package com.cz.xfqc.alipay;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One Alipay payment handed to BaseActivity.setpaymentAli_: the trade number, what is paid for
 * (type "1" recharge, "2" goods order, "3" takeout order) and the request data ("price", "sub").
 */
public class AliaPayBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String out_tra_no;
	private String type;
	private HashMap<String, String> alipayData_;

	public String getOut_tra_no() {
		return out_tra_no;
	}

	public void setOut_tra_no(String out_tra_no) {
		this.out_tra_no = out_tra_no;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public HashMap<String, String> getAlipayData_() {
		return alipayData_;
	}

	public void setAlipayData_(HashMap<String, String> alipayData_) {
		this.alipayData_ = alipayData_;
	}
}
