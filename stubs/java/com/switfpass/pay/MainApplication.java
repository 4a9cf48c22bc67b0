/*
 * Stand-in for the SwiftPass payment plugin (com.switfpass.pay), a billing service that is not
 * available here. It answers unpaid: the result the pay screen reads is "fail" unless a test
 * itself sets PayPlugin.result.
 */
package com.switfpass.pay;

public class MainApplication {
    public static final String PAY_WX_WAP = "pay.weixin.wappay";
}
