// Stand-in for the promoted-apps backend (stubs/, not the real server). The app's own URLs stay as
// they are; the JVM's http.proxyHost/http.proxyPort setting sends them here, and this server answers
// by request path from the files in stubs/backend/data: the list as JSON, the images named in it as
// application/octet-stream (for which URL.getContent() returns a stream). It listens on 127.0.0.1 only.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class PromotedAppsBackend {

	static final File DATA = new File("stubs/backend/data");

	private PromotedAppsBackend() {
	}

	/** Starts the server on the proxy port that the JVM's http.proxyPort setting names. */
	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
		server.createContext("/admin/our_other_apps/", PromotedAppsBackend::handle);
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String name = new File(exchange.getRequestURI().getPath()).getName();
		String query = exchange.getRequestURI().getQuery();
		File file;
		String type;
		if (name.equals("our_other_apps_process.php")) {
			file = "action=Ads2".equals(query) ? new File(DATA, "our_other_apps.json") : null;
			type = "application/json";
		} else {
			file = new File(DATA, name);
			type = "application/octet-stream";
		}
		if (file == null || !file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = Files.readAllBytes(file.toPath());
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
