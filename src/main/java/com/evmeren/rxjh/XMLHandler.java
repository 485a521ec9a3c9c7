/*
 * Fills a ServerList from SAX start-element events. A "version" element sets the three version
 * strings, and "verifyserver" sets the verify server's ip and port. Each "server" element appends
 * one new Server. Other element names are ignored, and names are compared case sensitively on
 * qName. A missing required attribute throws SAXException, which stops the parse and leaves the
 * ServerList holding whatever was filled in before that point.
 */
package com.evmeren.rxjh;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class XMLHandler extends DefaultHandler {
    private ServerList serverList;

    public XMLHandler(ServerList serverList) {
        this.serverList = serverList;
    }
    
    /**
     * Only null is rejected; an empty attribute value passes.
     */
    private void AssertValue(String name, String value) throws SAXException {
        // 属性值为空
        if (value == null) {
            throw new SAXException(name + " is null.");
        }
    }
    
    // 解析version元素的属性
    private void parseVersion(Attributes attributes) throws SAXException {
        // A repeated version or verifyserver element overwrites the earlier values.
        serverList.versionMajor = attributes.getValue("major");
        AssertValue("major", serverList.versionMajor);
        
        serverList.versionMinor = attributes.getValue("minor");
        AssertValue("minor", serverList.versionMinor);
        
        serverList.versionInner = attributes.getValue("inner");
        AssertValue("inner", serverList.versionInner);
    }
    
    // 解析Verifyserver元素的属性
    private void parseVerifyServer(Attributes attributes) throws SAXException {
        serverList.verifyServer.m_ip = attributes.getValue("ip");
        AssertValue("verify server ip", serverList.verifyServer.m_ip);
        
        serverList.verifyServer.m_port = attributes.getValue("port");
        AssertValue("verify server port", serverList.verifyServer.m_port);
    }
    
    // 解析Server元素的属性
    private void parseGameServer(Attributes attributes) throws SAXException {
        Server server = new Server();
        
        server.m_name = attributes.getValue("name");
        AssertValue("game server name", server.m_name);
        
        server.m_ip = attributes.getValue("ip");
        AssertValue("game server " + server.m_name + "'s ip", server.m_ip);
        
        server.m_port = attributes.getValue("port");
        AssertValue("game server " + server.m_name + "'s port", server.m_port);
        
        // 非必填字段
        if (attributes.getValue("ip2") != null) {
            server.m_ip2 = attributes.getValue("ip2");
        } else {
            server.m_ip2 = "";
        }
        // 非必填字段
        if (attributes.getValue("port2") != null) {
            server.m_port2 = attributes.getValue("port2");
        } else {
            server.m_port2 = "";
        }
        
        String group = attributes.getValue("group");
        AssertValue("game server " + server.m_name + "'s group", group);
        // Integer.valueOf throws NumberFormatException, not SAXException, on non-numeric text.
        server.m_group = server.m_id = Integer.valueOf(group);
        
        String gsid = attributes.getValue("gsid");
        AssertValue("game server " + server.m_name + "'s gsid", gsid);
        // This overwrites the m_id set from group just above. For group="3" and gsid="12", m_group
        // ends as 3 and m_id as 12.
        server.m_id = Integer.valueOf(gsid);
        
        String state = attributes.getValue("state");
        AssertValue("game server " + server.m_name + "'s state", state);
        server.m_state = Integer.valueOf(state);
        
        String device = attributes.getValue("device");
        AssertValue("game server " + server.m_name + "'s device", device);
        server.m_device = Integer.valueOf(device);

        // The server is added only after every required attribute has passed. A failing element
        // adds nothing, while duplicate entries are all kept.
        serverList.serverList.add(server);
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        if (qName.equals("version")) {
            parseVersion(attributes);
        }
        else if (qName.equals("verifyserver")) {
            parseVerifyServer(attributes);
        }
        else if (qName.equals("server")) {
            parseGameServer(attributes);
        }
        // DefaultHandler's own start and end handlers do nothing, so these super calls have no
        // effect.
        super.startElement(uri, localName, qName, attributes);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
    }
}
