/*
 * Holds one message: an int ID, a time kept as text, the content and an int Type, each with a
 * plain getter and setter.
 */
package com.evmelor.entity;

public class MessageInfo {
	private int MessageId;
	private String Time;
	private String MessageContext;
	/**
	 * Type is a bare int with no range check. msgPost filters by 0, 1 and 2, but nothing here ties
	 * the two together.
	 */
	private int Type;

	public int getMessageId() { return MessageId; }
	public void setMessageId(int MessageId) { this.MessageId = MessageId; }
	public String getTime() { return Time; }
	public void setTime(String Time) { this.Time = Time; }
	public String getMessageContext() { return MessageContext; }
	public void setMessageContext(String MessageContext) { this.MessageContext = MessageContext; }
	public int getType() { return Type; }
	public void setType(int Type) { this.Type = Type; }
}
