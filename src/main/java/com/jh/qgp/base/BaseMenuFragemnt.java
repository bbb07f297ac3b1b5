/*
 * Gives qgp fragments one lifecycle. The event wiring is built in onCreate through
 * BaseQGPActivity.join, before any view exists. The subclass hooks fill the view each time it is
 * created. onDestroy takes the fragment off its event controller and closes the loading dialog.
 * Subclasses supply the five abstract hooks and may override onBackPressed.
 */
package com.jh.qgp.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jh.common.dialog.ProgressDialog;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;

/**
 * Fragment form of the qgp base: onCreate makes the model and the controller once, hands the model
 * to the controller and registers the fragment and the controller on one EventControler, on which
 * the controller posts. Once the view exists getViews, setViews and setListeners run.
 */
public abstract class BaseMenuFragemnt extends Fragment {
	protected EventControler eventControler;
	protected ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs before onViewCreated, so the model and controller getters must not depend on
		// views. A null controller leaves only the fragment registered.
		eventControler = BaseQGPActivity.join(this, getIBaseModel(), getIBaseController());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// These hooks run on every view creation, so if the view is torn down and rebuilt they run
		// again against the new view. The activity base guards against that with viewsDone; this
		// class does not.
		getViews();
		setViews();
		setListeners();
	}

	@Override
	public void onDestroy() {
		// Only the fragment is unregistered here. The dialog is dismissed before super.onDestroy.
		eventControler.unregister(this);
		dissmissLoaddingDialog();
		super.onDestroy();
	}

	public void showLoaddingDialog() {
		if (progressDialog == null) {
			// The dialog is built on the first show with the hosting activity and then reused, so
			// repeated calls show the same dialog.
			progressDialog = new ProgressDialog(getActivity(), "正在加载...", true);
		}
		progressDialog.show();
	}

	public void dissmissLoaddingDialog() {
		// This does nothing when the dialog was never created or is already hidden, which lets
		// onDestroy call it unconditionally.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** The host hands the back key here first; true when the fragment consumed it. */
	public boolean onBackPressed() {
		return false;
	}

	public abstract void getViews();

	public abstract void setViews();

	public abstract void setListeners();

	public abstract IBaseModel getIBaseModel();

	public abstract IBaseFragmentController getIBaseController();
}
