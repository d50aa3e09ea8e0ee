package com.cz.xfqc.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信登录、分享、收藏回调界面
 */
public class WXEntryActivity extends WXCallbackActivity {
}
