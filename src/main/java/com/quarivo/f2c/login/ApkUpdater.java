/*
 * Drives an in-app package update in three steps: a prompt dialog, then a progress dialog whose
 * creation starts the background download, then an install request for the downloaded file. Prompt
 * buttons come back through UpdateDialogListener, and download progress and results come back as
 * handler messages to UpdateHandler. Both dialogs share BackKeyListener. The static state is
 * shared with the download task and stays 1 while a download runs, which stops a second prompt
 * from opening.
 */
package com.quarivo.f2c.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.ActionCallback;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import java.io.File;
import java.util.Date;

/**
 * apk升级
 */
public class ApkUpdater
{
    /**
     * update状态<br />
     * 1: 更新中<br />
     * 2: 更新完成<br />
     * 3: 更新失败
     */
    static int state = 0;
    public Dialog progressDialog;
    /** 升级进度对话框 */
    public Dialog downloadDialog;
    /**
     * Read by UpdateDialogListener.isDismissible to tell the prompt whether it may be dismissed.
     */
    public boolean canceled;
    ProgressBar progressBar;
    TextView progressText;
    Context context;
    /** 中断下载标识 */
    boolean abort = false;
    @SuppressLint("HandlerLeak")
    Handler handler = new UpdateHandler(this);
    ActionCallback listener = new UpdateDialogListener(this);

    DialogInterface.OnKeyListener keyListener = new BackKeyListener(this);
    private Runnable downloadTask = new ApkDownloadTask(this);
    private Thread downloadThread;
    private String message;
    String url;
    int progress;
    private Resources resources;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Expected download size in bytes; zero or negative makes the download task fall back to an
     * estimated total.
     */
    int maxSize;

    public ApkUpdater(Context context, String url, String message, int maxSize)
    {
        this.context = context;
        this.url = url;
        this.message = message;
        resources = context.getResources();
        prefsEditor = PreferenceStore.getUserPrefs().edit();
        this.maxSize = maxSize;
    }

    /**
     * Uses the update_apk string when no message was given and closes any prompt already shown. It
     * shows nothing while state is 1. Each prompt it shows also records the current time under
     * lastupdatetime in user preferences.
     */
    private void showMessageDialog()
    {
        String st;
        if (!TextUtils.isEmpty(message))
        {
            st = message;
        } else
        {
            st = resources.getString(R.string.update_apk);
        }
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (1 != state)
        {
            progressDialog = DialogFactory.showMessageDialog(context, listener, st);
            progressDialog.setOnKeyListener(keyListener);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            prefsEditor.putLong("lastupdatetime", (new Date()).getTime());
            prefsEditor.commit();
        }
    }

    /**
     * A new dialog is built only when no progress bar is visible, so a repeated call during a
     * download does not start a second one. The download starts after progressBar and progressText
     * are assigned, so they exist before the first progress message arrives.
     */
    final void showProgressDialog()
    {
        if (progressBar == null || !progressBar.isShown())
        {
            if (downloadDialog != null)
            {
                downloadDialog.dismiss();
            }
            downloadDialog = new Dialog(context, R.style.blackborder_with_dim);
            View view = LayoutInflater.from(context).inflate(R.layout.apk_update, null);
            downloadDialog.setContentView(view);
            ((TextView)view.findViewById(R.id.update_title)).setText(R.string.title_apk_update);
            progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
            progressText = (TextView)view.findViewById(R.id.progress_text);
            downloadDialog.setOnKeyListener(keyListener);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.show();
            startDownload();
        }
    }

    private void startDownload()
    {
        // Each call wraps the same task object in a new thread.
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
        AnalyticsHelper.onEvent(context, "update2", "update2");
    }

    /**
     * Does nothing if the file is missing. Otherwise it asks the system to open the file as a
     * package archive through a file URI, in a new task.
     */
    final void installApk()
    {
        File file = new File("/sdcard/F2C/haixuan.apk");
        if (file.exists())
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            intent.setDataAndType(Uri.parse((new StringBuilder("file://")).append(file.toString()).toString()), "application/vnd.android.package-archive");
            AnalyticsHelper.onEvent(context, "update3", "update3");
            context.startActivity(intent);
        }
    }

    /**
     * Only the prompt is shown here; the download starts after the user confirms.
     */
    public void start()
    {
        showMessageDialog();
    }
}
