/*
 * Validates user input with regular expressions. Every check returns false for null instead of
 * throwing, and String.matches requires the whole string to fit the pattern.
 */
package com.evmelor.core;

/** 输入校验 */
public class ValidateUtilImpl {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 账号：字母、数字及"_"，5-16位（一键注册账号、手机号都要能通过） */
	public static boolean CheckUserName(String name) {
		return name != null && name.matches("^[A-Za-z0-9_]{5,16}$");
	}

	/** 密码：6-16位字符 */
	public static boolean CheckPassword(String pwd) {
		// \S excludes every whitespace character, so "abc 123" fails even though it is seven
		// characters long.
		return pwd != null && pwd.matches("^\\S{6,16}$");
	}

	public static boolean matchEmail(String email) {
		return email != null && email.matches("^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");
	}

	/** 11位手机号 */
	public static boolean matchPhone(String phone) {
		// Any 11 digits starting with 1 pass, for example 13800000000.
		return phone != null && phone.matches("^1\\d{10}$");
	}

	public static boolean CheckQQ(String qq) {
		// This accepts 5 to 12 digits with no leading zero, so 10000 passes and 01234 fails.
		return qq != null && qq.matches("^[1-9]\\d{4,11}$");
	}

	/** 真实姓名：2-10个中文 */
	public static boolean CheckRealName(String name) {
		return name != null && name.matches("^[\\u4e00-\\u9fa5]{2,10}$");
	}
}
