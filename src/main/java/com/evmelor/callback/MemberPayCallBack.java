/*
 * Abstract receiver handed the PayOrderModel of a successful payment.
 */
package com.evmelor.callback;

import com.evmelor.entity.PayOrderModel;

/**
 * 支付回调
 * 
 */
public abstract class MemberPayCallBack {

	public abstract void PaySuccess(PayOrderModel entity);

}
