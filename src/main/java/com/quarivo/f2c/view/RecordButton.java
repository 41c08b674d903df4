/*
 * Hold-to-record voice button. Touch events become Handler messages for touchHandler: what 1 on
 * down, 2 on up with the coordinates, and 3 on cancel. The package-visible handle methods drive
 * the cycle. handleStart switches to the recording look and starts MediaRecorder with a pulsing
 * dialog. handleTouchUp finishes when released inside the button and cancels otherwise, and
 * handleCancel cancels. A finished clip is reported to finishedListener with its path and whole
 * seconds, while a short or cancelled clip is deleted. These steps share recording, recordFailed,
 * savePath and recordStartTime. Each finish or cancel path calls stopRecorder before it reports or
 * deletes the file.
 */
package com.quarivo.f2c.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.media.MediaRecorder.AudioEncoder;
import android.media.MediaRecorder.AudioSource;
import android.media.MediaRecorder.OutputFormat;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.widget.ToastUtils;

import java.io.File;

/**
 * 语音录制按钮类
 */
public class RecordButton extends Button {

    private Html.ImageGetter imageGetter;
    private Handler touchHandler;
    private Dialog recordDialog;
    /**
     * Static, so all RecordButton instances share it; each new instance's initView replaces it
     * with that instance's dialog image view.
     */
    private static ImageView animationView;
    private long recordStartTime;

    private String savePath = null;

    private boolean autoShow = true;

    private int recordBackgroundRes = -1;
    private int idleBackgroundRes = -1;
    private int recordTextRes = -1;
    private int idleTextRes = -1;
    /**
     * 2 by default; handleTouchUp and finishRecording treat the value 1 specially.
     */
    public int durationType = 2;
    private Resources resources;

    public RecordButton(Context context) {
        super(context);
        initView(context);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The pulse fades from opaque to clear while growing to 1.8 times its size around its center,
     * every 1200 ms. Both children repeat forever until clearAnimation is called.
     */
    private void startPulseAnimation() {
        AnimationSet as = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        ScaleAnimation sa = new ScaleAnimation(1, 1.8f, 1, 1.8f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

        as.addAnimation(aa);
        as.addAnimation(sa);
        aa.setRepeatCount(Animation.INFINITE);
        sa.setRepeatCount(Animation.INFINITE);
        as.setDuration(1200);

        animationView.startAnimation(as);
    }

    private void initView(Context context) {
        resources = getResources();
        // One dialog per button, reused for every recording.
        recordDialog = new Dialog(context, R.style.NormalDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_record_pulse, null);
        recordDialog.setContentView(view);
        animationView = (ImageView) view.findViewById(R.id.bg_view);
        
        // Default look. A value of -1 in these fields means none, and the show methods then clear
        // the background or text.
        recordBackgroundRes = R.drawable.normal_button_pressed;
        idleBackgroundRes = R.drawable.talk_anniu_ys;
        idleTextRes = R.string.record_button_idle;
        recordTextRes = R.string.record_button_recording;

        initImageGetter();
        setImageText(idleTextRes);

        initHandler();
    }
    
    private void initImageGetter() {
        this.imageGetter = new RecordImageGetter(this);
    }

    /**
     * Builds "<img src='ID'/>&nbsp;&nbsp;text", where ID is a drawable resource id that
     * imageGetter turns into the icon.
     */
    private void setImageText(int textRes) {
        String currentText = "<img src='" +
                R.drawable.hkzp_icon + // 这个id就是获取想要的根据id获取资源的对象
                "'/>";
        currentText = currentText.concat("&nbsp;&nbsp;").concat(resources.getString(textRes));
        // Html.fromHtml passes each img src string to imageGetter to get the drawable; no tag
        // handler is given.
        Spanned spanned = Html.fromHtml(currentText, imageGetter, null);
        setText(spanned);
    }

    public void setBackgroundResources(int recordRes, int idleRes) {
        recordBackgroundRes = recordRes;
        idleBackgroundRes = idleRes;
        // The idle background is applied at once, not only at the next release.
        showIdleBackground();
    }

    public void setTextResources(int recordRes, int idleRes) {
        recordTextRes = recordRes;
        idleTextRes = idleRes;
        // The idle text is applied at once.
        showIdleText();
    }

    private void showIdleText() {
        if (idleTextRes != -1) {
            setImageText(idleTextRes);
        } else {
            setText(null);
        }
    }

    private void showRecordText() {
        if (recordTextRes != -1) {
            setImageText(recordTextRes);
        } else {
            setText(null);
        }
    }

    private void showIdleBackground() {
        if (idleBackgroundRes == -1) {
            setBackgroundDrawable(null);
        } else {
            setBackgroundResource(idleBackgroundRes);
        }
    }

    private void showRecordBackground() {
        if (recordBackgroundRes == -1) {
            setBackgroundDrawable(null);
        } else {
            setBackgroundResource(recordBackgroundRes);
        }
    }

    boolean recording = false;
    boolean recordFailed = false;

    /**
     * recordStartTime is taken before the recorder is prepared, so the measured length includes
     * setup time. The dialog opens only when the recorder started, autoShow is on and the dialog
     * is not already open.
     */
    final void startRecording() {
        recordStartTime = System.currentTimeMillis();
        if (prepareRecorder() && autoShow && !recordDialog.isShowing()) {
            recordDialog.show();
            startPulseAnimation();
        }
    }

    /**
     * limitOnly true means the 60 second cap stopped the recording: the dialog stays open and the
     * length counts as 60000 ms.
     */
    final void finishRecording(boolean limitOnly) {
        stopRecorder();
        if (!limitOnly) {
            animationView.clearAnimation();
            recordDialog.dismiss();
        }
        long spend = System.currentTimeMillis() - recordStartTime;
        spend = limitOnly ? 60000 : spend;
        // Under one second, the clip is deleted. In durationType 1 the listener still hears about
        // it, as a null path and -1 seconds.
        if (spend < 1000) {
            ToastUtils.showToast(getContext(), "时间太短！");
            new File(savePath).delete();
            if (durationType == 1 && finishedListener != null) {
                finishedListener.onComplete(null, -1);
            }
        } else {
            if (finishedListener != null) {
                // The cast applies to spend before the division, so the seconds are truncated:
                // 4300 ms gives 4, 1999 ms gives 1, and limitOnly always gives 60.
                finishedListener.onComplete(savePath, (int) (spend) / 1000);
            }
        }
    }

    /**
     * Stops the recorder, closes the dialog, shows the cancel toast, deletes the file and calls
     * onCancel; there is no length check.
     */
    private void cancelRecording() {
        stopRecorder();
        animationView.clearAnimation();
        recordDialog.dismiss();
        ToastUtils.showToast(getContext(), "取消录音！");
        new File(savePath).delete();
        if (finishedListener != null) {
            finishedListener.onCancel();
        }
    }

    /**
     * Counts successful starts. Its value mod 3 picks tmp0, tmp1 or tmp2 (for example, 4 gives
     * tmp1), so the temporary names rotate among three.
     */
    int fileIndex = 0;

    private boolean prepareRecorder() {
        boolean result = true;
        recordFailed = false;
        // Overwrites any path set by setSavePath.
        savePath =  FileUtils2.voiceDir + "tmp" + fileIndex % 3 + ".jpg";
        if (finishedListener != null) {
            // The listener gets the path before the recorder is created.
            finishedListener.onStop(savePath);
        }
        // A new MediaRecorder for each recording. The setters follow the order MediaRecorder
        // requires: source, output format, encoder, then output file and limits, all before
        // prepare.
        recorder = new MediaRecorder();
        recorder.setAudioSource(AudioSource.MIC);
        recorder.setOutputFormat(OutputFormat.AMR_NB);
        recorder.setAudioEncoder(AudioEncoder.AMR_NB);
        recorder.setAudioSamplingRate(8000);
        recorder.setOutputFile(savePath);
        recorder.setMaxDuration(60000);
        try {
            recorder.prepare();
            // The info listener is where MediaRecorder reports reaching the duration set by
            // setMaxDuration.
            recorder.setOnInfoListener(infoListener);
            recorder.start();
            recording = true;
           
            // Incremented only after a successful start, so a failed attempt reuses the same name
            // next time.
            fileIndex++;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            recordFailed = true;
        }
        return result;
    }

    private MediaRecorder recorder;

    private StateCallback touchListener;// touch事件监听器

    private TextCallback finishedListener;

    /**
     * handler to handle the recorder stop
     */
    MediaRecorder.OnInfoListener infoListener = new RecordButtonInfoListener(this);

    private DialogInterface.OnDismissListener dismissListener = new RecordButtonDismissListener(this);

    /**
     * stop can throw, for example when almost no audio was captured; it is caught so release still
     * runs. recording ends false even when no recorder existed.
     */
    final void stopRecorder() {
        if (recorder != null && recording) {
            try {
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
        recording = false;
    }

    @Override
    protected void onAttachedToWindow() {
        // Only with autoShow is the dismiss listener attached and the dialog sized as a centered
        // square with ScreenInfo.screenSize on each side.
        if (autoShow) {
            recordDialog.setOnDismissListener(dismissListener);
            WindowManager.LayoutParams layoutParams = recordDialog.getWindow().getAttributes();

            int dialogWidth = ScreenInfo.screenSize;
            int dialogHeight = dialogWidth;
            layoutParams.height = dialogHeight;
            layoutParams.width = dialogWidth;
            layoutParams.gravity = Gravity.CENTER;
        }
        super.onAttachedToWindow();
    }

    private void initHandler() {
        touchHandler = new RecordButtonHandler(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each action only sends a message; the work runs when touchHandler handles it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN :
                if (touchHandler != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    touchHandler.sendMessage(msg);
                }
                break;
            case MotionEvent.ACTION_UP :
                // The button's bounds are taken in its own coordinates, which match event.getX and
                // getY, so handleTouchUp can test the release point.
                getDrawingRect(drawingRect);
                if (touchHandler != null) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.arg1 = (int) event.getX();
                    msg.arg2 = (int) event.getY();
                    touchHandler.sendMessage(msg);
                }
                break;
            case MotionEvent.ACTION_CANCEL :
                if (touchHandler != null) {
                    Message msg = new Message();
                    msg.what = 3;
                    touchHandler.sendMessage(msg);
                }
                break;
        }
        // Always true, so the button receives the whole gesture.
        return true;
    }

    Rect drawingRect = new Rect();

    /**
     * 设置显示类型
     * @param durationType
     */
    public void setDurationType(int durationType){
    	this.durationType = durationType;
    }
    
    /**
     * 设置录音结束后的回调
     * @param listener
     */
    public void setOnFinishedRecordListener(TextCallback listener) {
        finishedListener = listener;
    }

    public void setOnTouchEventListener(StateCallback l) {
        touchListener = l;
    }

    /**
     * 设置保存文件的路径
     * @param path
     */
    public void setSavePath(String path) {
        this.savePath = path;
    }
    
    /**
     * 设置是否启用默认的录音提示对话框
     * @param autoShow
     */
    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    /**
     * Returns to the idle look first. In durationType 1 with nothing recording, it only notifies
     * touchListener. Otherwise, a release inside the bounds of a recording that started finishes
     * it, and any other release cancels it.
     */
    final void handleTouchUp(int x, int y) {
        showIdleBackground();
        showIdleText();
        if (durationType == 1 && !recording) {
            if (touchListener != null) {
                touchListener.onComplete();
            }
        } else {
            // released inside the button finishes the recording, outside cancels it
            if (drawingRect.contains(x, y) && !recordFailed) {
                finishRecording(false);
            } else {
                cancelRecording();
            }
            if (touchListener != null) {
                touchListener.onComplete();
            }
        }
    }

    /**
     * Shows the recording look first, then starts recording; touchListener is told through onStop.
     */
    final void handleStart() {
        showRecordBackground();
        showRecordText();
        startRecording();
        if (touchListener != null) {
            touchListener.onStop();
        }
    }

    /**
     * Back to idle once the recorder stopped at its limit: idle background and text, dialog
     * closed.
     */
    final void resetState() {
        showIdleBackground();
        showIdleText();
        animationView.clearAnimation();
        recordDialog.dismiss();
    }

    /**
     * The dialog closed while still recording, e.g. by the back key: the recording is cancelled.
     */
    final void onRecordDismiss() {
        if (recording) {
            handleCancel();
        }
    }

    /**
     * Shows the idle look, then cancels the recording and deletes the file, then calls
     * touchListener.onReset.
     */
    final void handleCancel() {
        showIdleBackground();
        showIdleText();
        cancelRecording();
        if (touchListener != null) {
            touchListener.onReset();
        }
    }
    
}
