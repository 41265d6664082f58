package com.lorrolor.busseatlk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.TestSupport;
import com.lorrolor.busseatlk.model.Bus;
import com.lorrolor.busseatlk.printer.DeviceListActivity;
import com.lorrolor.busseatlk.util.LocalData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** The staff user's Bluetooth printing from a bus's booking history, to a paired shadow printer. */
@RunWith(RobolectricTestRunner.class)
public class BookingHistoryPrintTest {

    private static final String HEADER = "\u001bt.\u001d!.\u001bM.";
    private static final LocalDate TOMORROW = LocalDate.now().plusDays(1);
    private BluetoothAdapter adapter;
    private BluetoothDevice printer;
    private BookingHistoryActivity activity;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.signIn("owner", "owner123");
        adapter = BluetoothAdapter.getDefaultAdapter();
        printer = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
        shadowOf(printer).setName("RPP02N");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

        // The bus as OwnerSearchResultActivity gets it from /bus/find and puts it under "BUS".
        String find = "{\"from\":\"Colombo\",\"to\":\"Kandy\",\"start-date\":\""
                + TOMORROW.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + "\"}";
        Bus bus = null;
        for (JsonElement found : TestSupport.call("POST", "/bus/find", find, null).getAsJsonArray("result")) {
            if (found.getAsJsonObject().get("id").getAsString().equals("B101")) {
                bus = new Gson().fromJson(found, Bus.class);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookingHistoryActivity.class).putExtra("BUS", bus);
        activity = Robolectric.buildActivity(BookingHistoryActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> activity.rcvBooking.getAdapter().getItemCount() == 3);
    }

    /** Answers the Bluetooth enable request the screen made at start. */
    private void answerEnableRequest(int result) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        shadowOf(adapter).setEnabled(result == Activity.RESULT_OK);
        shadowOf(activity).receiveResult(request, result, null);
    }

    /** Print button → Connect → the paired printer picked in DeviceListActivity; the menu stays open. */
    private void connect() {
        answerEnableRequest(Activity.RESULT_OK);
        activity.btnSub.performClick();
        pick("Connect Printer");
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, request).setup().get();
        ((ListView) list.findViewById(R.id.lvPairedDevices)).performItemClick(null, 0, 0);
        shadowOf(activity).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        activity.btnSub.performClick();
        TestSupport.waitFor(() -> menu().contains("Connected to RPP02N"));
    }

    /** The list of the popup menu shown last (the support PopupMenu shows it in a PopupWindow). */
    private static ListView shownMenu() {
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static List<String> menu() {
        ListView list = shownMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString());
        }
        return titles;
    }

    private static void pick(String title) {
        shownMenu().performItemClick(null, menu().indexOf(title), 0);
        TestSupport.idle();
    }

    private void printTicketOfFirstRow() {
        activity.rcvBooking.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgBtnMore).performClick();
        pick("Print Ticket");
    }

    /** What the printer's socket has got once it ends with end, its ESC t / GS ! / ESC M text headers left out. */
    private String printed(String end) throws Exception {
        InputStream sink = shadowOf(printerSocket()).getOutputStreamSink();
        StringBuilder got = new StringBuilder();
        TestSupport.waitFor(() -> {
            try {
                byte[] bytes = new byte[sink.available()];
                got.append(new String(bytes, 0, sink.read(bytes, 0, bytes.length), StandardCharsets.ISO_8859_1));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return got.toString().replaceAll(HEADER, "").endsWith(end);
        });
        return got.toString().replaceAll(HEADER, "");
    }

    /** The shadow devices share one RFCOMM socket: the one the app connected. */
    private BluetoothSocket printerSocket() throws IOException {
        return printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
    }

    @Test
    public void connectsToThePairedPrinter() {
        connect();
        assertEquals(List.of("Connected to RPP02N", "Disconnect Printer", "Print Pickup Chart", "Print Seats Summary"), menu());
    }

    @Test
    public void refusingBluetoothLeavesTheScreen() {
        answerEnableRequest(Activity.RESULT_CANCELED);
        assertEquals("Bluetooth was not enabled. Leaving booking history.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void printsTheTicketOfARow() throws Exception {
        connect();
        printTicketOfFirstRow();
        String ticket = printed("T&C Apply\n\n\n\n\n\n");
        assertTrue(ticket, ticket.startsWith("\u001ba\u0001\u001b3\u0000Kandy Express\n\u001ba\u0000"));
        assertTrue(ticket, ticket.matches("(?s).*Colombo - Kandy +" + TOMORROW + "\n\nDeparture:\nColombo \\(.*"
                + "\n\nArrival:\nKandy \\(.*\n\nSeat Numbers:\n1\\(M\\) 2\\(F\\) \n\nTotal:.*LKR 950\\.00 +BK0001.*"));
        // the QR code of the booking id: store the data, then print it
        assertTrue(ticket, ticket.contains("\u001d(k\u0009\u00001P0BK0001\u001d(k\u0003\u00001Q0"));
    }

    @Test
    public void printsThePickupChartAndTheSeatsSummary() throws Exception {
        String trip = TOMORROW + " 06:30:00";
        TestSupport.call("POST", "/seat/remove", "{\"bus\":\"B101\",\"trip\":\"" + trip + "\",\"numbers\":[\"20\"]}",
                LocalData.getAccessToken(activity));
        connect();
        pick("Print Pickup Chart");
        String chart = printed("-\n\n\n\n");
        assertTrue(chart, chart.contains("Kandy Express\nColombo - Kandy\n"));
        assertTrue(chart, chart.contains("Pickup Chart\n"));
        assertTrue(chart, chart.contains("0771234567  (Saman Perera)\nColombo ("));
        assertTrue(chart, chart.contains("BK0002 - Kegalle ("));
        assertTrue(chart, chart.contains("BK0005 - Nittambuwa ("));

        activity.btnSub.performClick();
        pick("Print Seats Summary");
        String summary = printed("-\n\n\n\n");
        assertTrue(summary, summary.contains("Seats Summary\n"));
        assertTrue(summary, summary.contains("Booked Seats = 4\n\n1     2(F)  7     12(F) \n"));
        assertTrue(summary, summary.contains("Available Seats = 24\n"));
        assertTrue(summary, summary.contains("Removed Seats = 1\n\n20    \n"));
    }

    /** A seats summary whose seat lookup fails leaves the list showing what it holds. */
    @Test
    public void aFailedSeatLookupShowsNoRowThatTheListNoLongerHolds() {
        connect();
        TestSupport.offline(() -> {
            pick("Print Seats Summary");
            assertEquals("Oops! something went wrong!", TestSupport.message(TestSupport.waitForDialog()));
        });
        StaffBusResultTest.layOut();
        assertEquals(activity.rcvBooking.getAdapter().getItemCount(), activity.rcvBooking.getChildCount());
    }

    @Test
    public void printingWhileNotConnectedSendsNothing() throws Exception {
        connect();
        pick("Disconnect Printer");
        activity.btnSub.performClick();
        assertEquals(List.of("Connect Printer"), menu());
        printTicketOfFirstRow();
        assertEquals("Not connected to a printer", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(printerSocket()).getOutputStreamSink().available());
    }
}
