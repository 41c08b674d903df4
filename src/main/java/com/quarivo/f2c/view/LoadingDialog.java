/*
 * Centered, themed dialog that shows a rotating image and an optional message line. The rotation
 * starts on every window focus change and is cleared by a task that dismiss posts to the image
 * view.
 */
package com.quarivo.f2c.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;

/**
 * Dialog 风格的 Loading界面提示
 *
 */
public class LoadingDialog extends Dialog {
    ImageView imageView;
    private Context context;
    /**
     * 构造一个 LoadingDialog，携带有动画的指示图案
     *
     * @param context
     */
    public LoadingDialog(Context context) {
        // The private constructor applies the theme; the layout must be set before initViews can
        // find the image view.
        this(context, R.style.Theme_IDCParent);
        setContentView(R.layout.layout_loading);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Gravity is set on the window's attribute object so the dialog sits at the screen center.
        params.gravity = Gravity.CENTER;
        // Kept so the animation can be loaded through its application context.
        this.context = context;
        initViews(context);

    }
    private LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    private void initViews(Context context) {
        imageView = (ImageView) findViewById(R.id.imageView);
    }

    // 设置提示内容
    public void setMessage(String message) {
        TextView content = (TextView) findViewById(R.id.progressBarMessage);
        // Does nothing when the layout has no message view; otherwise it sets the text and makes
        // the view visible.
        if (content != null) {
            content.setText(message);
            content.setVisibility(View.VISIBLE);
        }
    }

    public void setLoadingText(String message) {
        setMessage(message);
    }

    public void setTips(int resId) {
        setMessage(getContext().getString(resId));
    }

    @Override
    public void dismiss() {
        // The clear runs later from the image view's message queue, after the dialog is dismissed.
        imageView.post(new ClearAnimationTask(this));
        super.dismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change, whether focus is gained or lost, and restarts the rotation
        // each time; the linear interpolator keeps its speed constant.
        Animation rotateAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.item_loading);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        imageView.startAnimation(rotateAnimation);
    }
}
