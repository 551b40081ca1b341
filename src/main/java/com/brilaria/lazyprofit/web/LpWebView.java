/*
 * Extends WebView with scrollbars off and configuration from WebViewConfigurator applied at
 * construction, a delayed check that detects a blank page, and lifecycle handling. The check
 * renders the view into a bitmap, compares sampled rows with the top-left pixel, and if every
 * sampled row matches it reports through BlankMonitorCallback on the view's queue. Once attached
 * to a LifecycleOwner, it resumes on ON_RESUME and pauses on ON_STOP. On ON_DESTROY it stops
 * observing, disables JavaScript and hands itself to WebViewPool. clearAndDetach separately resets
 * clients, content, cache and history and removes the view from its parent.
 */
package com.brilaria.lazyprofit.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

import minomex.LazyHelper;
import minomex.LogUtil;
import minomex.LpWebChromeClient;
import minomex.LpWebViewClient;
import minomex.Preconditions3;
import minomex.StringDecoder;
import minomex.WebViewConfigurator;
import minomex.WebViewPool;

public final class LpWebView extends WebView implements LifecycleEventObserver {
    public final String logTag = StringDecoder.decode("");
    /**
     * Built on first use and then reused, so removeCallbacks in start and stop matches the same
     * Runnable that was posted.
     */
    public final Lazy blankMonitorLazy = LazyHelper.lazy(new Function0<BlankMonitor>() {
        @Override
        public BlankMonitor invoke() {
            return new BlankMonitor();
        }
    });
    public BlankMonitorCallback blankMonitorCallback;

    public LpWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebViewConfigurator.INSTANCE.configure(context, this);
    }

    private BlankMonitor getBlankMonitor() {
        return (BlankMonitor) blankMonitorLazy.getValue();
    }

    public final class BlankMonitor implements Runnable {
        @Override
        public void run() {
            checkBlankPage(LpWebView.this);
        }

        // Renders the view off-screen and reports a blank page when every row equals the top-left pixel
        public final void checkBlankPage(LpWebView that) {
            // An unmeasured view is skipped with no report, since a zero-sized bitmap cannot be
            // created.
            if (that.getMeasuredWidth() > 0 && that.getMeasuredHeight() > 0) {
                long start = System.currentTimeMillis();

                int width = that.getMeasuredWidth();
                int height = that.getMeasuredHeight();
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                that.draw(new Canvas(bitmap));

                // The top-left pixel is the reference colour; a page filled with any single colour
                // counts as blank, not only white.
                int color = bitmap.getPixel(0, 0);
                LogUtil.info(StringDecoder.decode("") + color, that.logTag);
                int[] blankRow = new int[width];
                Arrays.fill(blankRow, color);
                int[] rowPixels = new int[width];
                boolean allBlank = true;
                // Samples every second row to halve the work; for height 5 the rows are 0, 2 and
                // 4.
                IntProgression rows = RangesKt.step(RangesKt.until(0, height), 2);
                int row = rows.getFirst();
                int lastRow = rows.getLast();
                int step = rows.getStep();
                if ((step > 0 && row <= lastRow) || (step < 0 && lastRow <= row)) {
                    while (true) {
                        // Copies one full-width row into rowPixels, which is reused for each row
                        // to avoid new allocations.
                        bitmap.getPixels(rowPixels, 0, width, 0, row, width, 1);
                        if (!Arrays.equals(blankRow, rowPixels)) {
                            allBlank = false;
                            break;
                        }
                        if (row == lastRow) {
                            break;
                        }
                        row += step;
                    }
                }

                LogUtil.info(StringDecoder.decode("") + (System.currentTimeMillis() - start) + StringDecoder.decode(""), that.logTag);

                // The bitmap is freed after scanning, since it was only needed for this check.
                bitmap.recycle();
                LogUtil.info(StringDecoder.decode("") + allBlank, that.logTag);
                if (allBlank) {
                    // The report is posted to the view's message queue rather than called
                    // directly.
                    that.post(() -> notifyBlankPage(that));
                }
            }
        }

        /**
         * With no callback set, a blank page is detected and logged but nothing else happens.
         */
        public final void notifyBlankPage(LpWebView that) {
            if (that.blankMonitorCallback != null) {
                that.blankMonitorCallback.onBlank();
            }
        }
    }

    public final void startBlankMonitor() {
        LogUtil.debug(StringDecoder.decode(""), logTag);
        // Removing first keeps at most one pending check, and each call pushes the check 100 ms
        // after the latest call.
        removeCallbacks(getBlankMonitor());
        postDelayed(getBlankMonitor(), 100);
    }

    public final void stopBlankMonitor() {
        LogUtil.debug(StringDecoder.decode(""), logTag);
        removeCallbacks(getBlankMonitor());
    }

    public final void clearAndDetach() {
        stopLoading();
        removeAllViews();
        // A null client becomes a plain WebViewClient, while the chrome client is cleared to null.
        setCustomWebViewClient(null);
        setCustomWebChromeClient(null);
        loadUrl(StringDecoder.decode(""));
        clearCache(true);
        clearFormData();
        clearHistory();
        ViewGroup parent = (ViewGroup) getParent();
        // Only removes the view when it is still attached to a parent.
        if (parent != null) parent.removeView(this);
    }

    @Override
    public boolean canGoBack() {
        WebBackForwardList backForwardList = copyBackForwardList();
        // For example, when the current index is 0, back is -1, so no history item is looked up
        // and the decision goes straight to the platform.
        int back = backForwardList.getCurrentIndex() - 1;
        LogUtil.debug(StringDecoder.decode("") + back, logTag);
        if (back >= 0) {
            WebHistoryItem historyItem = backForwardList.getItemAtIndex(back);
            LogUtil.debug(StringDecoder.decode("") + (historyItem == null ? null : historyItem.getUrl()), logTag);
            // Going back is refused when the previous entry's URL equals this decoded string, so
            // that page is never returned to.
            if (Preconditions3.areEqual((historyItem == null ? null : historyItem.getUrl()), StringDecoder.decode(""))) {
                return false;
            }
        }
        LogUtil.debug(StringDecoder.decode("") + super.canGoBack(), logTag);
        return super.canGoBack();
    }

    @Override
    public String getUrl() {
        // Prefers the original URL, taken before any redirect, and falls back to the current URL
        // when it is null.
        String result = super.getOriginalUrl();
        return result == null ? super.getUrl() : result;
    }

    public final void setCustomWebViewClient(@Nullable LpWebViewClient client) {
        super.setWebViewClient(client == null ? new WebViewClient() : client);
    }

    public final void setCustomWebChromeClient(@Nullable LpWebChromeClient chromeClient) {
        super.setWebChromeClient(chromeClient);
    }

    public final void setBlankMonitorCallback(@Nullable BlankMonitorCallback blankMonitorCallback) {
        this.blankMonitorCallback = blankMonitorCallback;
    }

    /**
     * 设置生命周期擁有者
     */
    public final void setLifecycleOwner(@NonNull LifecycleOwner owner) {
        // The observer stays registered until ON_DESTROY removes it in onStateChanged.
        owner.getLifecycle().addObserver(this);
    }

    public final void disposeWebView() {
        getSettings().setJavaScriptEnabled(false);
        stopBlankMonitor();
        // JavaScript is switched off and pending blank checks are dropped before the view goes
        // back to the pool.
        WebViewPool.Companion.getInstance().recycle(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onResume() {
        super.onResume();
        // JavaScript is enabled again here because disposeWebView turns it off. resumeTimers
        // applies to all WebViews in the process, not just this one.
        getSettings().setJavaScriptEnabled(true);
        resumeTimers();
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only resume, stop and destroy are handled; other events are ignored.
        switch (event) {
            case ON_RESUME:
                LogUtil.debug(StringDecoder.decode(""), logTag);
                onResume();
                break;
            case ON_STOP:
                LogUtil.debug(StringDecoder.decode(""), logTag);
                onPause();
                break;
            case ON_DESTROY:
                LogUtil.debug(StringDecoder.decode(""), logTag);
                // The observer is removed before disposal so no later event reaches a pooled view.
                source.getLifecycle().removeObserver(this);
                disposeWebView();
                break;
        }
    }

    public interface BlankMonitorCallback {
        void onBlank();
    }
}
