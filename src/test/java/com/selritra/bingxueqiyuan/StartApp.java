/*
 * Prints both home-screen lists, categories and then fast links, after launching the app against
 * the stub server.
 */
package com.selritra.bingxueqiyuan;

import android.widget.ListView;

import com.selritra.bingxueqiyuan.activity.MainActivity;

import org.junit.Test;

/**
 * The README's start: the app on Robolectric against the stub server, printing the home screen.
 */
public class StartApp extends AppCase {

	@Test
	public void start() throws Exception {
		MainActivity main = launch();
		for (int list : new int[] { R.id.categories, R.id.fastlinks }) {
			// The same loop serves both lists, and only the heading depends on which id is
			// current.
			System.out.println(list == R.id.categories ? "Categories:" : "Fast links:");
			ListView rows = main.findViewById(list);
			for (int i = 0; i < rows.getCount(); i++) {
				System.out.println("  " + row(rows, i));
			}
		}
	}
}
