/*
 * Carries one payment order to PayHttpBiz. Its Order helper sends OutPayNo, ServerNo, PayType,
 * Money, PMoney and PayTime. UserID, MName, Input, PayScale and OrderNo are not sent by Order and
 * stay with the caller.
 */
package com.evmelor.entity;

public class PayOrderModel {
	private String OutPayNo;
	private long UserID;
	private String ServerNo;
	/**
	 * Money and PMoney are ints, so amounts carry no fraction and Order sends them as whole
	 * numbers.
	 */
	private int Money;
	private int PMoney;
	private String MName;
	/**
	 * Input defaults to false. Being a boolean, its getter is isInput rather than getInput.
	 */
	private boolean Input;
	private int PayScale;
	/**
	 * PayTime is kept as a string and sent as-is, and a null value goes out as the text "null".
	 */
	private String PayTime;
	private int PayType;
	private String OrderNo;

	public String getOutPayNo() { return OutPayNo; }
	public void setOutPayNo(String OutPayNo) { this.OutPayNo = OutPayNo; }
	public long getUserID() { return UserID; }
	public void setUserID(long UserID) { this.UserID = UserID; }
	public String getServerNo() { return ServerNo; }
	public void setServerNo(String ServerNo) { this.ServerNo = ServerNo; }
	public int getMoney() { return Money; }
	public void setMoney(int Money) { this.Money = Money; }
	public int getPMoney() { return PMoney; }
	public void setPMoney(int PMoney) { this.PMoney = PMoney; }
	public String getMName() { return MName; }
	public void setMName(String MName) { this.MName = MName; }
	public boolean isInput() { return Input; }
	public void setInput(boolean Input) { this.Input = Input; }
	public int getPayScale() { return PayScale; }
	public void setPayScale(int PayScale) { this.PayScale = PayScale; }
	public String getPayTime() { return PayTime; }
	public void setPayTime(String PayTime) { this.PayTime = PayTime; }
	public int getPayType() { return PayType; }
	public void setPayType(int PayType) { this.PayType = PayType; }
	public String getOrderNo() { return OrderNo; }
	public void setOrderNo(String OrderNo) { this.OrderNo = OrderNo; }
}
