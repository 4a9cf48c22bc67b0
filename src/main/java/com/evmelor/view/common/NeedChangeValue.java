/*
 * Holds the SDK's adjustable settings as public static fields that any class can read or overwrite
 * at run time. SelectSDK only stores the platform number. Because nothing is final, each reader
 * sees whatever value was set before it runs, so the platform must be selected before any screen
 * that branches on it is built.
 */
package com.evmelor.view.common;

/**
 * SDK的可变设置：渠道平台、接口地址与密钥、盒子应用、本地存储等。
 * 不用 final 常量，这样 SelectSDK 之后读取的类取到的都是当前值。
 */
public class NeedChangeValue {

	/**
	 * Stays 0 until SelectSDK runs. Screens compare it with 17 to choose their colours.
	 */
	public static int SDK_platformNumber = 0;		//渠道平台编号（11、17 各有界面）

	public static String BoxBasepath = "127.0.0.1:18087";	//平台接口地址（host:port，不带 http://）
	public static String ApiVersion = "1.0";
	public static String BoxVersion = "1.0";
	public static String ApiKey_1001 = "WuEeuZsrQsvhFvr8986";
	public static String ApiEnKey_1001 = "WuYouApiEnKey001";	//返回数据解密用的 AES key（16位）
	public static String ApiEnIV_1001 = "WuYouApiEnIV0001";		//返回数据解密用的 AES iv（16位）

	public static boolean ishaveBox = true;						//是否有游戏盒子
	public static String BoxName = "com.evmelor.box";			//游戏盒子包名
	public static String PayActivityName = "com.evmelor.box.PayActivity";	//游戏盒子充值页面

	public static String DBName = "evmelor_sdk.db";
	public static String FOLDER = "/evmelor/";
	public static String SDKVersion = "1.3";
	public static String SDk_Hint = "点击悬浮球进入个人中心";
	public static String Title = "充值中心";

	/** 选择渠道平台 */
	public static void SelectSDK(int platformNumber) {
		SDK_platformNumber = platformNumber;
	}
}
