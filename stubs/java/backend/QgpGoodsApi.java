// Stand-in for the goods server's lists: an activity's goods and a promotion's seconds-kill entries, paged, from stubs/data/qgp_goods_active.json.
package backend;

import java.io.IOException;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/** POST goods/ActivityGoods {actId, pageIndex, pageSize} and goods/SecondsKill {promotionId, ...}: the page as a JSON array. */
public class QgpGoodsApi implements HttpHandler {

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		JsonObject request = Backend.json(exchange).getAsJsonObject();
		JsonObject data = Backend.data("qgp_goods_active.json").getAsJsonObject();
		boolean secondsKill = exchange.getRequestURI().getPath().endsWith("/SecondsKill");
		JsonObject lists = data.getAsJsonObject(secondsKill ? "secondsKill" : "activities");
		JsonElement id = request.get(secondsKill ? "promotionId" : "actId");
		JsonArray all = id == null || id.isJsonNull() || !lists.has(id.getAsString())
				? new JsonArray() : lists.getAsJsonArray(id.getAsString());
		int size = request.get("pageSize").getAsInt();
		int from = (request.get("pageIndex").getAsInt() - 1) * size;
		JsonArray page = new JsonArray();
		for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) {
			page.add(all.get(i));
		}
		Backend.reply(exchange, page.toString());
	}
}
