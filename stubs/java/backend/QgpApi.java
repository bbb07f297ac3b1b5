// Stand-in for the goods server's core endpoints: seconds-kill settings, business info, share content and data collection.
package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Answers from stubs/data/qgp_apps.json (per app: reminder minutes, business info) and
 * qgp_share.json (per share type: title, text and page, filled with the request's id and name).
 */
public class QgpApi implements HttpHandler {
	/** The records uploaded to CollectData, in order. */
	public static final List<JsonObject> COLLECTED = new ArrayList<JsonObject>();

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		JsonElement request = Backend.json(exchange);
		if (path.endsWith("/CollectData")) {
			JsonArray records = request.getAsJsonArray();
			synchronized (COLLECTED) {
				for (JsonElement record : records) {
					COLLECTED.add(record.getAsJsonObject());
				}
			}
			Backend.reply(exchange, "{\"count\":" + records.size() + "}");
			return;
		}
		JsonObject answer = null;
		if (path.endsWith("/ShareInfo")) {
			answer = share(request.getAsJsonObject().getAsJsonObject("param"));
		} else {
			JsonObject app = find(Backend.data("qgp_apps.json").getAsJsonArray(), "appId",
					request.getAsJsonObject().get("appId"));
			if (app != null && path.endsWith("/SecondsKillSetting")) {
				answer = new JsonObject();
				answer.add("remindMin", app.get("remindMin"));
			} else if (app != null && path.endsWith("/BussinessInfo")) {
				answer = app.getAsJsonObject("bussiness");
			}
		}
		if (answer == null) {
			Backend.reply(exchange, 404, "{\"message\":\"not found\"}", java.nio.charset.Charset.forName("UTF-8"));
		} else {
			Backend.reply(exchange, answer.toString());
		}
	}

	private static JsonObject share(JsonObject param) throws IOException {
		JsonObject template = find(Backend.data("qgp_share.json").getAsJsonArray(), "shareType", param.get("shareType"));
		if (template == null) {
			return null;
		}
		String id = param.has("bizId") ? param.get("bizId").getAsString() : "";
		String name = param.has("bizName") ? param.get("bizName").getAsString() : "";
		JsonObject answer = new JsonObject();
		answer.addProperty("shareTitle", template.get("shareTitle").getAsString().replace("{name}", name));
		answer.addProperty("content", template.get("content").getAsString().replace("{name}", name));
		answer.addProperty("shareUrl", "http://127.0.0.1:" + Backend.port() + "/btp/"
				+ template.get("page").getAsString().replace("{id}", id) + "&appId=" + param.get("appId").getAsString());
		answer.addProperty("shareLogo", template.get("shareLogo").getAsString());
		answer.add("shareType", template.get("sourceType"));
		return answer;
	}

	private static JsonObject find(JsonArray list, String key, JsonElement value) {
		for (JsonElement item : list) {
			if (value != null && value.equals(item.getAsJsonObject().get(key))) {
				return item.getAsJsonObject();
			}
		}
		return null;
	}
}
