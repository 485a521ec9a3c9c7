/*
 * Public-field record of a player role with its server, vip, yuanbao and guild.
 */
package com.quarotec.operators;

public class GameRole {
	public int id;
	public String name;
	public int level;
	public int serverId;
	public String serverName;
	public int vip;
	public int yuanbao;
	public String guildName;
}
