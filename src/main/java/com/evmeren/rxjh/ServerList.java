/*
 * Holds the server directory parsed from XML by XMLHandler: channel, version strings, a verify
 * server and the game servers. parse reports success only when the game server list ends up
 * non-empty, and merge appends another list's servers. checkServerListPingState probes each
 * server's primary ip and port with a TCP connect on a thread pool. When a probe fails and both
 * backup fields are set, the primary and backup are swapped in place, and the method waits a
 * bounded time for the probes.
 */
package com.evmeren.rxjh;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.XMLReader;

public class ServerList {
	
	String channelName ;
	String versionMajor;
	String versionMinor;
	String versionInner;
	Server verifyServer;
	Vector<Server> serverList;
	/**
	 * Both counters are reset at the start of each check and raised by pool tasks while they hold
	 * the serverList lock.
	 */
	int checkPassCount;
	int checkSwapCount;//(use ip2 port2)

	/**
	 * If the reader rejects the entity features, parsing still goes ahead. Any exception during
	 * parsing returns false, while success means serverList is non-empty afterwards.
	 */
	public boolean parse( String xml ) {
		SAXParserFactory sf = SAXParserFactory.newInstance();
		try {
			SAXParser parser = sf.newSAXParser();
			// 不解析外部实体
			try {
				XMLReader reader = parser.getXMLReader();
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				// 解析器不支持这些特性
			}
			InputStream stream = new ByteArrayInputStream(xml.getBytes());
			parser.parse(stream, new XMLHandler(ServerList.this));
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(GameView.TAG, e.toString() );
			return false;
		}
		
		return serverList.size() != 0;
	}

	public void dump() {
		Log.i( GameView.TAG, "ServerList:" );
		Log.i( GameView.TAG, "    Version: major=" + versionMajor + ", minor=" + versionMinor + ", inner=" + versionInner );
		Log.i( GameView.TAG, "    VerifyServer: ip=" + verifyServer.m_ip + ", port=" + verifyServer.m_port );
		for( Server server : serverList )
			Log.i( GameView.TAG, "    GameServer: name=" + server.m_name + ", ip=" + server.m_ip + ", port=" + server.m_port +" ip2="+server.m_ip2+" port2="+server.m_port2);
	}
	
	/**
	 * Vector.addAll appends the other list's Server references, so both lists then share those
	 * objects.
	 */
	public void merge( ServerList subindex_list )
	{
		serverList.addAll( subindex_list.serverList );
	}

	public ServerList() {
		channelName = null;
		versionMajor = null;
		versionMinor = null;
		versionInner = null;
		verifyServer = new Server();
		serverList = new Vector<Server>();
		checkPassCount = 0;
		checkSwapCount = 0;
	}

	/// 测试服务器是否正常连接的辅助方法
	private boolean testServerConnected(String ip, String port) {
		try {
			int portNo = Integer.parseInt(port);
			Socket client = new Socket();
			// 创建网络连接,设置超时时间
			client.connect(new InetSocketAddress(ip, portNo), 4000);

			boolean isConnected = client.isConnected();
			if (isConnected) {
				// 连接成功，释放Socket
				client.close();
				return true;
			}
			// 没有连接成功，释放Socket
			client.close();
		} catch (IOException e) {
		}
		return false;
	}

	/**
	 * 并发判断服务器是否可连接，不可连接且有备用ip2/port2时交换使用
	 **/
	public void checkServerListPingState() {
		Log.i(GameView.TAG,"checkServerListPingState begin.");
		int total = serverList.size();
		final CountDownLatch latch = new CountDownLatch(total);
		// The wait is 2 seconds plus one per full 50 servers: 49 servers wait 2 s, and 120 servers
		// wait 2 + 2 = 4 s.
		int timeoutS = 2;
		if(total/50>0)
			timeoutS +=total/50;

		checkPassCount = 0;
		checkSwapCount = 0;
		// With a queue this large it is never full, so ThreadPoolExecutor stays at its 10 core
		// threads and does not grow to 20.
		ThreadPoolExecutor threadpool = new ThreadPoolExecutor(10, 20, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(
				Integer.MAX_VALUE));
		for (int i = 0; i < total; i++) {
            // Each task keeps its list index and the primary ip and port read when it was
            // submitted.
            class Task implements Runnable {
				private int index;
				private String ip;
				private String port;
				public Task(int i, String ip, String port) {
					this.index = i;
					this.ip = ip;
					this.port = port;
				}
				@Override
				public void run() {
					try {
						if(testServerConnected(ip,port)) {
							synchronized (serverList) {
								Server server = serverList.get(index);
								checkPassCount++;
								Log.i(GameView.TAG, "server check pass " + server.toString());
							}
						}else{
							synchronized (serverList) {
								Server server = serverList.get(index);
								// A swap needs both backup fields set. For example, ip=A, port=1,
								// ip2=B, port2=2 becomes ip=B, port=2, ip2=A, port2=1 when A
								// fails, so a later check probes B first.
								if(server.m_ip2!=null && !server.m_ip2.isEmpty() && server.m_port2!=null && !server.m_port2.isEmpty()){
									Log.e(GameView.TAG, "server check failed. swap->" + server.toString());
									String tempIP = server.m_ip;
									server.m_ip = server.m_ip2;
									server.m_ip2 = tempIP;

									String tempPort = server.m_port;
									server.m_port = server.m_port2;
									server.m_port2 = tempPort;
									Log.e(GameView.TAG, "server check failed. swap=>" + server.toString());
									checkSwapCount++;
								}
							}
						}
					} finally {
						// Counting down in finally lets the latch reach zero even if a task
						// throws.
						latch.countDown();
					}
				}
			}

			String ip = serverList.get(i).m_ip;
			String port = serverList.get(i).m_port;
			threadpool.execute(new Task(i,ip,port));
		}
		// Queued tasks still run; the threads end once the pool is empty.
		threadpool.shutdown();
		try {
			// await returns at the timeout even when probes are still queued or running. Those
			// probes can still swap entries after this method returns, so the logged counts are a
			// snapshot.
			latch.await(timeoutS, TimeUnit.SECONDS);
			if (checkPassCount == total) {
				Log.i(GameView.TAG, "check all server pass!(ip,port; ip2&port2 didn't check)");
			} else {
				Log.e(GameView.TAG, "check failed count:" + (total - checkPassCount));
				Log.e(GameView.TAG, "check swap count  :" + checkSwapCount +" (use ip2 port2)" );
			}
		} catch (InterruptedException e) {
		}
		Log.i(GameView.TAG,"checkServerListPingState done.");
	}
}
