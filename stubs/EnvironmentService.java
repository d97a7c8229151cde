/*
 * Stand-in for the environment web service, which can't be had here: listens on localhost:8080
 * and answers /environment/getEnvironment with the JSON settings file given as the first argument
 * (default stubs/environment.json), read at each request and sent encoded in gbk.
 * Start: java stubs/EnvironmentService.java [settings file]
 */
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpServer;

public class EnvironmentService {
	public static void main(String[] args) throws Exception {
		String settings = args.length > 0 ? args[0] : "stubs/environment.json";
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
		server.createContext("/environment/getEnvironment", exchange -> {
			byte[] body = new String(Files.readAllBytes(Paths.get(settings)), StandardCharsets.UTF_8)
					.getBytes("gbk");
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=gbk");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream os = exchange.getResponseBody();
			os.write(body);
			os.close();
		});
		server.start();
		System.out.println("environment service stand-in on http://localhost:8080/environment/ serving " + settings);
	}
}
