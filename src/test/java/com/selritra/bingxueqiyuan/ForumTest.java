/*
 * Forum tests: posting a thread and finding it in the thread list, sending images with a thread
 * and with a reply, and being sent to login when replying while logged out. Posts are read from
 * their second text line, where the server appends "[image N bytes]" when an image is attached.
 */
package com.selritra.bingxueqiyuan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.bingxueqiyuan.activity.LoginActivity;
import com.selritra.bingxueqiyuan.activity.MainActivity;
import com.selritra.bingxueqiyuan.activity.PostActivity;
import com.selritra.bingxueqiyuan.activity.PostsContentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForumTest extends AppCase {

	/**
	 * Opens the new-post screen from the main screen and fills in the subject and message without
	 * sending.
	 */
	private static PostActivity newPost(MainActivity main, String subject) {
		click(main, R.id.new_post);
		PostActivity post = open(main, PostActivity.class);
		type(post, R.id.subject, subject);
		type(post, R.id.message, "Read the maps");
		return post;
	}

	/**
	 * Reads android.R.id.text2 of a fresh row view, the line that holds a post's message.
	 */
	private static String post(ListView posts, int position) {
		return ((TextView) posts.getAdapter().getView(position, null, posts).findViewById(android.R.id.text2)).getText().toString();
	}

	@Test
	public void newThreadIsListed() throws Exception {
		MainActivity main = launch();
		signIn(main, "ann");
		click(main, R.id.bbs);
		// Waits until the forum tab has hidden its tip view.
		waitFor(() -> main.findViewById(R.id.tip).getVisibility() == View.GONE);
		// A subject of one space counts as empty because the server trims it before checking.
		PostActivity post = newPost(main, " ");
		click(post, R.id.send);
		waitFor(() -> "The subject is empty".equals(toast()));
		type(post, R.id.subject, "Tips");
		click(post, R.id.send);
		waitFor(post::isFinishing);
		assertEquals(string(R.string.post_bbs_sucess), toast());
		// Leaving the forum tab and coming back makes it fetch the thread list again, now with the
		// new thread.
		click(main, R.id.strategy);
		click(main, R.id.bbs);
		ListView threads = main.findViewById(R.id.threads);
		waitFor(() -> threads.getCount() == 1);
		assertEquals("Tips", row(threads, 0));
	}

	@Test
	public void imagesGoWithNewThreadAndReply() throws Exception {
		MainActivity main = launch();
		signIn(main, "ann");
		click(main, R.id.bbs);
		PostActivity post = newPost(main, "Tips");
		pick(post, R.id.pick_image);
		click(post, R.id.send);
		waitFor(post::isFinishing);
		click(main, R.id.strategy);
		click(main, R.id.bbs);
		ListView threads = main.findViewById(R.id.threads);
		waitFor(() -> threads.getCount() == 1);
		clickRow(threads, 0);
		PostsContentActivity thread = open(main, PostsContentActivity.class);
		waitFor(() -> thread.getListAdapter() != null);
		// The three bytes from pick show up as "[image 3 bytes]" on the thread's first post.
		assertEquals("Read the maps [image 3 bytes]", post(thread.getListView(), 0));
		type(thread, R.id.message, "Me too");
		pick(thread, R.id.pick_image);
		click(thread, R.id.reply);
		waitFor(() -> thread.getListAdapter().getCount() == 2);
		assertEquals(string(R.string.reply_sucess), toast());
		assertEquals("Me too [image 3 bytes]", post(thread.getListView(), 1));
	}

	@Test
	public void replyWhileLoggedOutOpensLogin() throws Exception {
		launch();
		// The server checks the login before the tid, so it does not matter whether tid 1 exists.
		PostsContentActivity thread = Robolectric.buildActivity(PostsContentActivity.class, new Intent().putExtra("tid", "1")).setup().get();
		waitFor(() -> thread.findViewById(R.id.tip).getVisibility() == View.GONE);
		type(thread, R.id.message, "Hello");
		click(thread, R.id.reply);
		// peekNextStartedActivity leaves the intent in place for open to take.
		waitFor(() -> shadowOf(thread).peekNextStartedActivity() != null);
		open(thread, LoginActivity.class);
	}
}
