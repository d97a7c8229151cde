/*
 * Checks HttpClientUtil.getHTML against a local server and in-memory streams: every decoded line,
 * the last included, ends in CRLF, and "&amp;" in a URL reaches the server as "&".
 */
package com.lanrifen.common;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Reads pages and streams into text.
 */
public class HttpClientUtilTest {
	@Test
	public void getHTMLRestoresAmpersandsAndEndsLinesWithCrLf() throws Exception {
		// A one-element array lets the handler lambda hand the received raw query back to the test
		// thread.
		final String[] query = new String[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/page", exchange -> {
			query[0] = exchange.getRequestURI().getRawQuery();
			byte[] body = "第一行\nsecond".getBytes("gbk");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream os = exchange.getResponseBody();
			os.write(body);
			os.close();
		});
		server.start();
		try {
			// The URL has an escaped "&amp;" and trailing spaces, yet the server must still
			// receive "a=1&b=2".
			String url = "http://localhost:" + server.getAddress().getPort() + "/page?a=1&amp;b=2  ";
			assertEquals("第一行\r\nsecond\r\n",
					HttpClientUtil.getHTML(HttpClientUtil.getHttpClient(), url, "gbk"));
			assertEquals("a=1&b=2", query[0]);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void getHTMLFromStreamEndsEveryLineWithCrLf() throws Exception {
		// Empty input yields an empty string, with no CRLF added.
		assertEquals("", HttpClientUtil.getHTML(new ByteArrayInputStream(new byte[0]), "gbk"));
		assertEquals("a\r\nb\r\n", HttpClientUtil.getHTML(new ByteArrayInputStream("a\nb".getBytes("gbk")), "gbk"));
	}
}
