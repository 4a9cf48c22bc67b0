/*
 * Security-question form inside a fragment. It has a tappable row showing the chosen question from
 * CommonControl.GetQuesList, which opens a list dialog to change the choice; an answer field; and
 * a submit button. Submitting sends the 1-based position of the chosen question and the raw answer
 * through UserHttpBiz.UserQuesUpdate while a progress dialog is shown. The reply is read as
 * follows: a number of 0 or more means success, text after a bar is shown as the failure reason,
 * and anything else gives a generic server error.
 */
package com.evmelor.view.membercenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.HttpDataCallBack;
import com.evmelor.core.ParseInt;
import com.evmelor.view.base.BaseFragment;
import com.evmelor.view.common.NeedChangeValue;

import java.util.ArrayList;

/**
 * 设置密保问题（账号安全页面的第一个标签）；找回密码时按同一问题序号校验答案
 */
public class BindQquestionFragment extends BaseFragment {
	/**
	 * Loaded once per fragment instance. onCreateView reads list.get(0), so the list must not be
	 * empty.
	 */
	private final ArrayList<String> list = CommonControl.GetQuesList();
	/**
	 * The zero-based index of the chosen question. It is kept across dialog choices and defaults
	 * to the first question.
	 */
	private int clickPsition = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);

		final TextView question = new TextView(getActivity());
		question.setId(407);
		question.setText("密保问题：" + list.get(0));
		question.setTextColor(Color.BLACK);
		question.setBackgroundColor(Color.WHITE);
		question.setPadding(dip2px(15), dip2px(12), dip2px(15), dip2px(12));
		question.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog shows the same list in the same order, so which indexes the list
				// directly.
				new AlertDialog.Builder(getActivity()).setItems(list.toArray(new String[0]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						clickPsition = which;
						question.setText("密保问题：" + list.get(which));
					}
				}).show();
			}
		});

		final EditText answer = new EditText(getActivity());
		answer.setId(410);
		answer.setSingleLine(true);
		answer.setTextSize(12);
		answer.setHint("1-5个中文或1-10个英文");
		answer.setBackgroundColor(Color.WHITE);
		answer.setPadding(dip2px(15), 0, dip2px(15), 0);

		Button submit = new Button(getActivity());
		submit.setId(418);
		submit.setText("确认提交");
		submit.setTextColor(Color.WHITE);
		submit.setBackgroundColor(Color.parseColor(NeedChangeValue.SDK_platformNumber == 17 ? "#00a1ef" : "#ff8a2c"));
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String Answer = answer.getText().toString();
				// Only an empty answer is rejected before sending.
				if (Answer.length() == 0) {
					Toast.makeText(getActivity(), "密保答案不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				// The index is sent as a 1-based string; for example, the third question (index 2)
				// is sent as "3".
				BindQues(String.valueOf(clickPsition + 1), Answer);
			}
		});

		layout.addView(question, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams answerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(45));
		// A 1-pixel gap under the question row, given in raw pixels rather than dp.
		answerParams.topMargin = 1;
		layout.addView(answer, answerParams);
		LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(45));
		submitParams.setMargins(dip2px(15), dip2px(20), dip2px(15), 0);
		layout.addView(submit, submitParams);
		return layout;
	}

	private void BindQues(String QuesType, String Answer) {
		final Dialog progressDialog = ProgressDialog.show(getActivity(), "提示", "正在与服务器通信...");
		UserHttpBiz.UserQuesUpdate(QuesType, Answer, new HttpDataCallBack() {
			@Override
			public void HttpSuccess(String _result) {
				progressDialog.cancel();
				// A reply parsed as 0 or more means success; -1 is the fallback for a reply that
				// is not a number.
				if (ParseInt.ConvertInt(_result, -1) >= 0) {
					CommonControl.MsgBoxShowFinish("成功", "恭喜您,设置密保问题成功!", getActivity());
				} else if (_result.indexOf("|") > 0) {
					// Shows the text after the first bar. The limit -1 keeps an empty last part,
					// so "x|" shows an empty reason instead of throwing.
					CommonControl.MsgBoxShow("操作失败", _result.split("\\|", -1)[1], getActivity());
				} else {
					CommonControl.ServerTranErrNOErrCode(getActivity());
				}
			}

			@Override
			public void HttpFail(int ErrCode) {
				// The progress dialog is also cancelled on failure, so it never stays open after
				// the request ends.
				progressDialog.cancel();
				CommonControl.ServerTranError(ErrCode, getActivity(), false);
			}
		});
	}
}
