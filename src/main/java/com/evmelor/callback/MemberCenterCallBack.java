/*
 * Abstract hook notified with the user ID when that user logs out.
 */
package com.evmelor.callback;

public abstract class MemberCenterCallBack {

	public abstract void Logout(long userid);

}
