package com.jh.qgp.goodsactive.control;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One page of a goods list from the goods server (BTPAddress). */
class GoodsListRequest {
	static final int PAGE_SIZE = 10;

	static <T> List<T> post(String path, String idKey, String id, int pageIndex, Class<T> cls) throws JHException {
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put(idKey, id);
		body.put("appId", AppSystem.getInstance().getAppId());
		body.put("pageIndex", pageIndex);
		body.put("pageSize", PAGE_SIZE);
		String result = ContextDTO.getWebClient().request(
				AddressConfig.getInstance().getAddress("BTPAddress") + path, GsonUtil.format(body));
		try {
			List<T> list = GsonUtil.parseList(result, cls);
			return list == null ? new ArrayList<T>() : list;
		} catch (GsonUtil.JSONException e) {
			throw new JHException("数据解析失败", e);
		}
	}
}
