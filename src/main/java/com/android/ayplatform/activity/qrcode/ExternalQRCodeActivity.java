/*
 * Shows the text passed in the scan_result extra, or a fallback message when it is null or empty.
 * After a 100 ms delay it rewrites each URLSpan in the shown text as a UrlSpan, so tapping a link
 * opens it through the in-app browser route and closes this page.
 */
package com.android.ayplatform.activity.qrcode;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.ayplatform.R;
import com.altano.appresource.BaseActivity;

public class ExternalQRCodeActivity extends BaseActivity {
    private TextView resultView;
    private String scanResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_qrcode, "扫描结果");
        scanResult = getIntent().getStringExtra("scan_result");

        resultView = findViewById(R.id.external_qrcode_scan_result_tv);
        if (!TextUtils.isEmpty(scanResult)) {
            resultView.setText(scanResult);
        } else {
            resultView.setText("未扫描到内容");
        }

        // 将文本中的 URLSpan 替换为在应用内浏览器打开的可点击 span
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the thread that created the Handler; text that is not a Spannable is
                // left unchanged.
                CharSequence text = resultView.getText();
                if (text instanceof Spannable) {
                    int end = text.length();
                    Spannable sp = (Spannable) text;
                    // Links are read from sp before ssb's spans are cleared, and their start and
                    // end come from sp; the offsets carry over because ssb holds the same
                    // characters.
                    URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                    ssb.clearSpans();  // should clear old spans
                    for (URLSpan urlSpan : urlSpans) {
                        UrlSpan myURLSpan = new UrlSpan(urlSpan.getURL());
                        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at a link's end join that
                        // span.
                        ssb.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    resultView.setText(ssb);
                }
            }
        }, 100);
    }

    /**
     * Clickable link that sends its URL to the web browser route with from_type 100 and then
     * finishes this activity.
     */
    private class UrlSpan extends ClickableSpan {
        private String url;

        public UrlSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Postcard postcard = ARouter.getInstance().build("/anyuan_android/WebBrowserActivity");
            postcard.withString("URL", url).withInt("from_type", 100).navigation();
            finish();
        }
    }
}
