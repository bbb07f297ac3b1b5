/*
 * Each public method calls load with a page number and the SecondsKillEvent flag to report. The
 * request runs on the concurrent executor, and success merges the page into SecondsKillActiveModel
 * before posting. mContext must be the Activity started with SecondsKillActiveInterface's extras,
 * because the promotion id is read from its intent on every load.
 */
package com.jh.qgp.goodsactive.control;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.exception.JHException;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;
import com.jh.qgp.goodsactive.event.SecondsKillEvent;
import com.jh.qgp.goodsactive.interfaces.SecondsKillActiveInterface;
import com.jh.qgp.goodsactive.model.SecondsKillActiveModel;

import java.util.List;

/** Loads the promotion's seconds-kill entries page by page into the model; posts SecondsKillEvent. */
public class SecondsKillActiveController extends IBaseActivityController {
	private SecondsKillActiveModel mModel;
	/**
	 * Last page merged; failures leave it unchanged, so "more" retries the same page.
	 */
	private int pageIndex = 1;

	public SecondsKillActiveController(Context context) {
		super(context);
	}

	@Override
	public void setmIBaseModel(IBaseModel model) {
		mModel = (SecondsKillActiveModel) model;
	}

	public void getInitInfo() {
		load(1, 200);
	}

	public void reLoadData() {
		load(1, 103);
	}

	/** Pull-down: the first page again. */
	public void getInfoUp(Object object) {
		load(1, 105);
	}

	/** More: the next page, appended. */
	public void getInfoDown(Object object) {
		load(pageIndex + 1, 106);
	}

	/** Back from a goods detail, where the entry may have changed: the first page again. */
	public void UpdateUIFormGoodsDetail() {
		load(1, 200);
	}

	private void load(final int page, final int flag) {
		final String promotionId = SecondsKillActiveInterface.getProActid(mContext);
		getConcurrenceExcutor().addTask(new BaseTask() {
			private List<SecondsKillActiveResDTO> list;

			@Override
			public void doTask() throws JHException {
				list = GoodsListRequest.post(mContext, "goods/SecondsKill", "promotionId", promotionId, page, SecondsKillActiveResDTO.class);
			}

			@Override
			public void success() {
				// Page 1 replaces the list; later pages are appended in place to the model's
				// existing list.
				if (page == 1 || mModel.getKillDTOs() == null) {
					mModel.setKillDTOs(list);
				} else {
					mModel.getKillDTOs().addAll(list);
				}
				pageIndex = page;
				// Example: 10 entries set it to true and 7 set it to false; a full last page
				// leaves it true until an empty page follows.
				mModel.setHasLoadDown(list.size() >= GoodsListRequest.PAGE_SIZE);
				// An empty later page reports 0 instead of its own flag.
				mEventHandler.post(new SecondsKillEvent(page > 1 && list.isEmpty() ? 0 : flag));
			}

			@Override
			public void fail(String errorMessage) {
				mEventHandler.post(new SecondsKillEvent(400));
			}
		});
	}
}
