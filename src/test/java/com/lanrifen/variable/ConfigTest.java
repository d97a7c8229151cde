/*
 * Serves gbk JSON from a local server named by Environment.rootPath, checks that
 * Config.getEnvironment fills the matching fields, then expects the call to throw once the server
 * stops.
 */
package com.lanrifen.variable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Reads the settings from a local server that answers like the environment service.
 */
public class ConfigTest {
	@Test
	public void getEnvironmentMapsGbkJsonAndFailsWithoutService() throws Exception {
		// Port 0 picks a free port, which is read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/environment/getEnvironment", exchange -> {
			byte[] body = "{\"db_username\":\"管理员\",\"Spider\":\"http://spider/\"}\n".getBytes("gbk");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream os = exchange.getResponseBody();
			os.write(body);
			os.close();
		});
		server.start();
		Environment.rootPath = "http://localhost:" + server.getAddress().getPort() + "/environment/";
		try {
			Config config = Config.getEnvironment();
			assertEquals("管理员", config.getDb_username());
			assertEquals("http://spider/", config.getSpider());
			// The JSON has no db_password, yet an empty string is expected rather than null.
			assertEquals("", config.getDb_password());
		} finally {
			server.stop(0);
		}
		// rootPath still names the stopped server, so this call must fail.
		try {
			Config.getEnvironment();
			fail("no service is listening");
		} catch (Exception expected) {
		}
	}
}
