// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelpay.PayReq: a payment order for WeChat to pay.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String timeStamp;
	public String packageValue;
	public String extData;
}
