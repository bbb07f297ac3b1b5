/*
 * Shares the event wiring and loading dialog of every qgp screen with BaseMenuFragemnt through the
 * static join. Subclasses set the content view in their own onCreate after super.onCreate. That
 * triggers the three view hooks, which can then find views in the layout. onDestroy unregisters
 * the screen and hides the dialog.
 */
package com.jh.qgp.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jh.common.dialog.ProgressDialog;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseController;
import com.jh.framework.base.IBaseModel;

/**
 * Base of the qgp screens. onCreate makes the model and the controller once, hands the model to
 * the controller and registers the screen and the controller on the screen's own EventControler,
 * on which the controller posts. Setting the content view runs getViews, setViews and
 * setListeners once.
 */
public abstract class BaseQGPActivity extends Activity {
	protected EventControler eventControler;
	protected ProgressDialog progressDialog;
	/**
	 * This flag is set before the hooks run, so a second setContentView call, with either
	 * overload, does not run them again.
	 */
	private boolean viewsDone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Wiring happens before the subclass sets its layout, so the model and controller getters
		// cannot rely on views.
		eventControler = join(this, getIBaseModel(), getIBaseController());
	}

	/** A new EventControler with the screen and its controller, handed the model, registered on it. */
	static EventControler join(Object screen, IBaseModel model, IBaseController controller) {
		// Each call builds a fresh controller, so screens never share event subscribers.
		EventControler eventControler = EventControler.builder().build();
		if (controller != null) {
			// The controller gets its model and event handler before it is registered. With a null
			// controller, as in BaseQGPGridViewActivity, only the screen is registered.
			controller.setmIBaseModel(model);
			controller.setEventHandler(eventControler);
			eventControler.register(controller);
		}
		eventControler.register(screen);
		return eventControler;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after super.setContentView so that findViewById in getViews sees the new layout.
		initViews();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initViews();
	}

	private void initViews() {
		if (!viewsDone) {
			viewsDone = true;
			getViews();
			setViews();
			setListeners();
		}
	}

	@Override
	protected void onDestroy() {
		// Only the screen is unregistered from eventControler; the controller registered in join
		// is not.
		eventControler.unregister(this);
		dissmissLoaddingDialog();
		super.onDestroy();
	}

	public void showLoaddingDialog() {
		if (progressDialog == null) {
			// The dialog is created on the first show with this activity as its context and then
			// reused.
			progressDialog = new ProgressDialog(this, "正在加载...", true);
		}
		progressDialog.show();
	}

	public void dissmissLoaddingDialog() {
		// Hiding is a no-op when nothing is showing, so onDestroy and ShowDialog(false) may call
		// it freely.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public abstract void getViews();

	public abstract void setViews();

	public abstract void setListeners();

	public abstract IBaseModel getIBaseModel();

	public abstract IBaseActivityController getIBaseController();
}
