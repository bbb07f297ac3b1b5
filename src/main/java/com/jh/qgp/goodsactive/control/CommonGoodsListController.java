/*
 * Every public action becomes one load call with an ActionModeEnum and a page number. The request
 * runs as a BaseTask on the concurrent executor, and the outcome returns through the model and
 * mEventHandler. setmIBaseModel must be called first, and initIntentData before any load, because
 * load reads the activity id from the model.
 */
package com.jh.qgp.goodsactive.control;

import android.app.Activity;
import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.exception.JHException;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goods.dto.common.GoodListResDTO;
import com.jh.qgp.goodsactive.model.CommonGoodsListModel;

import java.util.List;

/**
 * Loads an activity's goods page by page into CommonGoodsListModel and posts RefreshDataEvent:
 * AUTO_DATA for a full page, NO_DATA for an empty one, null for the last; "无网络" when offline.
 */
public class CommonGoodsListController extends IBaseActivityController {
	/** Extras of the starting intent: the activity's id and name. */
	public static final String COMMON_ID = "commonId";
	public static final String COMMON_NAME = "commonName";

	private CommonGoodsListModel mModel;
	/**
	 * Last page that loaded; only success changes it, so a failed pull-up asks for the same next
	 * page again.
	 */
	private int pageIndex = 1;

	public CommonGoodsListController(Context context) {
		super(context);
	}

	@Override
	public void setmIBaseModel(IBaseModel model) {
		mModel = (CommonGoodsListModel) model;
	}

	public void initIntentData(Activity activity) {
		mModel.setCommonId(activity.getIntent().getStringExtra(COMMON_ID));
		mModel.setCommonName(activity.getIntent().getStringExtra(COMMON_NAME));
	}

	public void getInitInfo() {
		load(ActionModeEnum.INIT_LOAD, 1);
	}

	public void reLoadData() {
		load(ActionModeEnum.RE_LOAD, 1);
	}

	/** The next page (pull-up). */
	public void getInfoUp(Object object) {
		// Example: after page 3 has loaded, this requests page 4.
		load(ActionModeEnum.UP_LOAD, pageIndex + 1);
	}

	/** The first page again (pull-down). */
	public void getInfoDown(Object object) {
		load(ActionModeEnum.DOWN_LOAD, 1);
	}

	private void load(final ActionModeEnum mode, final int page) {
		// Read when the call is made, so a later setCommonId does not change a request that is
		// already queued.
		final String actId = mModel.getCommonId();
		getConcurrenceExcutor().addTask(new BaseTask() {
			private List<GoodListResDTO> list;

			@Override
			public void doTask() throws JHException {
				list = GoodsListRequest.post(mContext, "goods/ActivityGoods", "actId", actId, page, GoodListResDTO.class);
			}

			@Override
			public void success() {
				pageIndex = page;
				mModel.setMode(mode);
				// The model holds only this page's goods, not everything loaded so far.
				mModel.setGoodListResDTOs(list);
				mEventHandler.post(RefreshDataEvent.page(list, GoodsListRequest.PAGE_SIZE));
			}

			@Override
			public void fail(String errorMessage) {
				// Mode is set on failure as well, so it always names the last finished request.
				mModel.setMode(mode);
				mEventHandler.post(new RefreshDataEvent(false, errorMessage));
			}
		});
	}
}
