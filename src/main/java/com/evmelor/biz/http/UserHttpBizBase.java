/*
 * Builds signed query strings for HTTP calls. Callers fill a HashMap of parameters, optionally
 * seeded with a timestamp by GetParamsTable, then pass it to publicParamsPost or publicParams.
 * Each of these joins every entry as key=value& and appends a Sign: the MD5 of all values
 * concatenated, followed by an API key. The two builders differ in which key they sign with and in
 * whether they add the shared BoxVersion, Times and FromType fields themselves. Configuration is
 * copied from NeedChangeValue into static fields once, when the class initializes.
 */
package com.evmelor.biz.http;

import com.evmelor.core.CommonUntilImpl;
import com.evmelor.view.common.NeedChangeValue;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UserHttpBizBase {

    public static String  Basepath;
    public static String  ApiVersion     = NeedChangeValue.ApiVersion;
    public static String  BoxVersion     = NeedChangeValue.BoxVersion;
    public static String  ApiKey_1000    = "YOUR_API_KEY_1000";
    public static String  ApiKey_1001    = NeedChangeValue.ApiKey_1001;
    public static String  ApiEnKey_1001  = NeedChangeValue.ApiEnKey_1001;
    public static String  ApiEnIV_1001   = NeedChangeValue.ApiEnIV_1001;

    /**
     * Also assigns Basepath as a side effect; BaseUrl below calls it during static initialization,
     * so Basepath is filled once the class has loaded.
     */
    public static String getHttp() {
        Basepath = NeedChangeValue.BoxBasepath;
        return Basepath;
    }

    public static final String      BaseUrl               = "http://" + getHttp();

    protected static HashMap<String, String> GetParamsTable() {
        HashMap<String, String> list = new HashMap<String, String>();
        list.put("Times", GetNowUnixTime());
        return list;
    }

    /**
     * Changes the caller's map and overwrites any Times already in it. Values are concatenated in
     * the HashMap's iteration order, which is also the order of the query string; e.g. entries a=1
     * then b=2 give "a=1&b=2&Sign=" + MD5("12" + ApiKey_1001). Values are not URL-encoded here.
     */
    protected static String publicParamsPost(HashMap<String, String> parms) {

        parms.put("BoxVersion", BoxVersion);
        parms.put("Times", GetNowUnixTime());// 时间戳
        parms.put("FromType", "SDK");// 调用方来源

        String UrlParms = "";
        String Sign = "";
        for (Map.Entry<String, String> entry : parms.entrySet()) {
            String Key = entry.getKey();
            String Value = entry.getValue();
            Sign += Value;
            UrlParms += Key + "=" + Value + "&";
        }

        Sign = CommonUntilImpl.GetMD5Code(Sign + ApiKey_1001);

        UrlParms += "Sign=" + Sign;

        return UrlParms;
    }

    /**
     * Adds no fields itself, so the caller supplies Times, usually through GetParamsTable. Sign
     * takes each value as passed in, before the encoding step below, and is keyed with
     * ApiKey_1000.
     */
    protected static String publicParams(HashMap<String, String> parms) {

        String UrlParms = "";
        String Sign = "";
        for (Map.Entry<String, String> entry : parms.entrySet()) {
            String Key = entry.getKey();
            String Value = entry.getValue();
            Sign += Value;
            if (Key == "Sort_Field") {
                try {
                    Value = URLEncoder.encode(Value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            UrlParms += Key + "=" + Value + "&";
        }

        Sign = CommonUntilImpl.GetMD5Code(Sign + ApiKey_1000);

        UrlParms += "Sign=" + Sign;

        return UrlParms;
    }

    /**
     * Returns milliseconds since the epoch as text, unlike CommonUntilImpl.GetNowUnixTime, which
     * returns whole seconds.
     */
    public static String GetNowUnixTime() {

        try {
            long time = System.currentTimeMillis();
            return String.valueOf(time);
        } catch (Exception ex) {
            return "0";
        }
    }

}
