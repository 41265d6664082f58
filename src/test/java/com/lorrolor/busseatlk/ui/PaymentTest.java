/*
 * Follows a passenger booking from payment method choice to the gateway page. The test creates a
 * booking without a token, reads its gateways, and passes both through a Parcel into
 * PaymentMethodActivity, then checks the fare, summary toggles and the two methods. confirm
 * presses the button, builds the PaymentGatewayActivity that was started, and returns its WebView
 * shadow, whose recorded post shows what would go to the gateway. storedMethod reads back, with an
 * owner token, the method the server saved for the booking.
 */
package com.lorrolor.busseatlk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.TestSupport;
import com.lorrolor.busseatlk.model.Booking;
import com.lorrolor.busseatlk.model.PaymentGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaymentTest.PostingWebView.class)
public class PaymentTest {

    /** Robolectric's WebView shadow, which loads nothing, also records what postUrl gets. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Last URL and body passed to postUrl; null until the page posts.
         */
        String postedUrl;
        String postedData;

        /**
         * Replaces postUrl, so the page records the post instead of loading anything.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // The form body is URL-encoded, so US-ASCII reads it exactly.
            postedData = new String(postData, StandardCharsets.US_ASCII);
        }
    }

    private static String storedMethod(String refId) {
        // The booking was made without a token, so the lookup signs in as the owner to read it.
        String token = TestSupport.call("POST", "/user/authenticate",
                "{\"username\":\"owner\",\"password\":\"owner123\"}", null).get("result").getAsString();
        // The first search hit is the booking with this reference id.
        return TestSupport.call("POST", "/booking/search", "{\"reference-id\":\"" + refId + "\"}", token)
                .getAsJsonArray("result").get(0).getAsJsonObject().get("payment-method").getAsString();
    }

    /** Confirms the checked method and returns what the gateway page posted. */
    private static PostingWebView confirm(PaymentMethodActivity methods) {
        methods.btnConfirmBooking.performClick();
        // The confirm answer arrives later; peek waits without taking the intent, which the next
        // line then takes.
        TestSupport.waitFor(() -> shadowOf(methods).peekNextStartedActivity() != null);
        Intent intent = shadowOf(methods).getNextStartedActivity();
        assertEquals(PaymentGatewayActivity.class.getName(), intent.getComponent().getClassName());
        PaymentGatewayActivity gateway = Robolectric.buildActivity(PaymentGatewayActivity.class, intent).setup().get();
        // Shadow.extract yields a PostingWebView because the class-level @Config installs it for
        // WebView.
        return Shadow.extract(gateway.webView);
    }

    @Test
    public void choosingAMethodRecordsItAndPostsTheGatewayForm() {
        // Gateway URLs live on the server root, so the API path is cut off the base.
        String base = TestSupport.server().apiUrl().replace("/api/v2", "");
        // As PassengerDetailActivity's passenger branch: booking/create without a token, then the
        // booking's payment methods, both parsed with Gson.
        String body = "{\"bookings\":[{\"bus\":\"B101\",\"trip\":\"" + LocalDate.now().plusDays(1) + " 06:30:00\","
                + "\"places\":[\"Colombo\",\"Kandy\"],\"seats\":[{\"number\":\"8\",\"gender\":\"FEMALE\"}]}],"
                + "\"passenger-name\":\"Nimal\",\"passenger-mobile\":\"0712345678\"}";
        Booking booking = new Gson().fromJson(
                TestSupport.call("POST", "/booking/create", body, null).get("result"), Booking.class);
        // A new booking waits for a payment method until one is confirmed.
        assertEquals("BOOKING_PAYMENT_METHOD_PENDING", booking.getStatus());
        JsonObject methodsAnswer = TestSupport.call("GET", "/booking/" + booking.getRefId() + "/select-method", null, null);
        ArrayList<PaymentGateway> gateways = new Gson().fromJson(methodsAnswer.get("result"),
                new TypeToken<ArrayList<PaymentGateway>>() { }.getType());
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("BOOKING", booking)
                .putExtra("BOOKING_AMOUNT", "450.0").putExtra(PassengerDetailActivity.PAYMENT_GATEWAY, gateways);
        // The extras cross to the new activity through a Parcel, as between activities on a device.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read position is reset to the start, or createFromParcel would read from the end of
        // what was written.
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        PaymentMethodActivity methods = Robolectric.buildActivity(PaymentMethodActivity.class, intent).setup().get();

        RadioGroup group = methods.findViewById(R.id.rdGroup);
        // The first two radio buttons are the methods, with eZ Cash checked at start.
        RadioButton ezCash = (RadioButton) group.getChildAt(0);
        RadioButton card = (RadioButton) group.getChildAt(1);
        assertEquals("eZ Cash", ezCash.getText().toString());
        assertEquals("Visa / Master card", card.getText().toString());
        assertTrue(ezCash.isChecked());
        // The shown fare follows the checked method; it changes when card is picked below.
        assertEquals("475.00", methods.tvBusFare.getText().toString());
        assertEquals("Nimal", methods.tvPassengerName.getText().toString());
        assertEquals("8(F) ", methods.tvBookedSeats.getText().toString());

        methods.tvSummary.performClick();
        // The first tap on the summary hides the bus and fare sections; the second shows the
        // passenger section.
        assertEquals(View.GONE, methods.llBusSummary.getVisibility());
        assertEquals(View.GONE, methods.llFareSummary.getVisibility());
        methods.tvSummary.performClick();
        assertEquals(View.VISIBLE, methods.llPassengerSummary.getVisibility());

        card.performClick();
        assertEquals("485.00", methods.tvBusFare.getText().toString());
        PostingWebView page = confirm(methods);
        // Confirming saves the checked method on the server before the gateway page opens.
        assertEquals("CARD", storedMethod(booking.getRefId()));
        assertEquals(base + "/gateway/card", page.postedUrl);
        // 450 fare + 50 reservation fee + 45 processing fee - 10 discount
        assertTrue(page.postedData, page.postedData.startsWith("amount=535.00&pgCur=LKR&appId="));
        // The return URL is URL-encoded, ':' as %3A and '/' as %2F, and ends with the booking's
        // reference id.
        assertTrue(page.postedData, page.postedData.endsWith("&appTransactionId=" + booking.getRefId()
                + "&returnUrl=" + base.replace(":", "%3A").replace("/", "%2F") + "%2Fgateway%2Freturn%2F" + booking.getRefId()));

        // Confirming again with eZ Cash replaces the saved method, and this gateway gets only the
        // invoice id.
        ezCash.performClick();
        page = confirm(methods);
        assertEquals("EZ_CASH", storedMethod(booking.getRefId()));
        assertEquals(base + "/gateway/ezcash", page.postedUrl);
        assertEquals("merchantInvoice=" + booking.getRefId(), page.postedData);
    }
}
