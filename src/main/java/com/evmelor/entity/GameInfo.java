/*
 * Holds five strings describing one game, exposed through matching getters and setters. There is
 * no validation or logic, so each value stays null until something sets it and is returned exactly
 * as stored.
 */
package com.evmelor.entity;

public class GameInfo {
	private String GameName;
	private String GameIcon;
	private String PackageName;
	private String GameContext;
	private String GameUrl;

	public String getGameName() { return GameName; }
	public void setGameName(String GameName) { this.GameName = GameName; }
	public String getGameIcon() { return GameIcon; }
	public void setGameIcon(String GameIcon) { this.GameIcon = GameIcon; }
	public String getPackageName() { return PackageName; }
	public void setPackageName(String PackageName) { this.PackageName = PackageName; }
	public String getGameContext() { return GameContext; }
	public void setGameContext(String GameContext) { this.GameContext = GameContext; }
	public String getGameUrl() { return GameUrl; }
	public void setGameUrl(String GameUrl) { this.GameUrl = GameUrl; }
}
