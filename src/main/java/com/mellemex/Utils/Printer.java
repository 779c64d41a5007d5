package com.mellemex.Utils;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Prints HTML text through the system print service: the text is laid out in an off-screen
 * WebView and, once loaded, handed to PrintManager (which also offers "Save as PDF").
 */
public class Printer {
    // Held until the page has loaded; a WebView that is only a local could be collected first.
    private static WebView printWebView;

    public static void printText(Context context, String html) {
        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
                String jobName = context.getApplicationInfo().loadLabel(context.getPackageManager()) + " Document";
                PrintDocumentAdapter printAdapter = view.createPrintDocumentAdapter(jobName);
                printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
                printWebView = null;
            }
        });
        webView.loadDataWithBaseURL(null, html, "text/HTML", "UTF-8", null);
        printWebView = webView;
    }
}
