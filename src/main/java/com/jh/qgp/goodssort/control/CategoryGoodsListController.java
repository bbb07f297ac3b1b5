/*
 * Each sort, filter and paging action maps to one ActionModeEnum. load asks the model for that
 * mode's request, serialises it and posts it to category/CategoryGoods on the concurrent executor;
 * results go into the model, then out through mEventHandler. getAppName follows the same path with
 * the model's brand request and category/AppNames. setmIBaseModel must be called before anything
 * else, since every method reads mModel.
 */
package com.jh.qgp.goodssort.control;

import android.app.Activity;
import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.exception.JHException;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goods.dto.category.AppNameResDTO;
import com.jh.qgp.goodssort.dto.CategoryGoodsReqMainDTO;
import com.jh.qgp.goodssort.dto.CategoryGoodsResDTO;
import com.jh.qgp.goodssort.event.GetAppNameEvent;
import com.jh.qgp.goodssort.model.CategoryGoodsListModel;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

import java.util.List;

/**
 * Loads a category's goods in each mode with the model's request, sets the model's mode and list
 * and posts RefreshDataEvent: AUTO_DATA for a full page, NO_DATA for an empty one, null for the
 * last; "无网络" when offline. getAppName loads the category's brands and posts GetAppNameEvent.
 */
public class CategoryGoodsListController extends IBaseActivityController {
	/** Extras of the starting intent: the category's id and name. */
	public static final String CATEGORY_ID = "categoryId";
	public static final String CATEGORY_NAME = "categoryName";

	private CategoryGoodsListModel mModel;

	public CategoryGoodsListController(Context context) {
		super(context);
	}

	@Override
	public void setmIBaseModel(IBaseModel model) {
		mModel = (CategoryGoodsListModel) model;
	}

	public void initIntentData(Activity activity) {
		mModel.setCategroyId(activity.getIntent().getStringExtra(CATEGORY_ID));
		mModel.setCategroyName(activity.getIntent().getStringExtra(CATEGORY_NAME));
	}

	public void getInitInfo() {
		load(ActionModeEnum.INIT_LOAD);
	}

	/** The next page (pull-up). */
	public void getInfoUp(Object object) {
		load(ActionModeEnum.UP_LOAD);
	}

	/** The first page again (pull-down). */
	public void getInfoDown(Object object) {
		load(ActionModeEnum.DOWN_LOAD);
	}

	public void NorSort(Object object) {
		load(ActionModeEnum.NOR_LOAD);
	}

	public void salesSort() {
		load(ActionModeEnum.SALE_LOAD);
	}

	public void priceSort() {
		load(ActionModeEnum.ASC_LOAD);
	}

	public void priceDescSort() {
		load(ActionModeEnum.DESC_LOAD);
	}

	public void moreChooseSort() {
		load(ActionModeEnum.FILTER);
	}

	private void load(final ActionModeEnum mode) {
		// The request is built and serialised before the task is queued, so model changes made
		// while it runs do not alter it.
		CategoryGoodsReqMainDTO param = mModel.getCategoryGoodsReqInfo(mode);
		// Kept for RefreshDataEvent.page, which uses it to tell a full page from the last one.
		final int pageSize = param.getPageSize();
		final String body = GsonUtil.format(param);
		getConcurrenceExcutor().addTask(new BaseTask() {
			private List<CategoryGoodsResDTO> list;

			@Override
			public void doTask() throws JHException {
				list = HttpUtils.postList(mContext, "category/CategoryGoods", body, CategoryGoodsResDTO.class);
			}

			@Override
			public void success() {
				mModel.setMode(mode);
				// The model holds only the page just loaded.
				mModel.setGoodListResDTOs(list);
				mEventHandler.post(RefreshDataEvent.page(list, pageSize));
			}

			@Override
			public void fail(String errorMessage) {
				// Mode is set on failure too, so it always names the last finished request.
				mModel.setMode(mode);
				mEventHandler.post(new RefreshDataEvent(false, errorMessage));
			}
		});
	}

	public void getAppName() {
		final String body = GsonUtil.format(mModel.getAppNameInfo());
		getConcurrenceExcutor().addTask(new BaseTask() {
			private List<AppNameResDTO> list;

			@Override
			public void doTask() throws JHException {
				list = HttpUtils.postList(mContext, "category/AppNames", body, AppNameResDTO.class);
			}

			@Override
			public void success() {
				// An empty reply still counts as success but does not replace the model's brands;
				// the event carries DATA_NULL instead.
				if (list.isEmpty()) {
					mEventHandler.post(new GetAppNameEvent(true, GetAppNameEvent.DATA_NULL));
				} else {
					mModel.setAppNameResDTOs(list);
					// A null message signals that the brands are now stored in the model.
					mEventHandler.post(new GetAppNameEvent(true, null));
				}
			}

			@Override
			public void fail(String errorMessage) {
				// The model's brands stay as they were.
				mEventHandler.post(new GetAppNameEvent(false, errorMessage));
			}
		});
	}
}
