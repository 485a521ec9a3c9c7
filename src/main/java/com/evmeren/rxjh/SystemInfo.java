/*
 * Reads hardware figures from Linux proc and sys files, and resolves a host name to its addresses.
 * GetSystemInfo copies the results of the three static readers into the public fields; until it is
 * called they keep the defaults of 1 core, 1000 MHz and 512 MB. Each reader catches every
 * exception, so none of them throws; on failure it returns its own starting value or what it had
 * parsed so far.
 */
package com.evmeren.rxjh;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;

public class SystemInfo {

	public int mCpuNum = 1; 			//CPU核数
	public int mCpuFreqMHz = 1000; 	//主线程CPU频率，单位：MHz
	public int mMemTotalMB = 512; 	//内存总容量，单位：MB
	
	/**
	 * All three fields are overwritten, so a failed read replaces the field default with the
	 * reader's fallback, e.g. 0 MB when /proc/meminfo cannot be read.
	 */
	public void GetSystemInfo() {
		mCpuNum = GetCpuNum();
		mCpuFreqMHz = GetCpuFreqMHz();
		mMemTotalMB = GetTotalMemMB();
	}

	/**
	* 功能:获取CPU的核数，JAVA实现
	* 说明:读取/proc/cpuinfo中"processor"行的最大序号(序号从0开始)，加1即为核数
	*/
	public static int GetCpuNum() {
		int core = 0;
		FileReader fr = null;
		BufferedReader br = null;
		int processorIndex;
		try {
			fr = new FileReader("/proc/cpuinfo");
			br = new BufferedReader(fr);
			String text = null;
			while ((text = br.readLine()) != null) {				
		        // Matching is case sensitive. A matching line whose text after the colon is not a
		        // number throws into the catch below, which ends the scan and keeps the highest
		        // index found up to then.
		        if(text.contains("processor")) {
			        processorIndex = Integer.parseInt(text.substring(text.indexOf(':') + 1).trim());
		        	if (processorIndex > core) {
		        		core = processorIndex;
		        	}
		        }
			}			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Indices 0 to 3 give 3 + 1 = 4 cores; with no matching line the result is 1.
		return (core + 1);
	}

	/**
	* 功能:获取CPU的频率，JAVA实现
	* 说明:CPU频率文件位于/sys/devices/system/cpu中
	* 文件夹的命名方式为cpuN，N表示核(序号从0开始)
	* 比如/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq
	*/
	public static int GetCpuFreqMHz() {
		int cpuFreqMHz = 1000;
		// 读取cpu0的最大频率
		String fStrFreq = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
		FileReader fr = null;
		BufferedReader br = null;
		try {
			fr = new FileReader(fStrFreq);
			br = new BufferedReader(fr);
			String text = br.readLine();
			if (text != null) {
				// The file holds kHz, so 1512000 becomes 1512 MHz; on any failure the starting
				// 1000 is returned.
				cpuFreqMHz = Integer.parseInt(text.trim()) / 1000;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return cpuFreqMHz;
	}

	/**
	* 功能:获取整个系统内存数，用JAVA实现
	* 说明:内存信息文件位于/proc/meminfo
	*/
	public static int GetTotalMemMB() {
		FileReader fr = null;
		int memTotalKB = 0;
		BufferedReader br = null;
		int startIndex;
		try {
			fr = new FileReader("/proc/meminfo");
			br = new BufferedReader(fr);
			String text = null;
			while ((text = br.readLine()) != null) {

		        if(text.contains("MemTotal")) { // MemTotal、MemFree、Buffers
		                startIndex = text.indexOf(':') + 1;
		        		// Takes the digits between the colon and the first 'k', so 'MemTotal:
		        		// 2048000 kB' gives 2048000, which the division turns into 2000; the value
		        		// returned is in MB.
		        		memTotalKB = Integer.parseInt(text.substring(startIndex, text.indexOf('k')).trim());
	        			memTotalKB /= 1024;
		        }
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// 0 when the file is missing or has no MemTotal line.
		return memTotalKB;
	}

	public static String GetDomainIP(String sURL) {
        StringBuilder sIPList = new StringBuilder();
        try {
            // Every resolved address is joined with '|', so two addresses come back as "a|b"; any
            // lookup failure returns the fixed text below instead of throwing.
            InetAddress[] addresses = InetAddress.getAllByName(sURL);
            for (int i = 0; i < addresses.length; ++i) {
                if (i > 0) {
                    sIPList.append("|");
                }
                sIPList.append(addresses[i].getHostAddress());
            }
        } catch (Exception ex) {
        	return "Unknown IPAddress";
        }
        return sIPList.toString();
    }	
}
