/*
 * Holds the app-wide settings sent to the client: delivery fee, customer-service number, APK
 * update details, explanatory texts, per-platform version data and registration protocols, each
 * exposed through a plain getter and setter. Only eight fields carry @DatabaseField, so ORMLite
 * persists just the two delivery fee values, kefu_number, the APK url, content and image, buy_play
 * and the id. Every other field lives only in the object and its Java serialization. Nothing here
 * validates or derives values, so callers read and write fields directly.
 */
package com.cz.xfqc.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * app相关配置表
 */
public class CommonParameterBean extends BaseBean {

    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID = 111211L;
    /**
     * Stored float column separate from peisong; setting one leaves the other unchanged.
     */
    @DatabaseField
    private float peisong_fee;   //配送费用
    /**
     * Kept as text and persisted; kefuphone below is an independent, unpersisted field, so the two
     * can differ.
     */
    @DatabaseField
    private String kefu_number;  //客服电话
    /**
     * These three APK fields share names and types with the persisted columns in ContentBean, but
     * the classes share no code, so values must be copied between them explicitly.
     */
    @DatabaseField
    private String apk_url;
    @DatabaseField
    private String apk_content;
    @DatabaseField
    private String apk_img;
    /**
     * Second persisted float, kept apart from peisong_fee; it reads 0.0f when never set, as every
     * numeric field here does.
     */
    @DatabaseField
    private float peisong;

    private String present_descr;//赠送继续说明
    private String post_video_address;//微视频发布
    private String post_img_address;//图片发布
    private String kefuphone;
    private String jf_descr;//积分说明

    private String help_content;//帮助内容
    private String friend_content;//邀请好友内容

    /**
     * The only persisted field among the text descriptions, so it survives a database round trip
     * while its neighbours do not.
     */
    @DatabaseField
    private String buy_play;//会员购买玩法

    private String balance_descr;//余额说明
    private String active_content;//活动说明


    /**
     * Version data comes in four parallel groups of description, version, download url and file
     * name, for shop, sender, iOS and Android; each is a set of independent strings with no
     * comparison logic here.
     */
    private String shop_version_desc;//店铺版本描述
    private String shop_version;//店铺版本
    private String shop_url;//店铺下载地址
    private String shop_app;//店铺本地文件名
    private String sender_version_desc;//配送员版本描述
    private String sender_version;
    private String sender_url;
    private String sender_app;
    private String sender_register_protocol;//配送员注册协议
    /**
     * Its accessors follow this camel-case name, getIos_versionDesc and setIos_versionDesc, unlike
     * the underscore names of the other groups.
     */
    private String ios_versionDesc;//苹果
    private String ios_version;
    private String ios_url;
    private String ios_app;
    private String and_version_desc;//安卓
    private String and_version;
    private String and_url;
    private String and_app;
    private String user_register_protocol;//用户注册协议
    private String shop_register_protocol;//商家注册协议
    /**
     * Primary key for ORMLite, supplied by the caller rather than generated; an unset bean keeps
     * 0, so saving several unset beans targets the same key.
     */
    @DatabaseField(id = true)
    private int id;
    /**
     * Neither this nor yyy_yontent is persisted; both are plain text carried in memory.
     */
    private String long_nan_yin_xiang;
    private String yyy_yontent; //营养与健康


    /**
     * The accessors below cover every declared field except serialVersionUID, each a direct read
     * or write with no conversion or null handling.
     */
    public void setPeisong(float peisong) {
        this.peisong = peisong;
    }

    public float getPeisong() {

        return peisong;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApk_content() {
        return apk_content;
    }

    public void setApk_content(String apk_content) {
        this.apk_content = apk_content;
    }

    public String getApk_img() {
        return apk_img;
    }

    public void setApk_img(String apk_img) {
        this.apk_img = apk_img;
    }

    public String getApk_url() {
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public String getKefu_number() {
        return kefu_number;
    }

    public void setKefu_number(String kefu_number) {
        this.kefu_number = kefu_number;
    }

    /**
     * Returns 0.0f when never set, since the field is a primitive float, so callers cannot tell an
     * unset fee from a zero one.
     */
    public float getPeisong_fee() {
        return peisong_fee;
    }

    public void setPeisong_fee(float peisong_fee) {
        this.peisong_fee = peisong_fee;
    }

    public String getYyy_yontent() {
        return yyy_yontent;
    }

    public void setYyy_yontent(String yyy_yontent) {
        this.yyy_yontent = yyy_yontent;
    }

    public String getLong_nan_yin_xiang() {
        return long_nan_yin_xiang;
    }

    public void setLong_nan_yin_xiang(String long_nan_yin_xiang) {
        this.long_nan_yin_xiang = long_nan_yin_xiang;
    }

    /**
     * Android group accessors; nothing ties and_version to and_url or and_app, so updating one
     * leaves the others as they were.
     */
    public String getAnd_app() {
        return and_app;
    }

    public void setAnd_app(String and_app) {
        this.and_app = and_app;
    }

    public String getAnd_url() {
        return and_url;
    }

    public void setAnd_url(String and_url) {
        this.and_url = and_url;
    }

    public String getAnd_version() {
        return and_version;
    }

    public void setAnd_version(String and_version) {
        this.and_version = and_version;
    }

    public String getAnd_version_desc() {
        return and_version_desc;
    }

    public void setAnd_version_desc(String and_version_desc) {
        this.and_version_desc = and_version_desc;
    }

    public String getIos_app() {
        return ios_app;
    }

    public void setIos_app(String ios_app) {
        this.ios_app = ios_app;
    }

    public String getIos_url() {
        return ios_url;
    }

    public void setIos_url(String ios_url) {
        this.ios_url = ios_url;
    }

    public String getIos_version() {
        return ios_version;
    }

    public void setIos_version(String ios_version) {
        this.ios_version = ios_version;
    }

    public String getIos_versionDesc() {
        return ios_versionDesc;
    }

    public void setIos_versionDesc(String ios_versionDesc) {
        this.ios_versionDesc = ios_versionDesc;
    }

    /**
     * The user, sender and shop registration protocol texts are separate fields with separate
     * accessors, and none of them is persisted.
     */
    public String getUser_register_protocol() {
        return user_register_protocol;
    }

    public void setUser_register_protocol(String user_register_protocol) {
        this.user_register_protocol = user_register_protocol;
    }

    public String getSender_app() {
        return sender_app;
    }

    public void setSender_app(String sender_app) {
        this.sender_app = sender_app;
    }

    public String getSender_url() {
        return sender_url;
    }

    public void setSender_url(String sender_url) {
        this.sender_url = sender_url;
    }

    public String getSender_version() {
        return sender_version;
    }

    public void setSender_version(String sender_version) {
        this.sender_version = sender_version;
    }

    public String getSender_version_desc() {
        return sender_version_desc;
    }

    public void setSender_version_desc(String sender_version_desc) {
        this.sender_version_desc = sender_version_desc;
    }

    public String getSender_register_protocol() {
        return sender_register_protocol;
    }

    public void setSender_register_protocol(String sender_register_protocol) {
        this.sender_register_protocol = sender_register_protocol;
    }

    public String getShop_app() {
        return shop_app;
    }

    public void setShop_app(String shop_app) {
        this.shop_app = shop_app;
    }

    public String getShop_register_protocol() {
        return shop_register_protocol;
    }

    public void setShop_register_protocol(String shop_register_protocol) {
        this.shop_register_protocol = shop_register_protocol;
    }

    public String getShop_url() {
        return shop_url;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }

    public String getShop_version() {
        return shop_version;
    }

    public void setShop_version(String shop_version) {
        this.shop_version = shop_version;
    }

    public String getShop_version_desc() {
        return shop_version_desc;
    }

    public void setShop_version_desc(String shop_version_desc) {
        this.shop_version_desc = shop_version_desc;
    }

    public String getActive_content() {
        return active_content;
    }

    public void setActive_content(String active_content) {
        this.active_content = active_content;
    }

    public String getBalance_descr() {
        return balance_descr;
    }

    public void setBalance_descr(String balance_descr) {
        this.balance_descr = balance_descr;
    }

    public String getBuy_play() {
        return buy_play;
    }

    public void setBuy_play(String buy_play) {
        this.buy_play = buy_play;
    }

    public String getFriend_content() {
        return friend_content;
    }

    public void setFriend_content(String friend_content) {
        this.friend_content = friend_content;
    }

    public String getHelp_content() {
        return help_content;
    }

    public void setHelp_content(String help_content) {
        this.help_content = help_content;
    }

    public String getJf_descr() {
        return jf_descr;
    }

    public void setJf_descr(String jf_descr) {
        this.jf_descr = jf_descr;
    }

    /**
     * Returns kefuphone only; the persisted number is read with getKefu_number.
     */
    public String getKefuphone() {
        return kefuphone;
    }

    public void setKefuphone(String kefuphone) {
        this.kefuphone = kefuphone;
    }

    public String getPost_img_address() {
        return post_img_address;
    }

    public void setPost_img_address(String post_img_address) {
        this.post_img_address = post_img_address;
    }

    public String getPost_video_address() {
        return post_video_address;
    }

    public void setPost_video_address(String post_video_address) {
        this.post_video_address = post_video_address;
    }

    public String getPresent_descr() {
        return present_descr;
    }

    public void setPresent_descr(String present_descr) {
        this.present_descr = present_descr;
    }
}
