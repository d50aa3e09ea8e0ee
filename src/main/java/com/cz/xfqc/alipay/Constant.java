package com.cz.xfqc.alipay;

/**
 * 常量：分类弹窗的业务类型 (CategoryPop / CategoryOrderPop 按它选接口与回传的页面)，
 * 以及性别选择回传的 Intent 键
 */
public class Constant {
	// 求职
	public static final String SeekJobType = "seek_job";
	// 招聘
	public static final String SeekWorkerType = "seek_worker";
	// 房屋租售
	public static final String ChuZu = "chu_zu";
	// 二手
	public static final String ErShou = "er_shou";
	// 拼车
	public static final String PinChe = "pin_che";
	// GenderActivity 回传性别 ("男"/"女") 的键
	public static final String JobGender = "job_gender";
}
