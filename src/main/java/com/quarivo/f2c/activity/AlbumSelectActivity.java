/*
 * Shows one album's images in a grid where items can be checked. A running count of checked items
 * enables the title bar's add action while it is above zero. AlbumHomeActivity.useSerializedData
 * picks the form of the grid data in the intent: a serialized item list, or a path list with a
 * matching file-type list. displayImage loads a thumbnail through the shared image loader, and
 * onSelectChanged takes each check change. A cancelled child result that carries data in select
 * mode 0 is passed back with result code 1.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.SelectableImageGridAdapter;
import com.quarivo.f2c.adapter.SelectAlbumAdapter;
import com.quarivo.f2c.adapter.SelectPathAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

import java.util.List;

public class AlbumSelectActivity extends Activity {
    private List imagePaths;
    SelectableImageGridAdapter adapter;
    private List serializableItems;
    private List fileTypes;

    private GridView gridView;
    private int leftNum;
    private TitleBar titleBar;

    /**
     * Starts at 0 and moves by one per onSelectChanged call, so every check and every uncheck must
     * be reported exactly once.
     */
    private int selectedCount = 0;

    private ImageLoader imageLoader;
    private ImageLoadingListener loadListener;

    private TitleBarAction titleIcon;

    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(0)
            .showImageForEmptyUri(0).showImageOnFail(R.drawable.ic_stub)
            .cacheInMemory(false).cacheOnDisk(true)
            .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    private void initTitleBar() {
        this.titleBar = (TitleBar) findViewById(R.id.title_bar);
        // Action id 1 is the id used by setActionEnabled in this class.
        this.titleIcon = new TitleBarAction(1, 0, R.drawable.add);
        this.titleBar.setTitle(R.string.upload_online_image)
                .addActionWithContext(this.titleIcon, this)
                .setOnActionListener(new AlbumSelectTitleListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_select);
        initView();
    }

    private void initView() {
        initTitleBar();
        this.imageLoader = ImageLoader.getInstance();
        this.loadListener = new AlbumSelectImageListener(this);
        this.leftNum = getIntent().getIntExtra("left_num", 0);
        this.gridView = (GridView) findViewById(R.id.local_gridview);
        // The two true flags pause image loading during both scrolling and flinging.
        this.gridView.setOnScrollListener(new PauseOnScrollListener(this.imageLoader, true, true));
        // Must match how the starting screen filled the "data" extra: a serializable list in one
        // mode, a string ArrayList in the other.
        if (AlbumHomeActivity.useSerializedData) {
            this.serializableItems = (List) getIntent().getSerializableExtra("data");
            this.adapter = new SelectAlbumAdapter(this, this.serializableItems, this.gridView);
        } else {
            this.imagePaths = getIntent().getStringArrayListExtra("data");
            // The file types from data_fileType go to the adapter alongside the paths.
            this.fileTypes = getIntent().getIntegerArrayListExtra("data_fileType");
            this.adapter = new SelectPathAdapter(this, this.imagePaths, this.fileTypes, this.gridView);
        }
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(new AlbumSelectItemClickListener(this));
        // The add action starts disabled until the first item is checked.
        this.titleBar.setActionEnabled(false, 1);
    }

    public int getLeftNum() {
        return this.leftNum;
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    private void releaseResources() {
    }

    public void onLoadComplete(String thumbPath, Bitmap bitmap) {
    }

    public void displayImage(String uri, ImageView imageView) {
        // Plain paths get a file scheme before they go to the loader
        if (!uri.startsWith("file:///")) {
            if (uri.startsWith("/")) {
                uri = "file://" + uri;
            } else {
                uri = "file:///" + uri;
            }
        }
        if (this.imageLoader != null) {
            try {
                this.imageLoader.displayImage(uri, imageView, this.displayOptions, this.loadListener);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    public void onSelectChanged(boolean isChecked) {
        // Example: check, check, uncheck gives counts 1, 2 and 1, and the action stays enabled.
        // One more uncheck gives 0, and it turns disabled.
        if (isChecked) {
            this.selectedCount++;
            // The icon state follows the latest change, while updateTitleState sets enabled from
            // the total count.
            this.titleBar.setActionState(true, this.titleIcon.id, this);
        } else {
            this.selectedCount--;
            this.titleBar.setActionState(false, this.titleIcon.id, this);
        }
        updateTitleState();
    }

    private void updateTitleState() {
        if (this.selectedCount > 0) {
            this.titleBar.setActionEnabled(true, 1);
        } else {
            this.titleBar.setActionEnabled(false, 1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.imageLoader.pause();
        AnalyticsHelper.pageEnd(this, "album_select");
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.imageLoader.resume();
        AnalyticsHelper.pageStart(this, "album_select");
        AnalyticsHelper.initialize(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In select mode 0, a cancelled result that still carries data counts as a finished pick.
        // Result code 1 goes back, and AlbumHomeActivity turns it into RESULT_OK.
        if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED && data != null && AlbumHomeActivity.selectMode == 0) {
            setResult(1, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
