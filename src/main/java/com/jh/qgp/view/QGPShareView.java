/*
 * Loads share data for a business item and shows it in a bottom popup that holds a share panel
 * obtained through ShareReflection. getShareDTO fetches a ShareResDTO once through
 * ShareToOtherTask and caches it, then showShareView builds, shows or hides the popup.
 * initShareView connects the panel's cancel and share callbacks. When the user shares,
 * getShareContentFromWeb first makes sure the share image is in the local FileCache, downloading
 * it if needed, and goToShare then passes links, title, content and the mapped share type to the
 * panel. The fields shareResDTO, shareWin and shareType are shared across these calls, so
 * showShareView relies on getShareDTO having run first.
 */
package com.jh.qgp.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jh.app.util.BaseToast;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.cache.FileCache;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.net.NetStatus;
import com.jh.publicshareinterface.callback.ShareContentEvent;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IshareView;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.dto.share.ShareReqDTO;
import com.jh.qgp.dto.share.ShareReqMainDTO;
import com.jh.qgp.dto.share.ShareResDTO;
import com.jh.qgp.refelect.ShareReflection;
import com.jh.qgp.task.ShareToOtherTask;
import com.jh.qgp.utils.HttpUtils;
import com.jh.qgp.utils.ShareContentUtil;
import com.jinher.commonlib.R;

import java.io.File;
import java.util.HashMap;

/**
 * Holds a single cached share response and a single popup for its whole life, so repeated calls
 * reuse both instead of building them again.
 */
public class QGPShareView {
    private Context mContext;
    /**
     * Null until the first successful ShareToOtherTask response; after that it is never cleared,
     * so later getShareDTO calls skip the network even when shareId differs.
     */
    private ShareResDTO shareResDTO;
    /**
     * Null until a share panel has been attached; showShareView uses null versus non-null to
     * choose between building, showing and hiding.
     */
    public PopupWindow shareWin;
    /**
     * Set on each getShareDTO call and read later in goToShare, where 3 is mapped to 1 and any
     * other value to 0.
     */
    private int shareType;
    /**
     * Anchor view passed to showAtLocation; the popup always opens at the bottom of this view's
     * window.
     */
    private View parentView;

    public QGPShareView(Context context, View parentView){
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A child activity embedded in a parent activity is replaced by that parent, so the
            // popup and toasts use the enclosing activity as their context.
            if (activity.getParent() != null) {
                mContext = activity.getParent();
            } else {
                mContext = context;
            }
        } else {
            mContext = context;
        }
        this.parentView = parentView;
    }

    /**
     * 获取分享内容
     * @param shareId
     * @param shareName
     * @param ShareType
     */
    public void getShareDTO(String shareId, String shareName, int ShareType) {
        // Stored before the component check, so it is updated even when sharing is not supported.
        shareType = ShareType;
        // Without the share component, only a short toast is shown and no request is sent.
        if (!ShareReflection.hasShareComponent()) {
            BaseToastV.getInstance(mContext)
                    .showToastShort("本应用赞不支持该功能...");
        } else {
            if (shareResDTO == null) {
                final ShareReqDTO shareReqDTO = new ShareReqDTO();
                ShareReqMainDTO shareReqMainDTO = new ShareReqMainDTO();
                shareReqMainDTO.setBizId(shareId);
                shareReqMainDTO.setBizName(shareName);
                shareReqMainDTO.setShareType(ShareType);
                shareReqMainDTO
                        .setAppId(AppSystem.getInstance().getAppId());
                shareReqDTO.setParam(shareReqMainDTO);
                // The task gets its request through the initReqDto override below, which returns
                // the DTO built above; that DTO is declared final so the anonymous class can
                // capture it.
                CoreApi.getInstance()
                        .getExcutor()
                        .addTask(new ShareToOtherTask(mContext, new IGetDataCallBack<ShareResDTO>() {
                                    @Override
                                    public void getDataSuccess(ShareResDTO result, String flag) {
                                        // Caching happens before showShareView because that method
                                        // reads shareResDTO straight away.
                                        shareResDTO = result;
                                        showShareView();
                                    }


                                    @Override
                                    public void getDataFailed(String errmsg, String flag) {
                                        BaseToast.getInstance(mContext, errmsg).show();
                                    }
                                }) {
                            @Override
                            public ShareReqDTO initReqDto() {
                                return shareReqDTO;
                            }
                        }
                        );
            } else {
                showShareView();
            }
        }

    }


    /**
     * Acts as a toggle: a showing popup is dismissed, a hidden one is shown again, and the first
     * call builds it. shareResDTO must already be set, as getShareDTO ensures, or the first line
     * throws.
     */
    public void showShareView() {
        String squareUrl = shareResDTO.getShareUrl() + "&source=share";
        // Built on every call, but only the first build passes it on to initShareView; later calls
        // reuse the panel, which keeps the ShareDTO captured at that time.
        final ShareDTO shareDTO = new ShareDTO(squareUrl,
                shareResDTO.getShareLogo(), shareResDTO.getShareUrl(),
                shareResDTO.getShareTitle(), shareResDTO.getContent(),shareResDTO.getShareType());
        if (shareWin != null && shareWin.isShowing()) {
            shareWin.dismiss();
        } else if (shareWin != null && !shareWin.isShowing()) {
            if (null != mContext && (mContext instanceof Activity)) {
                Activity activity = ((Activity) mContext);
                // Showing a popup over a finishing activity is skipped by returning early without
                // showing anything.
                if (null != activity && activity.isFinishing()) {
                    return;
                }
            }
            shareWin.showAtLocation(parentView, Gravity.BOTTOM,
                    0, 0);
        } else {
            // Until a panel is attached: build the window, kept only once the panel is in it. Later
            // calls take the two branches above.
            View view = View.inflate(mContext, R.layout.qgp_share_popup, null);
            // Full width and content height, so the panel fills the screen's width and sits at the
            // bottom.
            PopupWindow window = new PopupWindow(view,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout sharebgView = (RelativeLayout) view
                    .findViewById(R.id.share_view);
            final IshareView shareView = ShareReflection
                    .reflectShareView(mContext);
            RelativeLayout share = null;
            if (shareView != null) {
                // The panel implementation is cast to RelativeLayout, so it must extend that class
                // or this line throws ClassCastException.
                share = (RelativeLayout) shareView;
                if (mContext != null && (mContext instanceof Activity)) {
                    Activity activity = (Activity) (mContext);
                    if (activity != null && activity.isFinishing()) {
                        return;
                    }
                }
                sharebgView.addView(share,
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                // Assigned only after the panel has been added, so a window without a panel is
                // never stored.
                shareWin = window;
                initShareView(shareView, shareDTO);
                shareWin.showAtLocation(parentView, Gravity.BOTTOM,
                        0, 0);
            }
        }
    }


    /**
     * 初始化分享组件
     *
     * @param shareView
     */
    private void initShareView(final IshareView shareView,
                               final ShareDTO shareDTO) {
        // The cancel button hides the popup without releasing it, so the next showShareView call
        // shows the same panel again.
        shareView.setCancleButton(new cancleButton() {

            @Override
            public void click() {
                shareWin.dismiss();
            }
        });
        shareView.setShareContentEvent(new ShareContentEvent() {
            @Override
            public void getShareContent() {
                // Network is checked first, then whether any app can receive the share; either
                // failure shows a toast and stops before any download starts.
                if (!NetStatus.hasNet(mContext)) {
                    Toast.makeText(mContext,
                            "没有网络，无法分享", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                if (!shareView.checkSupportShare()) {
                    Toast.makeText(mContext,
                            "无支持分享的应用，无法分享", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                getShareContentFromWeb(shareView, shareDTO);
            }
        });
        shareView.skipToWebContent(mContext,
                HttpUtils.getShareDeSUrl(), "分享有分成规则说明 ");
        // Arguments are passed as given to the panel's grid setup.
        shareView.setGridView(3, 10);
        shareView.setShareWxPYQContentToTitle(true);
    }

    /**
     * 获取分享内容
     *
     * @param shareView
     */
    protected void getShareContentFromWeb(final IshareView shareView,
                                          final ShareDTO shareDTO) {
        // A null image URL is turned into an empty string, so the checks below do not throw.
        String shareImageUrl = shareDTO.getShareImageUrl() == null ? ""
                : shareDTO.getShareImageUrl();
        if (!TextUtils.isEmpty(shareImageUrl)
                && shareImageUrl.startsWith("http://")) {
            final ProgressDialog progressDialog = new ProgressDialog(
                    mContext);
            progressDialog.setMessage(mContext.getResources().getString(
                    R.string.loading));
            progressDialog.show();
            // The local path comes from the image URL, so an image that was downloaded before is
            // found again and shared without another download.
            String saveLocation = FileCache
                    .getInstance(mContext).getLocalFileAbsoluteName(
                            shareImageUrl,
                            FileCache.FileEnum.IMAGE);
            File imagefile = new File(saveLocation);
            if (imagefile != null && imagefile.exists()
                    && imagefile.length() > 0) { // 如果图片文件存在，则直接分享
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                goToShare(shareView, shareDTO);
                return;
            } else { // 下载图片
                DownloadService.getInstance().executeDownloadTask(
                        shareImageUrl, saveLocation, new DownloadListener() {
                            @Override
                            public void setDownloadedSize(
                                    float downloadedSize) {

                            }

                            @Override
                            public void setDownAllSize(float downLoadAllSize) {

                            }

                            @Override
                            public void success(String srcUrl,
                                                String saveLocation) {
                                // Sharing starts before the dialog is dismissed; both happen in
                                // the listener, after the download ends.
                                goToShare(shareView, shareDTO);
                                if (progressDialog != null
                                        && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void failed(String srcUrl, Exception e) {// 失败则会已报名标题和文字内容分享
                                // A failure is handled by calling success with a null location, so
                                // sharing still goes ahead with the same ShareDTO and only the
                                // dialog is dismissed.
                                success(srcUrl, null);
                            }
                        });
            }
        } else {
            goToShare(shareView, shareDTO);
        }
    }

    /**
     * 分享
     */
    private void goToShare(final IshareView shareView,
                           final ShareDTO shareDTO) {
        // The square URL, which carries the source suffix, goes to setSquareShareUrl, while the
        // plain share URL is used for the content map and the main link.
        String squareShareUrl = shareDTO.getSquareUrl();
        String shareLink = shareDTO.getShareUrl();
        String shareImageUrl = shareDTO.getShareImageUrl() == null ? ""
                : shareDTO.getShareImageUrl();
        String shareTitle = shareDTO.getShareTitle();
        String shareContent = shareDTO.getShareContent();
        // Empty strings fill the first and the last two text arguments; only the link, title and
        // content are passed in.
        HashMap<Integer, String> contentMap = ShareContentUtil
                .getShareContentForBTP("", shareLink, shareTitle,
                        shareContent, "", "");
        // This local variable hides the field of the same name; e.g. getShareDTO(id, name, 3)
        // gives 1 here and getShareDTO(id, name, 1) gives 0.
        int shareType= 0;
        if(this.shareType==3){
            shareType = 1;
        }
        shareView.setShareContentMap(shareLink,
                shareTitle, contentMap, shareImageUrl, "", "",
                shareDTO.getSourceType(),shareType);
        shareView.setSquareShareUrl(squareShareUrl);
        // The panel calls back with a shortened link to get the final text; the image URL and the
        // two address arguments it passes are not used.
        shareView
                .setGetShortUrlContent(new IshareView.IShareShortUrlContent() {

                    @Override
                    public String getShareShortUrlContent(
                            String shortLinkUrl, String shareImageUrl,
                            String shareTitle, String shareContent,
                            String ShareAddRess, String ShareAddId,int sourceType) {
                        return ShareContentUtil
                                .getShortShareContentForBTP(
                                        "",
                                        shortLinkUrl,
                                        shareTitle,
                                        shareContent,
                                        "",
                                        "",
                                        sourceType);
                    }
                });
        // Must run last, after the content map, square URL and short-URL callback have been set on
        // the panel.
        shareView.shareContentToOthers();
    }


    /**
     * An inner, non-static value holder, built in showShareView from ShareResDTO fields; squareUrl
     * is the suffixed link and shareUrl the original one.
     */
    public class ShareDTO {
        private String shareImageUrl;
        private String squareUrl;
        private String shareUrl;
        private String shareTitle;
        private String shareContent;
        /**
         * Taken from ShareResDTO.getShareType and forwarded to the panel as its sourceType,
         * separate from the mapped shareType field.
         */
        private int sourceType;

        public ShareDTO(String squareUrl, String shareImageUrl,
                        String shareUrl, String shareTitle, String shareContent,int sourceType) {
            this.squareUrl = squareUrl;
            this.shareImageUrl = shareImageUrl;
            this.shareUrl = shareUrl;
            this.shareTitle = shareTitle;
            this.shareContent = shareContent;
            this.sourceType = sourceType;
        }

        public String getShareImageUrl() {
            return shareImageUrl;
        }

        public void setShareImageUrl(String shareImageUrl) {
            this.shareImageUrl = shareImageUrl;
        }

        public String getSquareUrl() {
            return squareUrl;
        }

        public void setSquareUrl(String squareUrl) {
            this.squareUrl = squareUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }
    }
}
