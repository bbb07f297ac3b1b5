/*
 * getGoodsSortInfo posts {"appId": …} to category/Categories on the concurrent executor. The
 * result always overwrites the model before the event is posted, so stale categories never remain
 * after a failed or empty reload.
 */
package com.jh.qgp.goodssort.control;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.goodssort.dto.CategorySDTO;
import com.jh.qgp.goodssort.event.GoodsSortEvent;
import com.jh.qgp.goodssort.model.GoodsSortModel;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

import java.util.Collections;
import java.util.List;

/**
 * Loads the app's categories into GoodsSortModel and posts GoodsSortEvent: 200 with the list, 400
 * with an empty list when there are none or with no list when the request fails.
 */
public class GoodsSortController extends IBaseFragmentController {
	private GoodsSortModel mModel;

	public GoodsSortController(Context context) {
		super(context);
	}

	@Override
	public void setmIBaseModel(IBaseModel model) {
		mModel = (GoodsSortModel) model;
	}

	public void getGoodsSortInfo() {
		// The app id is read again on each call.
		final String body = GsonUtil.format(Collections.singletonMap("appId", AppSystem.getInstance().getAppId()));
		getConcurrenceExcutor().addTask(new BaseTask() {
			private List<CategorySDTO> list;

			@Override
			public void doTask() throws JHException {
				list = HttpUtils.postList(mContext, "category/Categories", body, CategorySDTO.class);
			}

			@Override
			public void success() {
				// An empty list is stored too, so the model holds an empty list after an empty
				// reply and null after a failure, which lets a reader tell the two 400 cases
				// apart.
				mModel.setGoodsSortInfo(list);
				mEventHandler.post(new GoodsSortEvent(list.isEmpty() ? 400 : 200));
			}

			@Override
			public void fail(String errorMessage) {
				mModel.setGoodsSortInfo(null);
				mEventHandler.post(new GoodsSortEvent(400));
			}
		});
	}
}
