/*
 * Runs once when the process starts: it installs CrashHandler, then stores
 * ActivityUtil.androidID(this, "987987") in ConstantClass.XMUID for app-wide use.
 */
package com.valbevel.TqmySN.ui;

import android.app.Application;

import com.valbevel.TqmySN.utils.ActivityUtil;
import com.valbevel.TqmySN.utils.ConstantClass;
import com.valbevel.TqmySN.utils.CrashHandler;

// extends Application 的class 就是全局的类了可以写些全局的变量类什么的
public class MiAppApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		// Crash捕捉
		CrashHandler.create(this);
		ConstantClass.XMUID = ActivityUtil.androidID(this, "987987");
	}
}
