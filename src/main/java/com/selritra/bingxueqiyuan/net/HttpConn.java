package com.selritra.bingxueqiyuan.net;

import com.selritra.bingxueqiyuan.service.SelritraService;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * Abstract worker thread for the network services. Each instance owns its own DefaultHttpClient
 * and keeps the SelritraService it reports back to.
 */
public abstract class HttpConn extends Thread {
	protected DefaultHttpClient mHttpclient = new DefaultHttpClient();
	protected HttpHost mProxy = null;
	protected SelritraService mService = null;

	protected HttpConn(SelritraService ct) {
		mService = ct;

	}

	/**
	 * generate Post Method with the given socket and connection timeouts
	 */
	public HttpPost generateHttpPost(String url, int socketTimeout,
			int connectionTimeout) {
		HttpPost post = new HttpPost(url);

		// The timeouts go on this request's own params and override the client defaults for this
		// request only. Both values are in milliseconds: SO_TIMEOUT limits the wait for data,
		// CONNECTION_TIMEOUT limits connecting.
		post.getParams()
				.setParameter(CoreConnectionPNames.SO_TIMEOUT, socketTimeout)
				.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
						connectionTimeout);

		return post;
	}

	/**
	 * generate Get Method with the given socket and connection timeouts
	 */
	public HttpGet generateHttpGet(String url, int socketTimeout,
			int connectionTimeout) {
		HttpGet httpget = new HttpGet(url);

		httpget.getParams()
				.setParameter(CoreConnectionPNames.SO_TIMEOUT, socketTimeout)
				.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
						connectionTimeout);

		return httpget;
	}

	/**
	 * Subclasses decide how mProxy is applied to mHttpclient and how it is cleared.
	 */
	public abstract void setProxy();

	public abstract void removeProxy();

}
