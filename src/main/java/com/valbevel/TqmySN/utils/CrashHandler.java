/*
 * Logs uncaught exceptions to a file under the app's files directory, then passes them to
 * whichever default handler was installed before. create installs the handler and captures the
 * previous one at construction. Calling create twice therefore chains two loggers, and each crash
 * is written twice.
 */
package com.valbevel.TqmySN.utils;

import android.content.Context;

import com.valbevel.TqmySN.apicore.ContactAPI;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * 未捕获异常写入 SAVEFOLDER/SAVEFILENAME，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final File mLogFile;
    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler(Context context) {
        mLogFile = new File(new File(context.getFilesDir(), ContactAPI.SAVEFOLDER), ContactAPI.SAVEFILENAME);
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static CrashHandler create(Context context) {
        CrashHandler handler = new CrashHandler(context);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        return handler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The folder may not exist at the first crash; opening in append mode keeps earlier
        // entries.
        mLogFile.getParentFile().mkdirs();
        try (PrintWriter writer = new PrintWriter(new FileWriter(mLogFile, true))) {
            writer.println(new Date() + " " + thread.getName());
            ex.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
