/*
 * Shows a full-screen menu of four choices (post, camera, album and collection), sized to the
 * screen and animated in from the bottom. onCreate removes the title bar, inflates the layout,
 * wires the four clicks, sizes the cells and then attaches the animation. Post, album and
 * collection each start another screen and finish this one. Camera instead asks an image-capture
 * app to write into a cache file, keeps that file's Uri across recreation through the saved state,
 * and on success hands the Uri to the post screen.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.TitleBar;

import java.io.File;

public class HomeSendChoiceActivity extends Activity implements
        OnClickListener {
    private RelativeLayout contentLayout;

    private ImageView postButton;

    private ImageView cameraButton; //拍照发布

    private ImageView albumButton; // 相册

    private ImageView collectionButton; // 收藏

    private RelativeLayout topLeftLayout;

    private RelativeLayout topRightLayout;

    private RelativeLayout bottomRightLayout;

    private RelativeLayout bottomLeftLayout;

    /**
     * Uri of the file the camera app is asked to write. It is set in onClick, saved and restored
     * under "temUri" because this activity may be destroyed while the camera is in front, and read
     * back in onActivityResult.
     */
    private Uri tempPhotoUri;

    /**
     * Static, so it is shared by every instance for the life of the process; this class only ever
     * sets it to true.
     */
    public static boolean albumChoiceFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("hx", "HomeSendChoiceActivity    onCreate");
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home_send_choice);
        initViews();
        // Runs after initViews so that contentLayout is already bound when the controller is
        // attached.
        applyLayoutAnimation();
    }

    private void applyLayoutAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.push_bottom_in);
        LayoutAnimationController animationController = new LayoutAnimationController(
                animation);
        // Children are animated in layout order, and a zero delay makes them all start together
        // instead of staggering.
        animationController.setOrder(LayoutAnimationController.ORDER_NORMAL);
        animationController.setDelay(0.0F);
        this.contentLayout
                .setLayoutAnimation(animationController);
    }

    @SuppressLint("NewApi")
    private void initViews() {
        // Sizes are in pixels; on a 1080x1920 screen each cell is 216x384.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        initTitleBar();
        contentLayout = (RelativeLayout) findViewById(R.id.rl_act);
        postButton = (ImageView) findViewById(R.id.post_choice);
        albumButton = (ImageView) findViewById(R.id.album_choice);
        cameraButton = (ImageView) findViewById(R.id.camera_choice);
        collectionButton = (ImageView) findViewById(R.id.collection_choice);
        topLeftLayout = (RelativeLayout) findViewById(R.id.rl_top_left);
        topRightLayout = (RelativeLayout) findViewById(R.id.rl_top_right);
        bottomRightLayout = (RelativeLayout) findViewById(R.id.rl_bottom_right);
        bottomLeftLayout = (RelativeLayout) findViewById(R.id.rl_bottom_left);
        postButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        collectionButton.setOnClickListener(this);


        // Each choice takes a fifth of the screen, arranged in a 2x2 grid
        android.widget.RelativeLayout.LayoutParams layoutPost = new RelativeLayout.LayoutParams(screenWidth/5, screenHeight/5);
        layoutPost.setMargins(screenWidth/5, screenHeight/5, screenHeight/5, screenHeight/5);
        android.widget.RelativeLayout.LayoutParams layoutCamera = new RelativeLayout.LayoutParams(screenWidth/5, screenHeight/5);
        // Integer division happens before the multiply, so on a 1080-wide screen the right column
        // starts at 216*3 = 648.
        layoutCamera.setMargins(screenWidth/5*3, screenHeight/5, screenWidth/5, screenHeight/5);
        android.widget.RelativeLayout.LayoutParams layoutAlbum = new RelativeLayout.LayoutParams(screenWidth/5, screenHeight/5);
        // The second row starts at screenHeight/5*2, which is 768 on a 1920-high screen, one cell
        // height below the first row at 384.
        layoutAlbum.setMargins(screenWidth/5, screenHeight/5*2, screenWidth/5, screenHeight/5);
        android.widget.RelativeLayout.LayoutParams layoutFavor = new RelativeLayout.LayoutParams(screenWidth/5, screenHeight/5);
        layoutFavor.setMargins(screenWidth/5*3, screenHeight/5*2, screenWidth/5, screenHeight/5);

        topLeftLayout.setLayoutParams(layoutPost);
        topRightLayout.setLayoutParams(layoutCamera);
        bottomLeftLayout.setLayoutParams(layoutAlbum);
        bottomRightLayout.setLayoutParams(layoutFavor);
    }

    private void initTitleBar() {
        TitleBar t = (TitleBar) findViewById(R.id.title_bar);
        t.setTitle(R.string.myfavorite).showRightAction(false).setOnActionListener(new SendChoiceNavListener(this));

    }


    @Override
    public void onClick(View v) {
        // Only the album branch uses this; the other branches build their own intents.
        Intent albumIntent = null;

        switch (v.getId()) {

            case R.id.album_choice: // 相册
                albumIntent = new Intent(this, AlbumHomeActivity.class);
                albumIntent.putExtra("select_mode", 1);
                albumIntent.putExtra("isAlbumHomeActivityFinish", true);
                albumIntent.putExtra("left_num", 4);
                // Set before starting the album screen, so the flag is already true when that
                // screen is created.
                albumChoiceFlag=true;
                startActivity(albumIntent);
                // Finishing removes this menu from the back stack, so Back from the next screen
                // skips it.
                finish();
                break;
            case R.id.collection_choice: // 我的收藏
                Intent favor = new Intent(this, MyCollectionAcivity.class);
                favor.putExtra("from_flag", 2);
                startActivity(favor);
                finish();
                break;
            case R.id.camera_choice: // 拍照
                // mkdir creates only the last folder, so this relies on the cache directory
                // already existing; a failed mkdir is not detected here.
                File cacheDir = new File(FileUtils.getCacheDirectory(this).getPath().concat(File.separator).concat("moments_img"));
                if (!cacheDir.exists()) {
                    cacheDir.mkdir();
                }
                // The name is the MD5 of the current millisecond time plus ".jpg", so each capture
                // gets a fresh file unless two start in the same millisecond.
                File outputImage = new File(cacheDir.getPath(), new StringBuffer().append(StringUtils.md5Of(System.currentTimeMillis() + "")).append(".jpg").toString());
                tempPhotoUri = Uri.fromFile(outputImage);
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // "output" is the capture intent's output-location key, so the camera writes the
                // full image to this Uri. Request code 1 is matched in onActivityResult, and this
                // branch does not finish because the result is still needed.
                intent.putExtra("output", tempPhotoUri);
                startActivityForResult(intent, 1);
                break;

            case R.id.post_choice://发布

                startActivity(new Intent(this, HomeSendPostActivity.class));
                finish();
                break;

        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("temUri", tempPhotoUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        tempPhotoUri = savedInstanceState.getParcelable("temUri");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as the user cancelling the camera, closes the menu. OK results
        // with a request code other than 1 do nothing.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            finish();
        } else if (requestCode == 1) {
            Intent intent = new Intent(this, HomeSendPostActivity.class);
            intent.putExtra("choicetotakephoto", true);
            // The Uri comes from the field, not from data, because the capture app wrote to the
            // file this activity chose.
            intent.putExtra("temUri", tempPhotoUri);
            startActivity(intent);
            finish();
        }
    }
}
