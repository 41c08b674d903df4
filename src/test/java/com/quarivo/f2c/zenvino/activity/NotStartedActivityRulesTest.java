package com.quarivo.f2c.zenvino.activity;

import static com.quarivo.f2c.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An activity that has not started yet: its end of applications, its comments, a reply to one of
 * them, the interest button that follows the server's answer, and more activities, whose rows show
 * their host and participants and open their own activity.
 */
@RunWith(RobolectricTestRunner.class)
public class NotStartedActivityRulesTest {

	@Test
	public void commentsInterestAndMoreActivitiesFollowTheServer() {
		AppRun.serve();
		AppRun.answer("activitylist", "{\"hasMore\":false,\"returndata\":[{\"buyer\":{\"nickname\":\"Bo\"},"
				+ "\"events\":{\"id\":\"5\",\"eventName\":\"Paris\",\"status\":1}}]}");
		AppRun.answer("eventdetails", "{\"returndata\":{\"id\":\"5\",\"eventName\":\"Paris\",\"status\":1,"
				+ "\"locationDesc\":\"Left bank\",\"endTime\":1420070400000}}");
		AppRun.answer("systemTime", "{\"status\":{\"code\":0},\"returndata\":{\"SystemTime\":1000}}");
		AppRun.answer("getEventcommList", "{\"hasMore\":false,\"totalNum\":1,"
				+ "\"returndata\":[{\"id\":41,\"user_id\":9,\"content\":\"Can't wait\",\"nickname\":\"Bo\"}]}");
		AppRun.answer("addEventComment", "{\"status\":{\"code\":0}}");
		AppRun.answer("addEventAlert", "{\"status\":{\"code\":-1}}");
		AppRun.answer("moreactivelist", "{\"hasMore\":false,\"returndata\":[{\"buyer\":{\"nickname\":\"Cy\",\"face_url\":\"cy\"},"
				+ "\"events\":{\"id\":\"6\",\"eventName\":\"Milan\",\"status\":3,\"orderNum\":12}}]}");
		Spree.answerHomeCard();
		Activity home = Spree.signedIn("0");

		Activity list = Spree.fromHomeCard(home);
		Spree.awaitText(list, "Paris");
		AppRun.tap(Spree.find(list, R.id.banner));
		Activity activity = next(list);
		Spree.awaitText(activity, "Interested");
		assertTrue(AppRun.texts(activity.getWindow().getDecorView()).contains("Apply end:2015-01-01\n"));
		ListView comments = (ListView) Spree.find(activity, R.id.listView);
		Spree.awaitRows(comments, 1);

		// A refused interest puts the button back, once the server has answered.
		final TextView interest = (TextView) Spree.find(activity, R.id.addToFavor);
		AppRun.shown(interest).performClick();
		assertEquals(activity.getString(R.string.liked), interest.getText().toString());
		assertTrue(AppRun.awaitRequest("addEventAlert").contains("'eventId':5"));
		Spree.awaitText(activity, activity.getString(R.string.interested));

		Spree.scrollToRows(comments);
		AppRun.tap(Spree.find(activity, R.id.reply_btn));
		// the keyboard opening and closing again ends the reply: the input asks for a comment again
		View screen = Spree.find(activity, R.id.resizeLayout);
		int bottom = screen.getBottom();
		screen.layout(screen.getLeft(), screen.getTop(), screen.getRight(), bottom - 300);
		AppRun.idle();
		screen.layout(screen.getLeft(), screen.getTop(), screen.getRight(), bottom);
		AppRun.idle();
		assertEquals(activity.getString(R.string.comment_input_hint),
				((EditText) Spree.find(activity, R.id.et_reply)).getHint().toString());
		AppRun.tap(Spree.find(activity, R.id.reply_btn));
		((EditText) Spree.find(activity, R.id.et_reply)).setText("Me too");
		AppRun.tap(Spree.find(activity, R.id.send));
		assertTrue(AppRun.awaitRequest("addEventComment").contains("Me+too','ruid':9,'rid':41,"));

		comments.setSelection(comments.getHeaderViewsCount() - 1);
		AppRun.idle();
		AppRun.tap(Spree.find(activity, R.id.more));
		Activity more = next(activity);
		assertEquals(MoreActivities.class, more.getClass());
		ListView rows = (ListView) Spree.find(more, R.id.listview);
		Spree.awaitRows(rows, 1);
		// a row names its host with their picture and counts who took part
		assertTrue(AppRun.texts(AppRun.shown(rows.getChildAt(1))).contains("Cy\n    Milan\n    12\n"));
		AppRun.awaitRequest("images/cy-200-200");
		rows.performItemClick(AppRun.shown(rows.getChildAt(1)), 1, 1);
		Activity other = next(more);
		assertEquals(ActivitiyDetails.class, other.getClass());
		assertTrue(AppRun.awaitRequest("eventdetails").contains("'eventId':'5'"));
		assertTrue(AppRun.requests().toString().contains("'eventId':'6'"));
		// turned, the more activities list keeps the rows it has and asks for none again
		more.recreate();
		AppRun.settle(500);
		assertEquals(1, Spree.count("moreactivelist"));
	}
}
