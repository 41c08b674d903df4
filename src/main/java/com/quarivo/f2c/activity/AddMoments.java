/*
 * Screen for composing and publishing a post. When fromFlag is 0 it shows one text body; otherwise
 * it shows a title, an extra text field and an optional goods item. A post can also carry up to
 * nine images, a recorded audio clip and @-mentions. Picked images arrive through
 * onActivityResult, are resolved asynchronously by ImageLoaderHelper callbacks into mList, and
 * refreshImageGrid draws mList into the fixed imageViews cells, while updateTitleBarState shows
 * the publish action only when there is something to send. publish collects the text, audio and
 * mention ids and runs MomentsUploadTask with this activity passed in; onStarted closes the screen
 * and onFinished shows an error toast and allows another try.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.NetworkListener;
import com.quarivo.f2c.R;
import com.quarivo.f2c.common.MessageListener;
import com.quarivo.f2c.common.ShareMessageManager;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.mould.types.ImageItem;
import com.quarivo.f2c.mould.types.MyImageItem;
import com.quarivo.f2c.mould.types.Token;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DialogCallback;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.ActionPopupMenu;
import com.quarivo.f2c.view.PopupMenuItem;
import com.quarivo.f2c.view.AudioButton;
import com.quarivo.f2c.view.EmotionView;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.ToastUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements DialogCallback for the leave-confirmation dialog and NetworkListener to keep the
 * current network type in sessionId. Helper listener objects are built with this activity, which
 * is why many fields and methods are package-private.
 */
public class AddMoments extends Activity implements View.OnClickListener, MessageListener, NetworkListener, DialogCallback {
	private TitleBar titleBar;
	private TitleBarAction rightAction;
	
	AudioButton audioButton;
	
    private View addButtonRow;
    private View addRowOne;
    private View addRowTwo;
    
    /**
     * Fixed grid cells in display order. Cell i shows mList element i, and each cell's tag holds
     * that index.
     */
    private List imageViews;
    
    /**
     * ImageItem entries in display order. An entry with type 1 is the "plus" placeholder rather
     * than a real image. It is created with room for nine entries, the grid's size.
     */
    List mList = null;
    
    /**
     * Only saved and restored across recreation; nothing shown here changes it.
     */
    private int turnScreenNum;
    private LoadingDialog progressDialog;
    /**
     * Set by publish and cleared by onFinished and onDestroy, so a second tap while an upload runs
     * only re-shows the loading dialog.
     */
    private boolean isSending;
    private Dialog exitDialog;
        
    EditText communityEdit, contentEdit, extraEdit;
    
    Token audioItem;
    
    View emotionView;
    
    Animation fadeInAnimation, fadeOutAnimation;
    
    int maxTextLength = 150;
    
    /**
     * File URI the camera writes to (set by takePhoto). It is saved under "temUri" so a request 1
     * result can still be resolved if the activity is recreated while the camera is open.
     */
    Uri tempUri = null;
    Resources resources;
    
    View.OnClickListener imageClickListener = new AddMomentsImageClickListener(this);
    
    /**
     * 0 selects the single-body mode, and any other value selects the title plus extra-text mode.
     * It is static, so every instance shares it, and onCreate overwrites it from the "from_flag"
     * extra.
     */
    public static int fromFlag = 0;

    private String priceFormat;
    
    private ImageView goodsImageView;
    
    /**
     * Comma-separated user ids of mentioned contacts, rebuilt by saveNicknameSpans.
     */
    String ids;
    
    /**
     * seriesId returned by the goods picker; publish sends it as the topic id.
     */
    String upSeriesId = "";
    
    /**
     * Network type string copied from the application in onResume and updated by onNetworkChanged.
     */
    String sessionId = "";
    
    List uriList = null;
    
    RelativeLayout goodsLayout;
    
    String nickName = "";
    
    /**
     * Starts false and only changes when restored from saved state. When true, a placeholder item
     * is kept at the end of mList.
     */
    private boolean isShowAddBtn = false;
    
    private HashMap nicknameMap = new HashMap();
    
    /**
     * Returns null instead of throwing when there is no list or the position is out of range.
     */
    ImageItem getImageItem(int position) {
        if ((mList != null) && (position >= 0) && (position < mList.size())) {
            return (ImageItem) mList.get(position);
        }
        return null;
    }

    /**
     * Path resolution is asynchronous; the callback receives the original URI along with the
     * resolved result.
     */
    private void addImage(Uri uri) {
    	ImageLoaderHelper.resolvePath(this, uri, 
    			new AddMomentsImagePickedCallback(this, uri));
    }

    /**
     * Tags each cell with its global index, which is the number of cells bound so far. The first
     * container gets indices 0-3 and the second 4-7. The third starts at 8 and stops after one
     * cell because the count has reached nine, so the grid never exceeds nine cells.
     */
    private void bindImageViews(View container) {
        // Bind views
        int position = imageViews.size();
        int pos = position;
        ImageView v = (ImageView) container.findViewById(R.id.image0);
        v.setTag(pos);
        v.setOnClickListener(imageClickListener);
        imageViews.add(v);
        pos++;

        if (imageViews.size() < 9) {
            v = (ImageView) container.findViewById(R.id.image1);
            v.setTag(pos);
            v.setOnClickListener(imageClickListener);
            imageViews.add(v);
            pos++;

            v = (ImageView) container.findViewById(R.id.image2);
            v.setTag(pos);
            v.setOnClickListener(imageClickListener);
            imageViews.add(v);
            pos++;

            v = (ImageView) container.findViewById(R.id.image3);
            v.setTag(pos);
            v.setOnClickListener(imageClickListener);
            imageViews.add(v);
        }
    }

    /**
     * Both items carry the tapped image's index under "pos" so the listener knows which entry to
     * act on. The cancel item uses a string resource as its item id.
     */
    void showImageMenu(View v, Integer image_position) {
    	
    	AddMomentsMenuListener listener = new AddMomentsMenuListener(this);
    	
    	ActionPopupMenu menu = new ActionPopupMenu(this);
		menu.setTitle(resources.getString(R.string.manage_image));
		menu.setListener(listener);

		PopupMenuItem item = null;

		item = menu.addItem(R.id.add_moments_menu_delete,
				R.string.remove_from_album);

		item.setIntent(new Intent().putExtra("pos", image_position));

		item = menu.addItem(R.string.cancel,
				R.string.cancel);
		item.setIntent(new Intent().putExtra("pos", image_position));

		menu.show();
        
    }

    /**
     * Called with false once nine images fill the grid, and with true when there are five to
     * eight.
     */
    private void setSendButtonsEnabled(boolean enabled) {
    	findViewById(R.id.emotion).setEnabled(enabled);
    	findViewById(R.id.add_at).setEnabled(enabled);
    }

	/**
	 * The grid is refreshed before the removed bitmap is recycled, so no cell still displays it.
	 * Cells shift down one index and the freed cell is cleared first.
	 */
	void removeImage(int position) {
		if (mList != null && position >= 0 && position < mList.size()) {
			// 删除相应位置图片
			ImageItem item = (ImageItem) mList.remove(position);
			
			//增加添加按钮
			if(isShowAddBtn){
				addAddButtonItem();
			}
			
			if (item != null) {
				refreshImageGrid();
				if (item.bitmap != null) {
					item.bitmap.recycle();
				}
			}
		}
	}
    
    /**
     * Used to replay URIs from saved state; unlike addImage, this callback is not given the URI.
     */
    private void addImageAsync(Uri uri) {
    	ImageLoaderHelper.resolvePath(this, uri, 
				new AddMomentsCameraCallback(this));
    }

    /**
     * The first item's id and label depend on whether the clip is playing: a stop item while
     * playing, a play item otherwise.
     */
    private void showAudioMenu(View v, Integer image_position) {
    	
    	AddMomentsToolbarListener listener = new AddMomentsToolbarListener(this);
    	
    	ActionPopupMenu menu = new ActionPopupMenu(this);
		menu.setTitle(resources.getString(R.string.menu_voice));
		menu.setListener(listener);

		PopupMenuItem item = null;

		if (audioButton != null && audioButton.isPlaying()) {
			item = menu.addItem(R.string.stop_play,	R.string.stop_play);
		} else {
			item = menu.addItem(R.id.add_moments_toolbar_play, R.string.play);
		}
		item.setIntent(new Intent().putExtra("pos", image_position));

		item = menu.addItem(R.string.cancel, R.string.cancel);
		item.setIntent(new Intent().putExtra("pos", image_position));

		menu.show();
    }
    
    /**
     * Action id 1 is the publish button; updateTitleBarState uses the same id to show or hide it.
     */
    private void initTitleBar() {
    	titleBar = (TitleBar) findViewById(R.id.title_bar);
    	rightAction = new TitleBarAction(1, 
        		0, R.drawable.btn_topic_publish);
    	titleBar.setTitleResource(R.string.add_topic)
            .setBackVisible(false)
            .addIconAction(rightAction, false)
        .setOnActionListener(new AddMomentsActionListener(this));
    }

    private void initInputViews() {
    	
    	initTitleBar();
    	
    	audioButton = (AudioButton) findViewById(R.id.audio_icon);
    	audioButton.setOnClickListener(this);
    	
    	communityEdit = (EditText) findViewById(R.id.community_edit);
    	contentEdit = (EditText) findViewById(R.id.content);
    	
    	contentEdit.setHint(R.string.fun_content);
    	communityEdit.setHint(R.string.community_title);
    	
    	extraEdit = (EditText) findViewById(R.id.extra_edit);
    	
    	// Mode 0 shows only the body editor. Other modes show the title and extra editors and hide
    	// the body.
    	if(fromFlag == 0){//圈儿
    		
    		contentEdit.setVisibility(View.VISIBLE);
 
    		communityEdit.setVisibility(View.GONE);
    		extraEdit.setVisibility(View.GONE);
    		
    	}else{//社区
    		
    		contentEdit.setVisibility(View.GONE);
    		
    		communityEdit.setVisibility(View.VISIBLE);
    		extraEdit.setVisibility(View.VISIBLE);
    		
    	}
    	
    	communityEdit.addTextChangedListener(
                new AddMomentsCommunityWatcher(this));
    	contentEdit.addTextChangedListener(
                new AddMomentsContentWatcher(this));
    	
    	communityEdit.setOnTouchListener(new HidePanelTouchListener(this));
    	contentEdit.setOnTouchListener(new ContentHidePanelTouchListener(this));
    	extraEdit.setOnTouchListener(new ExtraHidePanelTouchListener(this));
    	communityEdit.setOnKeyListener(new EnterKeyListener(this));
    	
    }

    /**
     * The add-topic button is visible only outside mode 0, but it always gets the listener.
     */
    private void initButtons() {
    	AddMomentsToolbarClickListener listener = new AddMomentsToolbarClickListener(this);
    	
    	findViewById(R.id.add_photo).setOnClickListener(listener);
    	findViewById(R.id.audio).setOnClickListener(listener);
    	
    	View addTopic = findViewById(R.id.add_topic);
    	
    	if(fromFlag == 0){
    		
    		addTopic.setVisibility(View.GONE);
    		
    	}else{
    		
    		addTopic.setVisibility(View.VISIBLE);
    		
    	}
    	
    	addTopic.setOnClickListener(listener);
    	
    	findViewById(R.id.add_at).setOnClickListener(listener);
    	findViewById(R.id.emotion).setOnClickListener(listener);
    }

    // Initialize emoticon grid and other controls
    private void initEmotionView() {
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        emotionView = (EmotionView) findViewById(R.id.emotion_view);
        ((EmotionView) emotionView).setOnEmClickListner(
                new AddMomentsEmojiListener(this));
    }

    /**
     * In mode 0, publish stays hidden only when the body is blank after trimming, there is no real
     * image, and there is no audio. "No real image" means the list is empty or its first item is
     * the placeholder. Example: mList = [placeholder], empty text and no audio gives hidden;
     * adding any text shows it. In other modes only the title text counts.
     */
    final void updateTitleBarState() {
    	if(fromFlag == 0){
    		//圈儿
			if (TextUtils.isEmpty(contentEdit.getText()
					.toString().trim())
					&& (mList == null || mList.size() <= 0 || ((ImageItem) mList
							.get(0)).type == 1)
					&& audioItem == null) {
	
				titleBar.setActionVisible(false,
						1);
	
			} else {
	
				titleBar.setActionVisible(true,
						1);
	
			}
			
    	}else{
    		//社区
    		if (TextUtils.isEmpty(communityEdit.getText().toString()
					.trim())) {
				titleBar.setActionVisible(false,
						1);
			} else {
				titleBar.setActionVisible(true,
						1);
			}
    		
    	}
    }
    
    /**
     * Needs titleBar, the editors, mList and imageViews to exist, so onCreate calls it only after
     * every init step.
     */
    final void refreshImageGrid() {
        
    	updateTitleBarState();
    	
    	
        //change the layout
        int size = mList.size();
        // Example: with six items, row one is visible and row two is hidden. Cells 0-5 are drawn
        // and cells 6-8 are cleared by the last loop. For one to four items, only row one is
        // hidden and row two is left as it was.
        if (size >= 9) {
            // Show all lines and disable the buttons
            addRowOne.setVisibility(View.VISIBLE);
            addRowTwo.setVisibility(View.VISIBLE);
           setSendButtonsEnabled(false);
        } else if (size >= 5) {
            // Show second line
            addRowOne.setVisibility(View.VISIBLE);
            addRowTwo.setVisibility(View.GONE);
            setSendButtonsEnabled(true);
        } else if (size >= 1) {
            // Show the single line
            addRowOne.setVisibility(View.GONE);
            addButtonRow.setVisibility(View.VISIBLE);
        } else if (size <= 0) {
            // Hide whole line
            addButtonRow.setVisibility(View.GONE);
        }

        // Load thumbnails image into views
        for (int i = 0; i < size;i++) {
        	ImageItem piece = (ImageItem) mList.get(i);

        	// The placeholder cell shows the add-button drawable instead of a bitmap.
        	if (piece.type == 1) {
            	
            	((ImageView) imageViews.get(i)).setImageResource(R.drawable.selector_add_button);
                ((ImageView) imageViews.get(i)).setVisibility(View.VISIBLE); // Show "plus" button
            
            } else {
            	
	            // An item whose bitmap is missing keeps its index but its cell is hidden.
	            if (piece.bitmap != null) {
	                ((ImageView) imageViews.get(i)).setImageBitmap(piece.bitmap);
	                ((ImageView) imageViews.get(i)).setVisibility(View.VISIBLE);
	            } else {
	                ((ImageView) imageViews.get(i)).setVisibility(View.GONE);
	            }
            }
        }

        // Clear rest of views
        for (int i = size; i < imageViews.size(); i++) {
            ((ImageView) imageViews.get(i)).setImageBitmap(null);
            ((ImageView) imageViews.get(i)).setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any mList restored from saved state with a fresh list, then binds three containers
     * into the nine-cell grid.
     */
    private void initImageList() {
        // Create empty image mList
        addButtonRow = findViewById(R.id.add_button_row);
        mList = new ArrayList(9);
        
        // Add "plus" button (type 1 marks the placeholder item)
        if (isShowAddBtn) {
        	
        	ImageItem item = new ImageItem();
        	item.type = 1;
            mList.add(item);
            
        }

   	    // Create empty image views container
        imageViews = new ArrayList(9);

        // Add image views
        bindImageViews(findViewById(R.id.line0_picture));
        addRowOne = findViewById(R.id.line1_picture);
        bindImageViews(addRowOne);
        addRowTwo = findViewById(R.id.line2_picture);
        bindImageViews(addRowTwo);
    }

    /**
     * Stops playback, hides the button and drops the token so the next publish sends no audio.
     */
    final void clearAudio() {
    	if(audioButton != null) {
            audioButton.stopAudio();
        }
    	audioButton.setVisibility(View.GONE);
        this.audioItem = null;
    }
    
    /**
     * left_num tells the album how many more images fit, not counting a trailing placeholder.
     * Example: [image, image, placeholder] gives 9 - (3 - 1) = 7, and [image, image] also gives 7.
     * The result comes back as request code 2.
     */
    final void openAlbum() {
    	int leftNum = 0;
		Intent openAlbumIntent = new Intent(AddMoments.this,
				AlbumHomeActivity.class);
		openAlbumIntent.putExtra("select_mode", 1);

		if (mList.size() == 0) {
			leftNum = 9;
		} else {
			ImageItem isAdd = (ImageItem) mList.get(mList.size() - 1);

			if (isAdd == null || isAdd.type == 1) {
				leftNum = 9 - (mList.size() - 1);
			} else {
				leftNum = 9 - (mList.size());
			}
		}

		openAlbumIntent.putExtra("left_num", leftNum);
		startActivityForResult(openAlbumIntent,
				2);
    }
    
    /**
     * The file name is the MD5 of the current time in milliseconds plus ".jpg", inside a
     * "moments_img" folder in the cache directory. tempUri keeps the location for the request 1
     * result.
     */
    final void takePhoto() {
		File temp = new File(FileUtils.getCacheDirectory(AddMoments.this).getPath().concat(File.separator).concat("moments_img"));
		
		if(!temp.exists()){
			temp.mkdir();
		}
		
		File tempFile = new File(temp.getPath(), new StringBuffer().append(StringUtils.md5Of("" + System.currentTimeMillis())).append(".jpg").toString());
		
		tempUri = Uri.fromFile(tempFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        startActivityForResult(intent, 1);
    }
    
    /**
     * Removes the camera folder created by takePhoto; it runs when the user confirms leaving
     * without publishing.
     */
    private void deleteTempImages(){
		File temp = new File(FileUtils.getCacheDirectory(AddMoments.this).getPath().concat(File.separator).concat("moments_img"));
		
		if(temp.exists() && temp.isDirectory()){
			FileUtils.deleteRecursively(temp);
		}
	}

    final void showPhotoOptions() {
        AlertDialog.Builder chooseImageDialog = new AlertDialog.Builder(this);
        chooseImageDialog.setTitle(resources.getString(R.string.choose_image_from));
        chooseImageDialog.setItems(R.array.dlg_choice_photo, new AddMomentsChoiceListener(this));
        chooseImageDialog.show();
    }
    
    /**
     * Appends a placeholder only when the last item is not already one, so repeated calls never
     * add two. It reads the last item, so mList must not be empty.
     */
    private void addAddButtonItem() {
    	
    	ImageItem last = (ImageItem)mList.get(mList.size() - 1);
    	
    	if(last != null && last.type != 1){
    		ImageItem addItem = new ImageItem();
    		addItem.type = 1;
    	    mList.add(addItem);
    	}
    	
	}

    /**
     * True for a missing list, an empty list, or a list holding only the placeholder.
     */
    final boolean isImageListEmpty() {
        return (mList == null || mList.size() <= 0 ||
                (mList.size() == 1 && 
                        ((ImageItem) mList.get(0)).type == 
                        1));
    }
    
    /**
     * Shown when the placeholder cell is tapped; the chosen option is handled by
     * AddMomentsDialogListener.
     */
    final void showMomentOptions() {
    	
    	
    	new AlertDialog.Builder(this)
		.setTitle(resources.getString(R.string.signpost))
		.setItems(resources.getStringArray(R.array.moment_options_array),
				new AddMomentsDialogListener(this)).show();

        
    }

    /**
     * Detaches every bitmap from the cells before recycling them, so no view draws a recycled
     * bitmap.
     */
    private void releaseImages(){
    	
    	int size = 0;
    	if(imageViews != null){
	    	size = imageViews.size();
	        for (int i = 0; i < size; i++) {
	            ((ImageView) imageViews.get(i)).setImageBitmap(null);
	        }
    	}
    	
    	if(mList != null){
    		for (int i = 0; i < mList.size(); i++) {
    			ImageItem item = (ImageItem) mList.get(i); 
    			if (item.bitmap != null) {
    				item.bitmap.recycle();
    			}
    		}
    	}
    	
    }
    
    /**
     * If the loading dialog is showing, the call is ignored. If an upload is still marked as
     * sending, the dialog is shown again instead of starting a second task.
     */
    final void publish(){
		
    	if(progressDialog != null && progressDialog.isShowing()){
			return;
		}
    	
    	if(isSending && progressDialog != null){
    		if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
			return;
		}
    	
		isSending = true;
				
		
		// Refreshes ids and nickName from the mention spans in the active editor before the task
		// is built.
		saveNicknameSpans();
		
		String text = resources.getString(R.string.sending);
		
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage(text);
		progressDialog.show();
		
		List attachments = null;
		
		attachments = new ArrayList();
		
		// The attachments list holds the audio token only when a recording was kept.
		if(audioItem != null){
			attachments.add(audioItem);
		}
		
		String communityId = null;
		String topicSubject = null;
		String topicId = null;
		String content = null;
		
		// Mode 0 sends only the trimmed body. Other modes send the title, the extra text, the
		// "communityId" extra from the launching intent, and upSeriesId as the topic id.
		if(fromFlag == 0){
			content = contentEdit.getText().toString().trim();
		}else{
			topicSubject = communityEdit.getText().toString().trim();
			content = extraEdit.getText().toString().trim();
			communityId = getIntent().getStringExtra("communityId");
			topicId = upSeriesId;
			
		}	
		
		MomentsUploadTask uploadTask = new MomentsUploadTask(this, this, attachments,
				content, communityId, topicSubject, topicId);
		
		uploadTask.execute();
	}	
    
    /**
     * Reads the editor for the current mode and resets nickName and ids even when there are no
     * mentions.
     */
    private void saveNicknameSpans() {
		EditText editText = null;
		
		if(fromFlag == 0){
			editText = contentEdit;
		}else{
			editText = extraEdit;
		}
		
		if(editText != null){
			nickName = "";
			ids = "";
			Spanned spanned = editText.getEditableText();
			// Every ForegroundColorSpan is checked, but only span text found in nicknameMap counts
			// as a mention.
			ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
			int spanLength = spans.length;
			
			StringBuffer sb = new StringBuffer();
			
			for (int i = 0; i < spanLength; i++) {
				ForegroundColorSpan span = spans[i];
				String nickname = spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString();
				String userId = (String) nicknameMap.get(nickname);
				
				// Spans with no map entry are skipped. A user already listed is skipped too, so
				// one person mentioned twice appears once.
				if(userId != null && ("," + sb).indexOf("," + userId + ",") == -1){
					nickName = nickName + nickname + " ";
					sb.append(userId).append(",");
				}
			}	
			
			if(sb.length() > 0){
				// Drops the trailing comma left by the loop.
				sb.deleteCharAt(sb.length() - 1);
				ids = sb.toString();
			}
		}
		
	}	
    
    /**
     * The dialog is created once and reused, with this activity receiving the button callbacks.
     */
    protected void showExitDialog(Context context) {
    	if (exitDialog == null) {
    		exitDialog = DialogFactory.createDialog(context, R.string.kind_tips,
    				R.string.leave_moment_prompt,
    				R.string.confirm, this);
    	}
    	exitDialog.show();
    }

	/**
	 * Confirming leave discards the draft's camera files, closes the screen and clears the image
	 * loader's cache folder.
	 */
	@Override
	public void onPositiveClick() {
		exitDialog.dismiss();
		deleteTempImages();
		finish();
		ImageLoaderHelper.clearCacheFolder();
	}

	@Override
	public void onNegativeClick() {
		exitDialog.dismiss();	
	}

	/**
	 * Treated as success: the loading dialog closes, the user score flag is set and the screen
	 * finishes.
	 */
	@Override
	public void onStarted(String method, int requestId) {
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		
		PreferenceStore.setUserScoreFlag(true);
		
		finish();
	}

	@Override
	public void onFinished(String method, int errorCode) {
		
		// Two specific error codes get their own messages; any other code shows the generic
		// publish failure.
		if(errorCode == -1005){
			
			ToastUtils.showToast(getApplicationContext(), R.string.friend_publish_moment_topic_failure_notice);
			
		}else if(errorCode == -1006){
			
			ToastUtils.showToast(getApplicationContext(), R.string.friend_publish_moment_failure_notice);
			
		}else{
			
			ToastUtils.showToast(getApplicationContext(), R.string.publish_failure);
			
		}
		
		// Clearing the flag lets publish start a new task on the next tap.
		isSending = false;
		
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Every touch-down hides the keyboard for the focused view before the event is handled
	 * normally, so tapping anywhere dismisses it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			KeyboardUtils.hideKeyboard(getCurrentFocus());
		}
		
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Null-safe, so onPause can call it before the views exist.
	 */
	final void stopAudio() {
		if (audioButton != null) {
			audioButton.stopAudio();
		}
	}
    
    // Handles results from the album, camera, voice recorder, goods picker and contact picker
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results go straight to super and skip the title bar update below.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
        	// Request codes: 2 is the album, 1 the camera, 3 a recording, 4 the goods picker and 5
        	// the contact picker.
        	if (requestCode == 2) {
     				if (data != null) {     						
						// The album's static selectMode decides whether "data" holds a list of
						// items or a single item.
						if (AlbumHomeActivity.selectMode == 1) {

							ArrayList<MyImageItem> addImages = null;

							// An unreadable extra is swallowed and treated as no images.
							try {
								addImages = data
										.getParcelableArrayListExtra("data");
							} catch (Exception e) {
							}

							if (addImages != null) {
								for (MyImageItem addImage : addImages) {
									// Each item's title is used as a file path; items with an
									// empty title are skipped.
									if (!TextUtils.isEmpty(addImage.getTitle())) {
										addImage(Uri.fromFile(new File(addImage.getTitle())));
									}
								}
							}
						} else if (AlbumHomeActivity.selectMode == 0) {

							MyImageItem addImage = null;

							try {
								addImage = data.getParcelableExtra("data");
							} catch (Exception e) {
							}

							if (addImage != null) {
								addImage(Uri.fromFile(new File(addImage.getTitle())));
							}
						}
					}
					
				} else if(requestCode == 1){
					// The camera wrote to tempUri, so the path is resolved from it rather than
					// from the returned intent.
					ImageLoaderHelper.resolvePath(this, tempUri, new AddMomentsImageAddedCallback(this));
				}else if(requestCode == 3){// 录音完成
					
					// Any earlier clip is dropped first, so a recording that fails the file check
					// leaves no audio attached.
					audioItem = null;
					
					String path = null;
					int interval = 0;
					if(data != null){
						path = data.getExtras().getString("path");
						interval = data.getExtras().getInt("interval");
						
						// The token is created only when the recorded file passes the FileUtils
						// check.
						if(FileUtils.readStreamToBytesCheck(path)){
							audioItem = new Token();
							
							audioItem.path = path;
							audioItem.interval = interval;
						}
					}
					
					// The audio button is visible exactly when a clip is attached.
					audioButton.setVisibility(audioItem == null ? View.GONE : View.VISIBLE);
				}else if(requestCode == 4){                                                              //添加商品
					if(data!=null){
						String url = data.getStringExtra("goodsUrl");
						goodsLayout =(RelativeLayout)findViewById(R.id.goods_image_layout);
						goodsImageView = (ImageView)findViewById(R.id.goods_image);
						
						goodsImageView.setOnClickListener(new AddMomentsSubmitClickListener(this));
						if(!TextUtils.isEmpty(url)){
							ImageLoaderHelper.displayImage(url, goodsImageView);
						}
						
						String seriesId = data.getStringExtra("seriesId");

						// A non-empty seriesId is stored and shows the goods block. An empty one
						// hides the block but leaves any earlier upSeriesId in place.
						if(!TextUtils.isEmpty(seriesId)){
							this.upSeriesId = seriesId;
							goodsLayout.setVisibility(View.VISIBLE);
						}else{
							goodsLayout.setVisibility(View.GONE);
						}
						
						String goodName = data.getStringExtra("goodName");
						String promotionPrice = data.getStringExtra("promotionPrice");
						String goodsPrice = data.getStringExtra("goodsPrice");
						
						TextView goodsName = (TextView)findViewById(R.id.txt_goodsName);
						TextView goodsPromotionPrice = (TextView)findViewById(R.id.txt_promotionPrice);
						TextView goodsOriginalPrice = (TextView)findViewById(R.id.txt_originalPrice);
						
						if(!TextUtils.isEmpty(goodName)){
							goodsName.setText(goodName);
						}
						
						// With no promotion price, the regular price is shown and the second line
						// is cleared. Example: promotion "9.9" and regular "12" show "9.9" plus a
						// struck-through "12"; equal prices show only one.
						if(TextUtils.isEmpty(promotionPrice)){
							goodsPromotionPrice.setText(String.format(priceFormat, goodsPrice));
							goodsOriginalPrice.setText("");
						}else{
							goodsPromotionPrice.setText(String.format(priceFormat, promotionPrice));
							
							if(!goodsPrice.equals(promotionPrice)){
								goodsOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
								goodsOriginalPrice.setText(String.format(priceFormat, goodsPrice));
							}else{
								goodsOriginalPrice.setText("");
							}
						}
					}
				}else if(requestCode == 5){
					// The selected contacts are read from the shared ContactsCache singleton
					// rather than from the result intent.
					List<Contact> contacts = ContactsCache.getInstance().getSelectedContacts();
					if(contacts != null && contacts.size() > 0){
						SpannableStringBuilder builder = new SpannableStringBuilder();
						final int color = Color.BLACK;
						int start = 0;
						for(Contact c : contacts){
							// Each contact becomes "@name " with a black span over "@name" only.
							// Example: masked names "Al" and "Bo" give "@Al @Bo ", with spans 0-3
							// and 4-7, because start moves to span_end + 1 to skip the space.
							String nickname = "@" + StringUtils.maskName(c.getName());
							int span_end = start + nickname.length();
							
							builder.append(nickname + " ");
							builder.setSpan(new ForegroundColorSpan(color), 
									start, span_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							
							nicknameMap.put(nickname, c.getUserId() + "");
							
							start = span_end + 1;
						}
						
						// The mentions are inserted at the cursor of the extra editor when it is
						// visible, otherwise at the cursor of the body editor.
						if (extraEdit != null && extraEdit.getVisibility() == View.VISIBLE) {
							int index = extraEdit.getSelectionStart();
							Editable editable = extraEdit.getText();
							editable.insert(index, builder);
						} else if (contentEdit != null && contentEdit.getVisibility() == View.VISIBLE) {
							int index = contentEdit.getSelectionStart();
							Editable editable = contentEdit.getText();
							editable.insert(index, builder);
						}
					}
				}

				// Any accepted result can change whether there is content, so the publish action
				// is re-evaluated.
				updateTitleBarState();
				
				super.onActivityResult(requestCode, resultCode, data);
			}
        }
    

	/**
	 * Tagged views are grid cells: a tap on the placeholder opens the moment options, and a tap on
	 * a real image does nothing here. Untagged views are dispatched by id. Both editors lose the
	 * keyboard afterwards.
	 */
	@Override
	public void onClick(View v) {
		
		Integer image_position = (Integer) v.getTag();
		
		if (image_position != null) {
			ImageItem image = getImageItem(image_position);
			if (image.type == 1) {
				showMomentOptions();
			} 
		} else {
			switch (v.getId()) {
			case R.id.audio_icon:
				showAudioMenu(v, image_position);
				break;
			case R.id.btn_add_at:{
					Intent addATedContact = new Intent(this,SelectAtContact.class);
					startActivityForResult(addATedContact, 5);
				}
				break;
			}
		}
		KeyboardUtils.hideKeyboard(communityEdit);
		KeyboardUtils.hideKeyboard(contentEdit);
	}	
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Saved fields are restored before the layout exists. priceFormat is then overwritten from
        // resources, and mList is replaced by initImageList.
        if(savedInstanceState != null){
        	turnScreenNum = savedInstanceState.getInt("turnScreenNum");
        	uriList = savedInstanceState.getParcelableArrayList("uriList");
        	mList = (List) savedInstanceState.getSerializable("mList");
        	isSending = savedInstanceState.getBoolean("isSending");
        	ids = savedInstanceState.getString("ids");
        	upSeriesId = savedInstanceState.getString("upSeriesId");
        	nickName = savedInstanceState.getString("nickName");
        	isShowAddBtn = savedInstanceState.getBoolean("isShowAddBtn");
        	nicknameMap = (HashMap) savedInstanceState.getSerializable("nicknameMap");
        	priceFormat = savedInstanceState.getString("rmb");
        	ImageLoaderHelper.initialize(getApplicationContext());
        	tempUri = (Uri) savedInstanceState.getParcelable("temUri");
        }
        
        // Set its view from blueprint
        
        setContentView(R.layout.act_add_moment);
        
        resources = getResources();
        
        priceFormat = resources.getString(R.string.rmb);
        
        // Reads the mode on every creation, defaulting to 0 when the extra is missing.
        fromFlag = this.getIntent().getIntExtra("from_flag",0);
        
        // The steps run in this order because refreshImageGrid uses the grid, the editors and the
        // title bar, which the earlier steps create.
        initImageList();
        initInputViews();
        initButtons();
        initEmotionView();
        refreshImageGrid();
        
        // Registered here and removed in onDestroy.
        ShareMessageManager.getInstance().addListener(this);
        
        // Saved URIs are replayed through addImageAsync; a fresh start gets an empty list.
        if(uriList == null){
        	uriList = new ArrayList();
        }else{
        	int len = uriList.size();
            for(int i =0; i< len; i++) {
            	addImageAsync((Uri) uriList.get(i));
            }
        } 
    }

	/**
	 * Clears the shared contact selections so the next contact picker starts empty.
	 */
	@Override
	public void onDestroy() {
		isSending = false;
		
		releaseImages();
		
		ContactsCache.getInstance().setSelectedContacts(null);
		ContactsCache.getInstance().setContactList((List) null);
		
        ShareMessageManager.getInstance().removeListener(this);
        super.onDestroy();
    }

	// Handle hard keyboard keystrokes
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is intercepted while the draft holds anything: a real image, mention ids,
            // visible title or body text, audio, a goods series, or extra text. Otherwise the
            // default back handling runs.
            if(!isImageListEmpty() || !TextUtils.isEmpty(ids) 
            		|| (!TextUtils.isEmpty(communityEdit.getText().toString().trim()) && communityEdit.getVisibility() == View.VISIBLE)
            		|| (!TextUtils.isEmpty(contentEdit.getText().toString().trim()) && contentEdit.getVisibility() == View.VISIBLE) || audioItem != null
            		|| !TextUtils.isEmpty(upSeriesId) 
            		|| (extraEdit!=null && !TextUtils.isEmpty(extraEdit.getText().toString().trim()))) {
            	
            	showExitDialog(this);	
            	consumed = true;
            }
        }
        
        if (consumed) {
        	return consumed;
        } else {        	
        	return super.onKeyDown(keyCode, event);
        }   
    }

	/**
	 * Unregisters from network updates, frees the image memory cache, stops playback, hides the
	 * emoji panel and ends the analytics page.
	 */
	@Override
	public void onPause() {
		
		super.onPause();
		F2CApplication app = (F2CApplication) getApplication();
		app.removeListener(this);
		ImageLoaderHelper.clearMemoryCache();
		
		this.stopAudio();
		
		if(emotionView != null){
			emotionView.setVisibility(View.GONE);
		}
        
		AnalyticsHelper.pageEnd(this, "圈儿发帖");
		AnalyticsHelper.shutdown(this);
	}

    @Override
    public void onResume() {
    	
    	super.onResume();
    	// Copies the current network type, registers for changes and stores it again through
    	// onNetworkChanged.
    	F2CApplication app = (F2CApplication) getApplication();
        sessionId = app.networkType;
        app.addListener(this);
        onNetworkChanged(sessionId);
        ImageLoaderHelper.clearDiskCache();
        AnalyticsHelper.pageStart(this, "圈儿发帖");
		AnalyticsHelper.initialize(this);
    }

	@Override
	public void onNetworkChanged(String sessionId) {
		this.sessionId = sessionId;
	}	
    
    /**
     * Keys must match those read in onCreate, including "temUri" for the camera URI and "rmb" for
     * the price format.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	
    	super.onSaveInstanceState(outState);
    	
    	outState.putInt("turnScreenNum", turnScreenNum);
    	outState.putParcelableArrayList("uriList", (ArrayList) uriList);
    	outState.putSerializable("mList", (Serializable) mList);
    	outState.putBoolean("isSending", isSending);
    	outState.putString("ids", ids);
    	outState.putString("upSeriesId", upSeriesId);
    	outState.putString("nickName",nickName);
    	outState.putBoolean("isShowAddBtn", isShowAddBtn);
    	outState.putSerializable("nicknameMap", nicknameMap);
    	outState.putString("rmb", priceFormat);
    	outState.putParcelable("temUri", tempUri);
    }
}
