/*
 * Builds, but does not send, the signed POST forms for messages, gifts, game recommendations and
 * customer service. The caller posts each RequestParams to the endpoint named on its method and
 * decrypts the reply. The user-specific builders take an explicit user ID and token through User.
 */
package com.evmelor.biz.http;

import com.lidroid.xutils.http.RequestParams;

import java.util.HashMap;

/** 消息、礼包、游戏推荐、客服的请求参数；回复为 AES 加密的 JSON */
public class UserGiftMsgGameHttpBiz extends HttpBizBase {

	/** 消息列表（User.ashx）。Type：0全部，1已读，2未读 */
	public static RequestParams msgPost(int Page_Index, long UserID, String Token, int Type) {
		HashMap<String, String> parms = User(Table("UserSysMsgList"), UserID, Token);
		parms.put("Page_Index", String.valueOf(Page_Index));
		parms.put("Type", String.valueOf(Type));
		return Params(parms);
	}

	/** 消息详情（User.ashx） */
	public static RequestParams SysMsgDetailPost(int ID, long UserID, String Token) {
		HashMap<String, String> parms = User(Table("SysMsgDetail"), UserID, Token);
		parms.put("ID", String.valueOf(ID));
		return Params(parms);
	}

	/** 礼包列表（Game.ashx） */
	public static RequestParams GameGift(int Page_Index) {
		// No user fields are added here, so this request carries PUserID and Token only if Table
		// found a logged-in user.
		HashMap<String, String> parms = Table("GameGift");
		parms.put("Page_Index", String.valueOf(Page_Index));
		return Params(parms);
	}

	/** 领取礼包（Game.ashx） */
	public static RequestParams ReceiveGiftPost(int GiftID, long UserID, String Token) {
		HashMap<String, String> parms = User(Table("ReceiveGift"), UserID, Token);
		parms.put("GiftID", String.valueOf(GiftID));
		return Params(parms);
	}

	/** 我的礼包（User.ashx） */
	public static RequestParams UserGiftListPost(int Page_Index, long UserID, String Token) {
		HashMap<String, String> parms = User(Table("UserGiftList"), UserID, Token);
		parms.put("Page_Index", String.valueOf(Page_Index));
		return Params(parms);
	}

	/** 游戏推荐列表（Game.ashx） */
	public static RequestParams GameListPost(int Page_Index) {
		HashMap<String, String> parms = Table("GameList");
		parms.put("Page_Index", String.valueOf(Page_Index));
		return Params(parms);
	}

	/** 客服信息（OtherInfo.ashx） */
	public static RequestParams MyServicePost() {
		return Params(Table("MyService"));
	}

	/**
	 * Puts the given identity into parms in place. Because this runs after Table, the arguments
	 * override any PUserID and Token copied from SDKInstace.uEntity. When no one is logged in,
	 * this is what supplies those keys.
	 */
	private static HashMap<String, String> User(HashMap<String, String> parms, long UserID, String Token) {
		parms.put("PUserID", String.valueOf(UserID));
		parms.put("Token", Token);
		return parms;
	}
}
