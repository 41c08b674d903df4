package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.ImRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.common.FileNetloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

/**
 * A signed-in user writes a post in a community with a subject, a text and two pictures from the
 * phone's album, and publishes it: the pictures are uploaded and the post is sent with them; its audio
 * control opens the voice recorder. The post composer
 * from home's Send menu puts a face from its emotion panel into the text and opens the contact picker from @;
 * back with the draft asks to leave with a Confirm button that closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest {

	/** Stands in for the phone's media store: the pictures of one camera folder. */
	public static class Gallery extends ContentProvider {
		static File[] pictures;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_data", "date_added" });
			for (int i = 0; i < pictures.length; i++)
				cursor.addRow(new Object[] { pictures[i].getPath(), String.valueOf(100 + i) });
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Hands what the finished screen returned to the screen that started it, as Android does. */
	static void returnResult(Activity from, Activity to) {
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	@Test
	public void publishesAPostWithTextAndTwoPictures() throws Exception {
		AppRun.serve();
		AppRun.answer("getGroupUserPunish", "{'returndata':{'punish':'0'}}");
		AppRun.answer("group_index_new", "{'returndata':[{'tid':'11','user':{'id':'8','nickname':'Bob'},'content':\"{'inletCont':'Fresh bread today'}\"}]}");
		AppRun.answer("upload/image", "{'fileName':'p1','ext':'jpg'}");
		AppRun.answer("addGroupBlog", "{'status':{'code':1}}");
		File camera = new File(Files.createTempDirectory("dcim").toFile(), "Camera");
		camera.mkdirs();
		Gallery.pictures = new File[] { new File(camera, "a.png"), new File(camera, "b.png") };
		for (File picture : Gallery.pictures)
			Files.copy(new File("src/main/res/drawable/ic_stub.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
		Robolectric.setupContentProvider(Gallery.class, "media");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CommunityTest.signIn();

		Activity home = AppRun.home();
		home.startActivity(new Intent(home, CommunityDetailPage.class).putExtra("communityId", "5")
				.putExtra("communityName", "Neighbours"));
		final CommunityDetailPage community = (CommunityDetailPage) AppRun.next(home);
		AppRun.tap(community.findViewById(R.id.title_bar).findViewById(1));
		final Activity moments = AppRun.next(community);
		((EditText) moments.findViewById(R.id.community_edit)).setText("Market day");
		((EditText) moments.findViewById(R.id.extra_edit)).setText("Stalls open at nine");
		// the audio control opens the voice recorder
		AppRun.tap(moments.findViewById(R.id.audio));
		assertEquals(RecordActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		AppRun.tap(moments.findViewById(R.id.add_photo));
		final Activity album = AppRun.next(moments);
		final GridView folders = (GridView) album.findViewById(R.id.gv_folder);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return folders.getAdapter() != null && folders.getAdapter().getCount() == 1;
			}
		});
		folders.performItemClick(folders.getChildAt(0), 0, 0);
		Activity pictures = AppRun.next(album);
		GridView grid = (GridView) pictures.findViewById(R.id.local_gridview);
		AppRun.idle();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Activity preview = AppRun.next(pictures);
		assertTrue(preview.findViewById(R.id.bigpic_bigimg).isShown());
		preview.finish();
		AppRun.tap(grid.getChildAt(0).findViewById(R.id.image_checkbox));
		AppRun.tap(grid.getChildAt(1).findViewById(R.id.image_checkbox));
		AppRun.tap(pictures.findViewById(R.id.title_bar).findViewById(1));
		returnResult(pictures, album);
		returnResult(album, moments);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return moments.findViewById(R.id.line0_picture).findViewById(R.id.image1).isShown();
			}
		});

		AppRun.tap(moments.findViewById(R.id.title_bar).findViewById(1));
		final Intent[] upload = new Intent[1];
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
				if (started != null && started.getComponent().getClassName().equals(FileNetloader.class.getName()))
					upload[0] = started;
				return upload[0] != null;
			}
		});
		Robolectric.buildService(FileNetloader.class, upload[0]).create().startCommand(0, 1);
		String sent = AppRun.awaitRequest("addGroupBlog");
		assertTrue(sent, sent.contains("'imgs':'p1.jpg,p1.jpg'") && sent.contains("Market+day") && sent.contains("Stalls+open+at+nine"));
		assertEquals(2, count(AppRun.requests(), "key=upload/image"));
		// once sent, the composer closes and the community reloads its posts
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return moments.isFinishing() && !community.refreshing;
			}
		});
	}

	/** From the start, signed in, the item Send of home's title-bar menu opens the choice of what to send. */
	private static Activity sendChoices() {
		CommunityTest.signIn();
		Activity home = AppRun.home();
		AppRun.tap(home.findViewById(R.id.rl_title).findViewById(R.id.tbar_more));
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
		return AppRun.next(home);
	}

	/** Home's Send opens the four choices, each in its cell with its placeholder picture and word. */
	@Test
	public void homeMenuSendOpensTheFourChoicesInTheirCells() {
		AppRun.serve();
		Activity choices = sendChoices();
		assertEquals(HomeSendChoiceActivity.class, choices.getClass());
		View post = choices.findViewById(R.id.post_choice);
		View album = choices.findViewById(R.id.album_choice);
		assertTrue(post.isShown() && album.isShown());
		assertTrue(album.getTop() + ((View) album.getParent()).getTop() > post.getTop() + ((View) post.getParent()).getTop());
		// each cell shows its placeholder picture and its word
		int[] cells = { R.id.post_choice, R.id.camera_choice, R.id.album_choice, R.id.collection_choice };
		String[] words = { "Post", "Camera", "Album", "Collection" };
		for (int i = 0; i < cells.length; i++) {
			ImageView cell = (ImageView) AppRun.shown(choices.findViewById(cells[i]));
			assertTrue(cell.getDrawable() != null);
			assertEquals(words[i], AppRun.texts((View) cell.getParent()).trim());
		}
	}

	/** The post composer's emotion control opens its panel, whose face goes into the text; @ opens the contact picker. */
	@Test
	public void theComposersEmotionAndAtControlsWork() {
		AppRun.serve();
		Activity choices = sendChoices();
		AppRun.tap(choices.findViewById(R.id.post_choice));
		Activity composer = AppRun.next(choices);
		AppRun.tap(composer.findViewById(R.id.btn_iconbar_emotion));
		AppRun.settle(300);
		ChatTest.tapCell(ImRun.find(composer.findViewById(R.id.emotionview), GridView.class), 0);
		assertTrue(((EditText) composer.findViewById(R.id.editText)).getText().toString().contains("/f000f/"));
		AppRun.tap(composer.findViewById(R.id.btn_iconbar_at));
		assertEquals(SelectAtContact.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// back with a draft asks first; the button that leaves says so, and leaving closes the composer
		composer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppRun.idle();
		Dialog leave = ShadowDialog.getLatestDialog();
		assertEquals("Confirm", ((TextView) leave.findViewById(R.id.button_first)).getText().toString());
		AppRun.tap(leave.findViewById(R.id.button_first));
		assertTrue(composer.isFinishing());
	}

	static int count(java.util.List<String> lines, String part) {
		int n = 0;
		for (String line : lines)
			if (line.contains(part))
				n++;
		return n;
	}
}
