/*
 * Activity-level controller that does nothing beyond storing the model it is given as a
 * SearchModel, and it supplies no executor of its own.
 */
package com.jh.search.controller;

import android.content.Context;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.search.model.SearchModel;

public class SearchController extends IBaseActivityController {
	private SearchModel mModel;
	
	public SearchController(Context context) {
		super(context);
	}
	
	@Override
	protected ConcurrenceExcutor getConcurrenceExcutor() {
		return null;
	}
	
	@Override
	public void setmIBaseModel(IBaseModel model) {
		// The cast throws ClassCastException if any other IBaseModel subclass is passed in.
		mModel = (SearchModel) model;
	}
}
