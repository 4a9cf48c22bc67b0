/*
 * Static helpers shared by the SDK: device identifiers read through SDKInstace.Context, MD5
 * hashing to uppercase hex, second-based timestamps, Base64, and a signed query string built from
 * SDKInstace's app and user entities. It also keeps a static list of open Activities that can be
 * finished together. GetMD5Code and GetNowUnixTime feed GetViewHttpParams. SDKInstace.Context,
 * sEntity and uEntity must already be set before the device and parameter helpers run.
 */
package com.evmelor.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class CommonUntilImpl {

	static String ip = null;

	/**
	 * 获取UUID
	 */
	public static String GetDeviceNo() {

		final TelephonyManager tm = (TelephonyManager) SDKInstace.Context
				.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial, androidId;
		// Concatenating with "" turns a null reading into the text "null", so every part still has
		// a hash code.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ Settings.Secure.getString(
						SDKInstace.Context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
		// The ANDROID_ID hash forms the UUID's high 64 bits; the device-ID hash, shifted left 32
		// and OR-ed with the SIM-serial hash, forms the low 64. The UUID text is then MD5-hashed
		// to 32 hex characters.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		return GetMD5Code(deviceUuid.toString());
	}

	/**
	 * 获取IMEI值
	 */
	public static String GetIMEI() {

		TelephonyManager tm = (TelephonyManager) SDKInstace.Context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * 获取机型值
	 */
	public static String GetDeviceModel() {
		return Build.BRAND + " " + Build.MODEL;
	}

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Each byte becomes two uppercase hex digits, high nibble first. Masking before the shift
	 * keeps the index within 0–15, so byte -1 (0xFF) yields "FF". MD5's 16 bytes give 32
	 * characters.
	 */
	private static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}
		return sb.toString();
	}

	/**
	 * 获取字符串MD5码
	 */
	public static String GetMD5Code(String string) {

		// Hashes the string's bytes in the platform default charset. Any failure is printed and
		// yields "", so callers get an empty signature rather than an exception.
		try {
			// 拿到一个MD5转换器（如果想要SHA1加密参数换成”SHA-1”）
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(string.getBytes());
			// 输出md5字符串
			byte[] messageDigest = digest.digest();
			return toHexString(messageDigest);

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 获取当前Unix时间戳
	 * 
	 */

	public static String GetNowUnixTime() {

		// Formats the current time to whole seconds, parses it back, and keeps the first 10 digits
		// of the millisecond value, which for a 13-digit value is the seconds count; e.g.
		// 1234567890000 gives "1234567890". Any exception gives "0".
		try {
			Timestamp appointTime = Timestamp.valueOf(new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss").format(new Date()));
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = df.parse(String.valueOf(appointTime));
			long s = date.getTime();
			return String.valueOf(s).substring(0, 10);
		} catch (Exception ex) {
			return "0";
		}

	}

	/**
	 * 根据Unix时间戳转换时间
	 * 
	 * @param timestampString
	 */
	public String UnixTimeToDate(String timestampString, String formats) {

		try {
			// Input is in seconds; multiplying by 1000 gives the milliseconds Date expects, so
			// "60" formats as one minute past the epoch in local time. A non-numeric input or a
			// bad pattern yields "".
			Long timestamp = Long.parseLong(timestampString) * 1000;
			String date = new SimpleDateFormat(formats)
					.format(new Date(timestamp));
			return date;
		} catch (Exception ex) {
			return "";
		}

	}

	// 获取HTTP请求中的 Params 变量
	public static String GetViewHttpParams() {

		long UserID = SDKInstace.uEntity.getUserID();
		String UserName = SDKInstace.uEntity.getUserName();

		String TimeTick = GetNowUnixTime();

		String Params = "AppID=" + SDKInstace.sEntity.getAppID() + "&";
		Params += "UserID=" + SDKInstace.sEntity.getAppUserID() + "&";
		Params += "SourceID=" + SDKInstace.sEntity.getAppSourceID() + "&";
		Params += "PUserID=" + UserID + "&";
		Params += "PUserName=" + UserName + "&";
		Params += "Times=" + TimeTick + "&";

		// The signature always covers AppID, AppUserID and AppSourceID. It adds UserID and
		// UserName only when the ID is positive and the name non-empty, then the time and AppKey,
		// although PUserID and PUserName are sent either way. With UserID 0 the hashed text is
		// AppID+AppUserID+SourceID+Times+AppKey.
		String Sign = String.valueOf(SDKInstace.sEntity.getAppID());// 应用ID
		Sign += SDKInstace.sEntity.getAppUserID();// 接入用户ID
		Sign += SDKInstace.sEntity.getAppSourceID();// 来源ID

		if (UserID > 0 && UserName != null && !UserName.equals("")) {
			Sign += UserID;
			Sign += UserName;
		}

		Sign += TimeTick;
		Sign += SDKInstace.sEntity.getAppKey();
		Sign = GetMD5Code(Sign);

		Params += "Sign=" + Sign;

		return Params;
	}

	/**
	 * 字符串转码成UTF8
	 * 
	 * @param str
	 */
	public static String ToUtf8(String str) {
		// Encodes to UTF-8 and decodes back, returning an equal string; a null input is caught and
		// yields "".
		try {
			return new String(str.getBytes("UTF-8"), "UTF-8");
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 * 获取手机号
	 * 
	 * @param content
	 */
	public static String GetPhoneNum(Activity content) {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) content
					.getSystemService(Context.TELEPHONY_SERVICE);

			String NativePhoneNum = telephonyManager.getLine1Number();

			// Strips a leading "+86" from the line number; a null number or a failing service call
			// lands in the catch and yields "".
			return NativePhoneNum.startsWith("+86") ? NativePhoneNum.substring(3) : NativePhoneNum;
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 * base64加密
	 * 
	 * @param val
	 */
	public static String EnBase64(String val) {
		// Base64.DEFAULT wraps output lines and adds a trailing newline; both directions use the
		// platform default charset for the string bytes.
		return new String(Base64.encode(val.getBytes(),
				Base64.DEFAULT));
	}

	/**
	 * base64解密
	 * 
	 * @param val
	 */
	public static String DeBase64(String val) {
		return new String(Base64.decode(val,
				Base64.DEFAULT));
	}

	/**
	 * Activities registered by addActivity; finishAllActivity finishes every one and then empties
	 * the list.
	 */
	private static ArrayList<Activity> list = new ArrayList<Activity>();
	private static final String TAG = "CommonUntilImpl";

	public static void addActivity(Activity activity) {
		// Walks backwards so that removing index i does not shift the entries still to be checked.
		for (int i = list.size() - 1; i >= 0; i--)	//去掉已结束的activity
			if (list.get(i).isFinishing())
				list.remove(i);
		list.add(activity);
	}

	// 遍历所有Activity并finish
	public static void finishAllActivity() {
		Log.d(TAG, "open activity num: " + list.size());
		if (list.size() > 0) {
			for (Activity a : list) {
				if (a != null) {
					Log.d(TAG, "object: " + a);
					a.finish();
				}
			}
			// Emptied after finishing, so a later call does not finish the same Activities again.
			list.clear();
		}
	}

}
