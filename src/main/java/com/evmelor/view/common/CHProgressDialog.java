/*
 * Shows a busy indicator: showDialog builds a full-width layout with a spinning ProgressBar
 * centred in an 80 by 60 dp box and puts it in a new AlertDialog that ignores touches outside it,
 * and dismiss closes that dialog. dismiss needs a prior showDialog call, since only showDialog
 * sets the dialog field.
 */
package com.evmelor.view.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class CHProgressDialog
{
	AlertDialog	dialog;
	private Activity activity;
	
	public CHProgressDialog(Activity activity)
	{
		this.activity = activity;
	}

	public void showDialog()
	{
		RelativeLayout MainLayout = new RelativeLayout(activity);
		MainLayout.setId(1423);
		RelativeLayout.LayoutParams MainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout progressDialogLayout = new RelativeLayout(activity);
		progressDialogLayout.setId(1400);
		RelativeLayout.LayoutParams progressDialogParams = new RelativeLayout.LayoutParams(dip2px(80), dip2px(60));
		// For CENTER_IN_PARENT the second argument only has to be non-zero to mean true, so the
		// view id serves as that flag.
		progressDialogParams.addRule(RelativeLayout.CENTER_IN_PARENT, MainLayout.getId());
		ProgressBar progressBar = new ProgressBar(activity);
		progressBar.setId(1405);
		RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		progressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT, progressDialogLayout.getId());
		progressDialogLayout.addView(progressBar, progressBarParams);
		MainLayout.addView(progressDialogLayout, progressDialogParams);
		// Each call creates a new dialog and replaces the field, so dismiss reaches only the most
		// recent one.
		dialog = new AlertDialog.Builder(activity).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(MainLayout, MainParams);
		// Applied after show so the window spans the full width and wraps the 60 dp box in height.
		window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
	}

	public void dismiss()
	{
		dialog.dismiss();
	}

	private int dip2px(float dipValue)
	{
		final float scale = activity.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
