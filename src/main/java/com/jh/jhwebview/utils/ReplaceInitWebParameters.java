/*
 * Rewrites the URL held in a JHWebViewData, filling in login, session, app and organisation
 * values, and writes the result back with setUrl. URLs carrying "state=jhcplus" are left as they
 * are. A "jhParams" list names which local values to fill. Otherwise, URLs on the app's own server
 * get userId, sessionId and changeOrg appended, and "jhCordova=1" URLs get values from the stored
 * CPlus login result. When the user is not logged in and the URL asks for "needLogin=1", the login
 * screen opens and the method returns without touching the URL.
 */
package com.jh.jhwebview.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.download.UriEncoder;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.jhwebview.reflect.LBSReflction;
import com.jh.utils.UrlResolution;
import com.jh.webviewinterface.dto.JHWebViewData;

import java.util.Map;

public class ReplaceInitWebParameters {

	public static void replaceParamters(Context context,
			JHWebViewData jhWebViewData) {
		String url = jhWebViewData.getUrl();
		if (!TextUtils.isEmpty(url) && !url.contains("state=jhcplus")) {
			// jhParams 中列出的参数名由本地值填充
			if (url.toLowerCase().contains("jhparams=")) {
				Map<String, String> params = UrlResolution.URLRequest(url);
				String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
				String jhParams = params.get("jhParams");
				boolean ownServer = isOwnServerUrl(url);
				if (ownServer && jhParams.contains("userId")) {
					params.put("userId", ILoginService.getIntance()
							.getLoginUserId());
				}
				if (jhParams.contains("appId")) {
					params.put("appId", AppSystem.getInstance().getAppId());
				}
				if (jhParams.contains("orgId")) {
					params.put("orgId", orgId);
				}
				if (jhParams.contains("changeOrg")) {
					params.put("changeOrg", orgId);
				}
				if (jhParams.contains("curChangeOrg")) {
					params.put("curChangeOrg", orgId);
				}
				if (ownServer && jhParams.contains("sessionId")) {
					params.put("sessionId", ContextDTO.getCurrentSessionId());
				}
				if (ownServer && jhParams.contains("account")) {
					params.put("account", ContextDTO.getUserName());
				}
				if (jhParams.contains("selectCityCode")) {
					String code = "";
					// With no cached city, selectCityCode is still added, with an empty value.
					if (LBSReflction.getCacheCityInfo() != null) {
						code = LBSReflction.getCacheCityInfo().getCode();
					}
					params.put("selectCityCode", code);
				}
				if (jhParams.contains("appName")) {
					params.put("appName", AppSystem.getInstance().getAPPName());
				}
				// jhParams is removed so the directive itself is not passed on to the page.
				params.remove("jhParams");


				if (ILoginService.getIntance().isUserLogin()) {
					params.put("isLogin", "1");
				} else {
					params.put("isLogin", "0");
					if (params != null && params.containsKey("needLogin")) {
						String needLogin = params.get("needLogin");
						if (needLogin.equals("1")) {
							LoginActivity.startLogin(context);
							// Returning here skips setUrl, so jhWebViewData keeps its original
							// URL.
							return;
						}
					}
				}
				// The updated map and the original URL go to UriEncoder.appendParams, and its
				// result becomes the new URL.
				url = UriEncoder.appendParams(params, url);
			} else if (isOwnServerUrl(url)) {
				Map<String, String> mapRequest = UrlResolution.URLRequest(url);
				if (ILoginService.getIntance().isUserLogin()) {
					String orgId;
					if (mapRequest.keySet() != null
							&& mapRequest.keySet().size() > 0) {
						boolean hasUserId = false;
						boolean hasSessionId = false;
						boolean hasChangeOrg = false;
						// Key checks ignore case, so an existing "USERID" counts as present and is
						// not added a second time.
						for (String strRequestKey : mapRequest.keySet()) {
							if (strRequestKey.equalsIgnoreCase("userId")) {
								hasUserId = true;
								continue;
							}
							if (strRequestKey.equalsIgnoreCase("sessionId")) {
								hasSessionId = true;
								continue;
							}
							if (strRequestKey.equalsIgnoreCase("changeOrg")) {
								hasChangeOrg = true;
								continue;
							}
						}
						if (!hasUserId) {
							url = url + "&"
									+ "userId="
									+ ILoginService.getIntance().getLoginUserId();
							hasUserId = true;
						}
						if(hasUserId){
							// sessionId is appended only when the URL lacks one, so a
							// caller-supplied session is kept.
							if (!hasSessionId) {
								url = url + "&" + "sessionId=" + ContextDTO.getCurrentSessionId();
							}
						}
						if (!hasChangeOrg) {
							orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
							url = url + "&" + "changeOrg=" + orgId;
						}
					} else if (mapRequest.keySet() != null
							&& mapRequest.keySet().size() == 0) {
						if (url.endsWith("?")){
							url = url + "userId="
									+ ILoginService.getIntance().getLoginUserId();
						}else{
							url = url + "?userId="
									+ ILoginService.getIntance().getLoginUserId();
						}
						url = url + "&" + "sessionId=" + ContextDTO.getCurrentSessionId();
						orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
						url = url + "&changeOrg=" + orgId;
					}
				} else {
					// Logged-out users get only changeOrg, never user or session values.
					if (mapRequest.keySet() != null
							&& mapRequest.keySet().size() > 0) {
						boolean hasChangeOrg = false;
						String orgId;
						for (String strRequestKey : mapRequest.keySet()) {
							if (strRequestKey.equalsIgnoreCase("changeOrg")) {
								hasChangeOrg = true;
								continue;
							}
						}
						if (!hasChangeOrg) {
							orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
							url = url + "&changeOrg=" + orgId;
						}
					}else if (mapRequest.keySet() != null && mapRequest.keySet().size() == 0) {
						String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
						if (url.endsWith("?")) {
							url = url + "changeOrg=" + orgId;
						} else {
							url = url + "?changeOrg=" + orgId;
						}
					}
				}
			} else if (url.contains("jhCordova=1")) {
				Map<String, String> params = UrlResolution.URLRequest(url);
				if (params.containsKey("jhParams")) {
					// Unlike the first branch, these values come from the saved CPlus login result
					// and are filled whichever server hosts the URL.
					CPlusLoginResultSharePreference cpsp = CPlusLoginResultSharePreference.getInstance(context);
					String jhParams = params.get("jhParams");

					if (jhParams.contains("deptName")) {
						params.put("deptName", cpsp.getDEPT_NAME());
					}
					if (jhParams.contains("userName")) {
						params.put("userName", cpsp.getUserName());
					}
					if (jhParams.contains("userId")) {
						params.put("userId", cpsp.getUserId());
					}
					if (jhParams.contains("appSign")) {
						params.put("appSign", cpsp.getAppSign());
					}
					params.remove("jhParams");
				}


				// isLogin is added even when the URL carries no jhParams.
				if (ILoginService.getIntance().isUserLogin()) {
					params.put("isLogin", "1");
				} else {
					params.put("isLogin", "0");
					if (params != null && params.containsKey("needLogin")) {
						String needLogin = params.get("needLogin");
						if (needLogin.equals("1")) {
							// Login here starts from the application context rather than the
							// context passed in.
							LoginActivity.startLogin(AppSystem.getInstance().getContext());
							return;
						}
					}
				}
				url = UriEncoder.appendParams(params, url);
			}
		}
		jhWebViewData.setUrl(url);
	}

	/**
	 * Returns true when the URL starts with the configured BTP address. Otherwise it returns true
	 * when the URL's host is a fixed domain or one of its subdomains, compared without case.
	 */
	public static boolean isOwnServerUrl(String url) {
		String btpAddress = AddressConfig.getInstance().getAddress("BTPAddress");
		if (!TextUtils.isEmpty(btpAddress) && url.startsWith(btpAddress)) {
			return true;
		}
		// Uri.parse gives a null host for relative or malformed URLs, and that counts as not
		// own-server.
		String host = Uri.parse(url).getHost();
		// The leading dot in the suffix test means only real subdomains match, not a host whose
		// name just ends in the same letters.
		return host != null && (host.equalsIgnoreCase("zph.iuoooo.com")
				|| host.toLowerCase().endsWith(".zph.iuoooo.com"));
	}
}
