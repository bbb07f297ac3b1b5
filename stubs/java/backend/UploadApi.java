// Stand-in for the app's file server: stores each uploaded file (under target/uploads) and serves it back.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.UUID;

/**
 * POST ?fileName=name with the file's bytes: stores it and answers its URL. GET of that URL: the file.
 */
public class UploadApi implements HttpHandler {
	private static final File DIR = new File("target/uploads");

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String base = exchange.getHttpContext().getPath();
		if ("POST".equals(exchange.getRequestMethod())) {
			String query = exchange.getRequestURI().getRawQuery();
			String name = query == null || !query.startsWith("fileName=") ? ""
					: URLDecoder.decode(query.substring("fileName=".length()), "UTF-8");
			byte[] data = Backend.body(exchange);
			name = name.replaceAll("[^A-Za-z0-9._-]", "_");
			if (name.isEmpty() || data.length == 0) {
				Backend.reply(exchange, 400, "no file", Charset.forName("UTF-8"));
				return;
			}
			String stored = UUID.randomUUID() + "-" + name;
			DIR.mkdirs();
			Files.write(new File(DIR, stored).toPath(), data);
			Backend.reply(exchange, "http://" + exchange.getRequestHeaders().getFirst("Host") + base + stored);
			return;
		}
		File file = new File(DIR, exchange.getRequestURI().getPath().substring(base.length()));
		if (!file.isFile() || !file.getParentFile().equals(DIR)) {
			Backend.reply(exchange, 404, "no such file", Charset.forName("UTF-8"));
			return;
		}
		byte[] bytes = Files.readAllBytes(file.toPath());
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
