/*
 * Tests of SelritraService: which categories from the home-list answer end up in the strategy
 * table, and that destroying the service unregisters its receiver and that deleteTables removes
 * the database file.
 */
package com.selritra.bingxueqiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.selritra.bingxueqiyuan.receiver.ActionType;
import com.selritra.bingxueqiyuan.service.SelritraService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class ServiceTest extends AppCase {

	/**
	 * Builds a category object from catid and child, then appends childs as raw text right after
	 * child: either a leading comma and a childs array, or nothing. Every other field is set to
	 * "0".
	 */
	private static String category(String catid, String child, String childs) {
		StringBuilder json = new StringBuilder("{\"catid\":\"" + catid + "\",\"child\":\"" + child + "\"" + childs);
		for (String field : "parentid arrparentid arrchildid catname type modeid siteid module style image description cont_type cont_style url".split(" ")) {
			json.append(",\"").append(field).append("\":\"0\"");
		}
		return json.append('}').toString();
	}

	@Test
	public void homeListStoresChildsOfChildOneOnlyAndSkipsBrokenRows() throws Exception {
		server.stop();
		Path content = Files.createTempFile("content", ".json");
		// Category 3 lacks every other field, so it is a broken row. Category 1 has child "1" and
		// holds category 11. Category 2 has child "0", so its category 21 must not be stored.
		Files.write(content, ("{\"category\":[{\"catid\":\"3\",\"child\":\"0\"},"
				+ category("1", "1", ",\"childs\":[" + category("11", "0", "") + "]") + ","
				+ category("2", "0", ",\"childs\":[" + category("21", "0", "") + "]") + "],\"position\":[]}").getBytes());
		// The replacement server is the one that stopServer stops after the test.
		serve(content.toString());
		launch();
		List<String> catids = new ArrayList<>();
		// Collects column 0 of every stored row in query order. The expected result is 1, 11, 2.
		for (Cursor rows = SelritraService.mTabCollection.strategyTable.query(null); rows.moveToNext();) {
			catids.add(rows.getString(0));
		}
		assertEquals(List.of("1", "11", "2"), catids);
	}

	@Test
	public void stopUnregistersReceiverAndDeleteTablesRemovesDatabase() {
		Application app = RuntimeEnvironment.getApplication();
		// Built without launch, so no server request is involved.
		ServiceController<SelritraService> service = Robolectric.buildService(SelritraService.class).create();
		service.destroy();
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(ActionType.ACTION_UIACTION)));
		assertTrue(service.get().deleteTables(app));
		assertFalse(app.getDatabasePath("strategy").exists());
	}
}
