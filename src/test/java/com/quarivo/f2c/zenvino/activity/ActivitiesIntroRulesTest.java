/*
 * Runs the app against canned server answers keyed by method name. A signed-in user opens the
 * first activity from the seller page, then its introduction, and posts a comment there.
 * awaitCommentRequests counts the comment-list requests for event 5 in the request log, so the
 * test expects one load when the introduction opens and a second once the comment is accepted.
 */
package com.quarivo.f2c.zenvino.activity;

import static com.quarivo.f2c.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * A running activity's introduction, opened from the seller's activity page: it names the activity,
 * lists the comments of that activity and, once a first comment is accepted, loads them again.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesIntroRulesTest {

	@Test
	public void introCommentsBelongToItsActivityAndAnAcceptedFirstCommentReloadsThem() {
		AppRun.serve();
		// The activity list comes nested in a second returndata; its id 5 reappears as eventId in
		// the requests checked below.
		AppRun.answer("activitylistbybuyer", "{\"status\":{\"code\":0},\"returndata\":{\"returndata\":"
				+ "[{\"id\":\"5\",\"eventName\":\"Paris\",\"status\":3}]}}");
		AppRun.answer("goodslist", "{\"hasMore\":false,\"returndata\":[]}");
		AppRun.answer("systemTime", "{\"status\":{\"code\":0},\"returndata\":{\"SystemTime\":1000}}");
		AppRun.answer("getEventcommList", "{\"hasMore\":false,\"totalNum\":0,\"returndata\":[]}");
		// A status code of 0 on addEventComment is the accepted answer that leads to the second
		// comment load.
		AppRun.answer("addEventComment", "{\"status\":{\"code\":0}}");
		Activity home = Spree.signedIn("1");

		Activity activity = Spree.firstActivity(home);
		// A status of 3 on the seller's first activity opens SPBuyerActivitiyDetail.
		assertEquals(SPBuyerActivitiyDetail.class, activity.getClass());
		AppRun.tap(activity.findViewById(R.id.tv_action));

		Activity intro = next(activity);
		assertEquals(ActivitiesIntro.class, intro.getClass());
		assertTrue(AppRun.texts(intro.getWindow().getDecorView()).contains("Paris"));
		awaitCommentRequests(1);
		((EditText) intro.findViewById(R.id.commentEdit)).setText("See you there");
		AppRun.tap(intro.findViewById(R.id.sendButton));
		// The comment is sent form-encoded, with spaces as plus signs, together with the event id
		// 5.
		assertTrue(AppRun.awaitRequest("addEventComment").contains("'eventId':5,'uid':7,'content':'See+you+there'"));
		awaitCommentRequests(2);
	}

	private static void awaitCommentRequests(final int count) {
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				int n = 0;
				for (String line : AppRun.requests())
					if (line.contains("'methodName':'getEventcommList','data':{'eventId':5,"))
						n++;
				// The count must match exactly, so a missing reload or an extra one keeps the wait
				// going.
				return n == count;
			}
		});
	}
}
