package com.evmelor.callback;

/**
 * SDK初始化回调
 * 
 */
public abstract class InitCallBack {

	/**
	 * 初始化成功
	 */
	public abstract void InitSuccess(int code);

	/**
	 * 初始化失败
	 */
	public abstract void InitFail(int code);

}
