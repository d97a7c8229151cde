/*
 * Builds a pooled HTTP client and reads response bodies into strings. getHttpClient sets up a
 * thread-safe connection manager that knows only the plain http scheme. The two getHTML methods
 * read a stream line by line in the given charset: one reads a stream the caller already holds,
 * the other issues a GET itself first. Callers own the returned client and decide when to shut
 * down its connection manager.
 */
package com.lanrifen.common;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClientUtil {
	public static HttpClient getHttpClient() {
		HttpParams params = new BasicHttpParams();
		ConnManagerParams.setMaxTotalConnections(params, 100);
		// The 180000 ms timeout bounds how long a request waits to obtain a pooled connection,
		// with at most 100 connections in total.
		ConnManagerParams.setTimeout(params, 180000);
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

		// Only "http" on port 80 is registered, so https URLs have no scheme to resolve against.
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// HTTP 扫描处理
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		ClientConnectionManager cm = new ThreadSafeClientConnManager(params,
				schemeRegistry);
		return new DefaultHttpClient(cm, params);
	}

	public static String getHTML(InputStream is, String encode)
			throws Exception {

		// Every line gets CRLF appended whatever the source used, so a last line without a
		// terminator still ends with one; this overload leaves closing the stream to the caller.
		BufferedReader br = new BufferedReader(new InputStreamReader(is, encode));
		StringBuffer html = new StringBuffer();
		String line;
		while ((line = br.readLine()) != null) {
			html.append(line + "\r\n");
		}

		return html.toString();
	}

	public static String getHTML(HttpClient httpClient, String s_url,
			String encode) throws Exception {
		/**
		 * 把所有 &amp; 还原为 &；如果末尾存在空白，也去掉
		 */
		HttpGet httpget = new HttpGet(s_url.replaceAll("&amp;", "&").replaceAll("\\s*$",""));
		HttpResponse response = httpClient.execute(httpget);
		InputStream is = response.getEntity().getContent();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(is, encode));
			StringBuffer html = new StringBuffer();
			String line;
			while ((line = br.readLine()) != null) {
				html.append(line + "\r\n");
			}

			return html.toString();
		} finally {
			// Closing the content stream in finally hands the connection back to the pool even
			// when reading throws.
			is.close();
		}
	}
}
