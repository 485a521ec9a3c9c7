// Stand-in for the aqy channel SDK's role report bean.
package com.aqy.baselibrary.entity;

public class RolesInfo {
	private String roleId, roleName, leval, balance, roleCombat, vipLevel, zoneId, zoneName, guildName, submitType;

	public void setRoleId(String v) { roleId = v; }
	public void setRoleName(String v) { roleName = v; }
	public void setLeval(String v) { leval = v; }
	public void setBalance(String v) { balance = v; }
	public void setRoleCombat(String v) { roleCombat = v; }
	public void setVipLevel(String v) { vipLevel = v; }
	public void setZoneId(String v) { zoneId = v; }
	public void setZoneName(String v) { zoneName = v; }
	public void setGuildName(String v) { guildName = v; }
	public void setSubmitType(String v) { submitType = v; }

	@Override
	public String toString() {
		return "RolesInfo{type=" + submitType + ", id=" + roleId + ", name=" + roleName + ", level=" + leval + ", vip=" + vipLevel + ", balance=" + balance
				+ ", combat=" + roleCombat + ", zone=" + zoneId + "/" + zoneName + ", guild=" + guildName + "}";
	}
}
