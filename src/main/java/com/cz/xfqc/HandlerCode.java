/*
 * Defines named numeric codes, plus one String status value, whose names and notes give each
 * remote request a success and a failure outcome, alongside single codes for screen actions such
 * as choosing, sharing or refreshing. Most request codes come in pairs where the failure code is
 * the success code plus one, for example LOGIN_SUCC 2003 and LOGIN_FAIL 2004. Every member is a
 * static final field set from a literal, so Java copies the value into each class that reads it,
 * and a changed number takes effect there only after that class is recompiled. The class holds no
 * mutable state and needs no call order. Several names share one number, so a value alone does not
 * always tell which outcome was meant.
 */
package com.cz.xfqc;

/**
 * Declared final so it cannot be subclassed; with no constructor written, Java's default public
 * constructor still exists, but every member is static and an instance would carry nothing.
 * RESULT_OK is a String holding "1", so it is compared with equals against a String status, not
 * with the int codes below.
 */
public final class HandlerCode {


    /**
     * 请求成功通用码
     */
    public static final String RESULT_OK = "1";

    /**
     * 登录
     */
    public static final int GET_COMMON_PARAMENTER_SUCC = 2001; //获取公共参数成功
    /**
     * Within this login and account group each pair advances by two from 2001/2002, 2003/2004 and
     * so on up to 2057/2058; from the chat codes onward the series shifts by one and pairs
     * overlap.
     */
    public static final int GET_COMMON_PARAMENTER_FAIL = 2002; //获取公共参数失败
    public static final int LOGIN_SUCC = 2003; //登陆成功
    public static final int LOGIN_FAIL = 2004; //登陆失败
    public static final int REGISTER_VERTIFY_SUCC = 2005; //注册验证成功
    public static final int REGISTER_VERTIFY_FAIL = 2006; //注册验证失败
    public static final int REGISTER_SUCC = 2007; //注册成功
    public static final int REGISTER_FAIL = 2008; //注册失败
    public static final int FINDPWD_SUCC = 2009; //找回密码成功
    public static final int FINDPWD_FAIL = 2010; //找回密码失败
    public static final int GET_USER_RESIDENT_SUCC = 2011; //获取个人信息成功
    public static final int GET_USER_RESIDENT_FAIL = 2012; //获取个人信息失败
    public static final int GETALL_OPENCITY_SUCC = 2013; //获取开放城市成功
    public static final int GETALL_OPENCITY_FAIL = 2014; //获取开放城市失败
    public static final int GETALL_COMMUNITY_LIST_SUCC = 2015; //获取小区成功
    public static final int GETALL_COMMUNITY_LIST_FAIL = 2016; //获取小区失败
    public static final int SAVE_ADDRESS_SUCC = 2017; //保存地址成功
    public static final int SAVE_ADDRESS_FAIL = 2018; //保存地址失败

    public static final int GET_SET_LIST_ADDRESS_SUCC = 2019; //获取设置默认地址成功
    /**
     * The FAIL name carries a double underscore where the SUCC name has one, so a text search for
     * one name will not find its partner; the values 2019 and 2020 still follow the plus-one
     * pairing.
     */
    public static final int GET_SET_LIST__ADDRESS_FAIL = 2020; //获取设置默认地址失败

    public static final int DEL_LIST_ADDRESS_SUCC = 2021; //删除地址成功
    /**
     * Same double-underscore spelling as the address codes above; the pair is 2021 for success and
     * 2022 for failure.
     */
    public static final int DEL_LIST__ADDRESS_FAIL = 2022; //删除地址失败

    public static final int VERTIFY_LIST_ADDRESS_SUCC = 2023; //验证地址成功
    /**
     * Pairs 2023/2024 and then 2025/2026 keep the two-step pattern of this group.
     */
    public static final int VERTIFY_LIST__ADDRESS_FAIL = 2024; //验证地址失败
    public static final int REFRESH_USER_SUCC = 2025; //刷新成功
    public static final int REFRESH_USER_FAIL = 2026; //刷新失败
    public static final int GET_LUNBO_SUCC = 2027; //获取轮播图成功
    public static final int GET_LUNBO_FAIL = 2028; //获取轮播图失败
    public static final int GET_CARPORT_LIST_SUCC= 2029; //获取车位列表成功
    /**
     * Carport list codes end the plain account series; the bill codes that follow use three
     * consecutive pairs per bill family, a BIG pair for bill types and a SMALL pair for sub-bill
     * lists, for example 2031/2032 then 2033/2034 for utilities.
     */
    public static final int GET_CARPORT_LIST_FAIL = 2030; //获取车位列表失败

    public static final int GET_BILL_UTILIITES_BIG_SUCC= 2031; //获取水电燃气账单类型成功
    public static final int GET_BILL_UTILIITES_BIG_FAIL = 2032; //获取水电燃气账单类型失败

    public static final int GET_BILL_UTILIITES_SMALL_SUCC= 2033; //获取水电燃气子账单列表成功
    public static final int GET_BILL_UTILIITES_SMALL_FAIL = 2034; //获取水电燃气子账单列表失败

    public static final int GET_BILL_CARPORT_BIG_SUCC= 2035; //获取车位账单类型成功
    public static final int GET_BILL_CARPORT_BIG_FAIL = 2036; //获取车位账单类型失败

    public static final int GET_BILL_CARPORT_SMALL_SUCC= 2037; //获取车位子账单列表成功
    public static final int GET_BILL_CARPORT_SMALL_FAIL = 2038; //获取车位子账单列表失败

    public static final int GET_BILL_PROPERTY_BIG_SUCC= 2039; //获取物业账单类型成功
    /**
     * Property bills take 2039 to 2042, after carport bills at 2035 to 2038, so the three bill
     * families occupy 2031 to 2042 with no overlap.
     */
    public static final int GET_BILL_PROPERTY_BIG_FAIL = 2040; //获取物业账单类型失败

    public static final int GET_BILL_PROPERTY_SMALL_SUCC= 2041; //获取物业子账单列表成功
    public static final int GET_BILL_PROPERTY_SMALL_FAIL = 2042; //获取物业子账单列表失败

    public static final int GET_INQUIRY_LIST_SUCC= 2043; //获取询价公告成功
    public static final int GET_INQUIRY_LIST_FAIL = 2044; //获取询价公告失败

    public static final int GET_INQUIRY_DETAIL_SUCC= 2045; //获取询价公告详情成功
    public static final int GET_INQUIRY_DETAIL_FAIL = 2046; //获取询价公告详情失败

    public static final int GET_INQUIRY_SUBMIT_SUCC= 2047; //提交询价成功
    public static final int GET_INQUIRY_SUBMIT_FAIL = 2048; //提交询价失败

    public static final int GET_MY_INFO_NUMBER_SUCC= 2049; //我的主页含有的数字成功
    public static final int GET_MY_INFO_NUMBER_FAIL = 2050; //我的主页含有的数字失败

    public static final int GET_INQURY_PEOPLE_SUCC= 2051; //获取询价列表
    /**
     * Both notes read the same, but the names mark 2051 as the success code and 2052 as the
     * failure code.
     */
    public static final int GET_INQURY_PEOPLE_FAIL = 2052; //获取询价列表

    public static final int BIND_PHONE_SUCC= 2053; //绑定手机成功
    public static final int BIND_PHONE_FAIL = 2054; //绑定手机失败

    public static final int  GET_NOTICE_LIST_SUCC =2055; //获取公告列表成功
    public static final int  GET_NOTICE_LIST_FAIL =2056; //获取公告列表失败

    public static final int  CHANGE_SEX_SUCC =2057; //修改性别成功
    public static final int  CHANGE_SEX_FAIL =2058; //修改性别失败

    /**
     * Holds 2058, the same value as CHANGE_SEX_FAIL, so a Java switch cannot list both as case
     * labels and code comparing numbers sees the two as one outcome.
     */
    public static final int  CHAT_LIST_SUCC =2058; //获取聊天列表 成功
    public static final int  CHAT_LIST_FAIL =2059; //获取聊天列表失败

    public static final int  CHAT_SAVE_SUCC =2060; //保存聊天记录成功
    /**
     * CHAT_SAVE_FAIL is 2061, which FEED_BACK_SUCC below also holds, so a failed chat save and a
     * successful feedback carry the same number.
     */
    public static final int  CHAT_SAVE_FAIL =2061; //保存聊天记录失败


    /**
     * Because of the overlaps at 2058 and 2061, pairs from here on start one lower than the
     * two-step pattern would give: 2061/2062 and then 2063/2064.
     */
    public static final int  FEED_BACK_SUCC =2061; //反馈成功
    public static final int  FEED_BACK_FAIL =2062; //反馈失败

    /**
     * UPDATE_PWD and CHANGE_PWD below share the same note but hold different numbers, 2063/2064
     * against 4432/4543, so each must be matched by its own name.
     */
    public static final int  UPDATE_PWD_SUCC =2063; //修改密码成功
    public static final int  UPDATE_PWD_FAIL =2064; //修改密码失败

    /**
     * These values do not follow the plus-one pairing: the failure code is 4543, not 4433, and the
     * same holds for GET_PWD at 5342/5436 and GET_RANDOM at 6543/6753.
     */
    public static final int  CHANGE_PWD_SUCC =4432; //修改密码成功
    public static final int  CHANGE_PWD_FAIL =4543; //修改密码失败

    public static final int  GET_PWD_SUCC =5342; //获取密码成功
    public static final int  GET_PWD_FAIL =5436; //获取密码失败

    public static final int  GET_RANDOM_SUCC =6543; //获取验证码成功
    public static final int  GET_RANDOM_FAIL =6753; //获取验证码失败

    /**
     * The name-verification pair is 6544/6754, one above each GET_RANDOM value, rather than a
     * consecutive pair.
     */
    public static final int  GET_AUTH_NAME_SUCC =6544; //实名认证成功
    public static final int  GET_AUTH_NAME_FAIL =6754; //实名认证失败

    /**
     * Holds exactly the same two values as GET_AUTH_NAME, 6544 and 6754, so a code alone cannot
     * show whether name or phone verification answered.
     */
    public static final int  GET_AUTH_PHONE_SUCC =6544; //手机认证成功
    public static final int  GET_AUTH_PHONE_FAIL =6754; //手机认证失败

    /**
     * 分类选择
     */
    public static final int CATEGORY_SEEK_JOB = 1030; //发布工作类型选择
    /**
     * The two category-choice codes sit inside the 1028 to 1039 job block, between
     * GET_JOB_CATEGORY_LIST at 1028/1029 and the job list codes starting at 1032.
     */
    public static final int CATEGORY_SEEK_WORKER = 1031; //发布找工作类型选择

    /**
     * 找工作
     */
    public static final int GET_SEEK_JOB_LIST_SUCC = 1032; //获取工作列表成功
    /**
     * Job codes pair by plus one: lists at 1032/1033 and 1034/1035, details at 1036/1037 and
     * 1038/1039.
     */
    public static final int GET_SEEK_JOB_LIST_FAIL = 1033; //获取工作列表失败

    public static final int GET_SEEK_WORKER_LIST_SUCC= 1034; //获取劳动力列表成功
    /**
     * The failure value 1035 is also held by ADD_TO_SHOPPING_CART further down, so a failed worker
     * list and an add-to-cart action share one number.
     */
    public static final int GET_SEEK_WORKER_LIST_FAIL = 1035; //获取劳动力列表失败

    public static final int GET_SEEK_JOB_DETAIL_SUCC = 1036; //获取工作详情成功
    public static final int GET_SEEK_JOB_DETAIL_FAIL = 1037; //获取工作详情失败

    public static final int GET_SEEK_WORKER_DETAIL_SUCC = 1038; //获取劳动力详情成功
    public static final int GET_SEEK_WORKER_DETAIL_FAIL = 1039; //获取劳动力详情失败

    public static final int GET_JOB_CATEGORY_LIST_SUCC= 1028; //获取求职或招聘类型列表
    public static final int GET_JOB_CATEGORY_LIST_FAIL = 1029; //获取求职或招聘类型列表

    /**
     * Hot keyword codes 7074/7075 come directly after the community codes that end at 7073, and
     * the activity block starts at 7076.
     */
    public static final int GET_HOT_KEYWORD_SUCC = 7074; //获取热门搜索关键字
    public static final int GET_HOT_KEYWORD_FAIL= 7075; //获取热门搜索关键字


    /**
     * 活跃+当前发布活跃列表
     */
    public static final int GET_ACTIVITYLIST_SUCC= 7076; //获取活动列表成功
    public static final int GET_ACTIVITYLIST_FAIL = 7077; //获取活动列表失败

    /**
     * The home recommendation pair 7078/7079 is reused by GET_ACTIVITYINFO just below, so both
     * requests report success and failure with the same two numbers.
     */
    public static final int GET_HOME_RECOMMENT_SUCC= 7078; //获取首页推荐商家列表活动成功
    public static final int GET_HOME_RECOMMENT_FAIL = 7079; //获取首页推荐商家列表失败

    public static final int GET_ACTIVITYINFO_SUCC= 7078; //获取活动详情成功
    public static final int GET_ACTIVITYINFO_FAIL = 7079; //获取活动详情失败

    /**
     * From here the activity pairs continue by two up to COLLECT and IS_COLLECT at 7084 to 7087,
     * and GET_COLLECTACTIVITY resumes at 7090.
     */
    public static final int GET_ACTIVITYUSERLIST_SUCC= 7080; //获取报名用户列表成功
    public static final int GET_ACTIVITYUSERLIST_FAIL = 7081; //获取报名用户列表失败

    public static final int ADD_ACTIVITY_SUCC= 7082; //报名成功
    public static final int ADD_ACTIVITY_FAIL = 7083; //报名失败

    public static final int COLLECT_ACTIVITY_SUCC= 7084; //收藏成功
    public static final int COLLECT_ACTIVITY_FAIL = 7085; //收藏失败

    public static final int IS_COLLECT_SUCC= 7086; //是否被收藏成功
    public static final int IS_COLLECT_FAIL = 7087; //是否被收藏失败

    public static final int GET_COLLECTACTIVITY_SUCC= 7090; //收藏的活动
    public static final int GET_COLLECTACTIVITY_FAIL = 7091; //收藏的活动

    public static final int SAVE_USERCARD_SUCC= 7092; //创建用户会员卡成功
    public static final int SAVE_USERCARD_FAIL = 7093; //创建用户会员卡

    public static final int GETUSER_CARDLIST_SUCC= 7094; //获取用户会员卡集合
    public static final int GETUSER_CARDLIST_FAIL = 7095; //获取用户会员卡集合

    public static final int CHANGECARD_BYINTEGRAL_SUCC= 7096; //通过积分获取会员卡
    public static final int CHANGECARD_BYINTEGRAL_FAIL = 7097; //通过积分获取会员卡

    public static final int GET_GOOD_STANDARD_SUCC= 7098; //获取商品规格
    public static final int GET_GOOD_STANDARD_FAIL = 7099; //获取商品规格

    public static final int GETALL_CARD_SUCC= 7100; //获取所有散户会员卡
    public static final int GETALL_CARD_FAIL = 7101; //获取所有散户会员卡

    public static final int GETOPENSER_BYAREAID_SUCC= 7102; //获取开放商家
    public static final int GETOPENSER_BYAREAID_FAIL = 7103; //获取开放商家

    public static final int GET_CATEGORYLIST_SUCC= 7104; //获取分类集合
    public static final int GET_CATEGORYLIST_FAIL = 7105; //获取分类集合

    /**
     * A single code with no failure partner, placed between the category codes and ORDER_SUBMIT at
     * 7107/7108.
     */
    public static final int CHANGE_SLIDE_METHOD= 7106; //改变滑动方式
    public static final int ORDER_SUBMIT_SUCC = 7107; //提交订单成功
    public static final int ORDER_SUBMIT_FAIL = 7108; //提交订单失败

    public static final int ORDER_DETAIL_GET_SUCC = 7109; //获取订单详细成功
    public static final int ORDER_DETAIL_GET_FAIL = 7110; //获取订单详细失败

    /**
     * ORDER_LIST_GET and GET_ORDERLIST carry the same note but different values, 7111/7112 against
     * 7113/7114.
     */
    public static final int ORDER_LIST_GET_SUCC = 7111; //获取订单列表成功
    public static final int ORDER_LIST_GET_FAIL = 7112; //获取订单列表失败

    public static final int GET_ORDERLIST_SUCC = 7113; //获取订单列表成功
    public static final int GET_ORDERLIST_FAIL = 7114; //获取订单列表失败

    /**
     * Reuses 7111/7112 from ORDER_LIST_GET, so an order-list result and an order-save result
     * cannot be told apart by number.
     */
    public static final int SAVE_ORDER_SUCC = 7111; //编辑的订单保存成功
    public static final int SAVE_ORDER_FAIL = 7112; //编辑的订单保存失败

    public static final int GET_ORDERINFO_SUCC = 7115; //获取订单详情成功
    public static final int GET_ORDERINFO_FAIL = 7116; //获取订单详情失败

    public static final int ORDER_CONSLE_SUCC = 7117; //取消订单成功
    public static final int ORDER_CONSLE_FAIL = 7118; //取消订单失败

    public static final int CART_ADD_GOODS_SUCC = 7119; //添加商品成功
    public static final int CART_ADD_GOODS_FAIL = 7120; //添加商品失败

    public static final int CART_DELETE_SUCC = 7121; //移除商品成功
    public static final int CART_DELETE_FAIL = 7122; //移除商品失败

    public static final int CART_UPDATE_NUMBER_SUCC = 7123; //更新数量成功
    public static final int CART_UPDATE_NUMBER_FAIL = 7124; //更新数量失败

    public static final int CART_LIST_SUCC = 7125; //查询购物车列表成功
    public static final int CART_LIST_FAIL = 7126; //查询购物车列表失败


    /**
     * Cart codes take 7119 to 7126 in pairs and the order follow-up codes continue from 7127
     * without gaps up to 7156.
     */
    public static final int UPDATE_ORDER_SUCC = 7127; //修改订单成功
    public static final int UPDATE_ORDER_FAIL = 7128; //修改订单失败

    public static final int ORDER_GOODS_COMMENT_SUCC = 7129; //订单商品评论成功
    public static final int ORDER_GOODS_COMMENT_FAIL = 7130; //订单商品评论失败

    public static final int ASSESS_ORDER_SUCC = 7131; //评价订单成功
    public static final int ASSESS_ORDER_FAIL = 7132; //评价订单失败

    public static final int SEARCH_SERVICE_SUCC = 7133; //查询服务成功
    public static final int SEARCH_SERVICE_FAIL = 7134; //查询服务失败


    public static final int ORDER_COMPLAINT_SUCC = 7135; //投诉成功
    public static final int ORDER_COMPLAINT_FAIL = 7136; //投诉失败

    public static final int GET_CATEGORYBYID_SUCC = 7137; //根据ID获取分类
    public static final int GET_CATEGORYBYID_FAIL = 7138; //根据ID获取分类

    public static final int GET_SUPERMARKET_SUCC = 7139; //获取超市大类
    public static final int GET_SUPERMARKET_FAIL = 7140; //获取超市大类

    public static final int PAY_GOODORDER_SUCC = 7141; //商品订单付款成功
    public static final int PAY_GOODORDER_FAIL = 7142; //商品付款失败

    public static final int ORDER_APLY_RETURN_GOODS_SUCC = 7143; //商品退货申请成功
    public static final int ORDER_APLY_RETURN_GOODS_FAIL = 7144; //商品退货申请失败

    public static final int ORDER_APLY_CHANGE_GOODS_SUCC = 7145; //商品换货成功
    public static final int ORDER_APLY_CHANGE_GOODS_FAIL = 7146; //商品换货失败

    public static final int GETUSER_RECEIPT_SUCC = 7147; //获取用户发票成功
    public static final int GETUSER_RECEIPT_FAIL = 7148; //获取用户发票失败

    public static final int SET_RECEIPT_SUCC = 7149; //设置用户发票成功
    public static final int SET_RECEIPT_FAIL = 7150; //设置用户发票失败


    public static final int GET_LIST_RETURN_GOODS_SUCC = 7151; //获取退货列表成功
    public static final int GET_LIST_RETURN_GOODS_FAIL = 7152; //获取退货列表失败

    public static final int GET_LIST_CHANGE_GOODS_SUCC = 7153; //获取换货列表成功
    public static final int GET_LIST_CHANGE_GOODS_FAIL = 7154; //获取换货列表失败

    public static final int ORDER_QUEREN_SHOUHUO_SUCC = 7155; //确认收货成功
    public static final int ORDER_QUEREN_SHOUHUO_FAIL = 7156; //确认收货失败

    /**
     * Both notes are the same; the names alone mark 7157 as success and 7158 as failure.
     */
    public static final int GET_SERVICEACTIVITY_SUCC = 7157; //同城闪送
    public static final int GET_SERVICEACTIVITY_FAIL = 7158; //同城闪送

    public static final int GET_SHARECONTENT_SUCC = 7159; //获取分享内容
    public static final int GET_SHARECONTENT_FAIL = 7160; //获取分享内容

    public static final int REMOVE_COMMUNITY_SUCC= 7161; //切换小区
    public static final int REMOVE_COMMUNITY_FAIL = 7162; //切换小区

    public static final int GET_CAREFULLY_GOODS_List_SUCC = 7163; //精选商品列表
    public static final int GET_CAREFULLY_GOODS_List_FAIL = 7164; //精选商品列表

    /**
     * An action code with no failure partner, placed between the featured goods pair 7163/7164 and
     * the delivery fee pair 7166/7167.
     */
    public static final int CARD_TO_GOODS_DETAIL = 7165; //跳转商品详情
    public static final int GET_DELIVERY_FEE_SUCC = 7166; //获取配送费
    public static final int GET_DELIVERY_FEE_FAIL = 7167; //获取配送费

    public static final int GET_INFO_RETURN_GOODS_SUCC = 7168; //获取退货详情
    public static final int GET_INFO_RETURN_GOODS_FAIL = 7169; //获取退货详情

    public static final int GET_INFO_CHANGE_GOODS_SUCC = 7170; //获取换货详情成功
    public static final int GET_INFO_CHANGE_GOODS_FAIL = 7171; //获取换货详情失败

    /**
     * The TO_ codes from 7172 to 7175 are single navigation actions, not outcome pairs.
     */
    public static final int TO_MIAO_DUI_TE_QU = 7172; //获取妙兑特区

    public static final int TO_DUI_HUAN_SHANG_CHENG = 7173; //妙兑积分兑换商城

    public static final int TO_PING_TAI_SHANG_JIA = 7174; //直接跳转平台商家
    public static final int TO_CHANG_DOWN = 7175; //长期优惠
    public static final int GET_SHOP_DETAIL_SUCC = 7176; //获取商家详情
    public static final int GET_SHOP_DETAIL_FAIL = 7177; //获取商家详情

    public static final int GET_GOOD_DETAIL_SUCC = 7178; //获取商品详情
    public static final int GET_GOOD_DETAIL_FAIL = 7179; //获取商品详情

    /**
     * 7178/7179 is held by four pairs in a row: goods detail, goods history, goods list and the ad
     * header, so none of them can be told apart by value. The history failure name ends in
     * HISTORYL and is used as spelled.
     */
    public static final int GET_GOOD_HISTORY_SUCC = 7178; //获取商品历史
    public static final int GET_GOOD_HISTORYL_FAIL = 7179; //获取商品历史



    public static final int GET_GOOD_LIST_SUCC = 7178; //获取商品列表
    public static final int GET_GOOD_LIST_FAIL = 7179; //获取商品列表

    public static final int GET_ADV_SUCC = 7178; //获取广告头信息
    public static final int GET_ADV_FAIL = 7179; //获取广告头信息

    /**
     * The TO_ codes 7180 to 7183 are single actions continuing after the shared 7178/7179 pair.
     */
    public static final int TO_HOME = 7180; //跳转首页

    public static final int TO_SHOP_HOME = 7181; //跳转店铺首页

    public static final int TO_LIULAN = 7182; //浏览

    public static final int TO_GET_HEIGHT = 7183; //获取高度


    /**
     * Declared before its success partner but still keeps the pairing: 7184 for success and 7185
     * for failure.
     */
    public static final int GOLD_GET_FAIL = 7185; //获取金币详情信息
    public static final int GOLD_GET_SUCC = 7184; //获取金币详情信息

    /**
     * 更新位置
     */
    public static final int CHANGE_SEX = 7001;//修改性别
    /**
     * This group is not sorted by value; it runs 7001, 7007, 7008, 7021, 7022, 7018, 7019, 7020,
     * 7017 and then 7021 again, so gaps and clashes have to be checked by number rather than by
     * position.
     */
    public static final int REMOVER_NUMBER_SUCC = 7007;//移除号码成功
    public static final int REMOVER_NUMBER_FAIL = 7008;//移除号码失败
    public static final int CHANGE_GATEGORY_SUCC = 7021;//切换分类
    public static final int CHANGE_ORDER_SUCC = 7022;//切换排序
    public static final int SAVE_FEEDBACK_SUCC = 7018;//提交反馈
    public static final int SAVE_FEEDBACK_FAIL = 7019;//提交反馈
    public static final int SEARCH_REGION_SUCCESS = 7020;//搜索关键字
    public static final int SAVEPOST_TOP_SUCC = 7017;//发布信息置顶
    /**
     * 7021 and 7022 are already held by CHANGE_GATEGORY_SUCC and CHANGE_ORDER_SUCC, so the
     * carousel success and failure codes match the two switch actions.
     */
    public static final int GET_ADS_LUNBO_SUCC = 7021;//获取轮播图
    public static final int GET_ADS_LUNBO_FAIL = 7022;//获取轮播图
    public static final int GET_DAY_RECOMMENT_GOODS_SUCC = 7023;//获取日更商品
    public static final int GET_DAY_RECOMMENT_GOODS_FAIL = 7024;//获取日更商品
    public static final int GET_GOODS_CATAGARE_SUCC= 7025; //获取商品分类
    public static final int GET_GOODS_CATAGARE_FAIL= 7026; //获取商品分类

    /**
     * 获取商品信息
     */
    public static final int GET_GOODS_INFO_SUCC= 7043; //获取商品信息成功
    public static final int GET_GOODS_INFO_FAIL= 7044; //获取商品信息失败
    public static final int GET_GOODS_LIST_SUCC= 7045; //获取商品列表信息成功
    public static final int GET_GOODS_LIST_FAIL= 7046; //获取商品列表信息失败
    /**
     * Names differ from GET_GOODS_LIST_SUCC and _FAIL only in letter case and hold the same
     * 7045/7046, so either spelling matches the same value.
     */
    public static final int GET_GOODS_List_SUCC= 7045; //获取商品列表信息成功
    public static final int GET_GOODS_List_FAIL= 7046; //获取商品列表信息失败
    public static final int GET_GOODS_COLLECT_SUCC= 7047; //收藏商品成功
    public static final int GET_GOODS_COLLECT_FAIL= 7048; //收藏商品失败



    public static final int GET_GOODS_DIS_COLLECT_SUCC= 7049; //取消收藏商品成功
    public static final int GET_GOODS_DIS_COLLECT_FAIL= 7050; //取消收藏商品失败
    public static final int GET_GOODS_COMMENT_SUCC= 7053; //商品评价成功
    public static final int GET_GOODS_COMMENT_FAIL= 7054; //商品评价失败

    /**
     * The is-collected pair 7051/7052 is declared after the comment codes but sits between the
     * uncollect pair 7049/7050 and the comment pair 7053/7054.
     */
    public static final int GET_GOODS_IS_COLLECT_SUCC= 7051; //是否收藏成功
    public static final int GET_GOODS_IS_COLLECT_FAIL= 7052; //是否收藏失败

    /**
     * The success value 7053 equals GET_GOODS_COMMENT_SUCC; the failure value is 7055, which steps
     * over 7054 held by GET_GOODS_COMMENT_FAIL.
     */
    public static final int SAVE_USER_COMPLAINT_SUCC= 7053; //用户意见反馈成功
    public static final int SAVE_USER_COMPLAINT_FAIL= 7055; //用户意见反馈失败

    /**
     * The unannotated pairs from here keep the plus-one rule and run without gaps from 7056/7057
     * to 7072/7073.
     */
    public static final int GET_USER_COMPLAINT_LIST_SUCC= 7056;
    public static final int GET_USER_COMPLAINT_LIST_FAIL= 7057;

    public static final int IS_USER_IN_COMUNITY_SUCC= 7058;
    public static final int IS_USER_IN_COMUNITY_FAIL = 7059;

    public static final int GET_AREA_NOTICE_SUCC= 7060;
    public static final int GET_AREA_NOTICE_FAIL = 7061;

    public static final int GETIS_OPENCITY_SUCC= 7062;
    public static final int GETIS_OPENCITY_FAIL = 7063;

    public static final int GETCOM_BYCITY_SUCC= 7064;
    public static final int GETCOM_BYCITY_FAIL = 7065;

    public static final int USERIN_COMMUNITY_SUCC= 7066;
    public static final int USERIN_COMMUNITY_FAIL = 7067;

    public static final int GET_ALLCOM_SUCC= 7068;
    public static final int GET_ALLCOM_FAIL = 7069;

    public static final int GETCOM_BYAREAID_SUCC= 7070;
    public static final int GETCOM_BYAREAID_FAIL = 7071;

    public static final int SAVEUSER_COM_SUCC= 7072;
    public static final int SAVEUSER_COM_FAIL = 7073;

    /**
     * Area codes 7029/7030 and 7031/7032 sit below the address codes that appear much later at
     * 7035 to 7042.
     */
    public static final int GET_AREA_SUCC = 7029; //获取行政区域列表
    public static final int GET_AREA_FAIL= 7030; //获取行政区域列表

    public static final int GETCOM_BYAREA_SUCC= 7031;
    public static final int GETCOM_BYAREA_FAIL = 7032;

    public static final int GET_ADDRESSLIST_SUCC= 7041;
    public static final int GET_ADDRESSLIST_FAIL = 7042;

    /**
     * 8001 and 8002 are also held by TO_UPDATEE and TO_DELETE near the end, so a post save result
     * and an edit or delete action share numbers.
     */
    public static final int SAVE_POST_SUCC = 8001; //发布/编辑成功，首页刷新
    public static final int SAVE_POST_FAIL = 8002; //发布/编辑失败，

    /**
     * The 80xx screen actions here mix with 8003 to 8014 declared further down; as the following
     * lines show, several of these values occur twice.
     */
    public static final int CITY_QIDIAN = 8007;
    public static final int CITY_ZHONGDIAN= 8008;
    public static final int TO_CHANGE_CHECKED= 8015;//切换选中状态
    public static final int TO_FANGSHI= 8016;//选择方式
    public static final int TO_ORDER_TYPE= 8017;//选择订单类型
    public static final int TO_CHANGE_NUMBER= 8018;//修改数量
    public static final int TO_RESION= 8019;//选择原因
    public static final int WEIXN_PAY_BACK= 8020;//微信支付完成回调
    public static final int TO_REFRESH = 8022;//刷新
    public static final int TO_SHARE = 8023;//分享
    public static final int TO_TIME = 8024;//选择时间
    /**
     * Same value as TO_TIME, 8024, so choosing a time and opening details cannot both be switch
     * cases.
     */
    public static final int TO_DETAIL = 8024;//查看详情
    public static final int TO_CHANGE_CART = 8029;//更新购物车
    public static final int CHOOSE_FOOD_SEND_TIME = 8030;//选择平台配送时间
    public static final int TO_OPR_SHOW = 8031;//显示选择框
    public static final int TO_MORE = 8032;
    public static final int TO_REPORT_POST = 8033;
    public static final int TO_REPORT = 8034;
    public static final int TO_ZAN_DISS = 8035;
    /**
     * 8011 is also TO_REOKAT_BACK_GOODS and 8012 is also TO_SEE_ZITIDIAN, so each report outcome
     * matches one of those actions.
     */
    public static final int REPORT_SUCC = 8011;//举报成功
    public static final int REPORT_FAIL = 8012;//举报失败

    public static final int SEARCH_FILTER = 17178;
    /**
     * 17178 is both SEARCH_FILTER and the income success code; the failure code 17179 is held only
     * here.
     */
    public static final int  GET_MONEY_INCOME_SUCC =17178;
    public static final int  GET_MONEY_INCOME_FAIL =17179;

    /**
     * The 9xxx codes are declared roughly downward, yet across the file every value from 9150 to
     * 9190 is held by exactly one name.
     */
    public static final int GET_ADD_SMS_SUCSS = 9169; //设置骑手短信成功
    public static final int GET_ADD_SMS_FAIL = 9170; //设置骑手短信失败

    public static final int GET_ADV_LIST_SUCSS = 9171; //获取广告位列表成功
    public static final int GET_ADV_LIST_FAIL = 9172; //获取广告位列表失败

    public static final int GET_SHOP_SMS_SUCSS = 9167; //获取商家配送短信设置列表成功
    public static final int GET_SHOP_SMS_FAIL = 9168; //获取商家配送短信设置列表失败

    public static final int GET_MAP_LIST_SUCC = 9165; //获取地图商家成功
    public static final int GET_MAP_LIST_FAIL= 9166; //获取地图商家失败


    public static final int EXCHANG_DAYS_SAVE = 9164; //兑换天数保存
    public static final int ADD_SHOP_EXCHANGE_SUCSS = 9162; //兑换店铺成功
    public static final int ADD_SHOP_EXCHANGE_FAIL = 9163; //兑换店铺失败
    public static final int GET_SHOP_EXCHANGE_SUCSS = 9160; //查询可兑换店铺成功
    public static final int GET_SHOP_EXCHANGE_FAIL = 9161; //查询可兑换店铺失败

    /**
     * 11041/11042 is also held by GET_POST_INNER_NUMBER near the end, so a withdrawal account list
     * result and a post count result share numbers.
     */
    public static final int GET_WITH_DRAW_LIST_SUCC = 11041; //获取提现账户列表
    public static final int GET_WITH_DRAW_LIST_FAIL = 11042; //获取提现账户列表

    public static final int GET_TUWEN_ADV_SUCSS = 9158; //获取图文广告成功
    public static final int GET_TUWEN_ADV_FAIL = 9159; //获取图文广告失败
    public static final int SELECTED_SSX = 9157; //选择省市县

    /**
     * The binding codes are single actions, 9156 to add and 9155 to remove, not success and
     * failure.
     */
    public static final int TO_BIND_GOODS_ADD = 9156; //绑定商品添加
    public static final int TO_BIND_GOODS_DELETE = 9155; //绑定商品删除

    public static final int TO_XIANGJI = 9154; //打开相机


    public static final int GET_MODIFY_SHOP_INFO_SUCSS = 9150; //修改商家信息成功
    public static final int GET_MODIFY_SHOP_INFO_FAIL = 9151; //修改商家信息失败

    public static final int GET_APPLY_SHOP_INFO_SUCSS = 9152; //获取申请商家信息成功
    public static final int GET_APPLY_SHOP_INFO_FAIL = 9153; //获取申请商家信息失败

    public static final int GET_DATA_ADV_USER_LIST_SUCSS = 9180; //获取通知用户列表成功
    public static final int GET_DATA_ADV_USER_LIST_FAIL = 9181; //获取通知用户列表失败

    public static final int GET_DATA_ANALY_SUCSS = 9176; //获取分析成功
    public static final int GET_DATA_ANALY_FAIL = 9177; //获取分析失败

    public static final int GET_DATA_RED_PACKGE_DETAIL_SUCSS = 9189; //获取红包详情成功
    public static final int GET_DATA_RED_PACKGE_DETAIL_FAIL = 9190; //获取红包详情失败

    public static final int GET_RED_PACKGE_SUCSS = 9182; //获取红包活动成功
    public static final int GET_RED_PACKGE_FAIL = 9183; //获取红包活动失败

    public static final int GET_DATA_ANALY_DETAIL_SUCSS = 9178; //分析详情成功
    public static final int GET_DATA_ANALY_DETAIL_FAIL = 9179; //分析详情失败

    /**
     * The TO_ actions from 910011 to 910028 use six-digit values that no other name in this file
     * uses.
     */
    public static final int TO_SELECT = 910028; //选择

    public static final int TO_OPENCOMERA = 910027; //打开相机

    public static final int TO_POST_STATUS = 910015; //发布状态

    public static final int TO_REFRESH_MERGE = 910014; //刷新合并

    public static final int TO_REFRESH_TIME = 910013; //批量刷新

    public static final int TO_RE_PUBLISH = 910012; //重新发布

    public static final int TO_CONSLE_PUBLISH = 910011; //下架发布

    /**
     * The 9021 to 9026 settings and editing actions are singles that sit well below the 9150 to
     * 9190 range.
     */
    public static final int TO_PUTONG_SETTING = 9026; //普通设置
    public static final int TO_DINGTOU_SETTING = 9025; //定投设置
    public static final int NEW_SPEC = 9021; //规格

    public static final int SHOP_CLASS = 9022; //商家分类

    public static final int CHANGE_SEND_AREA= 9024; //改变配送范围

    public static final int CHANGE_NUMBER= 9023; //修改数量


    public static final int AGE_SAVE= 9175; //年龄保存
    public static final int CANCLE_SHOP_SUCC= 9173; //取消店铺成功
    public static final int CANCLE_SHOP_FAIL= 9174; //取消店铺失败
    /**
     * The 8180 to 8196 block pairs by plus one, apart from GET_IS_COLLECTION whose failure code is
     * 8182, stepping over 8181.
     */
    public static final int GET_SHOP_STYLE_SUCC= 8185; //获取用户店铺信息
    public static final int GET_SHOP_STYLE_FAIL= 8186; //获取用户店铺信息
    public static final int GET_COLLECTION_SUCC= 8183; //获取收藏
    public static final int GET_COLLECTION_FAIL= 8184; //获取收藏
    public static final int GET_IS_COLLECTION_SUCC= 8180; //是否收藏
    public static final int GET_IS_COLLECTION_FAIL= 8182; //是否收藏

    public static final int CHANGE_AREA_SUCC= 8187; //切换区域
    public static final int CHANGE_FIRST_GATEGORY_SUCC= 8188; //切换一级分类
    public static final int CHANGE_SECOND_GATEGORY_SUCC= 8189; //切换二级分类
    public static final int GET_XIAN_SUCC= 8190; //获取县
    public static final int GET_XIAN_FAIL= 8191; //获取县
    public static final int GET_SHOP_LIST_SUCC= 8192; //获取店铺列表
    public static final int GET_SHOP_LIST_FAIL= 8193; //获取店铺列表
    public static final int CANCLE_CHOOSE_CATEGORY= 8194; //取消选择分类
    public static final int HISTORY_DEL= 8195; //删除历史

    public static final int HISTORY_INTENT= 8196; //历史跳转
    public static final int GET_SHAI_XUAN_OVER= 9186; //筛选完成
    public static final int GET_SHAI_XUAN_PLAY= 9187; //筛选
    public static final int GET_SHAI_XUAN_SAVE= 9188; //保存筛选
    public static final int GET_VISIT_HIS_SUCSS = 9184; //获取访问历史成功
    public static final int GET_VISIT_HIS_FAIL = 9185; //获取访问历史失败
    /**
     * 8012 is also REPORT_FAIL, so viewing a pickup point and a failed report share a value.
     */
    public static final int TO_SEE_ZITIDIAN= 8012; //查看自提点


    /**
     * The city and community choice codes take 8003 and 8004, which nothing else in this file
     * holds.
     */
    public static final int CITY_CHOSE= 8003; //城市
    public static final int COMMUNITY_CHOSE= 8004; //小区
    /**
     * 选择
     */

    public static final int CHOOSE_USER_SEX_SUCC = 1071;


    /**
     * The CHOOSE_ codes 4005 to 4012 and 4019 are interleaved with the housing pairs below: 4001
     * to 4004 before them, 4013 to 4018 between them and 4020 onward after.
     */
    public static final int CHOOSE_TOTAL_PRICE_SORT = 4005;
    public static final int CHOOSE_MORE_SORT = 4006;
    public static final int CHOOSE_HOUSE_COMMUNITY = 4007;
    public static final int CHOOSE_HOUSE_TYPE = 4008;
    public static final int CHOOSE_HOUSE_RELEASE_TYPE_SUCC = 4009;
    public static final int CHOOSE_HOUSE_ASPECT_SUCC = 4010;
    public static final int CHOOSE_CARTPORT_SUCC = 4011;
    public static final int CHOOSE_YEAR_SUCC = 4012;
    public static final int CHOOSE_REPAIRS_TYPE_SUCC = 4019;

    /**
     * 通知，新闻，订单
     */

    public static final int GET_POST_LIST_SUCC = 10043; //获取订单列表 成功
    /**
     * GET_POST_LIST 10043/10044 is matched by GET_ORDER_DETSIL, and 10044 is also the success code
     * of three payment password and answer pairs.
     */
    public static final int GET_POST_LIST_FAIL = 10044; //获取订单列表失败
    public static final int GET_MESSAGE_LIST_SUCC = 4100; //获取消息列表成功
    public static final int GET_MESSAGE_LIST_FAIL = 4101; //获取消息列表失败
    public static final int GET_MESSAGE_DETAIL_SUCC = 4102; //获取消息详情成功
    public static final int GET_MESSAGE_DETAIL_FAIL = 4103; //获取消息详情失败
    /**
     * 4102/4103 is the same as GET_MESSAGE_DETAIL, so a message detail result and a repair save
     * result share numbers.
     */
    public static final int SAVA_WUYE_REPAIRS_SUCC = 4102; //保存物业报修成功
    public static final int SAVA_WUYE_REPAIRS_FAIL = 4103; //保存物业报修失败
    public static final int SAVA_WUYE_REPAIRS_COMMENT_SUCC = 4104; //物业报修评论成功
    public static final int SAVA_WUYE_REPAIRS_COMMENT_FAIL = 4105; //物业报修评论失败
    public static final int GET_WUYE_REPAIRS_DETAILS_SUCC = 4106; //获取物业报修详情成功
    public static final int GET_WUYE_REPAIRS_DETAILS_FAIL = 4107; //获取物业报修详情失败

    public static final int GET_COMMUNITY_PHONE_BY_ID_SUCC = 4108; //获取小区电话成功
    public static final int GET_COMMUNITY_PHONE_BY_ID_FAIL = 4109; //获取小区电话失败

    public static final int GET_MY_COMPLAIN_LIST_SUCC = 4110; //获取我的投诉列表成功
    public static final int GET_MY_COMPLAIN_LIST_FAIL = 4111; //获取我的投诉列表失败

    public static final int SAVA_COMPLAIN_COMMENT_SUCC = 4112; //保存投诉评论成功
    public static final int SAVA_COMPLAIN_COMMENT_FAIL = 4113; //保存投诉评论失败

    public static final int GET_COMPLAIN_DETAILS_SUCC = 4114; //获取投诉详情成功
    public static final int GET_COMPLAIN_DETAILS_FAIL = 4115; //获取投诉详情失败


    public static final int GET_RELEASE_HOUSE_TYPE_LIST_SUCC = 4001; //获取租售类型列表成功
    public static final int GET_RELEASE_HOUSE_TYPE_LIST_FAIL = 4002; //获取租售类型列表失败

    public static final int GET_RELEASE_HOUSE_DETAILS_SUCC = 4003; //获取租售详情成功
    public static final int GET_RELEASE_HOUSE_DETAILS_FAIL = 4004; //获取租售详情失败

    public static final int GET_RELEASE_HOUSE_LIST_SUCC = 4013; //获取租售列表成功
    public static final int GET_RELEASE_HOUSE_LIST_FAIL = 4014; //获取租售列表失败

    /**
     * Holds 4013/4014 like GET_RELEASE_HOUSE_LIST, so hiding an entry and loading the housing list
     * report the same values.
     */
    public static final int DIS_SHOW_SUCC = 4013; //取消显示
    public static final int DIS_SHOW_FAIL = 4014; //取消显示

    public static final int GET_IS_COLLECT_SUCC = 4015; //获取是否收藏成功
    public static final int GET_IS_COLLECT_FAIL = 4016; //获取是否收藏失败

    public static final int SAVA_COLLECT_SUCC = 4017; //添加收藏成功
    public static final int SAVA_COLLECT_FAIL = 4018; //添加收藏失败

    public static final int SAVA_RELEASE_HOUSE_SUCC = 4020; //保存租售信息成功
    public static final int SAVA_RELEASE_HOUSE_FAIL = 4021; //保存租售信息失败

    public static final int DELETE_COLLECT_SUCC = 4022; //删除收藏成功
    public static final int DELETE_COLLECT_FAIL = 4023; //删除收藏失败

    /**
     * Three codes for one operation: 4024 as the action itself and 4025/4026 as its success and
     * failure.
     */
    public static final int ALTER_RELEASE_HOUSE_STATUS = 4024; //修改租售状态
    public static final int ALTER_RELEASE_HOUSE_STATUS_SUCC = 4025; //修改租售状态
    public static final int ALTER_RELEASE_HOUSE_STATUS_FAIL = 4026; //修改租售状态

    /**
     * 4100/4101 is also GET_MESSAGE_LIST, so the repair list and the message list share both
     * values.
     */
    public static final int GET_MY_WUYE_REPAIRS_LIST_SUCC = 4100; //获取我的物业报修列表成功
    public static final int GET_MY_WUYE_REPAIRS_LIST_FAIL = 4101; //获取我的物业报修列表失败

    public static final int ADD_TO_SHOPPING_CART = 1035; //商品加入购物车

    public static final int SAVE_JOB_INFO_SUCC = 1074; //编辑工作信息成功
    public static final int SAVE_JOB_INFO_FAIL = 1075; //编辑工作信息失败

    public static final int SAVE_COMPANY_INFO_SUCC = 1076; //编辑企业信息成功
    public static final int SAVE_COMPANY_INFO_FAIL = 1077; //编辑企业信息失败

    public static final int SAVE_WORKER_INFO_SUCC = 1078; //编辑劳动力信息成功
    public static final int SAVE_WORKER_INFO_FAIL = 1079; //编辑劳动力信息失败
    /**
     * 1078 is also SAVE_WORKER_INFO_SUCC, so changing a goods count and a saved worker profile
     * share a value.
     */
    public static final int CHANGE_GOODS_NUMBER = 1078; //切换商品数目

    /**
     * The failure value 1071 equals CHOOSE_USER_SEX_SUCC.
     */
    public static final int GET_SHOPDETAILS_SUCC = 1070; //获取企业/劳动力信息成功
    public static final int GET_SHOPDETAILS_FAIL = 1071; //获取企业/劳动力信息失败

    public static final int DELETE_SUCC = 1115; //删除信息成功
    public static final int FINISH_ACTIVITY = 1111; //关闭页面
    public static final int DELETE_FAIL = 1116; //删除信息失败
    /**
     * DELETE_JOB holds the same 1115/1116 as DELETE, so the two names match the same results.
     */
    public static final int DELETE_JOB_SUCC = 1115; //删除信息成功
    public static final int DELETE_JOB_FAIL = 1116; //删除信息失败
    public static final int DELETE_WORKER_SUCC = 1117; //删除劳动力成功
    public static final int DELETE_WORKER_FAIL = 1118; //删除劳动力失败

    public static final int DELETE_SUPPLY_SUCC = 1119; //删除供应成功
    public static final int DELETE_SUPPLY_FAIL = 1120; //删除供应失败
    public static final int TO_ADD = 1121; //添加


    /**
     * 登陆，启动
     */
    public static final int THE_THIRD_LOGIN = 1003; //第三方登陆


    /**
     * SUCCESS is 10001, the same value as GET_MY_ADDRESS_LIST_FAIL, while FAIL is 90002, which no
     * other name holds; neither is related to the String RESULT_OK "1".
     */
    public static final int SUCCESS = 10001; //请求通用码
    public static final int FAIL = 90002; //请求通用码
    public static final int TO_UPDATEE = 8001; //编辑
    public static final int TO_DELETE = 8002; //删除
    /**
     * 8005 and 8006 are held only by these two action codes; the neighbouring 8009 to 8014 actions
     * overlap with report and pickup point codes elsewhere.
     */
    public static final int TO_COLLECT = 8005; //收藏
    public static final int TO_VISIBALE = 8006; //显示
    public static final int TO_CONSLE_ORDER = 8009; //取消订单
    public static final int TO_REOKAT_BACK_MONEY = 8010; //退款
    public static final int TO_REOKAT_BACK_GOODS = 8011; //退货
    public static final int TO_COMMENT = 8014; //评论
    public static final int TO_REQUIE_RECIVER = 8013; //预约
    /**
     * Uses the six-digit value 100006, apart from every other range in this file.
     */
    public static final int CLEAR_CACHE = 100006; //清除缓存


    public static final int SEEK_JOB_ORDER = 10026;
    public static final int SEEK_WORKER_ORDER = 10027;

    public static final int SEEK_CHUZU_ORDER = 10028;

    /**
     * 10045 is also the failure code of SET_PAY_PWD, COMMIT_ANSWER and UPDATE_NEW_PAY_PWD. The
     * failure name ends in NUMBERT and is used as spelled.
     */
    public static final int GET_SCENE_NUMBER_SUCC = 10045;
    public static final int GET_SCENE_NUMBERT_FAIL = 10046;

    public static final int GET_SCENE_LIST_SUCC = 10047;
    public static final int GET_SCENE_LIST_FAIL = 10048;

    public static final int ORDER_DELETE = 10049; //删除订单
    public static final int ORDER_CANCEL = 10050; //取消订单

    /**
     * Declared in falling order, but the order action codes fill 10049 to 10055 with
     * ORDER_DETELE_POST at 10055.
     */
    public static final int ORDER_APPLY_TUIHUO = 10054; //申请退货
    public static final int ORDER_APPLY_TUIKUAN = 10053; //申请退款
    public static final int ORDER_CONFRIM_SHOUHUO = 10052; //确认收货
    public static final int ORDER_HINT_SEND = 10051; //提醒发货

    /**
     * 10041/10042 is held by seven pairs in this file, including the payment password,
     * sub-account, fans and gold lists, so no result among them can be picked out by value.
     */
    public static final int GET_POST_NUMBER_SUCC = 10041;
    public static final int GET_POST_NUMBERT_FAIL = 10042;

    public static final int POST_OPERATE_SUCC = 10021;
    public static final int POST_OPERATE_FAIL = 10022;

    /**
     * 10031/10032 is shared with SECENCE_OPERATE, and 10031 is also DISS_TOP_FAIL.
     */
    public static final int SUBMIT_ORDER_SUCC = 10031; //提交点单
    public static final int SUBMIT_ORDER_FAIL = 10032; //提交点单

    public static final int DELETE_SHOP_ADDRESS_SUCC = 10004; //删除地址
    public static final int DELETE_SHOP_ADDRESS_FAIL = 10005; //删除地址

    public static final int UPDATE_SHOP_ADDRESS_SUCC = 10002; //修改地址
    public static final int UPDATE_SHOP_ADDRESS_FAIL = 10003; //修改地址

    /**
     * The address list failure code 10001 equals SUCCESS.
     */
    public static final int GET_MY_ADDRESS_LIST_SUCC = 10000; //获取我的地址列表
    public static final int GET_MY_ADDRESS_LIST_FAIL = 10001; //获取我的地址列表

    /**
     * Recharge codes run 10205/10206 and SEND_CHECK_RECHARGE_TYPE continues at 10207.
     */
    public static final int GET_RECHARGE_MONEY_LIST_SUCC = 10205; //获取充值金额列表
    public static final int GET_RECHARGE_MONEY_LIST_FAIL = 10206; //获取充值金额列表


    public static final int GETDEFAULT_ADDRESS_SUCC = 7039; //获取默认地址成功
    public static final int GETDEFAULT_ADDRESS_FAIL = 7040; //获取默认地址失败

    public static final int UPDATE_ADDRESS_SUCC = 7035; //修改地址成功
    public static final int UPDATE_ADDRESS_FAIL = 7036; //修改地址失败

    public static final int DELETE_ADDRESS_SUCC = 7037; //删除地址成功
    public static final int DELETE_ADDRESS_FAIL = 7038; //删除地址失败

    public static final int SET_NEW_PAY_PWD_SUCC= 10041; //设置新密码
    public static final int SET_NEW_PAY_PWD_FAIL= 10042; //设置新密码

    public static final int SET_PAY_PWD_SUCC= 10044; //设置密码
    public static final int SET_PAY_PWD_FAIL= 10045; //设置密码

    public static final int COMMIT_ANSWER_SUCC= 10044; //提交答案成功
    public static final int COMMIT_ANSWER_FAIL= 10045; //提交答案失败

    public static final int VERFY_PWD_SUCC= 10041; //验证密码
    public static final int VERFY_PWD_FAIL= 10042; //验证密码

    public static final int UPDATE_NEW_PAY_PWD_SUCC= 10044; //修改支付密码
    public static final int UPDATE_NEW_PAY_PWD_FAIL= 10045; //修改支付密码

    /**
     * Food ordering codes fill 10109 to 10114 in three plus-one pairs: submit, default takeout
     * address, then the food list.
     */
    public static final int SUBMIT_FOOD_ORDER_SUCC= 10109; //提交点餐订单
    public static final int SUBMIT_FOOD_ORDER_FAIL= 10110; //提交点餐订单

    public static final int GETDEFAULT_TAKEOUT_ADDRESS_SUCC = 10111; //获取默认地址成功
    public static final int GETDEFAULT_TAKEOUT_ADDRESS_FAIL = 10112; //获取默认地址失败


    public static final int GET_FOOD_LIST_SUCC= 10113; //获取点餐列表成功
    public static final int GET_FOOD_LIST_FAIL= 10114; //获取点餐列表失败

    public static final int GET_ORDER_DETSIL_SUCC= 10043; //获取订单详情成功
    public static final int GET_ORDER_DETSIL_FAIL= 10044; //获取订单详情失败

    public static final int SAVE_WITHDRAW_SUCC= 10121; //保存提现成功
    public static final int SAVE_WITHDRAW_FAIL= 10122; //保存提现失败

    /**
     * Same 10121/10122 as SAVE_WITHDRAW, so a saved withdrawal and the courier company list report
     * the same values.
     */
    public static final int GET_EXP_COMPANY_LIST_SUCC= 10121; //获取快递公司列表成功
    public static final int GET_EXP_COMPANY_LIST_FAIL= 10122; //获取快递公司列表失败
    public static final int ORDER_DETELE_POST= 10055; //删除发布

    public static final int GET_SONS_LIST_SUCC= 10041; //获取子账号列表成功
    public static final int GET_SONS_LIST_FAIL= 10042; //获取子账号列表失败

    public static final int GET_FANS_LIST_SUCC= 10041; //获取粉丝列表成功
    public static final int GET_FANS_LIST_FAIL= 10042; //获取粉丝列表失败


    public static final int GET_GOLD_LIST_SUCC= 10041; //获取金币列表
    public static final int GET_GOLD_LIST_FAIL= 10042; //获取金币列表

    public static final int GET_GOLD_OR_CASH_SUCC= 10041; //获取金币或现金
    public static final int GET_GOLD_OR_CASH_FAIL= 10042; //获取金币或现金
    public static final int SEND_CHECK_RECHARGE_TYPE= 10207; //选择充值类型


    public static final int VERFITY_SENCE_ORDER_SUCC = 11143; //核销订单提交
    public static final int VERFITY_SENCE_ORDER_FAIL = 11144; //核销订单提交


    /**
     * These are 1000 above SAVE_WITHDRAW at 10121/10122, in the 11xxx range.
     */
    public static final int APPLY_WITHDRAW_SUCC= 11121; //申请提现
    public static final int APPLY_WITHDRAW_FAIL= 11122; //申请提现

    public static final int STOP_VOICE= 11111; //取消语音播放


    /**
     * 1000 above GET_ORDER_DETSIL at 10043/10044, so detail by code and plain order detail keep
     * separate values.
     */
    public static final int GET_ORDER_DETSIL_BY_CODE_SUCC= 11043; //根据编码获取订单详情成功
    public static final int GET_ORDER_DETSIL_BY_CODE_FAIL= 11044; //根据编码获取订单详情失败

    public static final int GET_POST_INNER_NUMBER_SUCC= 11041;
    public static final int GET_POST_INNER_NUMBERT_FAIL= 11042;

    /**
     * 11143/11144 is also VERFITY_SENCE_ORDER, so order verification and shop or waiter operations
     * share both values.
     */
    public static final int SHOP_OR_WAITER_OPERATE_SUCC = 11143; //商家或服务员操作
    public static final int SHOP_OR_WAITER_OPERATE_FAIL = 11144; //商家或服务员操作

    public static final int SECENCE_OPERATE_SUCC = 10031;
    public static final int SECENCE_OPERATE_FAIL = 10032;


    /**
     * The failure code is 10031, not 10030, and equals SUBMIT_ORDER_SUCC and SECENCE_OPERATE_SUCC.
     */
    public static final int DISS_TOP_SUCC = 10029; //删除置顶
    public static final int DISS_TOP_FAIL = 10031; //删除置顶

    /**
     * ORDER_OPERATE_* take 10059 and 10060; SHOP_START_OPERATE and OPERATE both hold 10061.
     */
    public static final int ORDER_OPERATE_SECENE_START= 10060;
    public static final int ORDER_OPERATE_POST_START= 10059;
    public static final int ORDER_TUIHUO_POST_INTO= 10056;
    public static final int ORDER_SHENSU_POST= 10057;
    public static final int SHOP_START_OPERATE= 10061;
    public static final int OPERATE= 10061;
    /**
     * 10058 is held only by this customer service action, after ORDER_SHENSU_POST at 10057.
     */
    public static final int DITAL_KEFU = 10058; //联系客服
}
