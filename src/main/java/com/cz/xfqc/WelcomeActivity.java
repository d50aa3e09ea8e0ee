/*
 * Splash screen that shows the app name centered and, DELAY ms later, opens TabsActivity and
 * finishes itself.
 */
package com.cz.xfqc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 启动页：显示应用名，稍后进入 TabsActivity。
 */
public class WelcomeActivity extends Activity {

    /**
     * 启动页停留的时间（毫秒）
     */
    public static final long DELAY = 1000;

    private final Handler mHandler = new Handler();

    private Runnable mLaunch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setGravity(Gravity.CENTER);
        name.setText(R.string.app_name);
        setContentView(name);
        // One runnable object is kept so that removeCallbacks in onStop cancels exactly what
        // onCreate and onRestart posted.
        mLaunch = new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(WelcomeActivity.this, TabsActivity.class));
                finish();
            }
        };
        mHandler.postDelayed(mLaunch, DELAY);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mHandler.postDelayed(mLaunch, DELAY);
    }

    @Override
    protected void onStop() {
        // Cancelling on stop means leaving the screen within the delay does not launch the tabs,
        // and coming back restarts the full delay.
        mHandler.removeCallbacks(mLaunch);
        super.onStop();
    }
}
