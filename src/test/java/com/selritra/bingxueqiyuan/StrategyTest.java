/*
 * Strategy tests checked against the titles and ids in stubs/content.json. They cover the home
 * lists, category screens with and without children, the picture set, posting comments, and the
 * failure toast or closing screen when the server is down.
 */
package com.selritra.bingxueqiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.selritra.bingxueqiyuan.activity.AllStrategyActivity;
import com.selritra.bingxueqiyuan.activity.CommentActivity;
import com.selritra.bingxueqiyuan.activity.MainActivity;
import com.selritra.bingxueqiyuan.activity.NoChildListActivity;
import com.selritra.bingxueqiyuan.activity.PictureSlideView;
import com.selritra.bingxueqiyuan.receiver.ActionType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StrategyTest extends AppCase {

	@Test
	public void startOpensTablesAndShowsHomeList() throws Exception {
		MainActivity main = launch();
		// launch must leave the service's receiver registered for ACTION_UIACTION.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(ActionType.ACTION_UIACTION)));
		ListView categories = main.findViewById(R.id.categories);
		assertEquals(3, categories.getCount());
		assertEquals("Heroes", row(categories, 0));
		assertEquals("Map overview", row((ListView) main.findViewById(R.id.fastlinks), 1));
	}

	@Test
	public void homeShowsFailureWhenServerIsDown() throws Exception {
		// Stopped before launch, so the home request fails and launch ends on the failure toast.
		server.stop();
		launch();
		assertEquals(string(R.string.getdata_fail), toast());
	}

	@Test
	public void categoryWithChildrenListsTheirArticles() throws Exception {
		MainActivity main = launch();
		// Row 0 is a category with children, so the article list screen opens.
		clickRow((ListView) main.findViewById(R.id.categories), 0);
		AllStrategyActivity all = open(main, AllStrategyActivity.class);
		waitFor(() -> all.getListAdapter() != null);
		assertEquals("Mage basics", row(all.getListView(), 1));
		clickRow(all.getListView(), 1);
		// The clicked article's id reaches CommentActivity as the extra "id".
		assertEquals("102", open(all, CommentActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void categoryWithoutChildrenOpensPictureSet() throws Exception {
		MainActivity main = launch();
		// Row 2 is a category without children, so a grid screen opens instead.
		clickRow((ListView) main.findViewById(R.id.categories), 2);
		NoChildListActivity gallery = open(main, NoChildListActivity.class);
		// The grid is taken as the first child of the activity's content view.
		GridView grid = (GridView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals("Hero portraits", row(grid, 0));
		clickRow(grid, 0);
		PictureSlideView pictures = open(gallery, PictureSlideView.class);
		waitFor(() -> pictures.getListAdapter() != null);
		assertEquals("Back", row(pictures.getListView(), 1));
	}

	@Test
	public void listScreensCloseWhenServerIsDown() throws Exception {
		launch();
		// launch needs the server, so stopping it afterwards makes only each screen's own request
		// fail.
		server.stop();
		for (Class<? extends Activity> screen : new Class[] { AllStrategyActivity.class, NoChildListActivity.class, PictureSlideView.class }) {
			// Every screen gets both extras, catid and id, so each one finds whichever it reads.
			Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("catid", "1").putExtra("id", "301")).setup().get();
			waitFor(activity::isFinishing);
			assertEquals(string(R.string.getdata_fail), toast());
		}
	}

	@Test
	public void commentIsPostedAndListed() throws Exception {
		MainActivity main = launch();
		clickRow((ListView) main.findViewById(R.id.fastlinks), 0);
		CommentActivity comments = open(main, CommentActivity.class);
		waitFor(() -> comments.getListAdapter() != null);
		type(comments, R.id.content, "Great guide");
		click(comments, R.id.send);
		waitFor(() -> comments.getListAdapter().getCount() == 1);
		// No one has logged in, so the server stores the comment under "guest".
		assertEquals("guest", row(comments.getListView(), 0));
	}
}
