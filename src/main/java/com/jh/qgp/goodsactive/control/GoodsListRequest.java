/*
 * Shared by both goodsactive controllers: builds the paging body and posts it through
 * HttpUtils.postList, which returns the parsed list of cls.
 */
package com.jh.qgp.goodsactive.control;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One page of a goods list from the goods server. */
class GoodsListRequest {
	static final int PAGE_SIZE = 10;

	static <T> List<T> post(Context context, String path, String idKey, String id, int pageIndex, Class<T> cls)
			throws JHException {
		// LinkedHashMap keeps insertion order, so page 2 of promotion p1 serialises as
		// {"promotionId":"p1","appId":…,"pageIndex":2,"pageSize":10}.
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put(idKey, id);
		body.put("appId", AppSystem.getInstance().getAppId());
		body.put("pageIndex", pageIndex);
		body.put("pageSize", PAGE_SIZE);
		return HttpUtils.postList(context, path, GsonUtil.format(body), cls);
	}
}
