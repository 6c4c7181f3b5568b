package com.games.GameLibJava;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Shows one embedded web page on a layer above the game view. Native code calls from its own
 * thread, so every change runs on the UI thread.
 */
public class WebViewHandler {
    private static Activity m_activity;
    private static FrameLayout m_webLayout;
    private static WebView m_webView;

    public static void initWebViewContent(Activity activity) {
        m_activity = activity;
        m_webLayout = new FrameLayout(activity);
        activity.addContentView(m_webLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Puts the page at x, y with size w, h, replacing any page already shown.
     */
    public static void showWebView(final String url, final int x, final int y, final int w, final int h) {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_webView != null) {
                    m_webLayout.removeView(m_webView);
                }
                m_webView = new WebView(m_activity);
                m_webView.getSettings().setJavaScriptEnabled(true);
                // 链接在本 WebView 内打开
                m_webView.setWebViewClient(new WebViewClient());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
                params.leftMargin = x;
                params.topMargin = y;
                m_webLayout.addView(m_webView, params);
                m_webView.loadUrl(url);
            }
        });
    }

    public static void removeWebView() {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_webView != null) {
                    m_webLayout.removeView(m_webView);
                    m_webView.destroy();
                    m_webView = null;
                }
            }
        });
    }
}
