/*
 * Runs one UI action against the server. The action intent's String extras become a UTF-8 form
 * POST, and the JSON answer's scalar fields become a ContentValues. Any "data" array replaces the
 * listTable rows stored under the action's type. ActionFactory.handleAction is always called with
 * the result, and http_fail_suc tells success from failure. All workers share one cookie store,
 * and the system proxy is set before each request and removed after it.
 */
package com.selritra.bingxueqiyuan.net;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Proxy;
import android.os.Bundle;

import com.selritra.bingxueqiyuan.log.MyLog;
import com.selritra.bingxueqiyuan.service.SelritraService;
import com.selritra.bingxueqiyuan.service.action.ActionFactory;
import com.selritra.bingxueqiyuan.table.Table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Worker for one UI action: POSTs the action's String extras to the server and hands the answer
 * to ActionFactory under the action's type.
 */
public class ActionConn extends HttpConn {

	private static final String TAG = "ActionConn";

	private static final String URL = "http://www.strategy.example/api.php";

	/** Shared by all workers, so a login holds for the later actions. */
	private static final CookieStore COOKIES = new BasicCookieStore();

	private final Intent mIntent;

	public ActionConn(SelritraService ct, Intent intent) {
		super(ct);
		mIntent = intent;
		mHttpclient.setCookieStore(COOKIES);
	}

	/**
	 * The system's HTTP proxy, or null when none is set.
	 */
	public static HttpHost systemProxy() {
		String host = Proxy.getDefaultHost();
		return host == null ? null : new HttpHost(host, Proxy.getDefaultPort());
	}

	@Override
	public void setProxy() {
		mProxy = systemProxy();
		mHttpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, mProxy);
	}

	@Override
	public void removeProxy() {
		mProxy = null;
		mHttpclient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
	}

	@Override
	public void run() {
		// The type is also the key the rows are stored under; it is 0 if the extra is missing.
		int type = mIntent.getIntExtra("type", 0);
		ContentValues res = new ContentValues();
		setProxy();
		try {
			List<NameValuePair> form = new ArrayList<NameValuePair>();
			Bundle extras = mIntent.getExtras();
			for (String key : extras.keySet()) {
				// The int type extra is skipped here, and so is a null value, so a null catid
				// sends no catid field.
				if (extras.get(key) instanceof String) {
					form.add(new BasicNameValuePair(key, extras.getString(key)));
				}
			}
			HttpPost post = generateHttpPost(URL, 20000, 10000);
			post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
			JSONObject json = new JSONObject(EntityUtils.toString(mHttpclient.execute(post).getEntity(), "UTF-8"));
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				Object value = json.get(key);
				// Nested arrays and objects are dropped, and every other value is stored as its
				// string, so the number 3 becomes "3".
				if (!(value instanceof JSONArray || value instanceof JSONObject)) {
					res.put(key, value.toString());
				}
			}
			JSONArray data = json.optJSONArray("data");
			if (data != null) {
				Table list = SelritraService.mTabCollection.listTable;
				// Deleting first keeps only the latest answer for each type, because list has no
				// UNIQUE column for the replacing insert to act on.
				list.delete("type=?", String.valueOf(type));
				for (int i = 0; i < data.length(); i++) {
					ContentValues cv = new ContentValues();
					cv.put("type", type);
					for (String column : new String[] { "id", "title", "content" }) {
						// optString does not throw on a missing field, so one incomplete item does
						// not fail the whole answer.
						cv.put(column, data.getJSONObject(i).optString(column));
					}
					list.insert(cv);
				}
			}
			// Set last, so a server field with the same name is overwritten.
			res.put("http_fail_suc", true);
		} catch (Exception e) {
			MyLog.e(TAG, "run()", e);
			// Any exception from the network or the JSON lands here; scalar fields read before it
			// stay in res.
			res.put("http_fail_suc", false);
		} finally {
			removeProxy();
		}
		// Called outside the try and after the proxy is removed, so ActionFactory hears of both
		// outcomes.
		ActionFactory.handleAction(res, type, mService);
	}
}
