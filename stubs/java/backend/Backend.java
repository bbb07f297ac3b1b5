// Stand-in for the app's servers: a small HTTP server on this machine that answers the endpoints the program calls, computed from stubs/data.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves each endpoint under its path. The port is the one that src/main/assets/ipfile.xml names
 * for 127.0.0.1; every address there points here. Tests and the example start it in-process.
 */
public class Backend {
	private static HttpServer server;

	/** The endpoints: path prefix to handler. Each component adds its own here. */
	private static Map<String, HttpHandler> routes() {
		Map<String, HttpHandler> routes = new LinkedHashMap<String, HttpHandler>();
		routes.put("/messagecenter/GetSessionDetail", new MessageCenterApi());
		routes.put("/btp/qgp/SecondsKillSetting", new QgpApi());
		routes.put("/btp/qgp/BussinessInfo", new QgpApi());
		routes.put("/btp/qgp/ShareInfo", new QgpApi());
		routes.put("/btp/qgp/CollectData", new QgpApi());
		routes.put("/upload/", new UploadApi());
		routes.put("/btp/goods/", new QgpGoodsApi());
		routes.put("/search/", new SearchApi());
		routes.put("/news/", new SearchApi());
		routes.put("/btp/category/", new QgpCategoryApi());
		return routes;
	}

	public static synchronized void start() {
		if (server != null) {
			return;
		}
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
			for (Map.Entry<String, HttpHandler> route : routes().entrySet()) {
				HttpHandler handler = route.getValue();
				// While the system property backend.down is true every endpoint answers 503, as a server that is down.
				server.createContext(route.getKey(), exchange -> {
					if (Boolean.getBoolean("backend.down")) {
						reply(exchange, 503, "down", Charset.forName("UTF-8"));
					} else {
						handler.handle(exchange);
					}
				});
			}
			server.start();
			Backend.server = server;
		} catch (java.net.BindException e) {
			// Already served by this code loaded in another class loader (another test sandbox).
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static int port() throws IOException {
		String ipfile = new String(Files.readAllBytes(new File("src/main/assets/ipfile.xml").toPath()), "UTF-8");
		Matcher m = Pattern.compile("http://127\\.0\\.0\\.1:(\\d+)/").matcher(ipfile);
		if (!m.find()) {
			throw new IOException("ipfile.xml names no address on 127.0.0.1");
		}
		return Integer.parseInt(m.group(1));
	}

	/** The parsed contents of stubs/data/name. */
	public static JsonElement data(String name) {
		try {
			return JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/data", name).toPath()), "UTF-8"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static byte[] body(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** The request body parsed as JSON. */
	public static JsonElement json(HttpExchange exchange) throws IOException {
		return JsonParser.parseString(new String(body(exchange), "UTF-8"));
	}

	public static void reply(HttpExchange exchange, int status, String text, Charset charset) throws IOException {
		byte[] bytes = text.getBytes(charset);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=" + charset.name());
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	public static void reply(HttpExchange exchange, String text) throws IOException {
		reply(exchange, 200, text, Charset.forName("UTF-8"));
	}
}
