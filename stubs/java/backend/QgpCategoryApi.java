// Stand-in for the goods server's categories: the category tree, a category's goods (filtered, sorted, paged) and its brands, from stubs/data/qgp_category.json.
package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * POST category/Categories {appId}: the mall's tree ([] for another app). category/CategoryGoods
 * {appId, categoryId, minPrice, maxPrice, isHasStock, fieldSort (0 overall, 1 price, 2 sales),
 * orderState ("1" up, "2" down), pageIndex, pageSize}: the page; an appId other than the mall's
 * keeps that app's goods only. category/AppNames {search:{categoryId}}: the apps selling in it.
 * The system property qgp.category.data names another data file.
 */
public class QgpCategoryApi implements HttpHandler {

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		JsonObject request = Backend.json(exchange).getAsJsonObject();
		JsonObject data = Backend.data(System.getProperty("qgp.category.data", "qgp_category.json")).getAsJsonObject();
		String mall = data.get("mallAppId").getAsString();
		JsonArray answer = new JsonArray();
		if (path.endsWith("/Categories")) {
			if (mall.equals(string(request, "appId"))) {
				answer = data.getAsJsonArray("categories");
			}
		} else if (path.endsWith("/AppNames")) {
			String category = string(request.getAsJsonObject("search"), "categoryId");
			for (JsonElement app : data.getAsJsonArray("apps")) {
				for (JsonElement item : data.getAsJsonArray("goods")) {
					JsonObject goods = item.getAsJsonObject();
					if (string(goods, "CategoryId").equals(category)
							&& string(goods, "AppId").equals(string(app.getAsJsonObject(), "AppId"))) {
						answer.add(app);
						break;
					}
				}
			}
		} else {
			answer = goods(data.getAsJsonArray("goods"), request, mall);
		}
		Backend.reply(exchange, answer.toString());
	}

	private static JsonArray goods(JsonArray all, JsonObject request, String mall) {
		String appId = string(request, "appId");
		boolean stockOnly = request.has("isHasStock") && request.get("isHasStock").getAsBoolean();
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement item : all) {
			JsonObject goods = item.getAsJsonObject();
			double price = goods.get("Price").getAsDouble();
			if (string(goods, "CategoryId").equals(string(request, "categoryId"))
					&& (appId == null || appId.equals(mall) || appId.equals(string(goods, "AppId")))
					&& (!request.has("minPrice") || price >= request.get("minPrice").getAsDouble())
					&& (!request.has("maxPrice") || price <= request.get("maxPrice").getAsDouble())
					&& (!stockOnly || goods.get("Stock").getAsInt() > 0)) {
				list.add(goods);
			}
		}
		int fieldSort = request.has("fieldSort") ? request.get("fieldSort").getAsInt() : 0;
		final String key = fieldSort == 1 ? "Price" : fieldSort == 2 ? "Sales" : null;
		if (key != null) {
			Collections.sort(list, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					return Double.compare(a.get(key).getAsDouble(), b.get(key).getAsDouble());
				}
			});
		}
		if ("2".equals(string(request, "orderState"))) {
			Collections.reverse(list);
		}
		int size = request.get("pageSize").getAsInt();
		int from = (request.get("pageIndex").getAsInt() - 1) * size;
		JsonArray page = new JsonArray();
		for (int i = Math.max(from, 0); i < list.size() && i < from + size; i++) {
			page.add(list.get(i));
		}
		return page;
	}

	private static String string(JsonObject object, String key) {
		JsonElement value = object == null ? null : object.get(key);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}
}
