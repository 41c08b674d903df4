package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

/** The category tree that a first open fetched (and wrote to category.txt) shows on a second open without asking again. */
@RunWith(RobolectricTestRunner.class)
public class CategoryCacheTest {

	@Test
	public void secondOpenShowsTheCachedTree() {
		AppRun.serve();
		AppRun.answer("getCategoryAll", "{\"returndata\":[{\"id\":\"2\",\"name\":\"Bags\",\"subCategory\":[]},{\"id\":\"1\",\"name\":\"Clothes\",\"subCategory\":"
				+ "[{\"id\":\"11\",\"name\":\"Shirts\"}]}]}");
		Activity home = AppRun.home();
		AppRun.tap(home.findViewById(R.id.finding_tab));
		open(home);
		new File(System.getProperty("f2c.data"), "getCategoryAll.json").delete();
		open(home);
		int asked = 0;
		for (String line : AppRun.requests())
			if (line.contains(" key=getCategoryAll "))
				asked++;
		assertEquals(1, asked);
	}

	/** An answer that holds no tree is not kept as the tree: the next open asks again and shows it. */
	@Test
	public void anAnswerWithoutTheTreeIsAskedForAgain() {
		AppRun.serve();
		AppRun.answer("getCategoryAll", "{'message':'busy'}");
		Activity home = AppRun.home();
		AppRun.tap(home.findViewById(R.id.finding_tab));
		AppRun.tap(home.findViewById(R.id.category));
		AppRun.next(home);
		AppRun.awaitRequest("getCategoryAll");
		AppRun.settle(300);
		AppRun.answer("getCategoryAll", "{'returndata':[{'id':'1','name':'Clothes','subCategory':[{'id':'11','name':'Shirts'}]}]}");
		open(home);
	}

	private static void open(Activity home) {
		AppRun.tap(home.findViewById(R.id.category));
		final Activity categories = AppRun.next(home);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(categories.findViewById(R.id.list_categories)).contains("Clothes");
			}
		});
	}
}
