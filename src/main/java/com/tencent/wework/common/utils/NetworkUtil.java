/*
 * Static helpers that answer questions about the device's current network from Android system
 * services and the kernel ARP table. They report whether the active connection is Wi-Fi, mobile or
 * validated, which radio generation a mobile link uses, and the local IP, gateway IP and MAC,
 * Wi-Fi MAC, BSSID and SSID. Most lookups go through WwUtil.appContext or a passed Context and
 * catch their own exceptions, falling back to "", false, null or -1 instead of throwing.
 * getNetworkTypeName chains the type checks in a fixed order, and getGatewayMacAddress depends on
 * the gateway IP taken from DHCP. The only mutable shared state is the pair of public long-link
 * state fields, which nothing in this class reads.
 */
package com.tencent.wework.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AddressPatternUtil;
import unnamed.AppLogger;
import unnamed.Callback3;
import unnamed.Pair2;
import unnamed.SensitiveInfoHook;
import unnamed.WwLog;

public final class NetworkUtil {

	public static enum LogicLongLinkState {
		NOT_CONNECTED, CONNECTED, CONNECTING;
	}

	/**
	 * Current long-link state. The declaration has no initializer, so its starting value comes
	 * from the chained assignment on the next field.
	 */
	public static LogicLongLinkState logicLongLinkState;

	/**
	 * Chained assignment: both this field and logicLongLinkState start as NOT_CONNECTED when the
	 * class is initialised.
	 */
	public static LogicLongLinkState lastLogicLongLinkState = NetworkUtil.logicLongLinkState = LogicLongLinkState.NOT_CONNECTED;

	/**
	 * getBssid treats a BSSID equal to this value as not obtained and returns "" instead.
	 */
	public static String defaultBssid = "02:00:00:00:00:00";

	/**
	 * Together with the next two fields, this matches codes 0, 1 and 2 from getNetworkType, which
	 * returns literals rather than reading these fields.
	 */
	public static int NET_TYPE_WIFI = 0; // wifi类型

	public static int NET_TYPE_UNINET = 1; // uninet

	public static int NET_TYPE_UNIWAP = 2; // uniwap

	/**
	 * The -1 that getNetworkType returns for a missing context, manager or active network gives
	 * false here.
	 */
	public static boolean isWifi(Context context) {
		int type = getNetworkType(context);
		return isWifiType(type);
	}

	/**
	 * Asks for the Wi-Fi NetworkInfo by type rather than for the active network, so it can be true
	 * while another network is the default. A null manager or info throws inside the try and
	 * yields false.
	 */
	public static boolean isWifiNetworkConnected() {
		try {
			ConnectivityManager connectMgr = (ConnectivityManager) WwUtil.appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 检查网络状态
			NetworkInfo wifiNetInfo = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiNetInfo.isConnected()) {
				return true;
			}
		} catch (Exception ex) {
			return false;
		}
		return false;
	}

	/**
	 * The int holds the lowest byte first, so the low byte is printed first. Example: 0x0101A8C0
	 * gives 192.168.1.1. Masking each shift with 0xFF makes the sign of the int irrelevant.
	 */
	public static String intToIp(int ipAddress) {
		return new StringBuffer().append(String.valueOf(ipAddress & 0xFF))
				.append('.').append(String.valueOf(ipAddress >> 8 & 0xFF))
				.append('.').append(String.valueOf(ipAddress >> 16 & 0xFF))
				.append('.').append(String.valueOf(ipAddress >> 24 & 0xFF))
				.toString();
	}

	// 判断WIFI是否打开并已获取到IP
	public static boolean isWifiOn() {
		// Both conditions are required: Wi-Fi can be enabled with no address assigned yet (address
		// 0), and then this returns false. Any Throwable also gives false.
		try {
			WifiManager localWifiManager = (WifiManager) WwUtil.appContext
					.getSystemService(Context.WIFI_SERVICE);
			if (localWifiManager == null) {
				return false;
			}
			WifiInfo wifiInfo = SensitiveInfoHook
					.getConnectionInfo(localWifiManager);
			int addressId = wifiInfo == null ? 0 : SensitiveInfoHook
					.getIpAddress2(wifiInfo);
			if (localWifiManager.isWifiEnabled() && addressId != 0) {
				WwLog.logDebug("log", "**** WIFI is on");
				return true;
			}
			return false;
		} catch (Throwable localException) {
			return false;
		}
	}

	public static String getMacByInterface() {
		try {
			List<NetworkInterface> interfaces = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				// Only the interface named wlan0, matched case-insensitively, is used. The first
				// match returns, even with an empty result.
				if (!intf.getName().equalsIgnoreCase("wlan0")) {
					continue;
				}

				byte[] mac = SensitiveInfoHook.getMacAddress(intf);
				if (mac == null) {
					return "";
				}
				StringBuilder buf = new StringBuilder();
				// %02X on a byte prints its unsigned value, so -1 becomes FF. The bytes {0x0A,
				// 0x1B} build "0A:1B:".
				for (byte aMac : mac) {
					buf.append(String.format("%02X:", aMac));
				}
				// Drops the trailing colon; the guard covers a zero-length address array.
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				// Lowercases the result, so "0A:1B" is returned as "0a:1b".
				return buf.toString().toLowerCase();
			}
		} catch (Exception ex) {
			WwLog.logAssert("NetworkUtil", "getAdressMacByInterface", ex);
		}
		// Reached when no wlan0 interface exists or when enumeration throws.
		return "";
	}

	public static String getBssid() {
		String ret = "";
		try {
			WifiManager localWifiManager = (WifiManager) WwUtil.appContext
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi = SensitiveInfoHook.getConnectionInfo(localWifiManager);
			String bssid = SensitiveInfoHook.getBssid(wi);
			ret = bssid == null ? "" : bssid;
		} catch (Throwable t) {
			WwLog.logInfo("NetworkUtil", "NetworkUtil.getBSSID exception: "
					+ t);
		}

		// The value is checked after the try, so a placeholder read successfully still ends as "".
		// The log text suggests a missing location permission as the cause.
		if (defaultBssid.equals(ret)) {
			WwLog.logAssert("NetworkUtil", "获取bssid失败，可能没有定位权限");
			ret = "";
		}

		WwLog.logInfo("NetworkUtil", "NetworkUtil.getBSSID " + ret);
		return ret;
	}

	public static ConnectivityManager getConnectivityManager() {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) WwUtil
				.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		// The null is only logged and still returned. getNetworkCapabilities relies on its catch
		// for it, and isRestricted checks for it.
		if (mConnectivityManager == null) {
			AppLogger.logInfo("getSystemService(Context.CONNECTIVITY_SERVICE) null");
		}

		return mConnectivityManager;
	}

	public static DhcpInfo getDhcpInfo2() {
		return WwUtil.getWifiManager().getDhcpInfo();
	}

	/**
	 * DhcpInfo.gateway uses the same low-byte-first packing, hence intToIp. With no DhcpInfo the
	 * result is "".
	 */
	public static String getGatewayIp() {
		DhcpInfo dhcpInfo = getDhcpInfo2();
		if (null != dhcpInfo) {
			String ip = intToIp(dhcpInfo.gateway);
			return ip;
		}

		return "";
	}

	public static String getGatewayMacAddress() {
		String macAddress = "";
		BufferedReader br = null;
		try {
			// Each line of this kernel table pairs an IP with a hardware address; the gateway's
			// line supplies its MAC.
			br = new BufferedReader(new FileReader("/proc/net/arp"));
			String strLine;
			String gatewayIp = getGatewayIp();
			// 读到网关所在行或空行/文件末尾为止
			while (true) {
				strLine = br.readLine();
				if (!TextUtils.isEmpty(strLine)) {
					String ipString = WwUtil.getFirstElement(AddressPatternUtil
							.findIpAddresses(strLine));
					if (!TextUtils.equals(ipString, gatewayIp)) {
						continue;
					}
					macAddress = WwUtil.getFirstElement(AddressPatternUtil
							.findMacAddresses(strLine));
				}
				break;
			}

			// This value is only logged beside the ARP result for comparison; the method returns
			// the ARP-derived MAC.
			String macByApi = SensitiveInfoHook
					.getMacAddressFromWifi(SensitiveInfoHook
							.getConnectionInfo(WwUtil.getWifiManager()));
			WwLog.logInfo("NetworkUtil", "NetworkUtil.getGatewayMacAddress "
					+ macAddress + " api get: " + macByApi);
		} catch (Exception fe) {
			WwLog.logWarnDev("NetworkUtil", "getGatewayMacAddress", "open", fe);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
					WwLog.logWarnDev("NetworkUtil", "getGatewayMacAddress",
							"close", e);
				}
			}
		}

		return macAddress;
	}

	/**
	 * Scans every interface address and keeps two candidates in ipPair. first is the first usable
	 * IPv4 on an interface displayed as wlan0; second is the first usable IPv4 that did not take
	 * that slot. It returns first, or second when first is empty, or "" when neither exists.
	 */
	public static String getLocalIpAddress(Callback3<String> statusCallback) {
		Pair2<String, String> ipPair = new Pair2<>("", "");
		try {
			List<NetworkInterface> interfaces = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			List<String> outString = new ArrayList<String>();
			for (NetworkInterface intf : interfaces) {
				if (intf == null) {
					continue;
				}

				List<InetAddress> addrs = Collections.list(intf
						.getInetAddresses());
				for (InetAddress addr : addrs) {
					if (addr == null) {
						continue;
					}
					String oneIp = StringUtil.nullToEmpty(addr.getHostAddress());
					if (!addr.isLoopbackAddress()) {
						if (!addr.isLinkLocalAddress()
								&& addr instanceof Inet4Address) {
							// A second IPv4 on wlan0 falls through to the else branch and can fill
							// second if it is still empty.
							if (StringUtil.isEqual(intf.getDisplayName(), "wlan0")
									&& TextUtils.isEmpty(ipPair.first)) {
								ipPair.first = oneIp;
							} else if (TextUtils.isEmpty(ipPair.second)) {
								ipPair.second = oneIp;
							}

						}
					}
					// Every address, loopback and link-local included, is collected only for the
					// warning logged when nothing usable is found.
					outString.add(oneIp);
				}
			}
			// The "none" status is reported only when both slots are empty and a callback was
			// given. An exception reports "crash2" instead.
			if (StringUtil.isEmpty(ipPair.first)
					&& StringUtil.isEmpty(ipPair.second) && statusCallback != null) {
				statusCallback.call("get_ip_address_none");
				WwLog.logWarnDev("NetworkUtil", "getIpAddress", outString);
			}
		} catch (Exception e) {
			WwLog.logWarnDev("NetworkUtil", "getIpAddress", e);
			if (statusCallback != null) {
				statusCallback.call("get_ip_address_crash2");
			}
		}

		return TextUtils.isEmpty(ipPair.first) ? ipPair.second
				: ipPair.first;
	}

	/**
	 * Same low-byte-first conversion as intToIp, built with string concatenation.
	 */
	public static String formatIpAddress(int ipAddress) {
		return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
				+ ((ipAddress >> 16) & 0xFF) + "."
				+ ((ipAddress >> 24) & 0xFF);
	}

	public static String getIpAddressWithWifi(Context context,
			final Boolean strict, final Callback3<String> statusCallback) {
		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			// The interface scan is used in every branch except non-strict mode with a non-zero
			// Wi-Fi address.
			if (wifiManager.isWifiEnabled()) {
				WifiInfo wifiInfo = SensitiveInfoHook
						.getConnectionInfo(wifiManager);
				int ipAddress = wifiInfo == null ? 0 : SensitiveInfoHook
						.getIpAddress2(wifiInfo);
				if (ipAddress != 0) {
					// In strict mode the address from WifiInfo is ignored even when non-zero, and
					// the interface scan decides.
					if (!strict.booleanValue()) {
						return StringUtil.nullToEmpty(formatIpAddress(ipAddress));
					}
				}

				// Wraps the caller's callback. In non-strict mode, reaching here means the Wi-Fi
				// address was 0, so statuses get a "wifi_ip_is_0_" prefix. Strict mode forwards
				// them unchanged.
				return getLocalIpAddress(new Callback3<String>() {
					@Override
					public void call(String status) {
						if (statusCallback != null) {
							if (strict.booleanValue()) {
								statusCallback.call(status);
							} else {
								statusCallback.call("wifi_ip_is_0_"
										+ StringUtil.nullToEmpty(status));
							}
						}
					}
				});
			}
			// With Wi-Fi disabled, statuses go to the caller's callback directly, with no prefix.
			return getLocalIpAddress(statusCallback);
		} catch (Throwable e) {
			WwLog.logWarnDev("NetworkUtil", "getIpAddress", e);
			if (statusCallback != null) {
				statusCallback.call("get_ip_address_crash1");
			}
		}
		return "";
	}

	/**
	 * Code table: -1 for no context, manager or active network; 0 for Wi-Fi; 1 to 8 for the APN
	 * names in extra info (uninet, uniwap, 3gwap, 3gnet, cmwap, cmnet, ctwap, ctnet); 10 for LTE;
	 * 9 for any other mobile case. Name matching ignores case.
	 */
	public static int getNetworkType(Context appContext) {
		if (appContext == null) {
			return -1;
		}
		ConnectivityManager connectMgr = null;
		try {
			connectMgr = (ConnectivityManager) appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		} catch (Throwable localException) {
			return -1;
		}
		if (connectMgr == null) {
			return -1;
		}
		NetworkInfo activeNetInfo = connectMgr.getActiveNetworkInfo();
		if (activeNetInfo == null) {
			return -1;
		}
		if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return 0;
		}

		WwLog.logDebug("NetworkUtil",
				"activeNetInfo extra=%s, type=%d",
				activeNetInfo.getExtraInfo(), activeNetInfo.getType());

		if (activeNetInfo.getExtraInfo() != null) {
			if (activeNetInfo.getExtraInfo().equalsIgnoreCase("uninet")) {
				return 1; // uninet
			}
			if (activeNetInfo.getExtraInfo().equalsIgnoreCase("uniwap")) {
				return 2; // uniwap
			}
			if (activeNetInfo.getExtraInfo().equalsIgnoreCase("3gwap")) {
				return 3;
			}
			if (activeNetInfo.getExtraInfo().equalsIgnoreCase("3gnet")) {
				return 4;
			}
			if (activeNetInfo.getExtraInfo().equalsIgnoreCase("cmwap")) {
				return 5;
			}
			if (activeNetInfo.getExtraInfo().equalsIgnoreCase("cmnet")) {
				return 6;
			}
			if (activeNetInfo.getExtraInfo().equalsIgnoreCase("ctwap")) {
				return 7;
			}
			if (activeNetInfo.getExtraInfo().equalsIgnoreCase("ctnet")) {
				return 8;
			}
			// 4G
			if (activeNetInfo.getExtraInfo().equalsIgnoreCase("LTE")) {
				return 10;
			}
		}
		// Also reached when extra info is null, so a mobile link with no APN name reports 9.
		return 9;
	}

	public static boolean isWifiType(int type) {
		return type == 0;
	}

	/**
	 * Order matters: 3G is tested before 4G. Subtypes EHRPD (14) and HSPAP (15) pass both checks,
	 * so they are named "3G".
	 */
	public static String getNetworkTypeName(Context appContext) {
		if (!isNetworkConnected()) {
			return "NO_CONNECT";
		}

		if (isWifi(appContext)) {
			return "WIFI";
		} else if (is2GNetwork(appContext)) {
			return "2G";
		} else if (is3GNetwork(appContext)) {
			return "3G";
		} else if (is4GNetwork(appContext)) {
			return "4G";
		} else {
			return "UNKNOWN";
		}
	}

	/**
	 * getActiveNetwork needs API 23. A null manager throws inside the try, and null is returned.
	 */
	public static NetworkCapabilities getNetworkCapabilities() {
		NetworkCapabilities networkCapabilities = null;
		ConnectivityManager connMgr = getConnectivityManager();
		try {
			networkCapabilities = connMgr.getNetworkCapabilities(connMgr
					.getActiveNetwork());
		} catch (Throwable t) {
			AppLogger.logInfo("getNetworkCapabilities exception:", t);
		}
		return networkCapabilities;
	}

	public static String getActiveExtraInfo() {
		NetworkInfo info = getActiveNetworkInfo2();
		if (info == null) {
			return null;
		} else {
			return info.getExtraInfo();
		}
	}

	/**
	 * Both a missing manager and a thrown lookup give null. Callers treat null as not connected.
	 */
	public static NetworkInfo getActiveNetworkInfo2() {
		ConnectivityManager connMgr = (ConnectivityManager) WwUtil
				.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = null;
		if (connMgr == null) {
			WwLog.logWarnDev("getSystemService(Context.CONNECTIVITY_SERVICE) null");
			return null;
		}
		try {
			info = connMgr.getActiveNetworkInfo();
		} catch (Throwable t) {
			WwLog.logWarnDev("getActiveNetworkInfo exception:", t);
		}
		return info;
	}

	/**
	 * A reported MAC equal to the placeholder, or a missing one, falls back to reading wlan0
	 * directly. Otherwise the reported value is returned trimmed.
	 */
	public static String getWifiMacAddress(Context context) {
		WifiManager wifiMan = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);

		WifiInfo info = SensitiveInfoHook.getConnectionInfo(wifiMan);
		if ((info != null)
				&& (SensitiveInfoHook.getMacAddressFromWifi(info) != null)) {
			if ("02:00:00:00:00:00".equals(SensitiveInfoHook
					.getMacAddressFromWifi(info).trim())) {
				return getMacByInterface();
			}
			return SensitiveInfoHook.getMacAddressFromWifi(info).trim();
		}
		return getMacByInterface();
	}

	/**
	 * Never returns null; "<unknown ssid>" and a missing WifiInfo both give "".
	 */
	public static String getWifiName() {
		String ssid = "";
		WifiInfo wifiInfo = SensitiveInfoHook.getConnectionInfo(WwUtil
				.getWifiManager());
		if (wifiInfo != null) {
			ssid = StringUtil.nullToEmpty(SensitiveInfoHook.getSsid(wifiInfo));
			WwLog.logInfo("NetworkUtil", "getWifiName,getSSID" + ssid);
			if (TextUtils.equals(ssid, "<unknown ssid>")) {
				ssid = "";
			}
		}
		// Removes every double quote, not only the surrounding pair: "\"Office\"" becomes Office.
		ssid = ssid.replaceAll("\"", "");
		WwLog.logInfo("NetworkUtil", "getWifiName:" + ssid);
		return ssid;
	}

	/**
	 * 获取wifi名称
	 * 
	 * @param defaultWifiName
	 *            当获取不到wifi名称时的默认值
	 */
	public static String getWifiNameOrDefault(String defaultWifiName) {
		String wifiName = getWifiName();
		if (wifiName != null && !wifiName.equals("")) {
			return wifiName;
		}
		return defaultWifiName;
	}

	/**
	 * A missing active network throws inside the try and yields false, as in the other subtype
	 * checks.
	 */
	public static boolean is2GNetwork(Context appContext) {
		try {
			ConnectivityManager connectMgr = (ConnectivityManager) appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectMgr.getActiveNetworkInfo();

			if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return false;
			}
			WwLog.logDebug(
					"NetworkUtil",
					"is2G",
					activeNetInfo.getSubtype(),
					activeNetInfo.getSubtypeName());
			// 2G subtypes are GPRS (1), EDGE (2), CDMA (4), 1xRTT (7) and IDEN (11).
			return (activeNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE)
					|| (activeNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS)
					|| (activeNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA)
					|| (activeNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_1xRTT)
					|| (activeNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_IDEN);
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean is3GNetwork(Context appContext) {
		try {
			ConnectivityManager connectMgr = (ConnectivityManager) appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectMgr.getActiveNetworkInfo();
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return false;
			}
			// EHRPD, HSPAP and TD_SCDMA always count as 3G. Any other subtype counts only in the
			// range EVDO_0 (5) to below LTE (13). Example: HSDPA (8) is true, while LTE (13) and
			// NR (20) are false.
			if ((activeNetInfo.getSubtype() != TelephonyManager.NETWORK_TYPE_EHRPD)
					&& (activeNetInfo.getSubtype() != TelephonyManager.NETWORK_TYPE_HSPAP)
					&& (activeNetInfo.getSubtype() != TelephonyManager.NETWORK_TYPE_TD_SCDMA)) {
				if (activeNetInfo.getSubtype() < TelephonyManager.NETWORK_TYPE_EVDO_0) {
					return false;
				}
				if (activeNetInfo.getSubtype() >= TelephonyManager.NETWORK_TYPE_LTE) {
					return false;
				}
			}
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean is4GNetwork(Context appContext) {
		try {
			ConnectivityManager connectMgr = (ConnectivityManager) appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectMgr.getActiveNetworkInfo();
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return false;
			}

			// Any subtype at or above LTE (13) counts, so EHRPD (14) and HSPAP (15) also pass
			// here.
			if (activeNetInfo.getSubtype() >= TelephonyManager.NETWORK_TYPE_LTE) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean isMobileNetwork(Context appContext) {
		try {
			ConnectivityManager connectMgr = (ConnectivityManager) appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Any active type other than Wi-Fi counts as mobile. With no active network, getType
			// throws inside the try, giving false.
			int type = connectMgr.getActiveNetworkInfo().getType();
			if (type != ConnectivityManager.TYPE_WIFI) {
				return true;
			}
		} catch (Exception e) {
		}

		return false;
	}

	public static boolean isNetworkAvailable() {
		// From API 23 the network must be validated by the system, not merely connected. Older
		// releases fall back to isConnected.
		if (Build.VERSION.SDK_INT >= 23) {
			NetworkCapabilities capacity = getNetworkCapabilities();
			if (capacity == null) {
				return false;
			}

			return capacity
					.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
		} else {
			NetworkInfo info = getActiveNetworkInfo2();
			if (info == null) {
				return false;
			} else {
				return info.isConnected();
			}
		}
	}

	public static boolean isNetworkConnected() {
		NetworkInfo info = getActiveNetworkInfo2();
		if (info == null) {
			return false;
		} else {
			return info.isConnected();
		}
	}

	public static boolean pingQqServer() {
		String domain = "www.qq.com";
		long timeBegin = System.currentTimeMillis();
		Socket socket = new Socket();
		try {
			InetAddress address = InetAddress.getByName(domain);
			// The 1500 ms limit covers the TCP connect only; the name lookup on the line before is
			// not bounded here. Reaching the end of the try means the connection succeeded, so
			// true is returned.
			socket.connect(new InetSocketAddress(address, 80), 1500);
		} catch (Throwable e) {
			WwLog.logDebug("NetworkUtil", e.getMessage(),
					"alger  pingtimedout!!!!!!!");
			return false;
		} finally {
			// Runs on both outcomes: logs the elapsed milliseconds and closes the socket, ignoring
			// close errors.
			long timeEnd = System.currentTimeMillis();
			WwLog.logDebug("NetworkUtil", "algerping begin - end = "
					+ (timeEnd - timeBegin));
			try {
				socket.close();
			} catch (Throwable e) {
			}
		}

		return true;
	}

	/** The connection in use is Wi-Fi (as isWifi(appContext)). */
	public static boolean isWifi() {
		return isWifi(WwUtil.appContext);
	}

	/** The name of the Wi-Fi the device is on, "" when there is none. */
	public static String getWifiSsid() {
		try {
			WifiManager wifiManager = (WifiManager) WwUtil.appContext.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
			String ssid = info == null ? null : info.getSSID();
			// Reads the platform WifiInfo directly, unlike getWifiName, which goes through
			// SensitiveInfoHook.
			if (ssid == null || "<unknown ssid>".equals(ssid)) {
				return "";
			}
			// Strips only one surrounding pair of quotes: "\"Office\"" becomes Office, while a
			// lone quote of length 1 is returned as is.
			return ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() > 1 ? ssid.substring(1, ssid.length() - 1) : ssid;
		} catch (Throwable t) {
			WwLog.logInfo("NetworkUtil", "getWifiSsid", t);
			return "";
		}
	}

	/** The Wi-Fi access point's MAC (its BSSID). */
	public static String getWifiMac() {
		return getBssid();
	}

	public static boolean isWifiConnected() {
		return isWifiConnected(WwUtil.appContext);
	}

	/** Whether the device is on a Wi-Fi network. */
	public static boolean isWifiConnected(Context context) {
		try {
			android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			return info != null && info.isConnected() && info.getType() == android.net.ConnectivityManager.TYPE_WIFI;
		} catch (Throwable t) {
			return false;
		}
	}

	/** The text with the Wi-Fi's name put in (its %s), "" for no Wi-Fi. */
	public static String formatWithWifiName(String format) {
		// With a % the text is used as a format: "On %s" becomes "On Office". Without one, the
		// name is appended after a space: "Wi-Fi" becomes "Wi-Fi Office", and "Wi-Fi " when there
		// is no Wi-Fi.
		return format.contains("%") ? String.format(format, getWifiSsid()) : format + " " + getWifiSsid();
	}

	/** The network's kind as the document pages' user agent names it (WIFI, 4G …). */
	public static String getNetTypeString(Context context) {
		return getNetworkTypeName(context);
	}

	/** The system restricts this app's data in the background (Data Saver). */
	public static boolean isRestricted() {
		// getRestrictBackgroundStatus needs API 24. Only ENABLED counts; an app on the exemption
		// list (WHITELISTED), DISABLED, or a null manager gives false.
		ConnectivityManager manager = getConnectivityManager();
		return manager != null && manager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
	}
}
