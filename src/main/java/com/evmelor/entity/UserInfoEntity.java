/*
 * Describes the logged-in account. BindUserLoginInfo builds one from the login reply and makes it
 * SDKInstace.uEntity, and HttpBizBase.Table reads its UserID and Token for every request.
 * UserInfoUpdate sends its profile fields, and the local database stores it and hands it back for
 * fast login. Profile strings start as empty strings so they can be sent without null checks,
 * while ServerNo and the CP_ fields stay null until set.
 */
package com.evmelor.entity;

public class UserInfoEntity {
	private long UserID;
	private String UserName;
	/**
	 * For fast login, UserRegLoginControl.Show passes the saved PassWord straight to FastLogin
	 * together with UserName.
	 */
	private String PassWord;
	private String Token;
	/**
	 * BindUserLoginInfo stores the login time here as milliseconds since the epoch, written as
	 * text.
	 */
	private String LoginDate;
	private boolean LoginState;
	private String BoxToken = "";
	private String RoleName = "";
	private String ServerNo;
	private String CP_ServerName;
	private String CP_ServerID;
	private String Mobile = "";
	private String QQ = "";
	private String Email = "";
	private String RealName = "";
	private String IDNum = "";
	/**
	 * BindUserLoginInfo sets this from field 9 of the login reply.
	 */
	private float Money;

	/**
	 * This constructor leaves UserID at 0 and LoginState false, for code that fills the object
	 * through setters.
	 */
	public UserInfoEntity() {
	}

	/**
	 * Sets only the six login fields. The profile strings keep their empty defaults until their
	 * setters run.
	 */
	public UserInfoEntity(long UserID, String UserName, String PassWord, String Token, String LoginDate, boolean LoginState) {
		this.UserID = UserID;
		this.UserName = UserName;
		this.PassWord = PassWord;
		this.Token = Token;
		this.LoginDate = LoginDate;
		this.LoginState = LoginState;
	}

	public long getUserID() { return UserID; }
	public void setUserID(long UserID) { this.UserID = UserID; }
	public String getUserName() { return UserName; }
	public void setUserName(String UserName) { this.UserName = UserName; }
	public String getPassWord() { return PassWord; }
	public void setPassWord(String PassWord) { this.PassWord = PassWord; }
	public String getToken() { return Token; }
	public void setToken(String Token) { this.Token = Token; }
	public String getLoginDate() { return LoginDate; }
	public void setLoginDate(String LoginDate) { this.LoginDate = LoginDate; }
	public boolean getLoginState() { return LoginState; }
	public void setLoginState(boolean LoginState) { this.LoginState = LoginState; }
	public String getBoxToken() { return BoxToken; }
	public void setBoxToken(String BoxToken) { this.BoxToken = BoxToken; }
	public String getRoleName() { return RoleName; }
	public void setRoleName(String RoleName) { this.RoleName = RoleName; }
	public String getServerNo() { return ServerNo; }
	public void setServerNo(String ServerNo) { this.ServerNo = ServerNo; }
	public String getCP_ServerName() { return CP_ServerName; }
	public void setCP_ServerName(String CP_ServerName) { this.CP_ServerName = CP_ServerName; }
	public String getCP_ServerID() { return CP_ServerID; }
	public void setCP_ServerID(String CP_ServerID) { this.CP_ServerID = CP_ServerID; }
	public String getMobile() { return Mobile; }
	public void setMobile(String Mobile) { this.Mobile = Mobile; }
	public String getQQ() { return QQ; }
	public void setQQ(String QQ) { this.QQ = QQ; }
	public String getEmail() { return Email; }
	public void setEmail(String Email) { this.Email = Email; }
	public String getRealName() { return RealName; }
	public void setRealName(String RealName) { this.RealName = RealName; }
	public String getIDNum() { return IDNum; }
	public void setIDNum(String IDNum) { this.IDNum = IDNum; }
	public float getMoney() { return Money; }
	public void setMoney(float Money) { this.Money = Money; }
}
