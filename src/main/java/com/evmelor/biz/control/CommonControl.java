/*
 * Static helpers that turn server and parse error codes into alert dialogs, show plain, finishing
 * or redirecting message boxes, open member-centre screens by index and supply fixed security
 * questions. Each error text is a constant holding a title and a message joined by '|'. It is
 * split at the pipe, so index 0 becomes the dialog title and index 1 the body. The error methods
 * pick a constant and pass it to one of the MsgBox methods. Each of those builds an AlertDialog on
 * the given Activity with a single confirm button. Screens are launched through the shared
 * SDKInstace.Context, so that must be set first.
 */
package com.evmelor.biz.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.evmelor.core.SDKInstace;
import com.evmelor.view.membercenter.GameRecommendActivity;
import com.evmelor.view.membercenter.GiftBoxActivity;
import com.evmelor.view.membercenter.GiftCenterActivity;
import com.evmelor.view.membercenter.KeFuActivity;
import com.evmelor.view.membercenter.MessageCenterActivity;
import com.evmelor.view.membercenter.UserCenterActivity;

import java.util.ArrayList;

/**
 * 游戏类:异常处理控制类
 */
public class CommonControl {

	/**
	 * ErrCode -1 always uses the exception title. If the message is empty or the literal text
	 * "null", the exception text is shown and the activity closes on confirm; otherwise the given
	 * message is shown and the activity stays open. For any other code, isClose decides. True
	 * closes on confirm, again falling back to the exception text for an empty or "null" message;
	 * false only shows the message. Example: ErrCode 500, isClose false and message "timeout" give
	 * a dialog with the exception title and the body "timeout".
	 */
	public static void ServerTranErr(int ErrCode,String message,final Activity content,Boolean isClose){
		String Msg[];
		if(ErrCode==-1){
			if(message.equals("null")||message.equals("")){
				Msg = ErrException.split("\\|");
				MsgBoxCloseGame(Msg[0], Msg[1], content);
			}else{
				Msg = ErrException.split("\\|");
				MsgBoxShow(Msg[0], message, content);
			}
		}else{
			if(isClose){
				if(message.equals("null")||message.equals("")){
					Msg = ErrException.split("\\|");
					MsgBoxCloseGame(Msg[0], Msg[1], content);
				}else{
					Msg = ErrException.split("\\|");
					MsgBoxCloseGame(Msg[0], message, content);
				}
			}else{
				Msg = ErrException.split("\\|");
				MsgBoxShow(Msg[0], message, content);
			}
		}
	}

	/**
	 * SDKControl calls this when the init reply has no usable '|' separator; it shows the
	 * parse-error pair and finishes the activity on confirm.
	 */
	public static void ServerTranErrNOErrCode(final Activity content){
		String Msg[] = ErrTishiManage.split("\\|");
		MsgBoxShowFinish(Msg[0], Msg[1], content);
	}

	public static void ServerTranError(int ErrCode,final Activity content,Boolean isClose){
		String Msg[];
		// 404 maps to the maintenance text, -1 to the parse-error text and -404 to the busy text.
		// Every other code, including 0, maps to the general exception text.
		switch(ErrCode){
			case 404:
				Msg = ErrManage.split("\\|");
				break;
			case -1:
				Msg = ErrTishiManage.split("\\|");
				break;
			case -404:
				Msg = ErrBusy.split("\\|");
				break;
			default:
				Msg = ErrException.split("\\|");
				break;
		}
		if(isClose){
			MsgBoxShowFinish(Msg[0], Msg[1], content);
		}else{
			MsgBoxShow(Msg[0], Msg[1], content);
		}
	}

	public static void MsgBoxShow(String title,String msg,final Activity content){
		AlertDialog.Builder builder = new AlertDialog.Builder(content);
		builder.setTitle(title);
		builder.setMessage(msg);
		// A null listener means the button only dismisses the dialog and leaves the activity open.
		builder.setPositiveButton("确定", null);
		builder.show();
	}

	public static void MsgBoxShowFinish(String title,String msg,final Activity content){
		AlertDialog.Builder builder = new AlertDialog.Builder(content);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				content.finish();
			}
		});
		builder.show();
	}

	/**
	 * After the current activity finishes, OpenContent (when not null) is started from
	 * SDKInstace.Context rather than from the activity that was just finished.
	 */
	public static void MsgBoxShowOpen(String title,String msg,final Activity content,final Class<?> OpenContent){
		AlertDialog.Builder builder = new AlertDialog.Builder(content);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				content.finish();
				if (OpenContent!=null) {
					Intent info = new Intent(SDKInstace.Context, OpenContent);
					SDKInstace.Context.startActivity(info);
				}
			}
		});
		builder.show();
	}

	public static void MsgBoxCloseGame(String title,String msg,final Activity content){
		AlertDialog.Builder builder = new AlertDialog.Builder(content);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				content.finish();
			}
		});
		builder.show();
	}

	/**
	 * Indexes 0 to 5 open the user centre, message centre, gift centre, gift box, KeFu and game
	 * recommendation screens, in that order; any other index does nothing.
	 */
	public static void UserCenterActivity(int postion){
		Intent info = new Intent();
		switch(postion){
			case 0:
				info.setClass(SDKInstace.Context, UserCenterActivity.class);
				SDKInstace.Context.startActivity(info);
			break;
			case 1:
				info.setClass(SDKInstace.Context, MessageCenterActivity.class);
				SDKInstace.Context.startActivity(info);
			break;
			case 2:
				info.setClass(SDKInstace.Context, GiftCenterActivity.class);
				SDKInstace.Context.startActivity(info);
			break;
			case 3:
				info.setClass(SDKInstace.Context, GiftBoxActivity.class);
				SDKInstace.Context.startActivity(info);
			break;
			case 4:
				info.setClass(SDKInstace.Context, KeFuActivity.class);
				SDKInstace.Context.startActivity(info);
			break;
			case 5:
				info.setClass(SDKInstace.Context, GameRecommendActivity.class);
				SDKInstace.Context.startActivity(info);
			break;
			default:
			break;
		}
	}

	/**
	 * Returns a new list on every call, with the five questions always in the same order.
	 */
	public static ArrayList<String> GetQuesList(){
		ArrayList<String> list=new ArrayList<String>();
		list.add("我的生日是？");
		list.add("我的高中班主任是？");
		list.add("我的妈妈叫？");
		list.add("我的名字叫？");
		list.add("我的初中班级？");
		return list;
	}
	/**
	 * Each constant must keep exactly one '|' with text on both sides, because callers read
	 * elements [0] and [1] of the split.
	 */
	private static final String ErrException="异常|偶出了点小问题，正在自行恢复中，先闭关一会，休息下再玩吧！";
	private static final String ErrManage="维护|亲，服务器维护啦，休息下再玩吧！";
	private static final String ErrBusy="拥挤|挤疼偶啦，游戏玩家太多，休息下再玩吧！";
	private static final String ErrTishiManage="错误提示|亲，解析出现点小问题,休息下再玩吧！";

}
