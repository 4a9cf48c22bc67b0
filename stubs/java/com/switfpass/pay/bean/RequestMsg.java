/*
 * Stand-in for the SwiftPass payment plugin (com.switfpass.pay), a billing service that is not
 * available here. It answers unpaid: the result the pay screen reads is "fail" unless a test
 * itself sets PayPlugin.result.
 */
package com.switfpass.pay.bean;

public class RequestMsg {
    private String tokenId;
    private String tradeType;

    public String getTokenId() { return tokenId; }
    public void setTokenId(String tokenId) { this.tokenId = tokenId; }
    public String getTradeType() { return tradeType; }
    public void setTradeType(String tradeType) { this.tradeType = tradeType; }
}
