package com.jh.qgp.goodssort.control;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/** A request to the goods server's category endpoints (BTPAddress + category/...), answered with a JSON array. */
class CategoryRequest {
	static final String NO_NETWORK = "无网络";

	static <T> List<T> post(String path, String body, Class<T> cls) throws JHException {
		String result = ContextDTO.getWebClient().request(
				AddressConfig.getInstance().getAddress("BTPAddress") + "category/" + path, body);
		try {
			List<T> list = GsonUtil.parseList(result, cls);
			return list == null ? new ArrayList<T>() : list;
		} catch (GsonUtil.JSONException e) {
			throw new JHException("数据解析失败", e);
		}
	}
}
