/*
 * Runs as an Android IntentService. For each intent it fetches a JSON listing over HTTP through
 * the system proxy and stores its categories and positions as rows in the tables of a static
 * TableCollection. It then reports the outcome through ActionFactory, which picks a broadcast by
 * the intent's "type" extra. onCreate opens the database and registers the UI action receiver, and
 * onDestroy unregisters that receiver. The parse methods insert through mTabCollection, so they
 * depend on onCreate having opened it first.
 */
package com.selritra.bingxueqiyuan.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.selritra.bingxueqiyuan.log.MyLog;
import com.selritra.bingxueqiyuan.net.ActionConn;
import com.selritra.bingxueqiyuan.receiver.ActionReceiver;
import com.selritra.bingxueqiyuan.receiver.ActionType;
import com.selritra.bingxueqiyuan.receiver.ReceiverFactory;
import com.selritra.bingxueqiyuan.service.action.ActionFactory;
import com.selritra.bingxueqiyuan.table.TableCollection;
import com.selritra.bingxueqiyuan.utils.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelritraService extends IntentService {

	private static final String TAG = "SelritraService";

	private int actiontype;

	private ActionReceiver uiActionRec = null;

	/**
	 * Static, so it is shared by every instance of the service; openDatabaseAndTable sets it and
	 * closeDataBase sets it back to null.
	 */
	public static TableCollection mTabCollection = null;

	/**
	 * Written on each request by requestHomeList and kept after it returns; only that method reads
	 * it.
	 */
	private HttpResponse mHttpResponse = null;

	private HttpEntity mHttpEntity = null;

	/**
	 * Android creates services through this no-argument constructor; the null name is only used by
	 * IntentService to label its worker thread.
	 */
	public SelritraService() {
		super(null);
		MyLog.d(TAG, "Constructor");
	}

	public SelritraService(String name) {
		super(name);
		MyLog.d(TAG, "Constructor");
	}

	@Override
	public IBinder onBind(Intent intent) {
		MyLog.d(TAG, "onBind()");
		return super.onBind(intent);
	}

	@Override
	public void onCreate() {
		MyLog.d(TAG, "onCreate()");
		super.onCreate();

		// close a table collection left open by an earlier instance
		if (mTabCollection != null) {
			closeDataBase();
		}

		openDatabaseAndTable();
		registerAllReceivers();
	}

	private void registerAllReceivers() {
		MyLog.d(TAG, "registerreceivers");
		// The receiver is created once and reused if onCreate runs again before onDestroy has
		// cleared it.
		if (uiActionRec == null) {
			uiActionRec = ReceiverFactory.create(ActionType.UI_ACTION);
		}
		IntentFilter uiActionIntentFilter = new IntentFilter(ActionType.ACTION_UIACTION);
		registerReceiver(uiActionRec, uiActionIntentFilter);
	}

	private void unregisterAllReceivers() {
		if (uiActionRec != null) {
			unregisterReceiver(uiActionRec);
			uiActionRec = null;
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		MyLog.d(TAG, "onStart()");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		MyLog.d(TAG, "onStartCommand()");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void setIntentRedelivery(boolean enabled) {
		MyLog.d(TAG, "setIntentRedelivery()");
		super.setIntentRedelivery(enabled);
	}

	/**
	 * Returns null before onCreate has run or after closeDataBase.
	 */
	public TableCollection getAllTables() {
		return mTabCollection;
	}

	/**
	 * Context.deleteDatabase returns true only if a database named "strategy" existed and was
	 * removed.
	 */
	public boolean deleteTables(Context context) {
		return context.deleteDatabase("strategy");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		MyLog.d(TAG, "onHandleIntent");
		// A missing "type" extra reads as 0, which has no case in ActionFactory, so the result is
		// only logged there and nothing is broadcast.
		actiontype = intent.getIntExtra("type", 0);
		requestHomeList();
		while (true) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private void requestHomeList() {
		// Builds a fresh client on every call and routes it through the proxy from
		// ActionConn.systemProxy().
		HttpClient httpclient = new DefaultHttpClient();
		httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, ActionConn.systemProxy());

		HttpGet httpget = new HttpGet("http://www.strategy.example/api.php?op=partition&device=android&package_name=com.selritra.radish");

		InputStream inputStream = null;
		String result = null;
		try {
			mHttpResponse = httpclient.execute(httpget);
			mHttpEntity = mHttpResponse.getEntity();

			inputStream = mHttpEntity.getContent();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream));
			StringBuilder sb = new StringBuilder();

			String line = null;
			// readLine drops the line breaks, so the body is joined into one string; JSON parsing
			// is unaffected because breaks between tokens are only whitespace.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			result = sb.toString();
			MyLog.d(TAG, result);

			ContentValues res = new ContentValues();
			res.put("JsonStringResult", result);
			// getHomeList catches its own exceptions, so a malformed body still takes this success
			// path; res then holds only JsonStringResult, and for type 13 ActionFactory reads
			// http_fail_suc as null.
			getHomeList(res);

			ActionFactory.handleAction(res, actiontype, SelritraService.this);
		} catch (Throwable e) {
			e.printStackTrace();
			ContentValues res = new ContentValues();
			res.put("http_fail_suc", false);
			ActionFactory.handleAction(res, actiontype, SelritraService.this);
		} finally {
			// inputStream is still null when execute or getContent threw, so the close is guarded.
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Top-level categories are parsed first, each followed by its children, and positions come
	 * last. An exception anywhere stops the rest, and rows already inserted stay in the tables.
	 */
	private void getHomeList(ContentValues res) {

		try {
			String jsonStr;
			jsonStr = res.getAsString("JsonStringResult");
			
			JSONObject json = new JSONObject(jsonStr);
			JSONObject dataJson = json.getJSONObject("data");

			JSONArray cateArray = dataJson.getJSONArray("category");
			JSONArray posArray = dataJson.getJSONArray("position");
			
			for (int i = 0; i < cateArray.length(); i++) {
				parseCategory(cateArray.getJSONObject(i));

				// child "0" has no children and "1" reads the "childs" array; any other value also
				// skips the children. For example, a category with child "1" and two childs
				// inserts three strategyTable rows.
				if (!cateArray.getJSONObject(i).getString("child").equals("0")) {
					if (cateArray.getJSONObject(i).getString("child")
							.equals("1")) {

						JSONArray childArray = cateArray.getJSONObject(i)
								.getJSONArray("childs");
						for (int k = 0; k < childArray.length(); k++) {
							parseCategory(childArray.getJSONObject(k));
						}
					}
				}
			}
			for (int j = 0; j < posArray.length(); j++) {
				parsePosition(posArray.getJSONObject(j));
			}

		} catch (Exception e) {
			MyLog.e(TAG, "SelritraService - run():" + e.toString(), e);
		}
	}

	/**
	 * Copies six string fields into one fastlinkTable row; a JSONException skips only this
	 * position, and the loop in getHomeList goes on.
	 */
	private void parsePosition(JSONObject jsonObj) {
		try {
			String catid = StringUtil.getJsonString(jsonObj, "catid");
			String id = StringUtil.getJsonString(jsonObj, "id");
			String url = StringUtil.getJsonString(jsonObj, "url");
			String title = StringUtil.getJsonString(jsonObj, "title");
			String thumb = StringUtil.getJsonString(jsonObj, "thumb");
			String modelid = StringUtil.getJsonString(jsonObj, "modelid");

			ContentValues cv = new ContentValues();
			
			cv.put("catid", catid);
			cv.put("id", id);
			cv.put("url", url);
			cv.put("title", title);
			cv.put("thumb", thumb);
			cv.put("modelid", modelid);
			mTabCollection.fastlinkTable.insert(cv);

			MyLog.d(TAG, "id=" + id + " and url=" + url + "and title=" + title
					+ " and thumb=" + thumb);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies sixteen string fields into one strategyTable row; a JSONException skips only this
	 * category.
	 */
	private void parseCategory(JSONObject jsonObj) {
		try {
			String catid = StringUtil.getJsonString(jsonObj, "catid");
			String parentid = StringUtil.getJsonString(jsonObj, "parentid");
			String arrparentid = StringUtil.getJsonString(jsonObj,
					"arrparentid");
			String child = StringUtil.getJsonString(jsonObj, "child");
			String arrchildid = StringUtil.getJsonString(jsonObj, "arrchildid");
			String catname = StringUtil.getJsonString(jsonObj, "catname");
			String type = StringUtil.getJsonString(jsonObj, "type");
			String modeid = StringUtil.getJsonString(jsonObj, "modeid");
			String siteid = StringUtil.getJsonString(jsonObj, "siteid");
			String module = StringUtil.getJsonString(jsonObj, "module");
			String style = StringUtil.getJsonString(jsonObj, "style");
			String image = StringUtil.getJsonString(jsonObj, "image");
			String description = StringUtil.getJsonString(jsonObj,
					"description");
			String cont_type = StringUtil.getJsonString(jsonObj, "cont_type");
			String url = StringUtil.getJsonString(jsonObj, "url");
			String cont_style = StringUtil.getJsonString(jsonObj, "cont_style");

			ContentValues cv = new ContentValues();
			
			cv.put("catid", catid);
			cv.put("parentid", parentid);
			cv.put("arrparentid", arrparentid);
			cv.put("child", child);
			cv.put("arrchildid", arrchildid);
			cv.put("catname", catname);
			cv.put("type", type);
			cv.put("modeid", modeid);
			cv.put("siteid", siteid);
			cv.put("module", module);
			cv.put("style", style);
			cv.put("image", image);
			cv.put("description", description);
			cv.put("cont_type", cont_type);
			cv.put("cont_style", cont_style);
			cv.put("url", url);
			mTabCollection.strategyTable.insert(cv);
			MyLog.d(TAG, "cv=" + cv);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the static reference without closing the previous collection; callers must close it
	 * first, as onCreate does.
	 */
	public void openDatabaseAndTable() {
		mTabCollection = new TableCollection(this);
		mTabCollection.openDatabase();
	}

	private void closeDataBase() {
		mTabCollection.closeDataBase();
		mTabCollection = null;
	}

	/**
	 * Only the receiver is released here; the static table collection stays open.
	 */
	@Override
	public void onDestroy() {
		MyLog.d(TAG, "Service - onDestory()");
		unregisterAllReceivers();
		super.onDestroy();
	}
}
