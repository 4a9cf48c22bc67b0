/*
 * Holds one gift as an int Id plus five strings, through plain getters and setters with no checks.
 * The strings start as null and Id starts at 0, so an Id that was never set cannot be told apart
 * from a real 0.
 */
package com.evmelor.entity;

public class GiftInfo {
	private int Id;
	private String Name;
	private String IconUrl;
	private String GiftContext;
	private String GameName;
	private String GiftCode;

	public int getId() { return Id; }
	public void setId(int Id) { this.Id = Id; }
	public String getName() { return Name; }
	public void setName(String Name) { this.Name = Name; }
	public String getIconUrl() { return IconUrl; }
	public void setIconUrl(String IconUrl) { this.IconUrl = IconUrl; }
	public String getGiftContext() { return GiftContext; }
	public void setGiftContext(String GiftContext) { this.GiftContext = GiftContext; }
	public String getGameName() { return GameName; }
	public void setGameName(String GameName) { this.GameName = GameName; }
	public String getGiftCode() { return GiftCode; }
	public void setGiftCode(String GiftCode) { this.GiftCode = GiftCode; }
}
