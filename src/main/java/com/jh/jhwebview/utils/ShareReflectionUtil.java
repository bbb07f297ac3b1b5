/*
 * Thin helpers over the share module. Each one either looks up an implementation from
 * ImplerControl by module "share" and interface name, or takes an IshareView or IShareToOthersView
 * the caller already holds, and forwards the call. The setter helpers act on a view obtained
 * earlier from reflectShareView or newInstanceShareToOthersView, so that view is the state shared
 * across calls. Only executeGetShareAppId allows for a missing implementation; the other lookups
 * use the result directly and expect the share module to be present.
 */
package com.jh.jhwebview.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jh.common.app.application.AddressConfig;
import com.jh.component.getImpl.ImplerControl;
import com.jh.dependencyManage.DependencyManage;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IGetView;
import com.jh.publicshareinterface.interfaces.IShareAppContentController;
import com.jh.publicshareinterface.interfaces.IShareAppIdServiceFromServer;
import com.jh.publicshareinterface.interfaces.IShareToOthersView;
import com.jh.publicshareinterface.interfaces.IshareView;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ShareReflectionUtil {

	/**
	 * 获取分享Id
	 * @param context
	 */
	public static void executeGetShareAppId(Context context) {
		IShareAppIdServiceFromServer	shareInterface = (IShareAppIdServiceFromServer) ImplerControl.getInstance().getImpl(
				"share", "IShareAppIdServiceFromServer",null);
		// When no share implementation is registered, the call does nothing.
		if(shareInterface != null){
			shareInterface.getShareAppId(context);
		} 
	}
	
	/**
	 * 存在share模块时获取其对象
	 * @param context
	 * @return
	 */
	public static IshareView reflectShareView(Context context){
		IGetView shareInterface = (IGetView) ImplerControl.getInstance().getImpl(
				"share", "IGetView",null);
		// A new lookup is made on every call, because this class keeps no reference to the
		// implementation.
		return shareInterface.getShareView(context);
	}
	
	/**
	 * 检查是否支持分享
	 * @param mShareView
	 */
	public static boolean executeCheckSupportShare(IshareView mShareView) {
		return mShareView.checkSupportShare();
	}
	
	public static HashMap<Integer, String> executeGetShareContentForNews(String contentId ,String titleValue, String scontext, String shareUrl, String _pushWays) {
		IShareAppContentController shareInterface = (IShareAppContentController) ImplerControl.getInstance().getImpl(
				"share", "IShareAppContentController",null);
		// The content map comes straight from the share controller; this helper adds nothing to
		// it.
		return shareInterface.getShareContentForBTP("" , contentId ,titleValue, scontext, shareUrl, _pushWays);
	}
	
	public static void executeSetShareContentMap(IshareView mShareView,String contentId ,String title, HashMap<Integer, String> map, String scontext, String mPicPath, String _pushWays,int mimeType, int mIntegral) {
		mShareView.setShareContentMap(contentId ,title, map ,scontext, mPicPath, _pushWays,  mimeType,  mIntegral);
	}
	
	public static void executeSetGridViewAndSetCancleButton(IshareView mShareView,cancleButton mCancleButton) {
		mShareView.setGridView(3 , 10);
		mShareView.setCancleButton(mCancleButton);
	}
	
	
	/**
	 * 获取分享对象
	 * @param context
	 * @return
	 */
	public static IShareToOthersView newInstanceShareToOthersView(Context context){
		IGetView shareInterface = (IGetView) ImplerControl.getInstance().getImpl(
				"share", "IGetView",null);
		// Uses the same IGetView lookup as reflectShareView but asks it for the share-to-others
		// view instead.
		return shareInterface.getShareToOthersView(context);
	}

	/**
	 * 获取监听
	 * @param sharetoOtherView
	 * @return
	 */
	public static View.OnClickListener getOnClickListenerComeFromSetting(
			IShareToOthersView sharetoOtherView) {
		
		return sharetoOtherView.getOnClickListener();
	}

	public static void executeSetTitlesAndSetTextSizeAndSetTextColor(
			IShareToOthersView shareToOthersView, String mShareTitle,
			int mShareTextSize, int mShareTextColor) {
		shareToOthersView.setTitles(mShareTitle);
		shareToOthersView.setTextSize(mShareTextSize);
		shareToOthersView.setTextColor(mShareTextColor);
	}  

	public static void setSquareShareUrl(IshareView mShareView, String shareUrlStr) {
		// The method is found by reflection on the named class with a single String parameter.
		// When that lookup returns null, the call is skipped without error.
		Method setSquareShareUrlMethod = DependencyManage.newInstance().getMethod("com.jh.common.share.ShareView", "setSquareShareUrl", new Class[] { String.class });

		if (setSquareShareUrlMethod != null) {
			DependencyManage.newInstance().execute(mShareView, setSquareShareUrlMethod, shareUrlStr);

		}
	}
	
	public static String getShareContentStrByShareIdForBtp(String shareName, String shareWebPageUrl, String shareTitle,
			String shareContent, String shareMessage,String shareAppName, int textId) {
		IShareAppContentController shareInterface = (IShareAppContentController) ImplerControl.getInstance().getImpl("share", "IShareAppContentController", null);
		// Uses the same controller lookup as executeGetShareContentForNews, but returns one short
		// text string built from the given share fields and textId.
		return shareInterface.getShortShareContentForBTP(shareName, shareWebPageUrl, shareTitle,
				shareContent, shareMessage, shareAppName, textId);
	}

	public static void setShareDes(Context context, IshareView mShareView) {
		// The rule page URL is the BTP address followed by the rule path, and it is opened in the
		// share view with the Chinese title passed beside it.
		String shareDes = AddressConfig.getInstance().getAddress("BTPAddress") + "/ShareRedEnvelope/ShowRuleDescription";
		mShareView.skipToWebContent(context,shareDes,"分享有分成规则说明 ");
	}

	public static void setShareSquareUrl(IshareView mShareView, String squareUrl) {
		// Unlike setSquareShareUrl, this calls the view's interface method directly and skips null
		// or empty URLs.
		if(!TextUtils.isEmpty(squareUrl)){
			mShareView.setSquareShareUrl(squareUrl);

		}
	}
}
