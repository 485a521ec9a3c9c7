// Stand-in for the aqy channel SDK's order (props) bean.
package com.aqy.baselibrary.entity;

public class GamePropsInfo {
	private String propsId, propsName, propsDesc, roleId, roleName, roleLevel, roleVipLevel, serverId, serverName, partyName, gameOrderId, extend, payCallbackUrl;
	private int propsPrice, propsNumber;

	public void setPropsId(String v) { propsId = v; }
	public void setPropsName(String v) { propsName = v; }
	public void setPropsDesc(String v) { propsDesc = v; }
	public void setPropsPrice(int v) { propsPrice = v; }
	public void setPropsNumber(int v) { propsNumber = v; }
	public void setRoleId(String v) { roleId = v; }
	public void setRoleName(String v) { roleName = v; }
	public void setRoleLevel(String v) { roleLevel = v; }
	public void setRoleVipLevel(String v) { roleVipLevel = v; }
	public void setServerId(String v) { serverId = v; }
	public void setServerName(String v) { serverName = v; }
	public void setPartyName(String v) { partyName = v; }
	public void setGameOrderId(String v) { gameOrderId = v; }
	public void setExtend(String v) { extend = v; }
	public void setPayCallbackUrl(String v) { payCallbackUrl = v; }

	@Override
	public String toString() {
		return "GamePropsInfo{order=" + gameOrderId + ", props=" + propsId + "/" + propsName + "/" + propsDesc + ", price=" + propsPrice + " x" + propsNumber
				+ ", role=" + roleId + "/" + roleName + " lv" + roleLevel + " vip" + roleVipLevel + ", server=" + serverId + "/" + serverName
				+ ", party=" + partyName + ", extend=" + extend + ", callback=" + payCallbackUrl + "}";
	}
}
