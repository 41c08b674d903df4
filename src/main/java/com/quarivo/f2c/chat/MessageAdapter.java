/*
 * Feeds a chat ListView. Each ChatMessage gets one of twelve view types from its direction and
 * contentType, a MessageItemView subclass builds and binds the row, and the row observes its
 * message for progress updates. Shared content, avatar and long-press listeners call back into the
 * adapter for the popup menu, selection mode, resends and voice playback. Voice clips play through
 * the AudioPlayer singleton, with playingVoiceMessage tracking the current one. While a clip
 * plays, the proximity sensor switches the audio mode between normal and in-call and restarts the
 * clip after each switch.
 */
package com.quarivo.f2c.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.MessageActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.quarivo.f2c.h.message.FileItemView;
import com.quarivo.f2c.h.message.MessageItemView;
import com.quarivo.f2c.h.message.PictureMessageView;
import com.quarivo.f2c.h.message.ProductCardView;
import com.quarivo.f2c.h.message.RichTextMessageView;
import com.quarivo.f2c.h.message.TextMessageView;
import com.quarivo.f2c.data.db.ChatDatabase;
import com.quarivo.f2c.data.model.AudioMessage;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.ActionPopupMenu;
import com.quarivo.f2c.view.ItemSelectListener;
import com.quarivo.f2c.widget.MyHorizentalProgressbar;
import com.quarivo.f2c.widget.ToastUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("NewApi")
public class MessageAdapter extends BaseAdapter implements SensorEventListener {
	/**
	 * View type is offset plus contentType: outgoing rows use 0..5 and incoming rows 6..11, which
	 * matches the 12 types from getViewTypeCount; e.g. an incoming picture (contentType 1) is type
	 * 7.
	 */
	public static int selfTypeOffset = 0;
	public static int otherTypeOffset = 6;

	private LayoutInflater inflater;
	List messages;
	MessageActionListener listener;
	private String avatarBaseUrl;
	/**
	 * Three minutes; messages closer together than this share one time header.
	 */
	private final long mergeIntervalMs = 3 * 60 * 1000;
	private boolean editable = false;
	MessageActivity activity;
	private ChatDatabase database;

	public MessageAdapter() {
		super();
	}

	View.OnLongClickListener messageLongClickListener = new MessageLongClickListener(this);
	/**
	 * Set by MessageLongClickListener before the menu opens; markMessagesRead flags it with
	 * menuOpened.
	 */
	ChatMessage selectedMessage;

	void showMessageMenu(ChatMessage msg) {

		String title = "";
		if (msg.contentType == 2) {
			title = activity.getResources().getString(R.string.menu_title_file);
		} else if (msg.contentType == 1 || msg.contentType == 5) {
			title = activity.getResources().getString(R.string.menu_title_image_video);
		} else if (msg.contentType == 0) {
			copyText = msg.content;
			title = activity.getResources().getString(R.string.menu_title_text);
		} else if (msg.contentType == 3) {
			title = activity.getResources().getString(R.string.product);
		}

		ItemSelectListener listener = new MenuActionListener(this, msg);

		ActionPopupMenu mActionPopupMenu = new ActionPopupMenu(activity);
		mActionPopupMenu.setTitle(title);
		mActionPopupMenu.setListener(listener);
		// Resend is offered only for messages with downloadState 0 and outgoing false, copy only
		// for text, and forward for content types 0, 1, 3 and 5; multi-share is offered for every
		// message.
		if (msg.downloadState == 0 && msg.outgoing == false)
			mActionPopupMenu.addItem(R.string.resend, R.string.resend);
		if (msg.contentType == 0)
			mActionPopupMenu.addItem(R.string.menu_copy, R.string.menu_copy);
		if (msg.contentType == 0 || msg.contentType == 1 || msg.contentType == 5
				|| msg.contentType == 3)
			mActionPopupMenu.addItem(R.string.menu_forward, R.string.menu_forward);
		mActionPopupMenu.addItem(R.string.menu_multi_share, R.string.menu_multi_share);
		mActionPopupMenu.show();
	}

	/**
	 * Text for the copy menu item; showMessageMenu overwrites it only for text messages.
	 */
	String copyText;

	/**
	 * Type 1 selects (shows the box of) every message; type 2 all except content type 2. Only the
	 * message the menu was opened on starts ticked.
	 */
	void markMessagesRead(int type) {
		for (int i = 0; i < messages.size(); i++) {
			((ChatMessage) (messages.get(i))).menuOpened = messages.get(i) == selectedMessage;

			if (type == 1) {
				if (!((ChatMessage) (messages.get(i))).selected) {
					((ChatMessage) (messages.get(i))).selected = true;
				}
			} else if (type == 2) {
				if (!((ChatMessage) (messages.get(i))).selected && ((ChatMessage) (messages.get(i))).contentType != 2) {
					((ChatMessage) (messages.get(i))).selected = true;
				}
			}
		}
		notifyDataSetChanged();

	}

	void playOrResend(final ChatMessage msg) {
		// Anything other than types 1 and 2 is resent by its IDs on a background thread.
		if (msg.contentType != 1 && msg.contentType != 2) {
			new Thread(new ResendMessageRunnable(this, msg)).start();
			return;
		}
		// For types 1 and 2, an existing local file is uploaded again through RemoteApi. If the
		// file is gone, an image falls back to the image loader's disk-cache copy keyed by the
		// same path; a missing type 2 file, or a missing cache entry, does nothing.
		if (FileUtils2.isLocalFileUrl(msg.localPath)) {
			if (new File(msg.localPath.replace(FileUtils2.filePrefix, "")).exists()) {
				RemoteApi.uploadImage(msg.localPath.replace(FileUtils2.filePrefix, ""), msg.contentType, msg, activity.messageListener);
			} else {
				if (msg.contentType == 1) {
					File file = DiskCacheUtils.findInCache(msg.localPath, ImageLoader.getInstance().getDiskCache());
					if (file != null) {
						RemoteApi.uploadImage(file.getPath(), 1, msg, activity.messageListener);
					}
				}
			}
		} else {
			// Otherwise the message is resent by its IDs on a background thread, just as non-media
			// messages are.
			new Thread(new SendMessageRunnable(this, msg)).start();
		}
	}

	View.OnClickListener avatarClickListener = new AvatarClickListener(this);

	/**
	 * When true, content taps are ignored; it is set through setClicksEnabled.
	 */
	boolean clicksBlocked = false;
	/**
	 * The voice message last started; playVoice compares against it, and the replay after an
	 * audio-mode switch plays it again.
	 */
	AudioMessage playingVoiceMessage = null;

	protected void playVoice(AudioMessage msg) {
		if (msg != null) {
			String path = msg.downloadPath;
			if (!TextUtils.isEmpty(path)) {
				if (FileUtils2.isLocalFileUrl(path)) {
					// A plain filesystem path is handed to the player, so the local-file URL
					// prefix is stripped.
					path = path.replace(FileUtils2.filePrefix, "");
				}
				AudioPlayer player = AudioPlayer.getInstance();
				MediaPlayer.OnCompletionListener listener = new PlaybackCompletionListener(this, msg);
				// Tapping the current clip toggles it, stopping it if it plays and otherwise
				// playing it again from the start; a tap on a different clip first stops the
				// previous one.
				if (playingVoiceMessage == msg) {
					if (msg.isPlaying) {
						player.stop();
						msg.isPlaying = false;
					} else {
						// The bookkeeping below runs only when playback started; a failed start
						// has already cleared isPlaying through the completion listener.
						if (player.play(path, listener)) {
							msg.unplayed = false;
							// Marks the clip as heard both on the message and in the IM store.
							ImManager.getInstance().setAudioPlayed(msg.chatId, msg.localId);
							msg.isPlaying = true;
							playingVoiceMessage = msg;
						}
					}
				} else {
					if (playingVoiceMessage != null && playingVoiceMessage.isPlaying) {
						playingVoiceMessage.isPlaying = false;
						player.stop();
					}
					if (player.play(path, listener)) {
						msg.unplayed = false;
						ImManager.getInstance().setAudioPlayed(msg.chatId, msg.localId);
						msg.isPlaying = true;
						playingVoiceMessage = msg;
					}
				}
				// Redraws every row so each clip's playing indicator reflects the new state.
				notifyDataSetChanged();
			} else {
				ToastUtils.show(activity, "音频文件不存在");
			}
		}
	}

	View.OnClickListener contentClickListener = new ContentClickListener(this);

	public MessageAdapter(MessageActivity act, List messages) {
		super();

		this.activity = act;
		database = new ChatDatabase(act);
		// The activity's avatar URL is resolved against the configured image base URL, the same
		// way setAvatarBaseUrl does it later.
		avatarBaseUrl = act.faceUrl;
		avatarBaseUrl = ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl, avatarBaseUrl);

		this.messages = messages;
		inflater = LayoutInflater.from(act);
		
		// 添加传感器监听
		sensorManager = (SensorManager) act.getSystemService(Context.SENSOR_SERVICE);
		proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		// The adapter listens to the proximity sensor so voice playback can switch between speaker
		// and earpiece; the chat screen unregisters it when it replaces the adapter or closes.
		sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
		
		// 获取音频管理器
		audioManager = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);

	}
	
	public void setListener(MessageActionListener listener) {
		this.listener = listener;
	}

	public void setAvatarBaseUrl(String url) {
		avatarBaseUrl = ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl, url);
	}

	public void setMessages(List messages) {
		this.messages = messages;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean needsTimeSeparator(String time, String timeOfPrev) {
		boolean needs = true;

		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

			Date curDate = formatter.parse(time);
			Date prevDate = formatter.parse(timeOfPrev);
			// The difference is absolute, so the order of the two times does not matter; e.g.
			// 10:00:00 and 10:04:00 on the same day are 240000 ms apart, which is above 180000, so
			// a header is shown.
			long interval = Math.abs(curDate.getTime() - prevDate.getTime());
			needs = interval > mergeIntervalMs;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return needs;
	}

	public void setClicksEnabled(boolean enable) {
		clicksBlocked = !enable;
		// Disabling clicks also stops any voice clip and clears its playing flag.
		if (!enable) {
			AudioPlayer player = AudioPlayer.getInstance();
			player.stop();
			if (playingVoiceMessage != null) {
				playingVoiceMessage.isPlaying = false;
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Shared progress bar passed to every bound row and reset when a clip completes; nothing in
	 * this adapter assigns it.
	 */
	MyHorizentalProgressbar progressBar = null;

	public ChatMessage getMessage(int i) {
		return (ChatMessage) messages.get(i);
	}

	@Override
	public int getCount() {
		if (messages != null) {
			return messages.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int i) {
		return getMessage(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getItemViewType(int i) {
		int type = -1;

		ChatMessage msg = getMessage(i);
		if (msg.outgoing) {
			type = selfTypeOffset + msg.contentType;
		} else {
			type = otherTypeOffset + msg.contentType;
		}

		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 12;
	}

	@Override
	public View getView(int i, final View reusedView, ViewGroup viewGroup) {
		ChatMessage msg = getMessage(i);

		View view = reusedView;
		boolean isSelf = msg.outgoing;
		MessageItemView msgView = null;

		if (view == null) {
			// A new row is built from contentType; a reused row brings its MessageItemView back
			// through the view tag, and the view-type split keeps the recycled layout matching.
			switch (msg.contentType) {
			case 0:
				msgView = new RichTextMessageView(activity);
				break;
			case 2:
				msgView = new FileItemView(activity, database);
				break;
			case 4:
				msgView = new TextMessageView(activity);
				break;
			case 1:
			case 5:
				msgView = new PictureMessageView(activity);
				break;
			case 3:
				msgView = new ProductCardView(activity);
				break;
			}
			// createView picks the self or the other layout from the outgoing flag.
			view = msgView.createView(inflater, isSelf);
		} else {
			msgView = (MessageItemView) view.getTag();
			msg.deleteObserver(msgView);
		}

		// The row view observes the message so ChatMessage.onProgress updates reach it; Observable
		// ignores a second registration of the same observer.
		msg.addObserver(msgView);

		// The first row always gets a time header; each later row gets one when more than three
		// minutes separate it from the previous message.
		msgView.bind(msg, i == 0 || needsTimeSeparator(msg.time, ((ChatMessage) messages.get(i - 1)).time), avatarBaseUrl, PreferenceStore
				.getHeadImageUrl(), progressBar, avatarClickListener, contentClickListener, messageLongClickListener, editable);

		return view;
	}
	
	// 语音播放
	private AudioManager audioManager;
	private Sensor proximitySensor;
	private SensorManager sensorManager;

	/**
	 * finalize below unregisters too, but only when the adapter is garbage-collected.
	 */
	public void unregisterSensor() {
		sensorManager.unregisterListener(this);
	}

	@Override
	protected void finalize() throws Throwable {
		sensorManager.unregisterListener(this);
		super.finalize();
	}
	
	// 语音播放
	@Override
	public void onSensorChanged(SensorEvent event) {
		// 传感器变化监听
		float range = event.values[0];
		
		// Mode switches happen only while a clip plays. A reading equal to the sensor's maximum
		// range counts as far, and any other reading as near.
		if (playingVoiceMessage != null && playingVoiceMessage.isPlaying) {
			if (range == proximitySensor.getMaximumRange()) {	// 远离传感器
				// Switching only when the mode differs avoids restarting the clip on repeated
				// identical readings.
				if (audioManager.getMode() != AudioManager.MODE_NORMAL) {
					setAudioMode(AudioManager.MODE_NORMAL);
				}
			} else if (audioManager.getMode() != AudioManager.MODE_IN_CALL){	// 靠近传感器
				setAudioMode(AudioManager.MODE_IN_CALL);
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	private void setAudioMode(int newMode) {
		// The clip is marked stopped first so the delayed playVoice takes its replay branch. With
		// the same message and isPlaying false, it starts again from the beginning under the new
		// mode.
		playingVoiceMessage.isPlaying = false;
		notifyDataSetChanged();

		audioManager.setMode(newMode);
		// Half a second after the mode change, ReplayVoiceRunnable calls playVoice on the same
		// message; the Handler posts to the calling thread's Looper.
		new Handler().postDelayed(new ReplayVoiceRunnable(this), 500);
	}
}
