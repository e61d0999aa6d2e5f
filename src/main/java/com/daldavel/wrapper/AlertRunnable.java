package com.daldavel.wrapper;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Builds and shows a one-button alert. It must run on the UI thread and needs
 * WrapperUserDefined.activity set. Back is swallowed, so OK is the only way to close it.
 */
class AlertRunnable implements Runnable
{
	private final String titleStr;
	private final String messageStr;

	AlertRunnable( final String title, final String message )
	{
		this.titleStr = title;
		this.messageStr = message;
	}

	public void run()
	{
		//Dialog 생성
		final AlertDialog.Builder resultDialog = new AlertDialog.Builder( WrapperUserDefined.activity );

		//Dialog 타이틀 설정
		resultDialog.setTitle(titleStr);

		//Dialog 내부 텍스트 설정
		resultDialog.setMessage(messageStr);

		//Dialog 버튼 text 설정
		resultDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface dialog, int id )
			{
				dialog.dismiss();
			}
		});

		//Dialog Key Event 설정
		resultDialog.setOnKeyListener(new AlertKeyListener());
		
		//Dialog Create
		resultDialog.create();

		//Dialog 표출
		resultDialog.show();
		
	}
};
