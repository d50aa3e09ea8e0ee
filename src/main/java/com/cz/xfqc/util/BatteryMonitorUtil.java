package com.cz.xfqc.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.util.Log;

public class BatteryMonitorUtil {

    private static final String TAG = "BatteryUtil";
    
    private static BatteryMonitorUtil mInstance = null;
    
    /**
     * This is static and overwritten by every getInstance call. start registers with the latest
     * context, and stop unregisters from the context that start registered with.
     */
    private static Context mContext = null;
    private Context mRegisterContext = null;
    private static BroadcastReceiver mReceiver = null;
    private IntentFilter mFilter = null;
        
    private PowerManager.WakeLock mWakeLock = null;
    
    private boolean isRegister = false;
    
    private int rawlevel = -1; // 获得当前电量 
    private int scale = -1; // 获得总电量
    private int status = -1;
    private int health = -1;
    private int level = -1;  //percentage or -1 for unknown

    /**
     * 构造函数
     */
    private BatteryMonitorUtil() {


        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent batteryIntent) {
                    // Every action in the filter arrives here; missing level and scale extras read
                    // as -1, while missing status and health extras keep their last values.
                    rawlevel = batteryIntent.getIntExtra("level", -1); // 获得当前电量  
                    scale = batteryIntent.getIntExtra("scale", -1); // 获得总电量  
                    status = batteryIntent.getIntExtra("status", status);
                    health = batteryIntent.getIntExtra("health", health);
                    // level updates only on a valid reading and otherwise keeps its last value,
                    // which is -1 before the first. rawlevel 45 with scale 50 gives 90.
                    if (rawlevel >= 0 && scale > 0) {                     
                    level = (rawlevel * 100) / scale;                   
                    }
                    Log.i(TAG, "rawlevel:" + rawlevel + " scale:" + scale + " status:" + status + " health:" + health + " level:" + level);
            }
        };
                
        //get power manager service
        PowerManager powerManager = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "BatteryMonitorUtil");
        // Without reference counting, one release() undoes any number of acquire() calls.
        mWakeLock.setReferenceCounted(false);
    }
    
    /**
     * Get single instance
     * @param context
     * @return instance
     */
    public static BatteryMonitorUtil getInstance(Context context) {
    	mContext = context;
        if (mInstance == null) {
            mInstance = new BatteryMonitorUtil();
        }
        return mInstance;
    }    

    /**
     * Start receiving battery's information, and the screen always on
     */
    public void start() {
    	// isRegister keeps the receiver and the wake lock paired, so repeated start() or stop()
    	// calls do nothing.
    	if(!isRegister) {
            //If isRegister is false, start monitoring
            //and set the screen always on.
            mFilter = new IntentFilter();
            mFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            mFilter.addAction(Intent.ACTION_BATTERY_LOW);
            mFilter.addAction(Intent.ACTION_BATTERY_OKAY);
            mFilter.addAction(Intent.ACTION_POWER_CONNECTED);
    		mRegisterContext = mContext;
    		mRegisterContext.registerReceiver(mReceiver, mFilter);
    		isRegister = true;
    	    //start wakelock
    		mWakeLock.acquire();
    	}
    }
    
    /**
     * Stop receiving information and don't make
     * the screen being always on
     */
    public void stop() {
    	if(isRegister) {
            //If isRegister is true, set false.
    		mRegisterContext.unregisterReceiver(mReceiver);
    		isRegister = false;
    		//release wakelock
    		mWakeLock.release();
    	}
    }

    public int getLevel() {
        return level;
    }
    
    public int getStatus() {
    	return status;
    }
}
