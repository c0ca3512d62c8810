/*
 * Shows the web page named by the "url" intent extra, with a progress bar shown from page start to
 * page finish. The header first shows the "title" extra and then the page's own title. JavaScript
 * is enabled, and page scripts can call joinQQGroup on the object registered as "Android". Back
 * steps through web history before closing the screen.
 */
package com.dordario.piano.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordario.piano.R;
import com.dordario.piano.base.BaseActivity;

public class WebViewActivity extends BaseActivity {
    private TextView textView;
    private ProgressBar progressBar;
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressBar = (ProgressBar) findViewById(R.id.web_progressBar);
        textView = (TextView) findViewById(R.id.web_text);
        String title =  getIntent().getStringExtra("title");
        textView.setText(title);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes JSInterface to page scripts as window.Android; only its @JavascriptInterface
        // methods can be called.
        webView.addJavascriptInterface(new JSInterface(), "Android");
        webView.setWebChromeClient(new WebChromeClient() {
            //获取网站标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Replaces the intent title once the page reports its own title.
                textView.setText(title);
            }

            //获取加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
        findViewById(R.id.web_back).setOnClickListener(v -> finish());
    }

    public class JSInterface {
        @JavascriptInterface
        public void joinQQGroup(String group_id, String group_url) {
            Intent intent = new Intent();
            // Tries the QQ client link with group_id appended; if no app handles it, startActivity
            // throws and the catch opens group_url with ACTION_VIEW instead.
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + group_id));
            try {
                startActivity(intent);
            } catch (Exception e) {
                // 未安装手Q或安装的版本不支持
                Uri uri = Uri.parse(group_url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous web page while history exists, and otherwise closes the
        // screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Passing true also clears disk files; the WebView cache is per application, so this
        // clears it for every WebView in the app.
        webView.clearCache(true);
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }
}
