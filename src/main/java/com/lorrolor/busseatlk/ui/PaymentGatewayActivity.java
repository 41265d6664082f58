/*
 * Shows a payment provider's page inside a WebView by POSTing form data to the provider's URL.
 * onCreate reads two intent extras. "PAYMENT" is a JSON object with a "url" and a "data" object,
 * and "PAYMENT_TYPE" is the name of a PaymentType constant. requestPaymentGateway passes the
 * "data" object to extractPostData, which picks the form fields according to payType. The result
 * is then posted to "url". The toolbar's right button leaves for MainActivity.
 */
package com.lorrolor.busseatlk.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.model.PaymentType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentGatewayActivity extends AppCompatActivity implements View.OnClickListener{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.btnLeft)
    ImageButton btnLeft;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.webview)
    WebView webView;

    /**
     * Set in onCreate before requestPaymentGateway runs, because extractPostData uses it to choose
     * which form fields to send.
     */
    private PaymentType payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_gateway);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbarTitle.setText(getString(R.string.actionbar_title_payment_gateway));
        btnLeft.setVisibility(View.INVISIBLE);
        btnRight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.home));
        btnRight.setOnClickListener(this);

        JSONObject paymentObject = null;
        try {
            // The "PAYMENT" extra is a JSON string; a parse failure shows a toast and finishes the
            // activity.
            paymentObject = new JSONObject(getIntent().getStringExtra("PAYMENT"));
        } catch (JSONException e) {
            Toast.makeText(this, "Error loading payment page!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            finish();
        }
        // PaymentType.valueOf only accepts the exact name of an enum constant, so the
        // "PAYMENT_TYPE" extra must match one.
        payType = PaymentType.valueOf(getIntent().getStringExtra("PAYMENT_TYPE"));

        webView.getSettings().setJavaScriptEnabled(true);
        // Cookies are accepted so the provider's page can keep its session across the pages it
        // loads.
        CookieManager.getInstance().setAcceptCookie(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSaveFormData(false);
        // setSavePassword is applied only up to API 18; on newer versions the call is skipped.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webSettings.setSavePassword(false);
        }
        // Set before the POST is made, so navigations from the first page already go through
        // PaymentWebViewController.
        webView.setWebViewClient(new PaymentWebViewController());

        requestPaymentGateway(paymentObject);
    }

    /**
     * Reads "url" and the "data" object from the payment JSON and POSTs the form-encoded body from
     * extractPostData. Any JSON or encoding error shows the same toast and finishes the activity.
     */
    private void requestPaymentGateway(JSONObject paymentObject){
        try {
            String url = paymentObject.getString("url");
            String postString = extractPostData(paymentObject.getJSONObject("data"));
            webView.postUrl(url,postString.getBytes());
        } catch (JSONException e) {
            Toast.makeText(this, "Error loading payment page!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            finish();
        } catch (UnsupportedEncodingException e) {
            Toast.makeText(this, "Error loading payment page!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRight:
                Intent intent = new Intent(PaymentGatewayActivity.this, MainActivity.class);
                // CLEAR_TOP brings back an existing MainActivity and removes the activities above
                // it in the task; finish() also closes this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Builds an application/x-www-form-urlencoded body with each value URL-encoded as UTF-8, for
     * example merchantInvoice "A B" becomes "merchantInvoice=A+B". EZ_CASH sends only
     * merchantInvoice. CARD sends six fields in a fixed order, including checksum and returnUrl.
     * Any other type leaves the result null. A missing key throws JSONException from getString.
     */
    private String extractPostData(JSONObject data) throws UnsupportedEncodingException, JSONException {
        String postString=null;
        if(payType == PaymentType.EZ_CASH){
            postString = "merchantInvoice=" + URLEncoder.encode(data.getString("merchantInvoice"),"UTF-8");
        }
        else if(payType == PaymentType.CARD){
            postString = "amount=" + URLEncoder.encode(data.getString("amount"),"UTF-8")
                    + "&pgCur=" + URLEncoder.encode(data.getString("pgCur"),"UTF-8")
                    + "&appId=" + URLEncoder.encode(data.getString("appId"),"UTF-8")
                    + "&checksum=" + URLEncoder.encode(data.getString("checksum"),"UTF-8")
                    + "&appTransactionId=" + URLEncoder.encode(data.getString("appTransactionId"),"UTF-8")
                    + "&returnUrl=" + URLEncoder.encode(data.getString("returnUrl"),"UTF-8");
        }
        return postString;
    }

    /**
     * Keeps every link the payment page follows inside this WebView rather than handing it to
     * another app.
     */
    public class PaymentWebViewController extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true tells the WebView that this client has
            // handled the navigation itself.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
