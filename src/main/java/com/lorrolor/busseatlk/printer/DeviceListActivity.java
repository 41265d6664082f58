/*
 * Lets the user pick a paired Bluetooth device. onCreate reads the adapter's bonded devices into
 * two lists filled side by side, the shown rows and their addresses, and onItemClick maps the
 * tapped row back to its address. Only already-paired devices appear; no scan for new ones is
 * made.
 */
package com.lorrolor.busseatlk.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrolor.busseatlk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Lists the paired Bluetooth devices as "name\naddress" rows. Choosing one finishes with RESULT_OK
 * and the device's address under {@link #EXTRA_DEVICE_ADDRESS}; back finishes with
 * RESULT_CANCELED.
 */
public class DeviceListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Result extra: the chosen device's MAC address.
     */
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    @BindView(R.id.lvPairedDevices)
    ListView lvPairedDevices;
    @BindView(R.id.tvNoPairedDevices)
    TextView tvNoPairedDevices;

    /**
     * The addresses of the rows, in row order.
     */
    private final List<String> addresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        ButterKnife.bind(this);

        // Nothing is chosen until a row is tapped.
        setResult(RESULT_CANCELED);

        List<String> rows = new ArrayList<>();
        // Only bonded devices are listed; if the set is null, both lists stay empty and the empty
        // view is shown.
        Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        if (pairedDevices != null) {
            for (BluetoothDevice device : pairedDevices) {
                String name = device.getName();
                // A device whose name is not known is shown under a placeholder string, but its
                // address is still listed and returned.
                if (name == null) {
                    name = getString(R.string.device_list_unknownName);
                }
                // The row and its address are added in the same step, so index i of rows and of
                // addresses is the same device; for two devices, tapping row 1 returns
                // addresses.get(1).
                rows.add(name + "\n" + device.getAddress());
                addresses.add(device.getAddress());
            }
        }

        lvPairedDevices.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // With no rows, the list hides and tvNoPairedDevices shows in its place.
        lvPairedDevices.setEmptyView(tvNoPairedDevices);
        lvPairedDevices.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position is the row index, which equals the index in addresses because both lists were
        // filled in the same order.
        intent.putExtra(EXTRA_DEVICE_ADDRESS, addresses.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }
}
