/*
 * Sets up the whole app once at process start and holds app-wide state in static fields: the login
 * flag, the city id, region lists and the chosen province, city and township names. onCreate first
 * publishes the instance and context, then creates the storage folders and the two image libraries
 * (Fresco and Universal Image Loader), the Baidu SDK with a LocationClient, the JMessage IM client
 * with its preference store and notification receiver, push through UserUtil, and the social login
 * keys. Later constants supply JMessage intent keys and request and result codes.
 */
package com.cz.xfqc;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;

import cn.jmessage.android.uikit.chatting.utils.SharePreferenceManager;
import cn.jmessage.android.uikit.receiver.NotificationClickEventReceiver;
import cn.jpush.im.android.api.JMessageClient;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.cz.xfqc.bean.RegionBean;
import com.cz.xfqc.map.MyBDLocationListener;
import com.cz.xfqc.util.FileUtils;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StorageUtil;
import com.cz.xfqc.util.UserUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.List;

public class AppApplication extends MultiDexApplication {
    /**
     * Assigned at the start of onCreate, so it is null only before the application has been
     * created.
     */
    private static AppApplication instance_ = null;
    public static Context appContext_ = null;// 程序里 context

    public static Activity currentActivity_;// 当前activity

    public static boolean isLogin = false;

    // 列表返回时是否清空（ShowAdapter 打开详情前置为 false）
    public static boolean isClear = true;

    // 城市id
    public static int cid = -4444;
    public static List<String> imageList = new ArrayList<>();

    // 从首页选出来的 区域 名字列表内容
    public static List<RegionBean> homeRegionBean_lists;
    // 这里选择区域确定的 名字列表内容
    public static List<RegionBean> allRegionBean_lists;
    // 所有 省 数据列表
    public static List<RegionBean> allSheng_;
    // 所有省市县 数据列表
    public static List<RegionBean> allShengShiXian_;
    // 前出数据
    public static String check_sheng_;
    public static String check_xiang_;
    public static String check_city_;

    private static String TAG = "QYLifeApplication";
    /**
     * Created in initBaiduSDK; getmLocationClient creates a new one if setmLocationClient has
     * cleared it to null.
     */
    public LocationClient mLocationClient;
    private MyBDLocationListener baiDuLocationListener = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are set before init so that any code reached during start-up can already
        // use them.
        instance_ = this;
        appContext_ = this;
        // Runs initDir first, so the Contents paths exist before other services start.
        init();
        // 初始化 百度定位
        initBaiduSDK();

        JMessageClient.init(getApplicationContext());
        // Opens the IM preference store under the JCHAT_CONFIGS name, after the IM client has been
        // initialized.
        SharePreferenceManager.init(getApplicationContext(), JCHAT_CONFIGS);
        JMessageClient.setNotificationMode(1);
        new NotificationClickEventReceiver(getApplicationContext());
        UserUtil.inintJiPush(this);
        //初始化第三方登录分享
        initConfig();
    }

    /**
     * Logs when called before onCreate, but still returns null in that case.
     */
    public static AppApplication getInstance() {

        if (instance_ == null) {
            LogUtil.showPrint(" -----null");
        }
        return instance_;
    }

    private void init() {
        initDir();// 初始化文件夹
        // Fresco 是Facebook出的一个用来展示图片的一个框架，拥有强大的内存管理机制，
        Fresco.initialize(getApplicationContext());
        // 图片缓存
        ImageLoader.getInstance();
        // Thread priority 3, one cached size per image in memory, MD5-named disk cache files and
        // LIFO order, so the newest request loads first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs().build();
        // The ImageLoader singleton must get this configuration before it displays any images.
        ImageLoader.getInstance().init(config);// 初始化
    }

    //三方登录

    public void initConfig() {
        // Registers app id and secret pairs with Umeng PlatformConfig for WeChat, QQ Zone and Sina
        // Weibo logins and sharing.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
    }

    /**
     * 方法：初始化文件夹
     */
    public void initDir() {

        // External storage gives a root such as <external>/xfqc_v2/, and otherwise the app's
        // private files directory is used; both branches derive the two temp folders from
        // ROOT_PATH in the same way.
        if (StorageUtil.externalMemoryAvailable()) {
            Contents.ROOT_PATH = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/xfqc_v2/";
            Contents.TEMP_PIC_PATH = Contents.ROOT_PATH + "temp_pic/";
            Contents.TEMP_FILE_PATH = Contents.ROOT_PATH + "temp_file/";

        } else {
            Contents.ROOT_PATH = getApplicationContext().getFilesDir()
                    .getAbsolutePath() + "/";
            Contents.TEMP_PIC_PATH = Contents.ROOT_PATH + "temp_pic/";
            Contents.TEMP_FILE_PATH = Contents.ROOT_PATH + "temp_file/";

        }
        // The root is created before its subfolders.
        FileUtils.createPath(Contents.ROOT_PATH);
        FileUtils.createPath(Contents.TEMP_PIC_PATH);
        FileUtils.createPath(Contents.TEMP_FILE_PATH);
    }

    /**
     * 方法：初始化百度SDK
     */
    public void initBaiduSDK() {
        // The SDK is initialized before the LocationClient is built on this context.
        SDKInitializer.initialize(this);
        mLocationClient = new LocationClient(this);
    }

    /**
     * 方法：获取baiDuLocationListener
     *
     * @return MyBDLocationListener
     */
    public MyBDLocationListener getBaiDuLocationListener() {
        // On the first call the listener is fetched and started; later calls return the same
        // instance without starting it again.
        if (baiDuLocationListener == null) {
            baiDuLocationListener = MyBDLocationListener
                    .getBDLocationListener(getApplicationContext());
            baiDuLocationListener.startListener();
        }
        return baiDuLocationListener;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public LocationClient getmLocationClient() {
        if (mLocationClient == null) {
            // Recreated with the application context so that it does not hold on to an activity.
            mLocationClient = new LocationClient(AppApplication.this.getApplicationContext());
        }
        return mLocationClient;
    }

    public void setmLocationClient(LocationClient mLocationClient) {
        this.mLocationClient = mLocationClient;
    }

    public static int getCid() {
        return cid;
    }

    public static void setCid(int cid) {
        AppApplication.cid = cid;
    }

    //极光IM 相关常量

    public static final String NAME = "name";
    public static final String POSITION = "position";
    public static final String NICKNAME = "nickname";
    public static final String IS_GROUP = "isGroup";
    public static final String MEMBERS_COUNT = "membersCount";
    public static final String DELETE_MODE = "deleteMode";
    public static final String MsgIDs = "msgIDs";
    public static final String DRAFT = "draft";
    public static final String GROUP_NAME = "groupName";
    public static final String GROUP_ID = "groupId";

    public static final String TARGET_APP_KEY = "targetAppKey";

    public static final String TARGET_ID = "targetId";
    public static final String PICTURE_DIR = "sdcard/JChatDemo/pictures/";

    /**
     * Request and result codes come in pairs, such as album selection 10 and 11, and the values
     * are kept distinct so that result handlers can tell them apart.
     */
    public static final int REQUEST_CODE_SELECT_PICTURE = 6;
    public static final int RESULT_CODE_SELECT_PICTURE = 8;
    public static final int REQUEST_CODE_TAKE_PHOTO = 4;

    public static final int REFRESH_GROUP_NAME = 3000;
    public static final int REFRESH_GROUP_NUM = 3001;
    public static final int ON_GROUP_EVENT = 3004;

    public static final int REQUEST_CODE_SELECT_ALBUM = 10;
    public static final int RESULT_CODE_SELECT_ALBUM = 11;
    public static final int REQUEST_CODE_BROWSER_PICTURE = 12;
    public static final int RESULT_CODE_BROWSER_PICTURE = 13;
    public static final int REQUEST_CODE_CHAT_DETAIL = 14;
    public static final int RESULT_CODE_CHAT_DETAIL = 15;
    public static final int REQUEST_CODE_FRIEND_INFO = 16;
    public static final int RESULT_CODE_FRIEND_INFO = 17;
    public static final int REQUEST_CODE_CROP_PICTURE = 18;
    public static final int REQUEST_CODE_ME_INFO = 19;
    public static final int RESULT_CODE_ME_INFO = 20;

    public static final int REQUEST_CODE_ALL_MEMBER = 21;
    public static final int RESULT_CODE_ALL_MEMBER = 22;

    public static final int PAGE_MESSAGE_COUNT = 18;

    public static final String STATUS = "status";

    /**
     * Being a static final constant, it is ready when onCreate uses it, even though it is declared
     * last.
     */
    private static final String JCHAT_CONFIGS = "JChat_configs";
}
