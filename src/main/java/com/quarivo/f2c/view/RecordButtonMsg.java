/*
 * Hold-to-record voice button for the message page, with slide-away cancel and a countdown to the
 * 60 second limit. Touches become messages for touchHandler: what 1 on down, 4 on move and 2 on up
 * while recording, and 3 on cancel. The package-visible handle methods and updateTouchFeedback act
 * on these messages. ACTION_DOWN also records a release area that reaches twice the button's
 * height above it. Releasing inside that area finishes the clip and sends it through
 * finishedListener; releasing outside discards it. Each start schedules a TimerTask on timer,
 * which runs on the Timer's own thread, feeds animHandler the last ten seconds and finishes the
 * clip at 60 seconds. resetCountdown after each finish or discard sets the count back to 10 for
 * the next start.
 */
package com.quarivo.f2c.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.widget.ToastUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 消息页面的语音录制按钮类
 */
public class RecordButtonMsg extends Button {

    private Html.ImageGetter imageGetter;
    Handler touchHandler;
    private Dialog dialog;
    ImageView iconView;
    private ImageView cancelIcon;
    private TextView animText;
    TextView hintText;
    private long startTime;

    private String savePath = null;

    private boolean autoShow = true;

    private int recordBackgroundRes = -1;
    private int idleBackgroundRes = -1;
    private int idleTextRes = -1;
    private int pressedTextRes = -1;
    /**
     * 1 by default; handleTouchUp treats the value 1 specially.
     */
    public int durationType = 1;

    public RecordButtonMsg(Context context) {
        super(context);
        initView(context);
    }

    public RecordButtonMsg(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public RecordButtonMsg(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    Handler animHandler;

    private void initView(Context context) {

        // animHandler receives the countdown messages sent by the timer task.
        animHandler = new MsgImageHandler(this);

        dialog = new Dialog(context, R.style.NormalDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_record_pulse_msg, null);
        dialog.setContentView(view);
        iconView = (ImageView) view.findViewById(R.id.record_iv_anim);
        cancelIcon = (ImageView) view.findViewById(R.id.dialogCancel);
        animText = (TextView) view.findViewById(R.id.dialogSpeakTV);
        hintText = (TextView) view.findViewById(R.id.dialogHintTV);

        recordBackgroundRes = R.drawable.talk_anniu_hong;
        idleBackgroundRes = R.drawable.bg_recordbutton_normal;
        idleTextRes = R.string.record_button_idle_msg;
        pressedTextRes = R.string.record_button_pressed_msg;

        initImageGetter();
        showIdleImage();

        initHandler();

        // The dialog starts with the record icon shown and the cancel icon and hint hidden.
        showIdleIcon();
    }

    private void initImageGetter() {
        this.imageGetter = new MsgImageGetter(this);
    }

    /**
     * The button's text is only the icon image, resolved through imageGetter.
     */
    private void showIdleImage() {

        Spanned spanned = Html.fromHtml("<img src='" + R.drawable.wkb_record_yuyin + "'/>", imageGetter, null);
        setText(spanned);
    }

    private void showPressedImage() {
        Spanned spanned = Html.fromHtml("<img src='" + R.drawable.wkb_record_yuyin_down + "'/>", imageGetter, null);
        setText(spanned);
    }

    boolean recording = false;

    final void startRecording() {
        startTime = System.currentTimeMillis();
        // The countdown is scheduled and the dialog shown only when the recorder started, autoShow
        // is on and the dialog is not already open.
        if (prepareRecorder() && autoShow && !dialog.isShowing()) {
            countdownTask = new TimerTask() {

                @Override
                public void run() {
                    // Runs on the Timer's thread. At 0 the clip is finished with limitOnly, which
                    // leaves the dialog open for ACTION_UP to close, and recordCount goes back
                    // down by the one prepareRecorder added.
                    if (countdownSeconds == 0) {
                        recordCount -= 1;
                        finishRecording(true);
                        return;
                    }

                    // Trace: the first run at 50 s sends 10, then 9 and so on each second down to
                    // 1 at 59 s; the run at 60 s finds 0 and finishes.
                    if (countdownSeconds <= 10) {
                        Message msg = Message.obtain();
                        msg.what = Constants.RECORD_WILL_CANCEL;
                        msg.arg1 = countdownSeconds;
                        animHandler.sendMessage(msg);
                    }

                    countdownSeconds--;
                }
            };
            // countdown starts 10 seconds before the 60 second limit
            timer.schedule(countdownTask, 50000, 1000);
            dialog.show();
            onRecordStart();
        }
    }

    private void onRecordStart() {
    }

    boolean willCancel = false;
    int recordCount = 0;

    /**
     * limitOnly true means the 60 second limit ended the clip: the dialog stays open and the
     * length counts as 60000 ms. Under one second, the toast shows, the file is deleted and no
     * listener is called. Otherwise sendVoice gets the truncated seconds; for example, 4300 ms
     * gives 4.
     */
    final void finishRecording(boolean limitOnly) {
        stopRecorder();
        if (!limitOnly) {
            dialog.dismiss();
        }
        long spend = System.currentTimeMillis() - startTime;
        spend = limitOnly ? 60000 : spend;
        if (spend < 1000) {
            ToastUtils.showToast(getContext(), "时间太短！");
            new File(savePath).delete();
            // The countdown is reset on both paths, so the next recording starts from 10.
            resetCountdown();
            return;
        } else {
            if (finishedListener != null) {
                finishedListener.sendVoice(savePath, (int) (spend) / 1000 <= 60000
                        ? (int) (spend) / 1000 : 60000);
            }
            resetCountdown();

        }
    }

    /**
     * Stops the recorder, closes the dialog, deletes the file and calls onRecordCanceled, with no
     * toast and no countdown reset.
     */
    private void discardRecording() {
        stopRecorder();
        dialog.dismiss();
        new File(savePath).delete();
        if (finishedListener != null) {
            finishedListener.onRecordCanceled();
        }
    }

    private boolean prepareRecorder() {
        boolean result = true;
        // The milliseconds in the name make each recording's file distinct. Any value from
        // setSavePath is overwritten.
        savePath = FileUtils2.voiceDir + "tmp" + System.currentTimeMillis();
        if (finishedListener != null) {
            // The listener gets the path before recording begins.
            finishedListener.onVoiceEnd(savePath);
        }

        // Configured only when no recorder exists. stopRecorder and cancelRecording null it, so
        // after either one a new recorder is built. The setters follow MediaRecorder's required
        // order, and the output file is set each time before prepare.
        if (recorder == null) {

            recorder = new MediaRecorder();
            recorder.setAudioSource(AudioSource.MIC);
            recorder.setOutputFormat(OutputFormat.AMR_NB);
            recorder.setAudioEncoder(AudioEncoder.AMR_NB);
            recorder.setAudioSamplingRate(8000);
            recorder.setMaxDuration(60000);
        }

        recorder.setOutputFile(savePath);
        try {
            recorder.prepare();
            recorder.start();
            // The info listener is set after start here; MediaRecorder reports reaching the
            // setMaxDuration limit through it.
            recorder.setOnInfoListener(infoListener);
            recording = true;
            recordCount++;
            // A new amplitude thread for each recording, stopped by stopRecorder.
            amplitudeThread = new AmplitudeThread(this);
            amplitudeThread.start();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure recording stays false. cancelRecording returns the button to idle,
            // deletes the file, tells both listeners and releases the recorder.
            cancelRecording();
            result = false;
        }
        return result;
    }

    MediaRecorder recorder;

    private PlayerCallback touchListener;// touch事件监听器

    private VolumeCallback finishedListener;

    /**
     * handler to handle the recorder stop
     */
    MediaRecorder.OnInfoListener infoListener = new MsgInfoListener(this);

    private DialogInterface.OnDismissListener dismissListener = new MsgDismissListener(this);

    private AmplitudeThread amplitudeThread;

    /**
     * The amplitude thread is stopped before the recorder. stop can throw when almost no audio was
     * captured; it is caught so release still runs.
     */
    final void stopRecorder() {
        if (amplitudeThread != null) {
            amplitudeThread.stopRunning();
            amplitudeThread = null;
        }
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

    /**
     * Seconds left in the countdown, reset to 10 by resetCountdown. The timer thread writes it and
     * the main thread resets it.
     */
    int countdownSeconds = 10;
    /**
     * One Timer per button, kept for the button's life; only its tasks are cancelled.
     */
    Timer timer = new Timer();
    private TimerTask countdownTask;

    /**
     * Cancels the pending countdown task, purges cancelled tasks from the timer's queue, and
     * restores countdownSeconds and willCancel.
     */
    final void resetCountdown() {
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        if (timer != null) {
            timer.purge();
        }
        countdownSeconds = 10;
        willCancel = false;
    }

    @Override
    protected void onAttachedToWindow() {
        // Only with autoShow is the dismiss listener attached and the dialog sized as a centered
        // square with ScreenInfo.screenSize on each side.
        if (autoShow) {
            dialog.setOnDismissListener(dismissListener);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

            int dialogWidth = ScreenInfo.screenSize;
            int dialogHeight = dialogWidth;
            layoutParams.height = dialogHeight;
            layoutParams.width = dialogWidth;
            layoutParams.gravity = Gravity.CENTER;
        }
        super.onAttachedToWindow();
    }
    

    int touchX, touchY;

    private void initHandler() {

        touchHandler = new MsgHandler(this);
    }



    private void setAnimatText(int textId) {
        animText.setText(textId);
    }

    private void showIdleIcon() {
        // Record icon visible; cancel icon and hint hidden.
        cancelIcon.setVisibility(View.INVISIBLE);
        iconView.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.INVISIBLE);
    }


    static int[] animFrames = new int[]{R.drawable.voice_duration_4, R.drawable.voice_duration_3, R.drawable.voice_duration_2,
            R.drawable.voice_duration_1, R.drawable.voice_duration_0, R.drawable.voice_elapse};

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int touchAction = event.getAction();
        touchX = (int) event.getX();
        touchY = (int) event.getY();
        switch (touchAction) {
            case MotionEvent.ACTION_DOWN:
                if (touchHandler != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    touchHandler.sendMessage(msg);
                }
                // The release area is the bounds in view coordinates, extended upward by twice the
                // bottom. For an unscrolled 50 px button the top moves from 0 to -100, so a
                // release up to 100 px above the button still counts as inside.
                getDrawingRect(drawingRect);
                drawingRect.top -= drawingRect.bottom * 2;
                break;
            case MotionEvent.ACTION_MOVE:
                // Move and up reach the handler only while recording.
                if (touchHandler != null && recording) {
                    Message msg = new Message();
                    msg.what = 4;
                    msg.arg1 = (int) event.getX();
                    msg.arg2 = (int) event.getY();
                    touchHandler.sendMessage(msg);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchHandler != null && recording) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.arg1 = (int) event.getX();
                    msg.arg2 = (int) event.getY();
                    touchHandler.sendMessage(msg);
                } else if (dialog.isShowing()) {
                    // the limit already finished the recording; only close the dialog
                    dialog.dismiss();
                    showIdleState();
                    if (touchListener != null) {
                        touchListener.onTouchUp();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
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
     * 
     * @param durationType
     */
    public void setDurationType(int durationType) {
        this.durationType = durationType;
    }

    /**
     * 设置录音结束后的回调
     * 
     * @param listener
     */
    public void setOnFinishedRecordListener(VolumeCallback listener) {
        finishedListener = listener;
    }

    public void setOnTouchEventListener(PlayerCallback l) {
        touchListener = l;
    }

    /**
     * 设置保存文件的路径
     * 
     * @param path
     */
    public void setSavePath(String path) {
        this.savePath = path;
    }

    /**
     * The dialog closed while still recording, e.g. by the back key: the recording is cancelled.
     */
    final void onRecordDismiss() {
        if (recording) {
            cancelRecording();
        }
    }

    /**
     * Resets the dialog to the record icon and idle text, switches the button to its pressed look,
     * starts recording, then calls onTouchDown.
     */
    final void handleStart() {
        showIdleIcon();
        setAnimatText(idleTextRes);
        showRecordState();
        startRecording();
        if (null != touchListener) {
            touchListener.onTouchDown();
        }
    }

    /**
     * Shows the idle look first. The release point is tested against the area extended at
     * ACTION_DOWN, and the countdown is reset on both paths.
     */
    final void handleTouchUp(int x, int y) {
        showIdleState();
        if (durationType == 1 && !recording && touchListener != null) {
            touchListener.onTouchUp();
        }

        // released inside the area finishes the recording, outside discards it
        if (drawingRect.contains(x, y)) {
            finishRecording(false);
        } else {
            discardRecording();
        }
        if (touchListener != null) {
            touchListener.onTouchUp();
        }
        resetCountdown();
    }

    /**
     * Sets the pressed background (or none when it is -1) plus the pressed icon as the text.
     */
    private void showRecordState() {
        if (recordBackgroundRes == -1) {
            setBackgroundDrawable(null);
        } else {
            setBackgroundResource(recordBackgroundRes);
        }
        showPressedImage();
    }
    
    private void showIdleState() {
        if (idleBackgroundRes == -1) {
            setBackgroundDrawable(null);
        } else {
            setBackgroundResource(idleBackgroundRes);
        }
        showIdleImage();
    }

    /**
     * discardRecording only stops a recorder that is recording, so the release at the end also
     * frees one that failed in prepare. Nulling it means the next start builds a new recorder.
     */
    final void cancelRecording() {
        showIdleState();
        discardRecording();
        if (null != touchListener) {
            touchListener.onTouchCancel();
        }
        resetCountdown();
        if (null != recorder) {
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Outside the extended area, the cancel icon and pressed text show that a release now discards
     * the clip. Inside, the cancel icon is hidden, and the hint replaces the record icon while
     * willCancel is set.
     */
    final void updateTouchFeedback(int x, int y) {
        if (!drawingRect.contains(x, y)) {
            setAnimatText(pressedTextRes);
            iconView.setVisibility(View.INVISIBLE);
            hintText.setVisibility(View.GONE);
            cancelIcon.setVisibility(View.VISIBLE);
        } else {
            cancelIcon.setVisibility(View.INVISIBLE);
            if (willCancel) {
                iconView.setVisibility(View.INVISIBLE);
                hintText.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.GONE);
            }
            setAnimatText(idleTextRes);
        }
    }
}
