/*
 * Holds the app, channel and device identity that HttpBizBase.Table and SDKHttpBiz.InitSDK read
 * from SDKInstace.sEntity. AppID and DeviceNo go on every request. AppUserID, AppSourceID,
 * Version, IMEI and DeviceModel are sent only by InitSDK.
 */
package com.evmelor.entity;

public class SDKInfoEntity {
	private int AppID;
	private String AppKey;
	private int AppUserID;
	private int AppSourceID;
	/**
	 * Version is a float, so String.valueOf sends a value such as 1.0f as "1.0".
	 */
	private float Version;
	private long DeviceID;
	/**
	 * Table sends this through String.valueOf, so a null DeviceNo goes out as the text "null".
	 */
	private String DeviceNo;
	private String IMEI;
	private String DeviceModel;
	private String Ip;
	/**
	 * The getter is named isIsInit because the boolean field itself is called IsInit and takes the
	 * is prefix.
	 */
	private boolean IsInit;

	public int getAppID() { return AppID; }
	public void setAppID(int AppID) { this.AppID = AppID; }
	public String getAppKey() { return AppKey; }
	public void setAppKey(String AppKey) { this.AppKey = AppKey; }
	public int getAppUserID() { return AppUserID; }
	public void setAppUserID(int AppUserID) { this.AppUserID = AppUserID; }
	public int getAppSourceID() { return AppSourceID; }
	public void setAppSourceID(int AppSourceID) { this.AppSourceID = AppSourceID; }
	public float getVersion() { return Version; }
	public void setVersion(float Version) { this.Version = Version; }
	public long getDeviceID() { return DeviceID; }
	public void setDeviceID(long DeviceID) { this.DeviceID = DeviceID; }
	public String getDeviceNo() { return DeviceNo; }
	public void setDeviceNo(String DeviceNo) { this.DeviceNo = DeviceNo; }
	public String getIMEI() { return IMEI; }
	public void setIMEI(String IMEI) { this.IMEI = IMEI; }
	public String getDeviceModel() { return DeviceModel; }
	public void setDeviceModel(String DeviceModel) { this.DeviceModel = DeviceModel; }
	public String getIp() { return Ip; }
	public void setIp(String Ip) { this.Ip = Ip; }
	public boolean isIsInit() { return IsInit; }
	public void setIsInit(boolean IsInit) { this.IsInit = IsInit; }
}
