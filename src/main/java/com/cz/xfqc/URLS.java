package com.cz.xfqc;

public class URLS {

    /**
     * This is a compile-time int constant, so the compiler copies 100 into every class that reads
     * it, unlike the URL fields. Changing it takes effect only after those classes are recompiled.
     * It must stay unequal to PICK_IMAGE_ACTIVITY_REQUEST_CODE; if both held one number, code that
     * compares a returned value against each could not tell the two cases apart.
     */
    public final static int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    /**
     * This is also inlined into readers at compile time. Its 200 and the 100 above are the only
     * two codes declared here, and keeping them distinct is what lets a single comparison pick
     * exactly one of them.
     */
    public final static int PICK_IMAGE_ACTIVITY_REQUEST_CODE = 200;

    // The server address; the system property xfqc.host points runs and tests at another server.
    public static String HOST = System.getProperty("xfqc.host", "203.0.113.10");

    public static final String URL_JIAO_YI_AN_QUAN = "http://" + HOST + "/xfqc_v2/web/jiaoyianquan.html";

    public final static String PORT = "";
    public final static String SERVICENAME = "xfqc_v2";
    /**
     * 微信支付回调地址
     */
    public final static String WEIXIN_NOTIFY_URL = "http://" + HOST + "/" + SERVICENAME + "/phone/pay_wxPay.action";
    /**
     * 支付宝支付回调地址
     */
    public final static String PAY_ZHIFUBAO_URL = "http://" + HOST + "/" + SERVICENAME + "/phone/pay_zfbPay.action";
    /**
     * 获取参数
     */
    public final static String GET_PARAM = "http://" + HOST + "/" + SERVICENAME + "/phone/param_getParam.action";
    /**
     * 登录
     */
    public final static String URL_LOGIN = "http://" + HOST + "/" + SERVICENAME + "/phone/user/user_login.action";
    /**
     * 用户修改
     */
    public final static String UPDATA_USER = "http://" + HOST + "/" + SERVICENAME + "/phone/user/user_update.action";
    /**
     * 注册验证
     */
    public final static String REGISTER_VERTIFY = "http://" + HOST + "/" + SERVICENAME + "/phone/user/user_verifyPhone.action";
    /**
     * 注册
     */
    public final static String REGISTER = "http://" + HOST + "/" + SERVICENAME + "/phone/user/user_register.action";
    /**
     * 获取手机验证码
     */
    public final static String URL_GETRANDOM = "http://" + HOST + "/" + SERVICENAME + "/phone/sms_get.action";
    /**
     * 找回密码
     */
    public final static String FIND_PASSWORD = "http://" + HOST + "/" + SERVICENAME + "/phone/user/user_findpassword.action";
    /*====================================收货地址===========================================*/
    /**
     * 获取所有开通的城市列表
     */
    public final static String GETALL_OPENCITY_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/city_open_list.action";
    /**
     * 通过城市id获取可用小区列表
     */
    public final static String GET_COMMUNITY_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/community_list.action";
    /**
     * 保存用户收货地址
     */
    public final static String SAVE_ADDRESS = "http://" + HOST + "/" + SERVICENAME + "/phone/userResident_save.action";
    /**
     * 通过用户获取用户地址列表
     */
    public final static String GET_USER_RESIDENT = "http://" + HOST + "/" + SERVICENAME + "/phone/user/user_homeList.action";
    /**
     * 通过小区id获取该小区内所有地址列表
     */
    public final static String SET_USER_RESIDENT_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/resident_list.action";
    /**
     * 删除地址列表
     */
    public final static String DEL_USER_RESIDENT_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/userResident_delete.action";
    /*====================================我的===========================================*/
    /**
     * 获取轮播数据
     */
    public final static String GET_LUNBO = "http://" + HOST + "/" + SERVICENAME + "/phone/lunboPic_list.action";


    /*获取用户信息*/
    public final static String GET_MY_INFO_NUMBER = "http://" + HOST + "/" + SERVICENAME + "/phone/user/user_number.action";
    /**
     * 绑定手机
     */
    public final static String BIND_PHONE = "http://" + HOST + "/" + SERVICENAME + "/phone/user_bindPhone.action";

    /**
     * 客服小聪聊天
     */
    public final static String SEND_CHAT = "http://" + HOST + "/" + SERVICENAME + "/phone/consult_save.action";

    /**
     * 建议留言
     */
    public final static String FEED_BACK = "http://" + HOST + "/" + SERVICENAME + "/phone/feedBack_save.action";

    /**
     * 修改密码
     */
    public final static String UPDATE_PWD = "http://" + HOST + "/" + SERVICENAME + "/phone/user/user_changePassword.action";

    /**
     * 消息详情
     */
    public final static String GET_MESSAGE_DETAIL = "http://" + HOST + "/" + SERVICENAME + "/phone/message_get.action";

    /**
     * 小聪聊天记录
     */
    public final static String GET_CHAT_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/consult_get.action";


    /**
     * 上传文件接口
     */
    public final static String UP_LOAD_FILE = "http://" + HOST + "/" + SERVICENAME + "/uploadFile";
    /*====================================新闻===========================================*/
    /**
     * 新闻分类列表
     */
    public final static String NEWS_GET_CATEGORY_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/news_getCategoryList.action";
    /**
     * 今日头条新闻列表
     */
    public final static String NEWS_GET_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/news_list.action";
    /*====================================魅力大渡口===========================================*/
    /**
     * 魅力大渡口分类列表
     */
    public final static String CHARM_GET_CATEGORY_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/impress_getCategoryList.action";

    /**
     * 魅力大渡口分类文章列表
     */
    public final static String CHARM_GET_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/impress_list.action?";

    /**
     * 魅力大渡口详情
     */
    public final static String CHARM_GET_DETAILS = "http://" + HOST + "/" + SERVICENAME + "/phone/impress_getDetail.action";

    /**
     * 魅力大渡口评论列表
     */
    public final static String CHARM_GET_DETAILS_COMMENT_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/discuss_list.action";

    /**
     * 魅力大渡口保存评论
     */
    public final static String CHARM_SAVE_COMMENT = "http://" + HOST + "/" + SERVICENAME + "/phone/discuss_save.action";

    /*魅力大渡口获取用户是否收藏还是点赞*/
    public final static String CHARM_DETAILS_OPER = "http://" + HOST + "/" + SERVICENAME + "/phone/impress_detailOper.action";
    /*====================================城市与社区===========================================*/
    /*获取所有开通的城市*/
    public final static String GETALL_OPENCITY = "http://" + HOST + "/" + SERVICENAME + "/phone/city_getAllOpenCity.action";
    /*通过地区获取社区列表*/
    public final static String GETCOM_BYAREA = "http://" + HOST + "/" + SERVICENAME + "/phone/community_getComByArea.action";
    /*通过城市获取社区列表*/
    public final static String GETCOM_BYCITY = "http://" + HOST + "/" + SERVICENAME + "/phone/community_getComByCity.action";

    public final static String GET_AREA = "http://" + HOST + "/" + SERVICENAME + "/phone/city_getArea.action";
    /*判断城市是否开通*/
    public final static String GETIS_OPENCITY = "http://" + HOST + "/" + SERVICENAME + "/phone/city_getIsOpenCity.action";
    /*判断用户是否在社区内*/
    public final static String USERIN_COMMUNITY = "http://" + HOST + "/" + SERVICENAME + "/phone/user_userInCommunity.action";
    /*获取用户社区*/
    public final static String GET_ALLCOM = "http://" + HOST + "/" + SERVICENAME + "/phone/user_getUserCommunity.action";
    /*保存用户新社区*/
    public final static String SAVEUSER_COM = "http://" + HOST + "/" + SERVICENAME + "/phone/user_saveUserCommunity.action";
    /*删除用户社区*/
    public final static String REMOVE_COMMUNITY = "http://" + HOST + "/" + SERVICENAME + "/phone/user_removeUserCommunity.action";
    /*通过地区id获取该地区内社区列表*/
    public final static String GETCOM_BYAREAID = "http://" + HOST + "/" + SERVICENAME + "/phone/community_getComByAreaId.action";
    /**
     * 积分商城
     */
    public final static String GET_HOME = "http://" + HOST + "/" + SERVICENAME + "/phone/index_getIndex.action";

    /**
     * 专题商品列表
     */
    public final static String GET_ZHUANTI_GOODS = "http://" + HOST + "/" + SERVICENAME + "/phone/special_getSpecialGood.action";

    /**
     * 热销推荐
     */
    public final static String GET_RECOMENT_GOODS = "http://" + HOST + "/" + SERVICENAME + "/phone/recomentGood_getRecomentGood.action";

    /**
     * 加入购物车
     */
    public final static String CART_ADD_GOODS = "http://" + HOST + "/" + SERVICENAME + "/phone/car_addCar.action";
    /**
     * 改变购物车中数据的个数
     */
    public final static String CART_UPDATE_NUMBER = "http://" + HOST + "/" + SERVICENAME + "/phone/car_updateGoodNumber.action";

    /**
     * 购物车列表
     */
    public final static String CART_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/car_getUserCarList.action";
    /**
     * 删除购物车中的一条
     */
    public final static String CART_DELETE = "http://" + HOST + "/" + SERVICENAME + "/phone/car_deleteCar.action";

    /**
     * 提交订单
     */
    public final static String ORDER_SUBMIT = "http://" + HOST + "/" + SERVICENAME + "/phone/goodOrder_saveGoodOrder.action";
    /**
     * 获取订单详情
     */
    public final static String ORDER_DETAIL_GET = "http://" + HOST + "/" + SERVICENAME + "/phone/goodOrder_getOrderInfo.action";
    /**
     * 获取订单列表
     */
    public final static String GET_USER_ORDER_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/goodOrder_getOrderList.action";


    public final static String GET_GOOD_CATEGORY = "http://" + HOST + "/" + SERVICENAME + "/phone/good_getGoodCategory.action";
    /**
     * The field name ends in a lowercase "List", unlike the upper-case names around it, and Java
     * names are case-sensitive, so references must match that spelling exactly.
     * JOB_GET_JOB_SALARY_lIST and JOB_GET_JOB_YEARS_lIST also mix case. Its action,
     * good_getGoodList, is a different one from index_getHomeGoods behind URL_GET_HOME_GOODS.
     */
    public final static String GET_GOOD_List = "http://" + HOST + "/" + SERVICENAME + "/phone/good_getGoodList.action";
    /**
     * This builds exactly the same string as URL_GET_GOODS_INFO further down. Both are joined at
     * run time, so they are equal under equals but are not guaranteed to be the same object;
     * compare addresses with equals, not ==. Editing one path leaves the other unchanged. Other
     * pairs here also share a path: GOODS_COLLECT and DETELE_USER_COLLECT, USER_COLLECT_LIST and
     * GOODS_LIST_COLLECT, USER_ADD_ADDRESS and UPDATE_ADDRESS, UPDATE_PWD and URL_CHANGE_PASSWORD,
     * and FEED_BACK and USER_FEEDBACK. The discuss_save and discuss_list actions are likewise each
     * reached by two fields.
     */
    public final static String GET_GOOD_INFO = "http://" + HOST + "/" + SERVICENAME + "/phone/good_getGoodInfo.action";
    /**
     * 判断当前商品是否被收藏
     */
    public final static String GOODS_IS_COLLECT = "http://" + HOST + "/" + SERVICENAME + "/phone/collect_judje.action";
    /**
     * 收藏或取消收藏
     */
    public final static String GOODS_COLLECT = "http://" + HOST + "/" + SERVICENAME + "/phone/collect_save.action";


    public final static String GET_GOOD_STANDARD_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/good_getStandard.action";
    /**
     * 获取指定模版页面信息
     */
    public final static String GOODS_GET_DETEAIL = "http://" + HOST + "/" + SERVICENAME + "/phone/goodTemplate_get.action";
    /*商品详情*/
    public final static String URL_GET_GOODS_INFO = "http://" + HOST + "/" + SERVICENAME + "/phone/good_getGoodInfo.action";
    /*获取商品评论列表*/
    public final static String GET_GOODS_COMMENT_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/good_getGoodCommentList.action";
    /*订单评价*/
    public final static String ORDER_GOODS_COMMENT = "http://" + HOST + "/" + SERVICENAME + "/phone/goodOrder_assessGood.action";
    /*退货订单详情*/
    public final static String GET_RETURN_ORDER_DETAIL = "http://" + HOST + "/" + SERVICENAME + "/phone/returnGood_get.action";

    /*退货订单列表*/
    public final static String GET_RETURN_GOOD_ORDERS = "http://" + HOST + "/" + SERVICENAME + "/phone/returnGood_list.action";

    /**
     * 订单操作
     */
    public final static String ORDER_OPR = "http://" + HOST + "/" + SERVICENAME + "/phone/goodOrder_operToOrder.action";
    /**
     * 余额支付
     */
    public final static String ORDER_PAY_YUE = "http://" + HOST + "/" + SERVICENAME + "/phone/pay_yuePay.action";
    /**
     * 外卖 获取 幻灯片 积分商城标语
     */
    public final static String GET_WAIMAI_HOME = "http://" + HOST + "/" + SERVICENAME + "/phone/foodIndex_getFoodIndex.action";

    /**
     * 外卖 获取商家列表
     */
    public final static String GET_FOOD_SHOP_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/foodShop_list.action";
    /**
     * 获取商家分类
     */
    public final static String GET_FOOD_SHOP_CATE_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/foodShop_getCategory.action";
    /**
     * 首页获取商家推荐
     */
    public final static String GET_FOOD_SHOP_RECOMMENT_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/foodShop_getRecomendList.action";
    /**
     * 首页获取推荐菜品
     */
    public final static String GET_FOOD_RECOMMENT_FOOD_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/food_getRecomendList.action";

    /**
     * 获取商家详情
     */
    public final static String GET_FOOD_SHOP_DETAIL = "http://" + HOST + "/" + SERVICENAME + "/phone/foodShop_get.action";

    /**
     * 获取商家菜品列表
     */
    public final static String GET_SHOP_FOOD = "http://" + HOST + "/" + SERVICENAME + "/phone/food_getList.action";

    /**
     * 获取菜品详情
     */
    public final static String GET_FOOD_DETAIL = "http://" + HOST + "/" + SERVICENAME + "/phone/food_get.action";
    /**
     * 获取商家评论列表
     */
    public final static String GET_SHOP_COMMENT_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/foodShop_getCommentList.action";
    /**
     * 外卖提交订单
     */
    public final static String WAIMAI_ORDER_SUBMIT = "http://" + HOST + "/" + SERVICENAME + "/phone/foodOrder_saveFoodOrder.action";

    /**
     * 外卖订单列表
     */
    public final static String GET_FOOD_ORDER_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/foodOrder_getOrderList.action";

    /**
     * 外卖订单详情
     */
    public final static String GET_FOOD_ORDER_DETAIL = "http://" + HOST + "/" + SERVICENAME + "/phone/foodOrder_get.action";

    /**
     * 外卖订单操作
     */
    public final static String GET_FOOD_ORDER_OPR = "http://" + HOST + "/" + SERVICENAME + "/phone/foodOrder_operate.action";

    /**
     * 外卖订单评价
     */
    public final static String GET_FOOD_ORDER_COMMENT = "http://" + HOST + "/" + SERVICENAME + "/phone/foodOrder_comment.action";
    /**
     * 获取家长喜秀列表
     */
    public final static String GET_SHOW_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/post_list.action";
    /**
     * 获取帖子详细信息
     */
    public final static String GET_SHOW_INFO = "http://" + HOST + "/" + SERVICENAME + "/phone/post_get.action";
    /**
     * 保存家长喜秀
     */
    public final static String SAVE_SHOW = "http://" + HOST + "/" + SERVICENAME + "/phone/post_save.action";
    /**
     * 举报评论
     */
    public final static String SHOW_REPORT_DISS = "http://" + HOST + "/" + SERVICENAME + "/phone/post_report.action";
    /**
     * 评论帖子
     */
    public final static String SHOW_POST_DISS_CUSS = "http://" + HOST + "/" + SERVICENAME + "/phone/discuss_save.action";
    /**
     * 喜秀操作
     */
    public final static String SHOW_OPR = "http://" + HOST + "/" + SERVICENAME + "/phone/post_opt.action";
    /**
     * 删除帖子
     */
    public final static String SHOW_DELETE = "http://" + HOST + "/" + SERVICENAME + "/phone/post_delete.action";
    /**
     * 获取帖子详情评论列表
     */
    public final static String SHOW_GET_DISS_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/discuss_list.action";
    /**
     * 评论赞
     */
    public final static String SHOW_DISS_TOP = "http://" + HOST + "/" + SERVICENAME + "/phone/discuss_top.action";

    /**
     * 新闻详情Url
     */
    public final static String NEWS_INFO_URL = "http://" + HOST + "/" + SERVICENAME + "/phone/news_getNewsTemplate.action";
    /**
     * 获取随机数
     */
    public final static String GET_RANDOM_CODE = "http://" + HOST + "/" + SERVICENAME + "/phone/user_getCode.action";
    /**
     * 注册
     */
    public final static String USER_REGISTER = "http://" + HOST + "/" + SERVICENAME + "/phone/user_register.action";
    /**
     * 登陆
     */
    public final static String USER_LOGIN = "http://" + HOST + "/" + SERVICENAME + "/phone/user_login.action";
    /**
     * 手机号找回密码
     */
    public final static String USER_FIND_PWD_BY_PHONE = "http://" + HOST + "/" + SERVICENAME + "/phone/user_findPwd.action";
    /**
     * 修改密码
     */
    public final static String USER_ALTER_PWD = "http://" + HOST + "/" + SERVICENAME + "/phone/user_changePwd.action";
    /**
     * 刷新用户信息
     */
    public final static String REFRESH_USER = "http://" + HOST + "/" + SERVICENAME + "/phone/user_getUserInfo.action";
    /**
     * 刷新用户主页
     */
    public final static String REFRESH_USER_HOME = "http://" + HOST + "/" + SERVICENAME + "/phone/post_getUserHome.action";
    /**
     * 更新用户信息
     */
    public final static String UPDATE_USER_INFO = "http://" + HOST + "/" + SERVICENAME + "/phone/user_modifyMessage.action";

    /**
     * 修改绑定手机号
     */
    public final static String USER_CHANGE_PHONE = "http://" + HOST + "/" + SERVICENAME + "/phone/user_changeTele.action";

    /**
     * 添加收货地址
     */
    public final static String USER_ADD_ADDRESS = "http://" + HOST + "/" + SERVICENAME + "/phone/address_saveOrUpdate.action";
    /**
     * 删除收货地址
     */
    public final static String USER_DETELE_ADDRESS = "http://" + HOST + "/" + SERVICENAME + "/phone/address_delete.action";
    /**
     * 获取默认收货地址
     */
    public final static String GETDEFAULT_ADDRESS
            = "http://" + HOST + "/" + SERVICENAME + "/phone/address_getDefaultAddress.action";

    /**
     * 获取用户收货地址列表
     */
    public final static String USER_ADDRESS_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/address_getAddressList.action";

    /**
     * 收藏列表
     */
    public final static String USER_COLLECT_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/collect_getUserCollects.action";
    /**
     * 删除收藏
     */
    public final static String DETELE_USER_COLLECT = "http://" + HOST + "/" + SERVICENAME + "/phone/collect_save.action";

    /**
     * 获取银行卡  or card list
     */
    public final static String USER_CARD_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/user_getCard.action";
    /**
     * 获取用户绑定的银行卡
     */
    public final static String USER_GET_CARD = "http://" + HOST + "/" + SERVICENAME + "/phone/user_getUserCard.action";

    /**
     * 意见反馈
     */
    public final static String USER_FEEDBACK = "http://" + HOST + "/" + SERVICENAME + "/phone/feedBack_save.action";

    /**
     * 获取签到记录
     */
    public final static String USER_SIGN_IN_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/user_signList.action";
    /**
     * 签到
     */
    public final static String USER_SIGN_IN = "http://" + HOST + "/" + SERVICENAME + "/phone/user_sign.action";
    /**
     * 获取用户账户
     */
    public final static String GET_ALL_MONEY = "http://" + HOST + "/" + SERVICENAME + "/phone/user_getAllMoney.action";
    /**
     * 获取消息列表
     */
    public final static String GET_MESSAGE_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/user_getUserMessage.action";
    /**
     * 设置用户 支付密码
     */
    public final static String SET_USER_PAY_PWD = "http://" + HOST + "/" + SERVICENAME + "/phone/user_setPayPassword.action";
    /**
     * 更改用户支付密码
     */
    public final static String UPDATE_USER_PAY_PWD = "http://" + HOST + "/" + SERVICENAME + "/phone/user_updateNewPayPassword.action";
    /**
     * 验证支付密码密保问题
     */
    public final static String VERIFY_USER_PAY_PWD_ANSWER = "http://" + HOST + "/" + SERVICENAME + "/phone/user_answer.action";

    /**
     * 验证支付密码密保问题 成功，然后去设置新的
     */
    public final static String VERIFY_USER_ANSWER_UPDATE_PAY_PWD = "http://" + HOST + "/" + SERVICENAME + "/phone/user_setNewPayPassword.action";

    /**
     * 验证用户支付密码
     */
    public final static String VERIFY_PAY_PWD = "http://" + HOST + "/" + SERVICENAME + "/phone/user_verifyPayPwd.action";


    /**
     * 房屋故障申报 家长互动 提交
     */
    public final static String SAVE_WUYE = "http://" + HOST + "/" + SERVICENAME + "/phone/property_save.action";
    /**
     * 房屋故障申报 家长互动 内容列表
     */
    public final static String GET_WUYE_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/property_communityInteraction.action";

    /**
     * 共建家园 内容列表
     */
    public final static String GET_COMMUNITY_HUANGYE_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/property_showList.action";

    /**
     * 获取轮播数据
     */
    public final static String GET_LUNBO_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/message_lunboList.action";

    public final static String GET_MSG_CLASSIFY_CATEGORY_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/message_categoryList.action";

    /**
     * 消息推荐
     */
    public final static String GET_MSG_CLASSIFY_HOME_TUIJIAN_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/message_getHotList.action";

    /**
     * 举报信息（出租、二手、拼车）
     */
    public final static String MSG_CLASSIFY_REPORT = "http://" + HOST + "/" + SERVICENAME + "/phone/message_report.action";

    /**
     * 招聘 分类列表
     */
    public final static String JOB_GET_JOB_CATEGORY_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/job_getCategoryList.action";
    /**
     * 招聘 学历
     */
    public final static String JOB_GET_JOB_EDU_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/job_getJobEduList.action";
    /**
     * 招聘 薪资
     */
    public final static String JOB_GET_JOB_SALARY_lIST = "http://" + HOST + "/" + SERVICENAME + "/phone/job_getJobSalaryList.action";
    /**
     * 招聘 工作经验
     */
    public final static String JOB_GET_JOB_YEARS_lIST = "http://" + HOST + "/" + SERVICENAME + "/phone/job_getJobYearList.action";
    /**
     * 招聘 求职
     */
    public final static String JOB_SAVE_JOB_FIND = "http://" + HOST + "/" + SERVICENAME + "/phone/job_saveJobFind.action";

    /**
     * 招聘 求职信息列表
     */
    public final static String JOB_GET_JOB_FIND_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/job_getJobFindList.action";
    /**
     * 获取求职信息
     */
    public final static String JOB_GET_JOB_FIND = "http://" + HOST + "/" + SERVICENAME + "/phone/job_getJobFind.action";

    /**
     * 删除求职信息
     */
    public final static String JOB_FIND_DELETE = "http://" + HOST + "/" + SERVICENAME + "/phone/job_deleteJobFind.action";
    /**
     * 保存招聘信息
     */
    public final static String JOB_SAVE_JOB_NEED = "http://" + HOST + "/" + SERVICENAME + "/phone/job_saveJobProvide.action";
    /**
     * 获取招聘信息详情
     */
    public final static String JOB_GET_JOB_NEED = "http://" + HOST + "/" + SERVICENAME + "/phone/job_getJobProvide.action";


    /**
     * 招聘信息列表
     */
    public final static String JOB_GET_JOB_NEED_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/job_getJobProvideList.action";

    /**
     * 招聘 招聘信息 删除
     */
    public final static String JOB_NEED_DELETE = "http://" + HOST + "/" + SERVICENAME + "/phone/job_deleteJobProvide.action";

    /**
     * 房屋租售 保存
     */
    public final static String HOUSE_SAVE = "http://" + HOST + "/" + SERVICENAME + "/phone/house_saveHouseRent.action";
    /**
     * 获取房屋sale 详情
     */
    public final static String HOUSE_GET = "http://" + HOST + "/" + SERVICENAME + "/phone/house_getHouseRent.action";
    /**
     * 获取房屋sale列表
     */
    public final static String HOUSE_GET__LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/house_getHouseRentList.action";
    /**
     * 删除房屋信息
     */
    public final static String HOUSE_DELETE = "http://" + HOST + "/" + SERVICENAME + "/phone/house_deleteHouseRent.action";


    /**
     * 售后服务页面
     */
    public final static String SHOUHOU_FUWU = "http://" + HOST + "/" + SERVICENAME + "/web/anquanbaozhang.html";

    /**
     * 二手信息类别  ershou_type_list
     */
    public final static String ER_SHOU_TYPE_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/fleaMarket_getFleaTypeList.action";

    /**
     * 二手信息保存  或写
     */
    public final static String ER_SHOU_SAVE = "http://" + HOST + "/" + SERVICENAME + "/phone/fleaMarket_saveFleaMarket.action";

    /**
     * 获取二手信息详情
     */
    public final static String ER_SHOU_GET = "http://" + HOST + "/" + SERVICENAME + "/phone/fleaMarket_getFleaMarket.action";

    /**
     * 获取二手信息列表
     */
    public final static String ER_SHOU_GET_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/fleaMarket_getFleaMarketList.action";

    /**
     * 二手信息删除
     */
    public final static String ER_SHOU_DELETE = "http://" + HOST + "/" + SERVICENAME + "/phone/fleaMarket_deleteFleaMarket.action";

    /**
     * 获取拼车详情
     */
    public final static String GET_PINCHE_DETAILS = "http://" + HOST + "/" + SERVICENAME + "/phone/carpooling_getCarpooling.action";

    /**
     * 获取拼车详情列表
     */
    public final static String GET_PINCHE_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/carpooling_getCarpoolingList.action";

    /**
     * 获取车辆类型列表 PIN_CHE_GET_CAR_TYPE_LIST
     */
    public final static String PIN_CHE_GET_CAR_TYPE_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/carpooling_getCarTypeList.action";

    /**
     * 获取分类类型列表PIN_CHE_GET_TYPE_LIST
     */
    public final static String PIN_CHE_GET_TYPE_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/carpooling_getCarpoolingTypeList.action";

    /**
     * 保存发布拼车或者求车
     */
    public final static String PIN_CHE_SAVE = "http://" + HOST + "/" + SERVICENAME + "/phone/carpooling_saveCarpooling.action";

    /**
     * 删除拼车或者求车
     */
    public final static String PIN_CHE_DELETE = "http://" + HOST + "/" + SERVICENAME + "/phone/carpooling_deleteCarpooling.action";


    /**
     * 商品分享Url
     */

    public final static String GOOD_SHARE = "http://" + URLS.HOST + "/" + SERVICENAME + "/phone/good_getGoodShare.action?goodId="; //商品id

    /*==================== 以下地址供首页、商品、地址、视频等页面使用 ====================*/
    /**
     * 首页商品列表
     */
    public final static String URL_GET_HOME_GOODS = "http://" + HOST + "/" + SERVICENAME + "/phone/index_getHomeGoods.action";
    /**
     * 收藏的商品列表
     */
    public final static String GOODS_LIST_COLLECT = "http://" + HOST + "/" + SERVICENAME + "/phone/collect_getUserCollects.action";
    /**
     * 修改收货地址
     */
    public final static String UPDATE_ADDRESS = "http://" + HOST + "/" + SERVICENAME + "/phone/address_saveOrUpdate.action";
    /**
     * 修改密码
     */
    public final static String URL_CHANGE_PASSWORD = "http://" + HOST + "/" + SERVICENAME + "/phone/user/user_changePassword.action";
    /**
     * 视频分类列表
     */
    public final static String URL_GET_VIDEO_CATE_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/video_getCategoryList.action";
    /**
     * 视频列表
     */
    public final static String URL_GET_VIDEO_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/video_list.action";

}
