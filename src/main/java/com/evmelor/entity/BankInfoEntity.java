/*
 * Carries a single value from one bank-card payment step to the next.
 */
package com.evmelor.entity;

/** 银行卡支付信息：短信验证码下发的手机号 */
public class BankInfoEntity {
	/**
	 * The field is public and has no accessors, so callers read and write it directly; it is null
	 * until set.
	 */
	public String Phone;
}
