// Stand-in for the message center's server: the business groups of an app (GetSessionDetail).
package backend;

import java.io.IOException;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/** Answers the groups that stubs/data/messagecenter_groups.json holds for the request's appId, [] for another app. */
public class MessageCenterApi implements HttpHandler {

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		JsonElement appId = Backend.json(exchange).getAsJsonObject().get("appId");
		JsonElement groups = appId == null ? null
				: Backend.data("messagecenter_groups.json").getAsJsonObject().get(appId.getAsString());
		Backend.reply(exchange, groups == null ? "[]" : groups.toString());
	}
}
