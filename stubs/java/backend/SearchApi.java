// Stand-in for the search servers and the news service: search, hot keys, hints and news detail, computed from stubs/data/search_*.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * /search/mall/ and /search/library/ (key GBK URL-encoded, sort_type, filt_type, page, pagesize),
 * /search/hot?cmd=get,item|get,news, /search/hint?q=(GBK URL-encoded JSON) and
 * /news/...QueryNewsDetailsPro (JSON body with newsId).
 */
public class SearchApi implements HttpHandler {
	private static final Set<String> GOODS_CONTENT = new HashSet<String>(Arrays.asList("id", "name", "pic"));
	private static final Set<String> NEWS_CONTENT = new HashSet<String>(Arrays.asList("id", "title", "picmin", "summary"));

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
		if (path.startsWith("/news/")) {
			Backend.reply(exchange, newsDetail(Backend.json(exchange).getAsJsonObject().get("newsId").getAsString()));
		} else if (path.startsWith("/search/hot")) {
			String cmd = q.get("cmd");
			JsonArray keys = Backend.data("search_hotkeys.json").getAsJsonObject()
					.getAsJsonArray("get,item".equals(cmd) ? "item" : "news");
			Backend.reply(exchange, keys(keys, "", keys.size()).toString());
		} else if (path.startsWith("/search/hint")) {
			JsonObject req = JsonParser.parseString(q.get("q")).getAsJsonObject();
			Backend.reply(exchange, keys(Backend.data("search_hints.json").getAsJsonArray(), req.get("key").getAsString(),
					Integer.parseInt(req.get("itemscount").getAsString())).toString());
		} else if (path.startsWith("/search/mall")) {
			Backend.reply(exchange, search(Backend.data("search_goods.json").getAsJsonArray(), "name", GOODS_CONTENT,
					"1".equals(q.get("enc_url_gbk")), q));
		} else {
			Backend.reply(exchange, search(Backend.data("search_news.json").getAsJsonArray(), "title", NEWS_CONTENT, false, q));
		}
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "GBK"));
		}
		return q;
	}

	/** The keys that start with prefix, at most count, as [{"key":...}]. */
	private static JsonArray keys(JsonArray all, String prefix, int count) {
		JsonArray out = new JsonArray();
		for (JsonElement k : all) {
			if (k.getAsString().startsWith(prefix) && out.size() < count) {
				JsonObject o = new JsonObject();
				o.addProperty("key", k.getAsString());
				out.add(o);
			}
		}
		return out;
	}

	private static String search(JsonArray data, String textField, Set<String> contentFields, boolean encode,
			Map<String, String> q) throws IOException {
		String key = q.containsKey("key") ? q.get("key").toLowerCase() : "";
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : data) {
			JsonObject o = e.getAsJsonObject();
			if (o.get(textField).getAsString().toLowerCase().contains(key) && filtered(o, q.get("filt_type"))) {
				found.add(o);
			}
		}
		String sort = q.get("sort_type");
		if (sort != null && sort.length() > 0) {
			final boolean desc = sort.endsWith("_desc");
			final String field = sort.replaceAll("_(asc|desc)$", "");
			Collections.sort(found, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					int c = SearchApi.compare(value(a, field), value(b, field));
					return desc ? -c : c;
				}
			});
		}
		int size = q.containsKey("pagesize") ? Integer.parseInt(q.get("pagesize")) : Math.max(1, found.size());
		int page = q.containsKey("page") ? Math.max(1, Integer.parseInt(q.get("page"))) : 1;
		JsonArray paragraph = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(page * size, found.size()); i++) {
			JsonObject out = new JsonObject();
			JsonObject content = new JsonObject();
			for (Map.Entry<String, JsonElement> f : found.get(i).entrySet()) {
				JsonElement v = f.getValue();
				if (contentFields.contains(f.getKey())) {
					content.add(f.getKey(), v);
				} else if (encode && v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
					out.addProperty(f.getKey(), URLEncoder.encode(v.getAsString(), "GBK"));
				} else if (!f.getKey().equals("detail")) {
					out.add(f.getKey(), v);
				}
			}
			out.add("Content", content);
			paragraph.add(out);
		}
		JsonObject pageInfo = new JsonObject();
		pageInfo.addProperty("PageCount", String.valueOf((found.size() + size - 1) / size));
		JsonObject summary = new JsonObject();
		summary.add("page", pageInfo);
		JsonObject head = new JsonObject();
		head.add("summary", summary);
		JsonObject answer = new JsonObject();
		answer.add("head", head);
		answer.add("paragraph", paragraph);
		return answer.toString();
	}

	/**
	 * Whether the item passes every part of filt_type: "expand,field=range", "$string$,field=text"
	 * or "field,value" (a range when the value has the range form). A range is "l&lt;upper&gt;m&lt;lower&gt;",
	 * either bound may be missing.
	 */
	private static boolean filtered(JsonObject o, String filt) {
		for (String part : filt == null || filt.length() == 0 ? new String[0] : filt.split(";")) {
			String[] kv = part.split(",", 2);
			int eq = kv[1].indexOf('=');
			String field = eq < 0 ? kv[0] : kv[1].substring(0, eq);
			String range = eq < 0 ? kv[1] : kv[1].substring(eq + 1);
			boolean isRange = eq < 0 ? range.matches("(l[\\d.]+)?(m[\\d.]+)?") && range.length() > 0
					: kv[0].equals("expand");
			String v = value(o, field);
			if (isRange ? !inRange(v, range) : !v.equals(range)) {
				return false;
			}
		}
		return true;
	}

	/** A text bound may hold 'm' itself, so each split of "l...m..." is tried. */
	private static boolean inRange(String v, String range) {
		if (range.startsWith("m")) {
			return compare(v, range.substring(1)) >= 0;
		}
		int i = range.indexOf('m');
		if (i < 0) {
			return compare(v, range.substring(1)) <= 0;
		}
		for (; i > 0; i = range.indexOf('m', i + 1)) {
			if (compare(v, range.substring(1, i)) <= 0 && compare(v, range.substring(i + 1)) >= 0) {
				return true;
			}
		}
		return false;
	}

	private static String value(JsonObject o, String field) {
		return o.has(field) ? o.get(field).getAsString() : "";
	}

	/** Numbers by value, other text by its characters. */
	private static int compare(String a, String b) {
		try {
			return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
		} catch (NumberFormatException e) {
			return a.compareTo(b);
		}
	}

	private static String newsDetail(String newsId) {
		JsonObject answer = new JsonObject();
		answer.add("data", null);
		for (JsonElement e : Backend.data("search_news.json").getAsJsonArray()) {
			if (e.getAsJsonObject().get("id").getAsString().equals(newsId)) {
				answer.add("data", e.getAsJsonObject().get("detail"));
			}
		}
		return answer.toString();
	}
}
