/*
 * Parses a decimal int, falling back to DefaultValue on malformed or null input; for example,
 * "12a" yields the default.
 */
package com.evmelor.core;

public class ParseInt {
	//convert string to integer. if error return defaultvalue
	public static int ConvertInt(String str,int DefaultValue){
		try{
			return Integer.parseInt(str);
		}
		catch(NumberFormatException e){
			return DefaultValue;
		}
	}
}
