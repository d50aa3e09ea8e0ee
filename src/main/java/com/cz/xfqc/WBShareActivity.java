/*
 * Adds nothing; every behaviour comes from the inherited WBShareCallBackActivity.
 */
package com.cz.xfqc;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
