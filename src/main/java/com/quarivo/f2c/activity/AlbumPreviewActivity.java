/*
 * Pages through large previews of image paths passed in the intent. Empty entries in the
 * image_list extra are dropped, the pager adapter is sized to the count that remains, and the
 * pager opens at select_pos. The title bar's action with id 1 is enabled only when the shared
 * AlbumHomeActivity.selectMode is 0.
 */
package com.quarivo.f2c.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarivo.f2c.view.CirclePageIndicator;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

import java.util.ArrayList;

public class AlbumPreviewActivity extends android.support.v4.app.FragmentActivity {
    ArrayList<String> imagePaths = new ArrayList<String>();
    public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(0)
            .showImageForEmptyUri(0).showImageOnFail(R.drawable.ic_stub)
            .cacheInMemory(false).cacheOnDisk(true)
            .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    public ImageLoader imageLoader;
    int selectMode;
    private AlbumPreviewPagerAdapter pagerAdapter;
    private TitleBar titleBar;
    private TitleBarAction titleIcon;
    private ViewPager viewPager;

    private void initTitleBar() {
        this.titleBar = (TitleBar) findViewById(R.id.title_bar);
        // Action id 1 is the id that setActionEnabled targets in onCreate.
        this.titleIcon = new TitleBarAction(1, 0, R.drawable.preview_title_select_selector);
        this.titleBar.setTitle(R.string.preview).setActionVisible(false).addAction(this.titleIcon)
                .setOnActionListener(new AlbumPreviewTitleListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_preview);
        initTitleBar();
        // Read once at creation, so later changes to the static value do not reach this screen.
        this.selectMode = AlbumHomeActivity.selectMode;
        String[] paths = getIntent().getExtras().getStringArray("image_list");
        if (paths != null) {
            for (String str : paths) {
                // Null or empty paths are skipped, so the page count can be smaller than the array
                // length.
                if (!TextUtils.isEmpty(str)) {
                    this.imagePaths.add(str);
                }
            }
        }
        this.imageLoader = ImageLoader.getInstance();
        // The page count is fixed at the filtered size when the adapter is built.
        this.pagerAdapter = new AlbumPreviewPagerAdapter(this, getSupportFragmentManager(), this.imagePaths.size());
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        this.viewPager.setAdapter(this.pagerAdapter);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(this.viewPager);
        // 8 and 0 are View.GONE and View.VISIBLE: the indicator hides when there is only one page.
        indicator.setVisibility(this.pagerAdapter.getCount() == 1 ? 8 : 0);
        // Jumps to the page with no animation. The index applies to the filtered list and defaults
        // to 0.
        this.viewPager.setCurrentItem(getIntent().getIntExtra("select_pos", 0), false);
        // Keeps two pages on each side of the current page alive.
        this.viewPager.setOffscreenPageLimit(2);
        if (this.selectMode == 0) {
            this.titleBar.setActionEnabled(true, 1);
        } else {
            this.titleBar.setActionEnabled(false, 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.imageLoader.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.imageLoader.resume();
    }
}
