// Stand-in for the LT base SDK's role report bean.
package com.zenmelin.sdk.base.bean;

public class LTRoleInfo {
	public static final String LTROLE_SENDTYPE_REGISTER = "1";
	public static final String LTROLE_SENDTYPE_LOGIN = "2";
	public static final String LTROLE_SENDTYPE_LOGOUT = "3";
	public static final String LTROLE_SENDTYPE_CHANGE = "4";

	private String sendtype, playerid, roleName, rolelevel, viplevel, serverid, servername, laborunion, roleCreateTime, roleLevelMTime;

	public void setSendtype(String v) { sendtype = v; }
	public void setPlayerid(String v) { playerid = v; }
	public void setRoleName(String v) { roleName = v; }
	public void setRolelevel(String v) { rolelevel = v; }
	public void setViplevel(String v) { viplevel = v; }
	public void setServerid(String v) { serverid = v; }
	public void setServername(String v) { servername = v; }
	public void setLaborunion(String v) { laborunion = v; }
	public void setRoleCreateTime(String v) { roleCreateTime = v; }
	public void setRoleLevelMTime(String v) { roleLevelMTime = v; }

	public String getSendtype() { return sendtype; }
	public String getRoleId() { return playerid; }
	public String getRoleName() { return roleName; }
	public String getRolelevel() { return rolelevel; }
	public String getRoleLv() { return rolelevel; }
	public String getViplevel() { return viplevel; }
	public String getRoleVipLv() { return viplevel; }
	public String getServerid() { return serverid; }
	public String getServername() { return servername; }
	public String getLaborunion() { return laborunion; }

	@Override
	public String toString() {
		return "LTRoleInfo{type=" + sendtype + ", id=" + playerid + ", name=" + roleName + ", level=" + rolelevel + ", vip=" + viplevel
				+ ", server=" + serverid + "/" + servername + ", guild=" + laborunion + ", created=" + roleCreateTime + ", levelTime=" + roleLevelMTime + "}";
	}
}
