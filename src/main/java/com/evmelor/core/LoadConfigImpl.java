/*
 * Reads the app ID and app key from the manifest meta-data into SDKInstace.sEntity. It also
 * restores the user and source IDs from an encrypted file on external storage, creating that file
 * from the bundled SourceInfo.xml asset when it is missing. Init builds a package context, then
 * LoadSourceInfo seeds the file through DataParser or decrypts it, and VersionParser refreshes the
 * version from the asset. SDKInstace.Context and SDKInstace.sEntity must both be set before Init
 * runs, because every step reads or writes them.
 */
package com.evmelor.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Toast;

import com.evmelor.view.common.NeedChangeValue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LoadConfigImpl {
	private static Context context;
	final static String FOLDER=NeedChangeValue.FOLDER;
	final static String FILENAME="SDKSource";
	final static String SUFFIX=".txt";
	//加密Key和iv(加密用的)
	public static String key="WuYouSourceKey16";
	public static String iv="WuYouSourceIV016";
	
	/**
	 * Computed once when the class loads by plain concatenation with no separator added, so FOLDER
	 * must carry its own leading and trailing separators.
	 */
	static String foldername= Environment.getExternalStorageDirectory().getPath()+FOLDER ;
	public static  String targetPath=foldername+FILENAME+SUFFIX ;	//本地文件在sd卡中的绝对路径
	
	public static boolean Init(){	
		try {
			// A package context for the host's own package; if it cannot be created, Init returns
			// false before anything is loaded.
			context = SDKInstace.Context.createPackageContext(SDKInstace.Context.getPackageName(), Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		// Runs before the meta-data check, so the IDs and version are loaded even when Init then
		// returns false.
		LoadSourceInfo(context);
		
		// Each getMetaData call is a fresh PackageManager lookup; a missing or empty ID or key
		// shows a toast and stops initialization.
		if(getMetaData("WuYou_AppID")==null || getMetaData("WuYou_AppID").length()==0 || getMetaData("WuYou_AppKey")==null || getMetaData("WuYou_AppKey").length()==0){
			Toast.makeText(context, "请先在配置文件配置WuYou_AppID和WuYou_AppKey", Toast.LENGTH_LONG).show();
			return false;
		}
		// Integer.valueOf throws NumberFormatException, which is not caught here, if the AppID
		// meta-data is not an integer.
		SDKInstace.sEntity.setAppID(Integer.valueOf(getMetaData("WuYou_AppID")));
		SDKInstace.sEntity.setAppKey(getMetaData("WuYou_AppKey"));
		return true;
	}
	
	//获取配置文件
	private static String getMetaData(String key){
		try {
		    // Returns null for an absent key and for any exception, including the
		    // NullPointerException when the manifest has no meta-data block.
		    ApplicationInfo ai = context.getPackageManager().getApplicationInfo(SDKInstace.Context.getPackageName(), PackageManager.GET_META_DATA);
		    Object value = ai.metaData.get(key);
		    if(value==null)
		        return null; 
		    return value.toString();
		} catch (Exception e) {
		    return null; 
		}
	}
	
	//本地参数加载，初始化过程中的第一个步骤
	private static void LoadSourceInfo(Context ctxDealFile){		
		//判断本地文件是否存在
		System.out.println("文件是否存在："+fileIsExists(targetPath));
		//不存在的话，首次生成特殊码文件
		if(!fileIsExists(targetPath))
			try {			
				// First-run path. If the asset cannot be opened, the IOException is only printed
				// and the file stays absent, so the read block below is skipped.
				InputStream is2 = ctxDealFile.getAssets().open("WuYouSDK/SourceInfo.xml");
				//DataParser这个方法会根据SourceInfo.xml设定的uID和sID生成特殊码并写入本地文件
				DataParser(is2);
				is2.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		//存在的话读取并解密本地文件
		if(fileIsExists(targetPath)){
			try {
				//重新读取一次
				InputStream is = ctxDealFile.getAssets().open("WuYouSDK/SourceInfo.xml");
				//解析版本号
				VersionParser(is);
				is.close();
				//本地文件已存在，读取文件内容
				System.out.println("WuwanSDK读取出来的内容==="+ReadWrite.readFile(targetPath));
				//读取的内容是加密的，所以要解密一下			
				String SourceInfo=ReadWrite.readFile(targetPath);
				// The expected plaintext is "uID=5,sID=7": split(",") gives "uID=5" and "sID=7",
				// and split("=")[1] then yields 5 and 7.
				String PlainInfo=AESCode.desEncrypt(SourceInfo,key, iv);
				System.out.println("解密后："+PlainInfo);
				String uID = PlainInfo.split(",")[0];
				String sID = PlainInfo.split(",")[1];
				String uIDValue=uID.split("=")[1];
				String sIDValue=sID.split("=")[1];
				//uID或sID为0时，重新读取xml里的内容
				if(Integer.parseInt(uIDValue)==0 || Integer.parseInt(sIDValue)==0){
					System.out.println("解密后：uIDValue="+uIDValue+"sIDValue="+sIDValue);
					// If either ID is zero, the file is rebuilt from the asset, and DataParser
					// rewrites it and sets sEntity from the XML values.
					InputStream is3 = ctxDealFile.getAssets().open("WuYouSDK/SourceInfo.xml");
					DataParser(is3);
					is3.close();
				}
				else{
					// Non-zero IDs from the file take precedence over the XML; only the version
					// was taken from the asset.
					SDKInstace.sEntity.setAppUserID(Integer.parseInt(uIDValue));
					SDKInstace.sEntity.setAppSourceID(Integer.parseInt(sIDValue));
				}				
			} catch (IOException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {	//本地文件内容损坏：删除后按首次生成
				// Covers bad decrypt output, a missing comma or equals sign
				// (ArrayIndexOutOfBoundsException) and non-numeric IDs (NumberFormatException).
				e.printStackTrace();
				// Recurses only when the delete succeeds, so the next pass sees no file and
				// reseeds it from the asset.
				if (new File(targetPath).delete())
					LoadSourceInfo(ctxDealFile);
			}
		}
	}
	
	//生成特殊码
	public static void DataParser(InputStream in ) {
		// UserID and SourceID must come before Version, because reaching Version writes the file
		// and returns. For example, UserID 5, SourceID 7, Version 1.2 writes the encrypted
		// "uID=5,sID=7". Any exception is printed and swallowed, and the file may then be left
		// unwritten.
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(in, "UTF-8");
			int evtType = xpp.getEventType();
			while(evtType != XmlPullParser.END_DOCUMENT) {
				switch(evtType) {
					case XmlPullParser.START_TAG:
						String tag = xpp.getName();
						if(tag.equals("UserID")) {
							SDKInstace.sEntity.setAppUserID(Integer.valueOf(safeNextText(xpp)));
						}
						else if (tag.equals("SourceID")) {
							SDKInstace.sEntity.setAppSourceID(Integer.valueOf(safeNextText(xpp)));
						}
						else if (tag.equals("Version")) {
							SDKInstace.sEntity.setVersion(Float.valueOf(safeNextText(xpp)));
							String str="uID="+SDKInstace.sEntity.getAppUserID()+",sID="+SDKInstace.sEntity.getAppSourceID();//uID=0,sID=0
							String str1 = AESCode.encrypt(str, key, iv);
				            WriteFile.writeFile(new StringBuilder(str1));
							return;
    					}
    					break;
    				default:
    					break;
				}
				// After safeNextText the parser already sits past the element's text, so next()
				// continues with the following event.
				evtType = xpp.next();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}
	//解析版本号
	public static void VersionParser(InputStream in ) {
		// Same walk as DataParser, but it stops at the first Version element and never writes the
		// file.
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(in, "UTF-8");
			int evtType = xpp.getEventType();
			while(evtType != XmlPullParser.END_DOCUMENT) {
				switch(evtType) {
					case XmlPullParser.START_TAG:
						String tag = xpp.getName();
    					if(tag.equals("Version")) {
							SDKInstace.sEntity.setVersion(Float.valueOf(safeNextText(xpp)));
							return;
						}
    					break;
    				default:
    					break;
				}
				evtType = xpp.next();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private static String safeNextText(XmlPullParser parser)
			throws XmlPullParserException, IOException {
			// nextText returns the element's text. If the parser is not left on the END_TAG,
			// nextTag moves it to the next tag so the caller's loop stays aligned.
			String result = parser.nextText();
			if (parser.getEventType() != XmlPullParser.END_TAG) {
			parser.nextTag();
			}
			return result;
	}
	
	//需要注意文件的权限。
	public static boolean fileIsExists(String filepath){
		// True only when File.exists says so; any exception while checking, such as a
		// SecurityException, counts as absent.
		try
		{
			File f=new File(filepath);
			if(!f.exists()){
				return false;
			}
		}
		catch (Exception e)
		{
			return false;
		}
		return true;
	}
	
}
