/*
 * Abstract receiver for a payment result: plain success, or failure with an info string.
 */
package com.evmelor.callback;

public abstract class SQ_AliPayCallBack {

	/**
	 * 支付成功
	 */
	public abstract void Success();

	/**
	 * 支付失败
	 */
	public abstract void Fail(String info);

}
