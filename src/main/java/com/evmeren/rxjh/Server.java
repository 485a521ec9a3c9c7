/*
 * Plain record of a server entry with two address and port pairs, the ports kept as strings, and
 * integer group, id, state and device fields; toString lists every field.
 */
package com.evmeren.rxjh;

public class Server {
	public String m_name;
	public String m_ip;
	public String m_port;
	public String m_ip2;
	public String m_port2;
	public int m_group;
	public int m_id;
	public int m_state;
	public int m_device;

	@Override
	public String toString() {
		return "Server{name=" + m_name + ", ip=" + m_ip + ", port=" + m_port + ", ip2=" + m_ip2 + ", port2=" + m_port2
				+ ", group=" + m_group + ", id=" + m_id + ", state=" + m_state + ", device=" + m_device + "}";
	}
}
