/*
 * Shares web links, bitmaps and files to the WEIXIN and WEIXIN_CIRCLE targets through the Umeng
 * ShareAction API. A static initializer registers the platform config when the class first loads,
 * so it runs before any share method. showShareBoard lets the user pick a target from a board and
 * forwards each callback to an optional caller listener. The other methods share straight to one
 * fixed target, and their callbacks only call ToastHelper.showDefault. Link shares wrap a UMWeb
 * with a title, description and thumbnail, while image and file shares attach the media directly.
 */
package net.belmelor.kfwknight.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;

public class ShareUtils {

    /**
     * The private constructor keeps callers from creating instances, since all members are static.
     */
    private ShareUtils() {

    }

    static {
        // Static initializers run in text order, so this runs before platforms is assigned.
        // configureWeixin does not read platforms, so the order has no effect here.
        configureWeixin();
    }

    private static void configureWeixin() {
        // Registers the WEIXIN credentials in PlatformConfig once per class load. Both share
        // targets used in this class go through this setting.
        PlatformConfig.setWeixin("", "");
    }

    /**
     * Lists the targets shown on the share board, in display order. Only showShareBoard reads this
     * array.
     */
    private static SHARE_MEDIA[] platforms = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
    };

    /**
     * Two ShareActions take part. The first only opens the board, limited to platforms. Its click
     * callback then builds the media and starts a second ShareAction for the chosen target.
     * listener may be null, and each of its four callbacks is forwarded only when it is set.
     */
    public static void showShareBoard(final Activity activity, final String title, final String description, final String link
            , final String logoUrl, final int logoResId, final UMShareListener listener) {
        new ShareAction(activity)
                .setDisplayList(platforms)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Logs which target was clicked before any media is built.
                        Logger.log("click share : " + share_media);
                        UMWeb umWeb = null;
                        UMImage umImage = null;
                        // Picks the thumbnail by first match: a non-empty logoUrl, then a non-zero
                        // logoResId, then the app icon. For example, logoUrl null and logoResId 0
                        // fall through to R.mipmap.icon.
                        if (!TextUtils.isEmpty(logoUrl)) {
                            umImage = new UMImage(activity, logoUrl);
                        } else if (logoResId != 0) {
                            umImage = new UMImage(activity, logoResId);
                        } else {
                            umImage = new UMImage(activity, R.mipmap.icon);
                        }
                        // The page is rebuilt on every click from the captured parameters, so
                        // repeated clicks share the same link, title and description.
                        umWeb = new UMWeb(link);
                        umWeb.setTitle(title);
                        umWeb.setThumb(umImage);
                        umWeb.setDescription(description);
                        // setPlatform uses only the target the user clicked, not the whole display
                        // list.
                        new ShareAction(activity).setPlatform(share_media)
                                .withMedia(umWeb)
                                .setCallback(new UMShareListener() {

                                    @Override
                                    public void onStart(SHARE_MEDIA share_media) {
                                        // Each callback calls ToastHelper.showDefault first, then
                                        // passes the same arguments on to the caller's listener.
                                        ToastHelper.showDefault("");
                                        if (listener != null) {
                                            listener.onStart(share_media);
                                        }
                                    }

                                    @Override
                                    public void onResult(SHARE_MEDIA share_media) {
                                        ToastHelper.showDefault("");
                                        if (listener != null) {
                                            listener.onResult(share_media);
                                        }
                                    }

                                    @Override
                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                        ToastHelper.showDefault("");
                                        // The error is printed here and still passed to the
                                        // listener, so callers receive the same Throwable.
                                        throwable.printStackTrace();
                                        if (listener != null) {
                                            listener.onError(share_media, throwable);
                                        }
                                    }

                                    @Override
                                    public void onCancel(SHARE_MEDIA share_media) {
                                        ToastHelper.showDefault("");
                                        if (listener != null) {
                                            listener.onCancel(share_media);
                                        }
                                    }
                                }).share();
                    }
                }).open();
    }

    /**
     * 分享邀请页链接
     */
    public static void shareInviteToCircle(final Activity activity, final int _invite_id) {
        UMWeb umWeb = null;
        UMImage thumb = new UMImage(activity, R.drawable.share_logo);

        // The invite id becomes the _invite_id query value, next to a fixed _channel value. Title,
        // description and thumbnail are fixed. This method differs from shareInviteToWeixin only
        // in targeting WEIXIN_CIRCLE.
        umWeb = new UMWeb("http://api.delivery.example/flow/view/invite_c?_invite_id=" + _invite_id + "&_channel=invite_user");
        umWeb.setTitle("乐送跑腿  配送  本地生活服务");//标题
        umWeb.setThumb(thumb);  //缩略图
        umWeb.setDescription("专人跑腿、代买、代办事情、物流配送、家庭维修等，24小时为您服务，配送30分钟极速送达。同城  跨城业务");//描述
        // Shares straight to the target with no board. The callbacks below only call
        // ToastHelper.showDefault and report nothing back to the caller.
        new ShareAction(activity).withMedia(umWeb)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText("")
                .setCallback(new UMShareListener() {

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        ToastHelper.showDefault("");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastHelper.showDefault("");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastHelper.showDefault("");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastHelper.showDefault("");
                    }
                })
                .share();
    }

    public static void shareBitmapToCircle(final Activity activity, final Bitmap bitmap) {
        // Wraps the bitmap in a UMImage as it is. shareBitmap does the same for WEIXIN.
        UMImage image = new UMImage(activity, bitmap);
        new ShareAction(activity).withMedia(image)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText("")
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        ToastHelper.showDefault("");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastHelper.showDefault("");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastHelper.showDefault("");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastHelper.showDefault("");
                    }
                })
                .share();
    }

    public static void shareLinkToCircle(final Activity activity, final String link, final String title, final String description) {
        // Same as shareLink but targeted at WEIXIN_CIRCLE. The thumbnail is the share_logo
        // drawable whatever the link is.
        UMWeb web = new UMWeb(link);
        web.setTitle(title);
        web.setThumb(new UMImage(activity, R.drawable.share_logo));
        web.setDescription(description);
        new ShareAction(activity).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText("")
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        ToastHelper.showDefault("");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastHelper.showDefault("");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastHelper.showDefault("");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastHelper.showDefault("");
                    }
                })
                .share();
    }

    public static void shareFile(final Activity activity, final File file, final String subject) {
        // Attaches the file with a subject and sends it only to WEIXIN. No board and no caller
        // listener are involved.
        new ShareAction(activity)
                .withFile(file)
                .withSubject(subject)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withText("")
                .setCallback(new UMShareListener() {

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        ToastHelper.showDefault("");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastHelper.showDefault("");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastHelper.showDefault("");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastHelper.showDefault("");
                    }
                })
                .share();
    }

    /**
     * 分享邀请页链接
     */
    public static void shareInviteToWeixin(final Activity activity, final int _invite_id) {
        UMWeb umWeb = null;
        UMImage thumb = new UMImage(activity, R.drawable.share_logo);

        // Builds the same invite page as shareInviteToCircle and differs only in sending to
        // WEIXIN.
        umWeb = new UMWeb("http://api.delivery.example/flow/view/invite_c?_invite_id=" + _invite_id + "&_channel=invite_user");
        umWeb.setTitle("乐送跑腿  配送  本地生活服务");//标题
        umWeb.setThumb(thumb);  //缩略图
        umWeb.setDescription("专人跑腿、代买、代办事情、物流配送、家庭维修等，24小时为您服务，配送30分钟极速送达。同城  跨城业务");//描述
        new ShareAction(activity).withMedia(umWeb)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withText("")
                .setCallback(new UMShareListener() {

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        ToastHelper.showDefault("");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastHelper.showDefault("");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastHelper.showDefault("");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastHelper.showDefault("");
                    }
                })
                .share();
    }

    public static void shareBitmap(final Activity activity, final Bitmap bitmap) {
        // Sends the bitmap itself to WEIXIN, with no link, title or thumbnail.
        UMImage image = new UMImage(activity, bitmap);
        new ShareAction(activity).withMedia(image)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withText("")
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        ToastHelper.showDefault("");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastHelper.showDefault("");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastHelper.showDefault("");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastHelper.showDefault("");
                    }
                })
                .share();
    }

    public static void shareLink(final Activity activity, final String link, final String title, final String description) {
        // Link, title and description come from the caller, while the thumbnail is fixed to
        // share_logo.
        UMWeb web = new UMWeb(link);
        web.setTitle(title);
        web.setThumb(new UMImage(activity, R.drawable.share_logo));
        web.setDescription(description);
        new ShareAction(activity).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withText("")
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        ToastHelper.showDefault("");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastHelper.showDefault("");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastHelper.showDefault("");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastHelper.showDefault("");
                    }
                })
                .share();
    }

}
