/*
 * Holds a device id, OS and OS version and writes them as a small JSON object whose os field is
 * the enum's number, such as {"id":"abc","os":1,"osVer":"30"} on Android. The Context constructor
 * sets the OS to Android and takes the version from the running SDK level.
 */
package com.norvazo.beenlovememory.common.utils.utils;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

	public DeviceInfo(Context context, String defaultDeviceId){
		this.deviceId = defaultDeviceId;
		this.os = OS.Android;
		this.osVer = String.valueOf(Build.VERSION.SDK_INT);

	}

	public DeviceInfo(String deviceId, OS os, String osVer){
		this.deviceId = deviceId;
		this.os = os;
		this.osVer = osVer;
	}

	public enum OS
	{
		IOS(0), Android(1), Blackberry(2), Windows(3);
		private int value;

		private OS(int value) {
			this.value = value;
		}

		/**
		 * valueOf matches the exact constant name, so "ios" or null falls back to Android just as
		 * an unknown name does.
		 */
		public static OS toOSEnum(String str) {
			try {
				return valueOf(str);
			} catch (Exception ex) {
				return Android;
			}
		}
	}

	private String deviceId;
	private OS os;
	private String osVer;

	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", deviceId);
		json.put("os", os.value);
		json.put("osVer", osVer);

		return json;
	}

	public String toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", deviceId);
		json.put("os", os.value);
		json.put("osVer", osVer);

		// Removes the backslash before escaped quotes, so a quote inside a value is left bare in
		// the returned text.
		String str = (json.toString()).replace("\\\"", "\"");

		return str;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public OS getOs() {
		return os;
	}

	public String getOsVer() {
		return osVer;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setOs(OS os) {
		this.os = os;
	}

	public void setOsVer(String osVer) {
		this.osVer = osVer;
	}

}
