/*
 * Routes payment-related URLs loaded in a JHWebView. A payment page URL raises a confirmation
 * dialog, a success URL triggers a page script, and the order-list URL closes the current
 * activity. The dialog's confirm button closes the activity and then opens the order list in a new
 * web view activity, built from the configured BTP address and the logged-in user id. The context
 * passed in must be an Activity, because both the order-list path and the confirm path cast it.
 */
package com.jh.jhwebview.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.login.ILoginService;
import com.jh.jhwebview.impl.StartJHWeActivityImpl;
import com.jh.jhwebview.view.JHWebView;
import com.jh.webviewinterface.dto.JHWebViewData;

public class PaymentDeal {
	
	public static boolean paymentdeal(Context context , String url, JHWebView webview) {
		// Only the "Pay/Payment" check ignores case; the two "Mobile/" checks are case-sensitive.
		if (!TextUtils.isEmpty(url) && (url.contains("Mobile/PaymentHYL") 
				|| url.contains("Mobile/Payment") || url.toUpperCase().contains("Pay/Payment".toUpperCase()))) {
			AlertDialog dialogObj = createBackPaymentDialog(context, webview);
			dialogObj.show();
			return true;
		}else if (!TextUtils.isEmpty(url) && url.contains("Pay/Success")) {
			webview.loadUrl("javascript:GotoBtp()");
			// Returns false even though the script ran, so this URL is not reported as handled.
			return false;
		}else if (!TextUtils.isEmpty(url) && url.contains("Mobile/MyOrderList")) {
			((Activity) context).finish();
			return true;
		}
		return false;
	}
	
	public static AlertDialog createBackPaymentDialog(final Context context, final JHWebView webview) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("是否确认放弃支付");
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				((Activity) context).finish();
				gotoMyOrderHtml(context, webview);
			}

		});
		return builder.create();
	}
	
	private  static void gotoMyOrderHtml(Context context, JHWebView webview) {
		String url = AddressConfig.getInstance().getAddress("BTPAddress") + "Mobile/MyOrderList?user=" + ILoginService.getIntance().getLoginUserId();
		String name = "我的订单";
		StartJHWeActivityImpl startJHWebViewActivity = new StartJHWeActivityImpl();
		JHWebViewData jhWebViewData = new JHWebViewData(url, name);
		startJHWebViewActivity.startJHWebViewActivity(context, jhWebViewData, true);
	}
}
