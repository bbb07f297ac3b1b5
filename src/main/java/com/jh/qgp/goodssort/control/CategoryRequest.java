package com.jh.qgp.goodssort.control;

import android.content.Context;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.NetworkUtils;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/** A request to the goods server's category endpoints (BTPAddress + category/...), answered with a JSON array. */
class CategoryRequest {
	/** The answer as a list; fails with "无网络" when offline. */
	static <T> List<T> post(Context context, String path, String body, Class<T> cls) throws JHException {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			throw new JHException("无网络");
		}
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
