/*
 * Abstract receiver for a login outcome: user ID and token, cancellation, or a failure message.
 */
package com.evmelor.callback;

/**
 * 登录回调
 * 
 */
public abstract class MemberLoginCallBack {

	public abstract void Success(long userid, String token);

	public abstract void Canel();

	public abstract void Fail(String msg);

}
