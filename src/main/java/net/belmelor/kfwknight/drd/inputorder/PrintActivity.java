/*
 * Loads the same print page for one order number into two WebViews, waits until both report that
 * they have finished, then renders webview_print into a bitmap and sends it to an HPRT printer.
 * Control runs through mHandler: each page-finished callback posts SHOW_ALL, and the first render
 * with a measurable size queues PRINTIMAGE. printImage renders again, scales the image, saves
 * copies to the gallery and prints on a worker thread. The worker replies with PRINTSUCCEED or
 * PRINTFAILURE, which set result code 0 or 1 and finish the activity; the three boolean flags keep
 * these steps in order across callbacks.
 */
package net.belmelor.kfwknight.drd.inputorder;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.belmelor.baselib.network.NetHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.drd.utils.ImageUtils;

public class PrintActivity extends AppCompatActivity {
    public static final int OPENBLUETOOTH = 0x01;   //开启蓝牙成功
    public static final int PRINTSUCCEED = 0x02;    //打印成功
    public static final int PRINTFAILURE = 0x03;    //打印失败
    public static final int PRINTIMAGE = 0x04;         //打印图片
    private static final int RECREATE_BITMAP = 0x05;      //重新生成图片
    private static final int SHOW_ALL = 0x06;           //显示webview
    private WebView webview_print;
    private WebView webview_print_gone;
    private BluetoothAdapter mBluetoothAdapter;
    private Bitmap bitmapSource;
    /**
     * Set by the first successful render so that PRINTIMAGE is queued once; printImage clears it
     * when its own render comes back null.
     */
    private boolean hasSendPrintmsg = false;        //是否已经发通知打印了
    private String orderNum;
    private boolean printGonePageLoaded = false;
    private boolean printPageLoaded = false;

    /**
     * Created without a Looper argument, so it binds to the main thread that builds the activity;
     * messages posted from the print worker are handled on the UI thread, where finish and view
     * calls are allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == OPENBLUETOOTH) {
                if (mBluetoothAdapter.isEnabled()) {
                }
            } else if (msg.what == PRINTSUCCEED) {
                //返回码0
                Intent mIntent = new Intent();
                // The caller tells the outcomes apart only by this result code; the Intent carries
                // no extras.
                setResult(0, mIntent);
                finish();
            } else if (msg.what == PRINTFAILURE) {
                //返回码1
                Intent mIntent = new Intent();
                setResult(1, mIntent);
                finish();
            } else if (msg.what == PRINTIMAGE) {
                printImage();
            } else if (msg.what == RECREATE_BITMAP) {
                // Retry path: createWebBitmap queues this every 100 ms while the view still
                // measures to zero width or height.
                createWebBitmap(webview_print);
            } else if(msg.what == SHOW_ALL){
                // Each WebView posts SHOW_ALL when it finishes, so the first of the two messages
                // is ignored and only the second, with both flags true, goes on to render. A later
                // onPageFinished runs this again, but hasSendPrintmsg stops a second print from
                // being queued.
                if(printGonePageLoaded && printPageLoaded){
                    webview_print.setVisibility(View.GONE);
                    webview_print_gone.setVisibility(View.VISIBLE);
                    createWebBitmap(webview_print);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdd_activity_print);
        // String concatenation appends a missing extra to the URL as the text null.
        orderNum = getIntent().getStringExtra("waybail_number");
        initView();
        initWebviewSetting();
        initWebviewGoneSetting();
    }

    private void initWebviewGoneSetting() {
        // 开启缓存机制
        webview_print_gone.setDrawingCacheEnabled(true);
        // 支持内容重新布局
        webview_print_gone.getSettings().setUseWideViewPort(true);
        // 支持缩放
        webview_print_gone.getSettings().setLoadWithOverviewMode(true);
        webview_print_gone.getSettings().setSupportZoom(true);
        // 支持 Js
        webview_print_gone.getSettings().setJavaScriptEnabled(true);
        // 支持https
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview_print_gone.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webview_print_gone.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                printGonePageLoaded = true;
                mHandler.sendEmptyMessage(SHOW_ALL);
            }
        });
        webview_print_gone.loadUrl(NetHelper.concatFullUrl("/drd/view/print?ship_ids=") + orderNum);
    }

    private void initWebviewSetting() {
        // 开启缓存机制
        webview_print.setDrawingCacheEnabled(true);
        // 支持内容重新布局
        webview_print.getSettings().setUseWideViewPort(true);
        // 支持缩放
        webview_print.getSettings().setLoadWithOverviewMode(true);
        webview_print.getSettings().setSupportZoom(true);
        // 支持 Js
        webview_print.getSettings().setJavaScriptEnabled(true);
        // 支持https
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview_print.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webview_print.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                printPageLoaded = true;
                mHandler.sendEmptyMessage(SHOW_ALL);
            }
        });
        webview_print.loadUrl(NetHelper.concatFullUrl("/drd/view/print?ship_ids=") + orderNum);
    }

    /**
     * Renders afresh instead of reusing the render that queued this message. A null bitmap means
     * the view had no size yet; createWebBitmap has already queued RECREATE_BITMAP, and clearing
     * the flag lets that retry queue PRINTIMAGE again.
     */
    private void printImage() {
        bitmapSource = createWebBitmap(webview_print);
        if (bitmapSource == null) {
            hasSendPrintmsg = false;
        }
        if (bitmapSource != null) {
            // 按宽度 600 等比例计算缩放后的高度
            int sourceImgHeight = bitmapSource.getHeight();
            int sourceImgWidth = bitmapSource.getWidth();
            // Keeps the aspect ratio for a width of 600. For example, a 1080 x 2400 render gives
            // 2400 * 600 / 1080 = 1333 after integer division. The width is non-zero here because
            // createWebBitmap returns null for zero sizes.
            int scaleHeight = sourceImgHeight * 600 / sourceImgWidth;
            if (bitmapSource != null) {
                ImageUtils.saveImageToGallery(PrintActivity.this, bitmapSource);
            }

            // The full render and the scaled copy are both written to the gallery before printing;
            // the scaled width is 586 while the height was worked out for 600.
            Bitmap imgScaled = ImageUtils.scale(bitmapSource, 586, scaleHeight);
            if (imgScaled != null) {
                ImageUtils.saveImageToGallery(PrintActivity.this, imgScaled);
            }
            // Printer I/O runs off the main thread and reports back only through mHandler. A null
            // imgScaled throws on getHeight, which the catch turns into an immediate PRINTFAILURE.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int imgHeight = imgScaled.getHeight();
                        int nPrintWidth = 203;
                        HPRTPrinterHelper.printAreaSize("0", "" + (nPrintWidth), "" + (nPrintWidth), ""
                                + imgHeight, "1");
                        int status = HPRTPrinterHelper.Expanded("0", "0", imgScaled);
                        HPRTPrinterHelper.Form();
                        HPRTPrinterHelper.Print();
                        // Form and Print are sent whatever Expanded returned; only whether its
                        // status is positive picks the outcome, which is posted after 5 seconds.
                        if (status > 0) {
                            mHandler.sendEmptyMessageDelayed(PRINTSUCCEED, 5000);
                        } else {
                            mHandler.sendEmptyMessageDelayed(PRINTFAILURE, 5000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(PRINTFAILURE);
                    }
                }
            }).start();
        }
    }

    private void initView() {
        webview_print_gone = (WebView) findViewById(R.id.webview_print_gone);
        webview_print = (WebView) findViewById(R.id.webview_print);
    }


    /**
     * 根据 WebView 内容生成 bitmap（长截屏）
     */
    private Bitmap createWebBitmap(WebView v) {
        // Measuring with UNSPECIFIED on both axes lets the view report its full content size
        // instead of the screen size, which is what makes this a long screenshot.
        Bitmap bmp = null;
        v.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        // Before the page has been laid out the size is zero; the method then schedules itself
        // again through RECREATE_BITMAP and returns null.
        if (v.getMeasuredWidth() <= 0 || v.getMeasuredHeight() <= 0) {
            mHandler.sendEmptyMessageDelayed(RECREATE_BITMAP, 100);
            return null;
        }
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        bmp = Bitmap.createBitmap(v.getMeasuredWidth(),
                v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        final Canvas c = new Canvas(bmp);
        c.drawBitmap(bmp, 0, v.getMeasuredHeight(), new Paint());
        v.draw(c);
        // Only the first successful render queues PRINTIMAGE, 500 ms later; the render that
        // printImage itself triggers finds the flag already set, which ends the loop.
        if (!hasSendPrintmsg) {
            hasSendPrintmsg = true;
            mHandler.sendEmptyMessageDelayed(PRINTIMAGE, 500);
        }
        return bmp;
    }

}
