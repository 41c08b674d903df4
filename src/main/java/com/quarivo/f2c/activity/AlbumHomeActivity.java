/*
 * Lists the device's image albums in a grid as the first step of a picker. On create it reads the
 * select mode, the remaining pick count and a GIF flag from the intent. If external storage is
 * mounted, it shows a loading dialog and scans images on a background thread through
 * AlbumImageLoader. buildAlbums and buildAlbumsWithThumbs turn a folder-to-items map into
 * TradeInfo album entries. A child result with request code 1 and result code 1 is passed up as
 * RESULT_OK, and the screen then closes.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.GridView;
import android.widget.ImageView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.AlbumGridAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quarivo.f2c.mould.types.TradeInfo;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("HandlerLeak")
public class AlbumHomeActivity extends Activity {
    /**
     * Static flag that AlbumSelectActivity reads to choose between a serialized item list and path
     * lists in its intent.
     */
    public static boolean useSerializedData = false;
    /**
     * Static copy of the select_mode extra, read by the preview and select screens. It holds the
     * value from the album home screen created most recently.
     */
    public static int selectMode = 0;
    HashMap<String, List<String>> albumMap = new HashMap<String, List<String>>();
    private ImageLoader imageLoader;
    private ImageLoadingListener loadListener;
    HashMap<String, List<AlbumImageItem>> imageMap = new HashMap<String, List<AlbumImageItem>>();
    /**
     * How many more images may be picked, from the left_num extra; it is 0 when the extra is
     * missing.
     */
    int leftNum;
    GridView gridView;
    HashMap<String, List<HashMap<String, String>>> videoMap = new HashMap<String, List<HashMap<String, String>>>();
    HashMap<String, List<Integer>> gifMap = new HashMap<String, List<Integer>>();
    boolean showGif;
    AlbumGridAdapter albumAdapter;
    HashMap<String, List<AlbumImageItem>> otherMap = new HashMap<String, List<AlbumImageItem>>();
    List<TradeInfo> albumList = new ArrayList<TradeInfo>();
    Handler handler = new AlbumHomeHandler(this);
    LoadingDialog progressDialog;
    /**
     * No placeholder while loading, a stub on failure, disk cache only, power-of-two subsampling,
     * and RGB_565 at two bytes per pixel instead of the four of ARGB_8888.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(0)
            .showImageForEmptyUri(0).showImageOnFail(R.drawable.ic_stub)
            .cacheInMemory(false).cacheOnDisk(true)
            .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Makes one TradeInfo per entry: the key as code, the list size as count, and the first
     * element as name. For example {"Camera": ["/a.jpg", "/b.jpg"]} gives code "Camera", count 2,
     * name "/a.jpg". An empty map returns null, not an empty list, and each list needs at least
     * one element.
     */
    final List buildAlbums(HashMap map) {
        int i = 0;
        if (map.size() == 0) {
            return null;
        }
        List arrayList = new ArrayList();
        // Entries come out in HashMap order, not in the order they were added.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            List list = (List) entry.getValue();
            TradeInfo tradeInfo = new TradeInfo();
            tradeInfo.setCode((String) entry.getKey());
            tradeInfo.setCount(list.size());
            tradeInfo.setName((String) (list.get(i)));
            arrayList.add(tradeInfo);
        }
        return arrayList;
    }

    /**
     * Same as buildAlbums, except each list holds maps and the name is the first map's
     * "thumbnails_path" value.
     */
    final List buildAlbumsWithThumbs(HashMap map) {
        int i = 0;
        if (map.size() == 0) {
            return null;
        }
        List arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            List list = (List) entry.getValue();
            TradeInfo tradeInfo = new TradeInfo();
            tradeInfo.setCode((String) entry.getKey());
            tradeInfo.setCount(list.size());
            tradeInfo.setName((String) ((HashMap) (list.get(i))).get("thumbnails_path"));
            arrayList.add(tradeInfo);
        }
        return arrayList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_home);
        initTitleBar();
        imageLoader = ImageLoader.getInstance();
        loadListener = new AlbumHomeImageListener(this);
        // Each extra takes its default (0, 0 or false) when it is missing from the intent.
        selectMode = getIntent().getIntExtra("select_mode", 0);
        leftNum = getIntent().getIntExtra("left_num", 0);
        showGif = getIntent().getBooleanExtra("showGif", false);
        gridView = (GridView) findViewById(R.id.gv_folder);
        loadAlbums();
        gridView.setOnItemClickListener(new AlbumHomeItemClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // AlbumSelectActivity returns result code 1 for a finished pick. This screen forwards that
        // data upward as RESULT_OK and closes.
        if (requestCode == 1 && resultCode == 1) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.more_quick_keys).setActionVisible(false).setOnActionListener(new AlbumHomeTitleListener(this));
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    private void releaseResources() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loader is paused while the screen is hidden and resumed in onResume.
        imageLoader.pause();
        AnalyticsHelper.pageEnd(this, "album_home");
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        imageLoader.resume();
        AnalyticsHelper.pageStart(this, "album_home");
        AnalyticsHelper.initialize(this);
    }

    private void loadAlbums() {
        // Compares against "mounted", the value of Environment.MEDIA_MOUNTED. Any other state
        // shows no dialog and starts no scan.
        if (Environment.getExternalStorageState().equals("mounted")) {
            String title = getResources().getString(R.string.inte_loading_image);
            // The dialog is reused if it already exists; its message and touch setting are applied
            // each time.
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(this);
            }
            progressDialog.setMessage(title);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            new Thread(new AlbumImageLoader(this)).start();
        }
    }

    public void onLoadComplete(String thumbPath, Bitmap bitmap) {
    }

    public void displayImage(String imagePath, ImageView imageView) {
        // Plain paths get a file scheme before they go to the loader
        if (!imagePath.startsWith("file:///")) {
            if (imagePath.startsWith("/")) {
                imagePath = "file://" + imagePath;
            } else {
                imagePath = "file:///" + imagePath;
            }
        }
        // If onCreate has not yet set the loader, the call is skipped and the view stays
        // unchanged.
        if (imageLoader != null) {
            imageLoader.displayImage(imagePath, imageView, displayOptions, loadListener);
        }
    }
}
