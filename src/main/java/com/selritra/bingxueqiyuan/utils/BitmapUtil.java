/*
 * Shows short toasts and turns the bytes behind a content URI into a single-line Base64 string.
 */
package com.selritra.bingxueqiyuan.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.widget.Toast;

import com.selritra.bingxueqiyuan.log.MyLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

	private static final String TAG = "BitmapUtil";

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reads a picked image as Base64 for the field "image"; null when it can't be read.
	 */
	public static String readBase64(Context context, Uri uri) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies in 4096-byte chunks until read returns -1 at the end of the stream. With a
			// non-empty buffer, read never returns 0.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			// NO_WRAP leaves out line breaks, so the text stays on one line. For example, three
			// bytes give four characters.
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			MyLog.e(TAG, "readBase64()", e);
			return null;
		}
	}
}
