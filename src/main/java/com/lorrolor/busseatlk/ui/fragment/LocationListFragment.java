/*
 * Shows a list dialog titled "Locations" built from a string array. getInstance stores the array
 * in the arguments under "LOCATIONS", and onCreateDialog reads it back. Instances must therefore
 * be made through getInstance, or getArguments() is null.
 */
package com.lorrolor.busseatlk.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class LocationListFragment extends DialogFragment {

    public static LocationListFragment getInstance(String[] locations) {
        LocationListFragment locationListFragment = new LocationListFragment();
        Bundle bundle = new Bundle();
        // Keeping the array in the arguments Bundle lets it survive when the system recreates the
        // fragment.
        bundle.putCharSequenceArray("LOCATIONS", locations);
        locationListFragment.setArguments(bundle);
        return locationListFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Tapping an item dismisses the AlertDialog, and the listener receives the tapped index as
        // which.
        builder.setTitle("Locations")
                .setItems(getArguments().getCharSequenceArray("LOCATIONS"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item

                    }
                });
        return builder.create();
    }


}
