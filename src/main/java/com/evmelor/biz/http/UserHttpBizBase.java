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

    public static String getHttp() {
        Basepath = NeedChangeValue.BoxBasepath;
        return Basepath;
    }

    public static final String      BaseUrl               = new StringBuilder().append("http://").append(getHttp()).toString();

    protected static HashMap<String, String> GetParamsTable() {
        HashMap<String, String> list = new HashMap<String, String>();
        list.put("Times", GetNowUnixTime());
        return list;
    }

    protected static String publicParamsPost(HashMap<String, String> parms) {

        parms.put("BoxVersion", BoxVersion);
        parms.put("Times", GetNowUnixTime());// 时间戳
        parms.put("FromType", "SDK");// 调用方来源

        String UrlParms = "";
        String Sgin = "";
        for (Map.Entry<String, String> entry : parms.entrySet()) {
            String Key = entry.getKey();
            String Value = entry.getValue();
            Sgin = new StringBuilder().append(Sgin).append(Value).toString();
            UrlParms = new StringBuilder().append(UrlParms).append(Key)
                    .append("=").append(Value).append("&").toString();
        }

        Sgin = CommonUntilImpl.GetMD5Code(new StringBuilder().append(Sgin)
                .append(ApiKey_1001).toString());

        UrlParms = new StringBuilder().append(UrlParms).append("Sign=")
                .append(Sgin).toString();

        return UrlParms;
    }

    protected static String publicParams(HashMap<String, String> parms) {

        String UrlParms = "";
        String Sgin = "";
        for (Map.Entry<String, String> entry : parms.entrySet()) {
            String Key = entry.getKey();
            String Value = entry.getValue();
            Sgin = new StringBuilder().append(Sgin).append(Value).toString();
            if (Key == "Sort_Field") {
                try {
                    Value = URLEncoder.encode(Value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            UrlParms = new StringBuilder().append(UrlParms).append(Key)
                    .append("=").append(Value).append("&").toString();
        }

        Sgin = CommonUntilImpl.GetMD5Code(new StringBuilder().append(Sgin)
                .append(ApiKey_1000).toString());

        UrlParms = new StringBuilder().append(UrlParms).append("Sign=")
                .append(Sgin).toString();

        return UrlParms;
    }

    public static String GetNowUnixTime() {

        try {
            long time = System.currentTimeMillis();
            return String.valueOf(time);
        } catch (Exception ex) {
            return "0";
        }
    }

}
