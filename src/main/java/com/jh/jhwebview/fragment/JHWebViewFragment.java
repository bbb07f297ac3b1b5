/*
 * Hosts a JHWebView page inside a fragment and keeps a native title bar (back, left and right
 * close, title, share button, custom right view) in step with the page being shown. onCreateView
 * reads the arguments, builds the title bar, loads the start URL through initJHWebView, then
 * registers for bus events and login callbacks; onDestroyView undoes those registrations. The
 * MCallback page hooks and the JavaScript bridge objects update shared fields such as currentUrl,
 * mainUrl, shareInfo and firstIn. The click handler, back() and the event receivers read those
 * fields to choose between going back, closing, sharing or reloading. Picked or captured images
 * are written to the file cache and uploaded, and the result is handed back to the page through a
 * JavaScript call.
 */
package com.jh.jhwebview.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.cache.FileCache;
import com.jh.common.collect.BaseCollectFragment;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.download.UriEncoder;
import com.jh.common.login.DoAfterLogout;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.common.login.event.LogoutReAnonymousLoginEvent;
import com.jh.common.upload.UpLoadService;
import com.jh.common.upload.UploadListener;
import com.jh.common.utils.ElementJudgeUtil;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.jhwebview.dto.IWebViewTitleChangeListener;
import com.jh.jhwebview.dto.ShareInfoDto;
import com.jh.jhwebview.dto.ShareInfoNewDto;
import com.jh.jhwebview.impl.JHWebviewCallbackImpl;
import com.jh.jhwebview.interfaces.IGetShareInfoFromNet;
import com.jh.jhwebview.jsinterface.GetShareInfo;
import com.jh.jhwebview.qgp.payment.PaymentWebHelper;
import com.jh.jhwebview.reflect.LBSReflction;
import com.jh.jhwebview.utils.GetImgPathUtil;
import com.jh.jhwebview.utils.PaymentDeal;
import com.jh.jhwebview.utils.ReplaceInitWebParameters;
import com.jh.jhwebview.utils.SelectPicPopupWindow;
import com.jh.jhwebview.utils.SharePreferenceUtils;
import com.jh.jhwebview.utils.ShareReflectionUtil;
import com.jh.jhwebview.view.JHWebView;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IshareView;
import com.jh.templateinterface.event.BottomStateEvent;
import com.jh.templateinterface.event.OnActivityResultEvent;
import com.jh.templateinterface.event.ShareInfoEvent;
import com.jh.templateinterface.event.ShareInfoNewEvent;
import com.jh.util.GUID;
import com.jh.util.GsonUtil;
import com.jh.utils.GetWebUrl;
import com.jh.utils.UrlResolution;
import com.jh.webviewinterface.dto.JHWebViewCallBackDto;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.dto.OrderInformationDto;
import com.jh.webviewinterface.event.RefrshJHWebEvent;
import com.jh.webviewinterface.event.ShowJHWebViewTitleEvent;
import com.jh.webviewinterface.interfaces.IOnBackPressed;
import com.jh.webviewinterface.interfaces.IReplaceRightView;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.jinher.commonlib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * wap页面显示（wap页面加载及交互）
 */
public class JHWebViewFragment extends BaseCollectFragment implements View.OnClickListener, LoginCallback, IWebViewTitleChangeListener {

    /**
     * Starts as the inflated layout, but initTitleView reassigns it to the jhwebroot child. From
     * then on view lookups, the view returned from onCreateView and the photo popup anchor all use
     * that subtree.
     */
    private View rootView;



    /**
     * True only after initShareView obtained a share view. While it is false, showLeftClose falls
     * back to showRightClose, so no share button is offered.
     */
    private boolean canShare;

    private static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Request codes passed to startActivityForResult by the photo popup buttons. onActivityResult
     * uses them to choose between reading a gallery Uri and a camera thumbnail.
     */
    private static final int FROM_IMAGES = 100;
    private static final int FROM_CAMERA = 101;

    /**
     * JHWebView
     */
    private JHWebView jhWebView;

    /**
     * 返回按钮
     */
    private TextView return_tv;

    /**
     * 左边关闭按钮
     */
    private TextView close_left;
    /**
     * 右边关闭按钮
     */
    private TextView close_right;

    /**
     * 分享主要显示View
     */
    private IshareView shareView;

    /**
     * 分享按钮
     */
    private TextView share_tv;

    /**
     * TItle
     */
    private TextView title_tv;

    /**
     * 右边View
     */
    private LinearLayout jhwebRightView;



    /**
     * 主线程Handler
     */
    private Handler handler;

    /**
     * 传入的数据
     */
    private JHWebViewData jhWebViewData;


    /**
     * 当前页面的URL
     */
    private String currentUrl;



    /**
     * 隐藏关闭按钮
     */
    private boolean hideCloseBt;

    /**
     * 是否隐藏标题栏
     */
    private boolean hideTitle;

    /**
     * 隐藏返回按钮
     */
    private boolean hideBack;


    /**
     * 加载对话框
     */
    private ProgressDialog loadDialog;

    /**
     * 获取服务器的分享内容接口
     */
    private GetShareInfo getShareInfo;

    /**
     * url中的state参数
     */
    private String state;

    /**
     * 初始化tag
     */
    private String tag;

    /**
     * 服务器分享的内容
     */
    private ShareInfoDto shareInfo;


    /**
     * 新版本的分享的对象
     */
    private ShareInfoNewDto shareNewInfo;

    /**
     * Starts true and becomes false in shouldOverrideUrlLoading once a URL other than mainUrl, and
     * not starting with jhoabrowser, is requested. Nothing shown sets it back to true. In fragment
     * mode the return button stays hidden until it turns false.
     */
    private boolean firstIn = true;

    /**
     * 长地址
     */
    private String longUrl = "";

    /**
     * 顶部视图
     */
    private LinearLayout titleview;

    /**
     * 广场地址
     */
    private String squareUrl = "";



    /**
     * 分享的文案
     */
    private String shareContent;

    /**
     * 主Url，即取消按钮跳转的地方
     */
    private String mainUrl;

    /**
     * 替换TITLE
     */
    private View replaceTitleView;

    /**
     * 分享VIEW
     */
    private LinearLayout shareViewRoot;

    private SelectPicPopupWindow mChooseImagePopWin;

    private ProgressDialog mDialog;

    private final int FILECHOOSER_RESULTCODE = 10023;

    /**
     * Order or commodity data used to build the fallback share content. When it is null on those
     * pages, a share tap only shows a failure toast.
     */
    private OrderInformationDto dto;

    private boolean isCPlus = false;

    /**
     * Read from the ISFRAGMENT argument. When true, the close buttons stay hidden, and a close tap
     * on a cart start page reloads mainUrl instead of finishing the activity.
     */
    private boolean isFragment = false;

    private JHWebViewFragment jhWebViewFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The init calls run in a fixed order. initData must come first because initTitleView and
     * initJHWebView read jhWebViewData and isFragment. initTitleView must run before
     * initJHWebView, which may hide return_tv, and before initShareView, which adds views into
     * shareViewRoot and jhwebRightView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.normal_web, null);
        initData();
        initHandler();
        initTitleView();
        initJHWebView();
        bindClickEvent();
        initShareView();
        initEventRegist();
        initLoginCallBack();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with initEventRegist and initLoginCallBack, which onCreateView calls, so each
        // created view registers and unregisters once.
        EventControler.getDefault().unregister(this);
        LoginReceiver.unregisterCallBack(getActivity(), this);
        super.onDestroyView();
    }

    private void initLoginCallBack() {
        LoginReceiver.registerCallBack(getActivity(), this);
    }

    private void initEventRegist() {
        EventControler.getDefault().register(this);

    }

    /**
     * 尝试初始化右视图
     *
     * @return 是否替换了右视图
     */
    private boolean initCustomRightView() {
        // 初始化右视图
        try {
            // Each provider from the web view is asked for a view for the current URL and tag. The
            // first view that has no parent is added and the method returns true. A provider whose
            // view is already attached elsewhere still clears the container, and the loop goes on.
            // Any exception yields false, so callers fall back to the share or close buttons.
            String loadUrl = jhWebView.getCurrentUrl();
            List<IReplaceRightView> rightViews = jhWebView.getRightViews();
            if (rightViews != null) {
                if (!rightViews.isEmpty()) {
                    for (IReplaceRightView rightViewDto : rightViews) {
                        View replaceRightView = rightViewDto.replaceRightView(getActivity(), new JHWebViewCallBackDto(null, loadUrl, tag));
                        if (replaceRightView != null) {
                            jhwebRightView.removeAllViews();
                            if (replaceRightView.getParent() == null) {
                                jhwebRightView.addView(replaceRightView);
                                return true;
                            }

                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the stored request code equals the incoming one, the result goes only to the
        // superclass. Otherwise it is posted as an OnActivityResultEvent with the stored code, or
        // the incoming code when the stored value is -1, and the stored code is reset to -1.
        // Example: stored -1 and incoming 100 gives an event with code 100, then the gallery
        // branch below runs.
        int requstCode = SharePreferenceUtils.getInstance(getActivity()).getRequstCode();
        if (requstCode == requestCode) {
            super.onActivityResult(requestCode, resultCode, data);
        }else{
            OnActivityResultEvent event = new OnActivityResultEvent("",0);
            event.setIntent(data);
            if(requstCode==-1)
                requstCode = requestCode;
            event.setRequestCode(requstCode);
            event.setResultCode(resultCode);
            EventControler.getDefault().post(event);
            SharePreferenceUtils.getInstance(getActivity()).saveRequstCode(-1);

            if (requestCode == FROM_IMAGES) {
                try {
                    // A cancelled pick can deliver a null Intent. The exception that follows is
                    // caught and only printed, so nothing is uploaded.
                    Uri selectedImage = data.getData();
                    if (selectedImage == null) {
                        BaseToastV.getInstance(getActivity()).showToastShort(
                                "选择图片失败");
                        return;
                    }
                    String path = GetImgPathUtil.getPath(getActivity(),
                            selectedImage);
                    compressImage(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == FROM_CAMERA) {
                try {
                    // The camera intent built in onClick sets no output file, so only the bitmap
                    // in the "data" extra is available. uploadBitmap writes it as a JPEG without
                    // downscaling.
                    Bitmap myBitmap = (Bitmap) data.getExtras().get("data");
                    uploadBitmap(myBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Page hooks installed by addCallback. They keep currentUrl, the title, the close and share
     * buttons, the title bar and firstIn in step with navigation.
     */
    class MCallback extends JHWebviewCallbackImpl {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Assigned first because setTitle below reads the title query parameter from
            // currentUrl.
            currentUrl = url;

            System.out.println("xyt onPageFinished"
            );

            String innerTitle = view.getTitle();

            // 如果，当前web页面的title和url非常相似，则不设置title
            if (innerTitle != null) {
                // Covers a page whose reported title is just part of its URL. The title is
                // blanked, so setTitle uses the URL title parameter or the title from the passed
                // data instead.
                if (url.contains(innerTitle)) {
                    innerTitle = "";
                }
            }

            setTitle(innerTitle);



            // 设置分享按钮是否显示
            if (url.contains("btp.shopvendor.example/Mobile/MyOrderDetail") || url.contains("btp.shopvendor.example/Mobile/CommodityDetail") || url.contains("GoodsWall/Index")
                    || url.contains("SetMobile/Index") || url.contains("SetMobile/CommodityList")
                    || shareInfo != null) {
                // Known order, commodity and mall-list pages, and any page that already has
                // shareInfo, get the left close button plus a share or custom right view.
                showLeftClose();
            } else {
                // For a start URL with state=jhcplus, showRightClose is used only when the assets
                // layoutType reads "12" and the page has left mainUrl. Otherwise the right close
                // is forced without asking the right-view providers. All other start URLs use
                // showRightClose.
                if (mainUrl.contains("state=jhcplus")) {
                    if (AppSystem.getInstance()
                            .readXMLFromAssets("appId.xml", "layoutType").equals("12") && !mainUrl.equals(url)) {
                        showRightClose();
                    } else {
                        jhwebRightView.setVisibility(View.GONE);
                        close_left.setVisibility(View.GONE);
                        close_right.setVisibility(View.VISIBLE);
                    }
                } else {
                    showRightClose();
                }
            }


            // dealShoppingCart runs only when the start page is the cart list. It then adjusts the
            // buttons according to whether the current page is still the cart.
            if(!TextUtils.isEmpty(mainUrl) && isShoppingCartUrl(mainUrl)){
                dealShoppingCart();
            }

            // In fragment mode the close buttons set above are hidden again. The return button
            // appears once firstIn is false and is hidden whenever the page is back on mainUrl.
            if (isFragment) {
                close_left.setVisibility(View.GONE);
                close_right.setVisibility(View.GONE);
                if(!firstIn) {
                    return_tv.setVisibility(View.VISIBLE);
                }
                if(mainUrl.equals(url)){
                    return_tv.setVisibility(View.GONE);
                }
            }


            // Payment pages chosen by PaymentWebHelper always hide the bar. Other pages show it
            // unless hideTitle was set.
            if (PaymentWebHelper.IsShouldBeHiddenTitle(url)) {
                titleview.setVisibility(View.GONE);
            } else if (!hideTitle) {
                titleview.setVisibility(View.VISIBLE);
            }

            // After every page load, a logged-in user's info goes as JSON to the page's
            // LoginNotifyJSNew function, but only on own-server URLs.
            if (ILoginService.getIntance().isUserLogin() && jhWebView != null && ReplaceInitWebParameters.isOwnServerUrl(url)) {
                jhWebView.loadUrl("javascript:LoginNotifyJSNew('" + GsonUtil.format(WebUserInfoDto.createWebUserInfo()) + "')");
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A setWebTitle query value sets the title, the logout URL signs out, and a Portal
            // login/index URL opens native login. The URL is lowercased before that last
            // comparison. Any other URL clears the share tags. Every branch returns true.
            if (url.contains("setWebTitle=")) {
                Map<String, String> paras = UrlResolution.URLRequest(url);

                String webTitle = paras.get("setWebTitle");
                if (webTitle != null) {
                    setTitle(webTitle);
                }
            } else if (url.contains("btp.shopvendor.example/mobile/?btploginout=btploginout")) {
                logoutFromWeb();
            } else if (url.toLowerCase().contains(AddressConfig.getInstance().getAddress("Portal") + "login/index")) {
                LoginActivity.startLogin(AppSystem.getInstance().getContext());
            } else {
                clearTag();
            }
            // Example: with mainUrl "A", a request for "B" sets firstIn to false, while a request
            // starting with jhoabrowser leaves it unchanged.
            if (!mainUrl.equals(url)&&!url.startsWith("jhoabrowser")) {
            	firstIn = false;
			}
            return true;
        }

        /**
         * The share button is hidden when each page starts. It only reappears when showLeftClose
         * runs again at page finish or from the share-info callback.
         */
        @SuppressWarnings("deprecation")
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            shareInfo = null;// 让分享的内容置为null，以便重新加载原生分享数据
            share_tv.setVisibility(View.INVISIBLE);
            super.onPageStarted(view, url, favicon);
        }
    }


    /**
     * initJSCallback
     */
    private void addCallback() {
        // Called before the first loadUrl in initJHWebView, so the first page's start and finish
        // already go through MCallback.
        jhWebView.setJhWebviewCallback(new MCallback());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Without arguments jhWebViewData stays null, and initTitleView and initJHWebView
        // dereference it, so PASSDATA must be supplied. login() calls this again and reapplies the
        // parameter replacement to the same data.
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                jhWebViewData = (JHWebViewData) bundle.getSerializable(JHWebviewConstants.PASSDATA);
                isFragment = bundle.getBoolean(JHWebviewConstants.ISFRAGMENT);

                if (jhWebViewData != null) {
                    // 设置tag
                    tag = jhWebViewData.getTag();

                    // 替换初始化参数
                    ReplaceInitWebParameters.replaceParamters(getActivity(), jhWebViewData);
                }



            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    /**
     * 初始化JHWebView
     */
    private void initJHWebView() {
        // Requires jhWebViewData from initData. login() runs this method again, which reloads the
        // start page and adds the callback and JS interfaces again.
        currentUrl = jhWebViewData.getUrl();
        if(!TextUtils.isEmpty(currentUrl)) {
            Map<String,String> paramsMap = UrlResolution.URLRequest(currentUrl);
            state = paramsMap.get("state");
            if(state !=null){
                // Example: "?state=jhcplus&jhFragment=1" sets isCPlus and hides the return button.
                // Any state without '#' lets GetWebUrl rewrite the URL.
                if(!state.contains("#")){
                    String jhFragment = paramsMap.get("jhFragment");
                    if("jhcplus".equalsIgnoreCase(state) && "1".equals(jhFragment)){
                        isCPlus = true;
                        return_tv.setVisibility(View.INVISIBLE);
                    }
                    currentUrl = GetWebUrl.getUrl(getActivity(), state, currentUrl);
                }
            }
        }
        // The prefix check ignores case on both sides. Every cookie is removed before a BTPAddress
        // page loads, and MVPAddress pages turn on hardware acceleration for the window.
        if(!TextUtils.isEmpty(currentUrl) && currentUrl.toUpperCase().startsWith(AddressConfig.getInstance().getAddress("BTPAddress").toUpperCase())) {
            CookieSyncManager.createInstance(getActivity());
            CookieManager.getInstance().removeAllCookie();
        }

        if(!TextUtils.isEmpty(currentUrl) && currentUrl.toUpperCase().startsWith(AddressConfig.getInstance().getAddress("MVPAddress").toUpperCase())) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // mainUrl is recorded after the rewrite. back(), the close button, refresh events and
        // firstIn all compare against the rewritten URL.
        mainUrl = currentUrl;

        jhWebView = (JHWebView) rootView.findViewById(R.id.jhwebview_jhwebview);
        if(jhWebView!=null){
        	jhWebView.setTag(tag);
        	jhWebView.setMainUrl(mainUrl);
        }
        // 添加Callback
        addCallback();
        // 添加js接口
        addJsInterfaces(currentUrl);
        // 加载URL
        jhWebView.loadUrl(currentUrl);
    }

    /**
     * addJsInterfaces
     */
    private void addJsInterfaces(final String url) {
        // The bridge callback may change views, so its work is posted to the UI thread. The left
        // close appears only if the web view is still on the URL loaded here. A null result
        // switches to the right close.
        getShareInfo = new GetShareInfo();
        getShareInfo.setGetShareInfoFromNet(new IGetShareInfoFromNet() {

            @Override
            public void getShareInfoFromNet(final ShareInfoDto shareInfoDto) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (shareInfoDto != null) {
                            shareInfo = shareInfoDto;
                            if(url.equalsIgnoreCase(jhWebView.getCurrentUrl())) {
                                showLeftClose();
                            }
                        } else {
                            showRightClose();
                        }
                    }
                });
            }
        });

        // These names are the JavaScript objects the page calls: appshare, uploadPicand,
        // webTitleNotify and getUserIdAndSessionId.
        jhWebView.addJavascriptInterface(getShareInfo, "appshare");
        jhWebView.addJavascriptInterface(new UploadPic(), "uploadPicand");
        jhWebView.addJavascriptInterface(new WebTitleNotify(), "webTitleNotify");

        jhWebView.addJavascriptInterface(new GetUserIdAndSessionId(), "getUserIdAndSessionId");
    }

    /**
     * 初始化Handler
     */
    private void initHandler() {
        // A no-argument Handler binds to the looper of the creating thread, here the one running
        // onCreateView. The share runnables in onClick are posted to it.
        handler = new Handler();
    }

    /**
     * 初始化分享view
     */
    private void initShareView() {

        // The share view is created only when ElementJudgeUtil reports success. It is added hidden
        // at the bottom of shareViewRoot and then toggled by showShareLayout and hideShareLayout.
        // Any failure leaves canShare false and hides the right view.
        ElementJudgeUtil.shareElement(new ElementJudgeUtil.IElementJudgeBack() {

            @Override
            public void success() {
                // 增加分享的对应的view
                shareView = ShareReflectionUtil.reflectShareView(getActivity());
                if (shareView != null) {
                    canShare = true;

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.BOTTOM;
                    shareViewRoot.addView((RelativeLayout) shareView, lp);

                    ((RelativeLayout) shareView).setVisibility(View.GONE);

                    share_tv.setOnClickListener(JHWebViewFragment.this);
                } else {
                    canShare = false;
                    jhwebRightView.setVisibility(View.GONE);
                }
            }

            @Override
            public void faild(int elementType, String msg) {
                canShare = false;
                jhwebRightView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 初始化头部
     */
    private void initTitleView() {
        // All later lookups, and the view returned by onCreateView, use this jhwebroot subtree.
        rootView = rootView.findViewById(R.id.jhwebroot);


        return_tv = (TextView) rootView.findViewById(R.id.jhwebreturnbt);
        close_left = (TextView) rootView.findViewById(R.id.jhwebleftcolsebt);
        close_right = (TextView) rootView.findViewById(R.id.jhwebrightclosebt);
        share_tv = (TextView) rootView.findViewById(R.id.jhwebviewsharebt);

        titleview = (LinearLayout) rootView.findViewById(R.id.jhwebtitleview);

        shareViewRoot = (LinearLayout) rootView.findViewById(R.id.jhwebshareview);
        title_tv = (TextView) rootView.findViewById(R.id.jhwebtitle);
        jhwebRightView = (LinearLayout) rootView.findViewById(R.id.jhwebrightview);

        // hideTitle, hideBack and hideCloseBt are read here. hideBack and hideCloseBt take effect
        // only if set before onCreateView; hideTitle is also rechecked at each page finish.
        if (isFragment) {
            return_tv.setVisibility(View.GONE);
            close_left.setVisibility(View.GONE);
            close_right.setVisibility(View.GONE);
        } else {
            return_tv.setVisibility(View.VISIBLE);
        }

        if (hideTitle) {
            titleview.setVisibility(View.GONE);
        }

        if (hideBack) {
            return_tv.setVisibility(View.GONE);
        }

        if (replaceTitleView != null) {
            titleview.removeAllViews();
            titleview.addView(replaceTitleView);
        }

        if (hideCloseBt) {
            close_left.setVisibility(View.GONE);
            close_right.setVisibility(View.GONE);
        }
        // currentUrl is still null on first creation, so setTitle skips the URL title parameter
        // and shows the title from the passed data.
        setTitle(jhWebViewData.getTitle());
    }

    /**
     * 绑定点击事件
     */
    private void bindClickEvent() {
        // share_tv may get the same listener again from initShareView, which has no further
        // effect.
        return_tv.setOnClickListener(this);
        close_left.setOnClickListener(this);
        close_right.setOnClickListener(this);
        share_tv.setOnClickListener(this);
    }

    /**
     * onClick
     */
    @Override
    public void onClick(View v) {
        // Exceptions from any branch, such as a missing activity, are caught and only printed.
        try {
            if (v == return_tv) {
                back();
            } else if (v == close_left || v == close_right) {

                // A close tap in fragment mode with a cart start page reloads mainUrl. Every other
                // close finishes the hosting activity.
                if (isFragment &&!TextUtils.isEmpty(mainUrl) && isShoppingCartUrl(mainUrl)) {
                	reloadFirstUrl();
                } else {
                    getActivity().finish();
                }
            } else if (v == share_tv) {
            	if (shareView != null) {

						// The share panel opens only if the reflected share view reports a usable
						// sharing app. Otherwise a toast says no sharing software is installed.
						boolean supportShare = ShareReflectionUtil
								.executeCheckSupportShare(shareView);
						if (!supportShare) {
							BaseToastV
									.getInstance(getActivity().getApplicationContext())
									.showToastShort("您手机上没有安装可分享的软件");
						} else {
							// Every share target builds its short-URL text through
							// getShareContentStrByShareIdForBtp, with an empty first argument.
							shareView.setGetShortUrlContent(new IshareView.IShareShortUrlContent(){

								@Override
								public String getShareShortUrlContent(
										String sina_ShareShortUrlContent,
										String appAndUrl,
										String shortUrlTitle,
										String shortUrlContent,
										String shortUrlMessage,
										String actionName,
										int shareType) {
									return ShareReflectionUtil.getShareContentStrByShareIdForBtp(
								            		"",
								            		sina_ShareShortUrlContent, shortUrlTitle, shortUrlContent,shortUrlMessage,actionName,shareType);
								}

							});
							// Share content comes from one of three sources, in this order:
							// shareInfo from the page or events, the order or commodity dto, or
							// the mall-list URL itself.
							if (shareInfo != null) {
								showShareLayout();

								Runnable queryNewsRunnable = new Runnable() {

									@Override
									public void run() {
								        // Posted to the main-thread handler, so the content is
								        // filled in after showShareLayout has returned.
								        ShareReflectionUtil.setShareSquareUrl(shareView, shareInfo.getShareSquareUrl());
										HashMap<Integer, String> shareContentMap = ShareReflectionUtil
												.executeGetShareContentForNews(
														shareInfo.getShareUrl(),
														shareInfo.getShareTitle(),
														shareInfo.getShareContent(),
														shareInfo.getMessage(),
														shareInfo.getActionName());


                                        ShareReflectionUtil
                                                .executeSetShareContentMap(
                                                        shareView,
                                                        shareInfo.getShareUrl(),
                                                        shareInfo.getShareTitle(), shareContentMap,
                                                        shareInfo.getImgUrl(),
                                                        shareInfo.getMessage(),
                                                        shareInfo.getActionName(),
                                                        shareInfo.getSourceType(),
                                                        shareInfo.getShareType());
									}

								};
								handler.post(queryNewsRunnable);

							} else {
								// Pages that are not mall-list pages need dto. Its orderId decides
								// between the purchase text and the commodity name.
								if ((!currentUrl.contains("GoodsWall/Index")
										&& !currentUrl.contains("SetMobile/Index") && !currentUrl
										.contains("SetMobile/CommodityList"))) {
									if (dto != null) {
										if (!TextUtils.isEmpty(dto.getOrderId())) {
											// Produces BTPAddress +
											// "Mobile/CommodityView?appId=A&orderId=O&type=tuwen",
											// and longUrl appends "&source=share".
											shareContent = "我已经购买了这个商品,还不错哦,你也快去看看吧!";
											squareUrl = AppSystem
													.getInstance()
													.readXMLFromAssets("ipfile.xml",
															"BTPAddress") + "Mobile/CommodityView?appId=" + dto.getAppId() + "&orderId=" + dto.getOrderId() + "&type=tuwen";
											longUrl = squareUrl + "&source=share";
										} else {
											// 传入要分享的商品ID
											shareContent = dto.getCommodityName();
											squareUrl = AppSystem
													.getInstance()
													.readXMLFromAssets("ipfile.xml",
															"BTPAddress") + "Mobile/CommodityView?commodityIds=" + dto.getCommodityId() + "&appId=" + dto.getAppId() + "&type=tuwen";
											longUrl = squareUrl + "&source=share";

										}

										showShareLayout();

										Runnable queryNewsRunnable = new Runnable() {

											@Override
											public void run() {
												if (dto != null) {
												    ShareReflectionUtil.setShareSquareUrl(shareView, squareUrl);
													HashMap<Integer, String> shareContentMap = ShareReflectionUtil.executeGetShareContentForNews(
															longUrl,
															dto.getCommodityName(),
															shareContent, "", "");
													// The content text decides the last two arguments.
													// The purchase text passes 7 and 1, and a commodity
													// name passes 8 and 2.
													if(shareContent.contains("我已经购买了这个商品,还不错哦,你也快去看看吧!")){
													ShareReflectionUtil
															.executeSetShareContentMap(
																	shareView,
																	longUrl,
																	dto.getCommodityName(), shareContentMap,
																	dto.getPic(),
																	"",
																	"",
																	7,
																	1);
													}else{
														ShareReflectionUtil
																.executeSetShareContentMap(
																		shareView,
																		longUrl,
																		dto.getCommodityName(), shareContentMap,
																		dto.getPic(),
																		"",
																		"",
																		8,
																		2);
													}
												}

											}

										};
										handler.post(queryNewsRunnable);
									}else{
										BaseToastV.getInstance(getActivity()).showToastShort("分享失败");
									}

								} else {
									// SetMobile/Index URLs lose their userId, sessionId and
									// srcAppId values before being shared. Other mall-list URLs
									// are shared unchanged.
									if (currentUrl.contains("SetMobile/Index")) {
										squareUrl = getShare2SquareUrl(currentUrl);
									} else {
										squareUrl = currentUrl;
									}
									longUrl = squareUrl + "&source=share";

									showShareLayout();
									Runnable queryNewsRunnable = new Runnable() {

										@Override
										public void run() {
										    ShareReflectionUtil.setShareSquareUrl(shareView, squareUrl);

											HashMap<Integer, String> shareContentMap = ShareReflectionUtil
													.executeGetShareContentForNews(
															longUrl, "你从没见过的低价",
															"厂家直营，绝对正品，绝对低价", "", "");

                                            ShareReflectionUtil.executeSetShareContentMap(
                                                    shareView,
                                                    longUrl,
                                                    "你从没见过的低价",
                                                    shareContentMap,
                                                    "", "", "",
                                                    18,
                                                    8);

										}

									};
									handler.post(queryNewsRunnable);
								}
							}
						}
            	}
            } else if (v.getId() == R.id.btn_take_photo) {
                // These two ids belong to the SelectPicPopupWindow buttons, which use this
                // fragment as their click listener. The popup closes before the camera or gallery
                // starts.
                mChooseImagePopWin.dismiss();
                Intent getImageByCamera = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(getImageByCamera, FROM_CAMERA);
            } else if (v.getId() == R.id.btn_pick_photo) {
                mChooseImagePopWin.dismiss();
                Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
                getImage.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_UNSPECIFIED);
                startActivityForResult(getImage, FROM_IMAGES);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回
     */
    public void back() {

        // Refreshed from the web view because the field is only updated at page finish.
        currentUrl = jhWebView.getCurrentUrl();

        shareInfo = null;// 让分享的内容置为null，以便重新加载原生分享数据
        // Every back operation whose needDeal matches runs. dealed keeps only the last matching
        // result, and more than one match is only logged.
        List<IOnBackPressed> operations = jhWebView.getBackOperations();
        // 是否被处理
        boolean dealed = false;
        // 被处理的次数
        int dealCount = 0;
        if (!(operations == null || operations.isEmpty())) {
            for (IOnBackPressed iOnBackPressed : operations) {
                if (iOnBackPressed.needDeal(new JHWebViewCallBackDto(null, currentUrl, tag))) {
                    dealCount++;
                    dealed = iOnBackPressed.onBackPressed();
                }
            }
        }
        if (dealCount > 1) {
            Log.e(JHWebviewConstants.COMPONENTNAME, "more than one class deal onbacked");
        }

        // 支付相关--返回操作

        boolean paymentDealt = PaymentDeal.paymentdeal(getActivity(), currentUrl, jhWebView);

        // If the payment helper handles the press, nothing else happens. Otherwise a cart start
        // page that is still on mainUrl finishes the activity. Any other page goes back in
        // history, or finishes when there is none, unless a back operation reported it as handled.
        if (!paymentDealt) {

            // 是：如果首页的请求操作为购物车列表，直接finish activity。
            // 否：逐层回退到首页，再判断如果首页的请求操作为购物车列表，finish activity。

            if (!isShoppingCartUrl(currentUrl) || !currentUrl.equals(mainUrl)) {
                if (!dealed) {


                    if (jhWebView.canGoBack()) {
                        jhWebView.goBack();
                    } else {
                        getActivity().finish();
                    }
                }
            }else{
                getActivity().finish();
            }
        }
    }






    /**
     * 压缩图片
     *
     * @param picturePath
     */
    private void compressImage(String picturePath) {
        // Starts with no extra sampling, so count is 1.
        compressImage(picturePath, 1);
    }

    /**
     * 压缩图片，失败时加大采样倍数重试
     *
     * @param picturePath
     * @param count 采样倍数
     */
    private void compressImage(String picturePath, int count) {
        // An empty path only shows a toast. Any failure retries with count doubled: 1, then 2,
        // then 4. After a fourth failure, 8 exceeds 4 and "upload failed" is shown.
        if (TextUtils.isEmpty(picturePath)) {
            BaseToastV.getInstance(getActivity()).showToastShort("上传失败");
        } else {
            try {
                // 先取出原图的大小
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                // The first decode reads only the image size, so no pixels are allocated.
                bmOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(picturePath, bmOptions);
                int photoW = bmOptions.outWidth;
                int photoH = bmOptions.outHeight;

                bmOptions.inJustDecodeBounds = false;
                // Example: a 1000x800 photo gives max(5, 4) = 5, so inSampleSize is 5 at count 1
                // and 10 at count 2. Images under 200 pixels on each side keep a factor of 1.
                int scaleFactor = Math.max(
                        Math.max((photoW / 200), (photoH / 200)), 1);

                bmOptions.inSampleSize = count * scaleFactor;
                bmOptions.inPurgeable = true;

                Bitmap bitmap = BitmapFactory.decodeFile(picturePath, bmOptions);

                // The file is named after the current time in milliseconds and saved in the image
                // cache. Quality 100 keeps the downsampled pixels as they are.
                String saveLocation = FileCache.getInstance(getActivity())
                        .getLocalFileAbsoluteName(
                                System.currentTimeMillis() + ".jpg",
                                FileCache.FileEnum.IMAGE);
                File file = new File(saveLocation);

                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();

                uploadImage(file.getAbsolutePath());
            } catch (Exception e) {
                if ((count * 2) > 4) {
                    BaseToastV.getInstance(getActivity()).showToastShort(
                            "上传失败");
                } else {
                    compressImage(picturePath, count * 2);
                }
            }
        }
    }

    /**
     * 上传图片
     *
     * @param localpath
     */
    private void uploadImage(String localpath) {
        // One ProgressDialog is reused across uploads and shown only if it is not already visible.
        if (!TextUtils.isEmpty(localpath)) {
            if (mDialog == null) {
                mDialog = new ProgressDialog(getActivity(), "正在上传...", true);

            }
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
            String name;
            try {
                // lastIndexOf returns -1 for a path without '/', so the whole path becomes the
                // name. A GUID name is used only if substring throws.
                name = localpath.substring(localpath.lastIndexOf("/") + 1);
            } catch (Exception e) {
                name = GUID.getGUID() + ".jpg";
            }
            final String fileName = name;
            UpLoadService.getInstance().executeUploadTask(localpath, fileName,
                    new UploadListener() {
                        private float allSize;

                        @Override
                        public void success(String filePath, String uploadSrc) {

                            mDialog.dismiss();
                            JsonDto jsonDto = new JsonDto();
                            jsonDto.setName(fileName);
                            jsonDto.setUrl(uploadSrc);
                            // The uploaded file's name and URL are passed as JSON to the page's
                            // uploadPic function.
                            jhWebView.loadUrl("javascript:uploadPic('"
                                    + GsonUtil.format(jsonDto) + "')");
                        }

                        @Override
                        public void setUploadedSize(float uploadedSize) {
                            // The percentage comes from the total that setUpAllSize stored.
                            // Example: 250 of 1000 shows 25%. A total of zero, or uploaded equal
                            // to total, shows 0%.
                            if ((allSize == 0) || (allSize == uploadedSize)) {
                                mDialog.setMessage("正在上传...0%");
                            } else {
                                mDialog.setMessage("正在上传..."
                                        + (int) ((uploadedSize / allSize) * 100)
                                        + "%");
                            }
                        }

                        @Override
                        public void setUpAllSize(float uploadedSize) {
                            allSize = uploadedSize;
                        }

                        @Override
                        public void failed(String filePath, Exception e) {

                            BaseToastV.getInstance(getActivity()).showToastShort(
                                    "上传失败 请确保网络畅通");

                            mDialog.dismiss();

                        }
                    });
        } else {
            BaseToastV.getInstance(getActivity()).showToastShort("文件不符，上传失败");
            mDialog.dismiss();
        }
    }

    /**
     * 封装文件
     *
     * @param bitmap
     * @throws IOException
     */
    private void uploadBitmap(Bitmap bitmap) throws IOException {

        // Writes the camera bitmap without downscaling. IOException propagates to the catch in
        // onActivityResult.
        String saveLocation = FileCache.getInstance(getActivity())
                .getLocalFileAbsoluteName(
                        System.currentTimeMillis() + ".jpg", FileCache.FileEnum.IMAGE);
        File file = new File(saveLocation);

        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();

        uploadImage(file.getAbsolutePath());

    }

    /**
     * Bridge object exposed as uploadPicand. addPicand opens the camera/gallery choice popup, and
     * the chosen image flows through onActivityResult to uploadImage.
     */
    public class UploadPic {

        @JavascriptInterface
        public void addPicand() {

            // The popup is created once and reused. It is shown only when not already showing, so
            // repeated page calls don't stack it.
            if (mChooseImagePopWin == null) {
                mChooseImagePopWin = new SelectPicPopupWindow(getActivity(),
                        JHWebViewFragment.this);
            }

            if (!mChooseImagePopWin.isShowing()) {
                mChooseImagePopWin.showAtLocation(rootView,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    /**
     * Serialized by GsonUtil into the name and url object that the page's uploadPic function
     * receives.
     */
    class JsonDto {

        private String name;
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 退出登录，从h5直接点击退出登陆时调用
     */
    private void logoutFromWeb() {
        // A visible logout dialog means a logout is already running, so further logout URLs are
        // ignored until it closes.
        if (loadDialog == null || !loadDialog.isShowing()) {
            if (loadDialog == null) {
                loadDialog = new ProgressDialog(getActivity());
                loadDialog.setMessage("正在注销..");
            }
            loadDialog.show();
            logout(getActivity(), new DoAfterLogout() {

                @Override
                public void doAfterLogout() {
                    // Runs after the logout task either succeeds or fails. It tells the page to
                    // clear its user info and opens the login screen.
                    loadDialog.dismiss();

                    if (jhWebView != null) {
                        jhWebView.loadUrl("javascript:clearUserInfo()");
                    }

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);

                }
            });
        }
    }

    /**
     * A title query parameter in currentUrl overrides titleStr. Next comes titleStr itself, and
     * last the title from the passed data. Example: currentUrl "...&title=Sign" shows "Sign"
     * whatever titleStr is.
     */
    public void setTitle(String titleStr) {
        // 优先取url中的title
        String titleName = analysisTitleFromUrl(currentUrl);
        if (!TextUtils.isEmpty(titleName)) { //判空
            if (title_tv != null && !TextUtils.isEmpty(titleName) && isSetTitle(titleName)) {
                // A title containing an empty HTML document is shown as the "page not found" text.
                if (titleName.contains("<html><head></head><body></body></html>")) {
                    title_tv.setText("找不到网页");

                } else {
                    title_tv.setText(titleName);
                }
            }
        } else {
            if (!TextUtils.isEmpty(titleStr)) {//接收titleStr
                title_tv.setText(titleStr);

            } else {
                if (jhWebViewData != null) {
                    String title = jhWebViewData.getTitle();
                    // For this one passed title the text is left as it was.
                    if ("签到".equals(title)) {

                    } else if (!TextUtils.isEmpty(title)) {
                        title_tv.setText(title);
                    }
                }
            }
        }
    }

    /**
     * setTitle方法依赖接口。
     *
     * @param title
     * @return
     */
    private boolean isSetTitle(String title) {
        // Titles that contain the shop host name are rejected, so such raw URLs never replace the
        // title.
        return !(title.contains("shopvendor.example"));
    }

    @Override
    public void onChange(String title) {
    }




    /**
     * 显示分享View
     */
    private void showShareLayout() {
        // Toggles the panel. A hidden panel becomes visible and slides up from its own height over
        // 500 ms, and a visible one is hidden. The cancel button calls hideShareLayout.
        cancleButton cancleButton = new cancleButton() {

            @Override
            public void click() {
                hideShareLayout();
            }
        };
        ShareReflectionUtil.executeSetGridViewAndSetCancleButton(shareView,
                cancleButton);
        ShareReflectionUtil.setShareDes(getActivity(), shareView);

        if (((RelativeLayout) shareView).getVisibility() == View.INVISIBLE
                || ((RelativeLayout) shareView).getVisibility() == View.GONE) {
            ((RelativeLayout) shareView).setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(0, 0,
                    ((RelativeLayout) shareView).getHeight(), 0);
            animation.setDuration(500);
            ((RelativeLayout) shareView).startAnimation(animation);
        } else {
            ((RelativeLayout) shareView).setVisibility(View.GONE);
        }

    }

    /**
     * Acts only when the panel is visible. It sets GONE, then plays a 500 ms slide down by the
     * panel's height.
     */
    private void hideShareLayout() {
        if (((RelativeLayout) shareView).getVisibility() == View.VISIBLE) {

            ((RelativeLayout) shareView).setVisibility(View.GONE);
            TranslateAnimation animation1 = new TranslateAnimation(0, 0, 0,
                    ((RelativeLayout) shareView).getHeight());
            animation1.setDuration(500);

            ((RelativeLayout) shareView).startAnimation(animation1);
        }
    }

    /**
     * 从url-jhoabrowser://?state=jhnewbtp&root=home&subPage=signin
     * &title=签到中获取title参数
     *
     * @param schemeUrl
     * @return
     */
    public String analysisTitleFromUrl(String schemeUrl) {
        if (schemeUrl != null) {
            Uri uri = Uri.parse(schemeUrl);

            Set<String> queryParams = UriEncoder.getQueryParameterNames(uri);
            if (queryParams != null) {
                for (String string : queryParams) {
                    if (!TextUtils.isEmpty(string)) {
                        if (string.trim().equals("title")) {
                            return uri.getQueryParameter(string);
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * 从分享的URL转化为广场的URL
     *
     * @param url
     * @return
     */
    private String getShare2SquareUrl(String url) {


        // Removes userId, sessionId and srcAppId parameters whose values have the 8-4-4-4-12
        // lowercase hex form. When one is the first parameter, its "?...&" becomes "?". Example:
        // "p?userId=<id>&a=1&sessionId=<id>" becomes "p?a=1".
        return url.replaceAll(
                "&userId=[a-f0-9]{8}(\\-[a-f0-9]{4}){3}\\-[a-f0-9]{12}", "")
                .replaceAll("\\?userId=[a-f0-9]{8}(\\-[a-f0-9]{4}){3}"
                        + "\\-[a-f0-9]{12}&", "\\?")
                .replaceAll(
                        "&sessionId=[a-f0-9]{8}(\\-[a-f0-9]{4}){3}"
                                + "\\-[a-f0-9]{12}", "")
                .replaceAll("\\?sessionId=[a-f0-9]{8}(\\-[a-f0-9]{4}){3}"
                        + "\\-[a-f0-9]{12}&", "\\?")
                .replaceAll(
                        "&srcAppId=[a-f0-9]{8}(\\-[a-f0-9]{4}){3}"
                                + "\\-[a-f0-9]{12}", "")
                .replaceAll("\\?srcAppId=[a-f0-9]{8}(\\-[a-f0-9]{4}){3}"
                        + "\\-[a-f0-9]{12}&", "\\?");
    }

    /**
     * 显示左关闭按钮
     */
    public void showLeftClose() {
        // A custom right view takes priority and comes with the left close. Next comes the share
        // button with the left close when canShare is true. Otherwise showRightClose is used.
        boolean has = initCustomRightView();
        if(has){
            jhwebRightView.setVisibility(View.VISIBLE);
            close_left.setVisibility(View.VISIBLE);
            close_right.setVisibility(View.GONE);
        }else {
            if (canShare) {
                jhwebRightView.removeAllViews();
                share_tv.setVisibility(View.VISIBLE);
                jhwebRightView.addView(share_tv);
                jhwebRightView.setVisibility(View.VISIBLE);
                close_left.setVisibility(View.VISIBLE);
                close_right.setVisibility(View.GONE);
            } else {
                showRightClose();
            }
        }
    }

    /**
     * 显示右关闭按钮
     */
    public void showRightClose() {
        // Same priority as showLeftClose without the share button. When no provider supplies a
        // right view, only the right close is shown.
        boolean has = initCustomRightView();
        if(has){
            jhwebRightView.setVisibility(View.VISIBLE);
            close_left.setVisibility(View.VISIBLE);
            close_right.setVisibility(View.GONE);
        }else {
            jhwebRightView.setVisibility(View.GONE);
            close_left.setVisibility(View.GONE);
            close_right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void logout(String userId) {
    }

    @Override
    public void login(String userId, boolean isAnon) {
        // After any login the arguments are read again and the start page is rebuilt and reloaded
        // in the same web view.
        initData();
        initJHWebView();
    }


    /**
     * JSON payload sent to the page's LoginNotifyJSNew function after each page load for logged-in
     * users.
     */
    static class WebUserInfoDto {
        private String userId;// 用户ID或UnionId或匿名ID
        private String appId;// 应用ID
        private String orgId;// 机构ID
        private String changeOrg;// 当前选择的机构（值同orgID）
        private String curChangeOrg;// 当前选择的机构（值同orgID）
        private String sessionId;// sessionID
        private String account;// 当前用户名
        private String selectCityCode;//选择的城市Code
        private int isLogin;//是否是正常登陆--1为登陆的值

        /**
         * The assets orgId fills orgId, changeOrg and curChangeOrg. The city code is empty when no
         * city is cached, and isLogin is 1 for a logged-in user, otherwise 0.
         */
        public static WebUserInfoDto createWebUserInfo(){
            WebUserInfoDto dto = new WebUserInfoDto();
            dto.setAccount(ContextDTO.getUserName());
            dto.setAppId(AppSystem.getInstance().getAppId());
            String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
            dto.setChangeOrg(orgId);
            dto.setCurChangeOrg(orgId);
            dto.setOrgId(orgId);
            dto.setUserId(ILoginService.getIntance().getLoginUserId());
            dto.setSessionId(ContextDTO.getCurrentSessionId());
            String code = "";
            if (LBSReflction.getCacheCityInfo()!= null) {
                code = LBSReflction.getCacheCityInfo().getCode();
            }
            dto.setSelectCityCode(code);
            if (ILoginService.getIntance().isUserLogin()) {
                dto.setIsLogin(1);
            } else {
                dto.setIsLogin(0);
            }
            return dto;
        }
        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getChangeOrg() {
            return changeOrg;
        }

        public void setChangeOrg(String changeOrg) {
            this.changeOrg = changeOrg;
        }

        public String getCurChangeOrg() {
            return curChangeOrg;
        }

        public void setCurChangeOrg(String curChangeOrg) {
            this.curChangeOrg = curChangeOrg;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getSelectCityCode() {
            return selectCityCode;
        }

        public void setSelectCityCode(String selectCityCode) {
            this.selectCityCode = selectCityCode;
        }

        public int getIsLogin() {
            return isLogin;
        }

        public void setIsLogin(int isLogin) {
            this.isLogin = isLogin;
        }
    }

    public class GetUserIdAndSessionId {
        @JavascriptInterface
        public String getUserIdAndSessionId() {
            // Returns "userId,sessionId" only for own-server pages with a logged-in user. Other
            // pages get an empty string. A user who is not logged in gets an empty string and is
            // sent to login.
            String result = "";
            String pageUrl = jhWebView.getCurrentUrl();
            if (pageUrl == null || !ReplaceInitWebParameters.isOwnServerUrl(pageUrl)) {
                return result;
            }
            if (ILoginService.getIntance().isUserLogin()) {
                result = ILoginService.getIntance().getLoginUserId()  + "," + ContextDTO.getCurrentSessionId();
            } else {
                LoginActivity.startLogin(getActivity());
            }
            return result;
        }
    }

    /**
     * 网页通知刷新标题
     */
    public class WebTitleNotify {


        /**
         * Bridge methods are called off the UI thread, so the title update is posted to it. The
         * web view's current title then goes through setTitle's usual priority.
         */
        @JavascriptInterface
        public void titleNotify(){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTitle(jhWebView.getTitle());
                }
            });
        }
    }

    /**
     * Null until onCreateView has run initJHWebView.
     */
    public JHWebView getJHWebView(){
    	return jhWebView;
    }

	/**
	 * Read in initTitleView and again at every page finish. Payment pages hide the bar whatever
	 * this flag says.
	 */
	public void hideTitle(boolean hideTitle) {
		this.hideTitle = hideTitle;
	}

	/**
	 * Read only in initTitleView, so it takes effect only if set before the view is created.
	 */
	public void hideBack(boolean hideBack) {
		this.hideBack = hideBack;
	}

	public void replaceTitle(View view) {

	}


	/**
	 * Read only in initTitleView, so it takes effect only if set before the view is created. Later
	 * page loads can show the close buttons again.
	 */
	public void hideClosebt(boolean hideCloseBt) {
		this.hideCloseBt = hideCloseBt;
	}


	/**
	 * 是否是购物车列表URL
	 * @param firstUrl 首页链接
	 * @return
	 */
	protected boolean isShoppingCartUrl(String firstUrl){
		// A plain substring check for the cart-list path. A null or empty URL is never a cart URL.
		boolean flag = false;
		if(!TextUtils.isEmpty(firstUrl) && (firstUrl.contains("btp.shopvendor.example/Mobile/ShoppongCartList"))){
			flag = true;
		}
		return flag;
	}

	/**
	 * On the cart page itself, the return and right close are hidden and the bottom bar is asked
	 * to show. Elsewhere the left close shows, the right close shows only if the share button is
	 * hidden, and the bottom bar is asked to hide.
	 */
	private void dealShoppingCart(){
		if(isShoppingCartUrl(currentUrl)){
			close_right.setVisibility(View.INVISIBLE);
			return_tv.setVisibility(View.INVISIBLE);
			BottomStateEvent btsEvent = new BottomStateEvent();
			btsEvent.setShow(true);
			EventControler.getDefault().post(btsEvent);
		}else{
            if (share_tv.getVisibility() == View.VISIBLE) {
                close_right.setVisibility(View.GONE);//分享按钮为显示的状态下 右边的关闭按键不显示
            } else {
                close_right.setVisibility(View.VISIBLE);
            }
			close_left.setVisibility(View.VISIBLE);
			BottomStateEvent btsEvent = new BottomStateEvent();
			btsEvent.setShow(false);
			EventControler.getDefault().post(btsEvent);
		}
	}



	/**
	 * Each time the fragment becomes visible again, a currentUrl with needLogin=1 and no logged-in
	 * user opens the login screen.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
            if (!TextUtils.isEmpty(currentUrl)) {
                Map<String, String> params = UrlResolution.URLRequest(currentUrl);
                if(params != null) {
                    if (params.containsKey("needLogin") && params.get("needLogin").equals("1") && !ILoginService.getIntance().isUserLogin()) {
                        LoginActivity.startLogin(AppSystem.getInstance().getContext());
                    }
                }
            }
		}
	}


    @Override
    public void onResume() {
        super.onResume();


    }

    /**
	 * 重新载入最开始的Url，即主界面
	 */
	private void reloadFirstUrl(){
	    // Loads mainUrl without clearing history, unlike the home-page refresh event.
	    jhWebView.loadUrl(mainUrl);
	}

	/**
     * 刷新页面的Event的接收函数
     *
     * @param event RefrshJHWebEvent
     */
	public void onEventMainThread (RefrshJHWebEvent event){
	    // A URL in the event is loaded directly. With no URL, a home-page refresh clears cache and
	    // history before loading mainUrl, and any other refresh reloads currentUrl.
	    if(event != null){
	        String url = event.getUrl();
	        if(!TextUtils.isEmpty(url)){
	            jhWebView.loadUrl(url);
	        }else{
	            if(event.isReFreshHomePage()){
	                jhWebView.clearCache(true);
	                jhWebView.clearHistory();
                    jhWebView.loadUrl(mainUrl);
                }else{
                    jhWebView.loadUrl(currentUrl);
                }
            }
        }
    }

    /**
     * pos picks the widget: 1 return, 2 left close, 3 title, 4 right close, 5 right view, 6 whole
     * bar. show goes straight to setVisibility, and any other pos is ignored.
     */
    public void onEventMainThread(ShowJHWebViewTitleEvent event){
	    if(event != null){
            int pos = event.getPos();
            int show =  event.getShow();
            if(pos == 1){
                return_tv.setVisibility(show);
            }else if(pos == 2){
                close_left.setVisibility(show);
            }else if(pos == 3){
                title_tv.setVisibility(show);
            }else if(pos == 4){
                close_right.setVisibility(show);
            }else if(pos == 5){
                jhwebRightView.setVisibility(show);
            }else if(pos == 6){
                titleview.setVisibility(show);
            }
        }
    }

	/**
	 * 主线程中的分享信息的view
	 * @param event
	 */
	public void onEventMainThread(ShareInfoEvent event){
		// Only stores the parsed data, which the next share tap uses. onPageStarted and back()
		// clear it again.
		if(!TextUtils.isEmpty(event.getShareInfo())){
			shareInfo = GsonUtil.parseMessage(event.getShareInfo(), ShareInfoDto.class);
		}
	}

	/**
	 * 接收新的Event
	 * @param event
	 */
	public void onEventMainThread(ShareInfoNewEvent event){
		// An empty event keeps the previous shareNewInfo, so that earlier data is shared again.
		// The converted ShareInfoDto replaces shareInfo and a share tap is simulated at once.
		if(!TextUtils.isEmpty(event.getShareInfo())){
			shareNewInfo = GsonUtil.parseMessage(event.getShareInfo(), ShareInfoNewDto.class);
		}
		if (shareNewInfo == null) {
			return;
		}
		shareInfo = new ShareInfoDto(shareNewInfo.getShareUrl(), null,
				shareNewInfo.getContent(),shareNewInfo.getTitle(),
				shareNewInfo.getImageUrl(),null,null,0,shareNewInfo.getShareType());
		share_tv.performClick();
	}


    /**
     * Runs on ConcurrenceExcutor as a BaseTask. It clears the login flags, org, identity, session
     * and account from preferences, then starts an anonymous login.
     */
    private void logout(final Activity context, final DoAfterLogout afterlogout) {

        BaseTask logoutTask = new BaseTask() {
            @Override
            public void doTask() throws JHException {
                SharedPreferencesUtil.getInstance().saveLoginTag(false);
                SharedPreferencesUtil.getInstance().setOrgApp(false);
                // Resets the stored org id to this fixed value.
                SharedPreferencesUtil.getInstance().saveOrgId("00000000-0000-0000-0000-000000000000");
                SharedPreferencesUtil.getInstance().saveUserIdentity(-1);
                SharedPreferencesUtil.getInstance().doClearSession();
                SharedPreferencesUtil.getInstance().doClearAccount();

                //重新登陆时使用匿名登陆，去掉登陆页。
                try {

                    // The previous user id is passed in. On success a LogoutReAnonymousLoginEvent
                    // is posted, and a failure is ignored.
                    ILoginService.getIntance().reAnonymousLogin(context, true, ILoginService.getIntance().getLoginUserId(), new ILoginService.AnonyLoginCallBack() {
                        @Override
                        public void success() {
                            LogoutReAnonymousLoginEvent event = new LogoutReAnonymousLoginEvent();
                            EventControler.getDefault().post(event);
                        }

                        @Override
                        public void fail() {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void success() {
                super.success();
                // Both the success and the failure paths call afterlogout, so the dialog in
                // logoutFromWeb is always dismissed.
                afterlogout.doAfterLogout();
            }

            @Override
            public void fail(String errorMessage) {
                afterlogout.doAfterLogout();
                super.fail(errorMessage);
            }
        };
        ConcurrenceExcutor.getInstance().addTask(logoutTask);
    }


    /**
     * Called for ordinary link requests, so leaving a page drops its share tags and closes any
     * open share panel.
     */
    private void clearTag(){
    	if(shareView !=null){
    		shareView.clearTags();
    		hideShareLayout();
    	}
    }

    /**
     * Returns the tag taken from the passed data, which is also set on the web view and passed to
     * back and right-view providers.
     */
    public String getTTag(){
    	return tag;
    }

}
