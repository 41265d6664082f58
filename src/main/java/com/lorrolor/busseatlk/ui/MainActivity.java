package com.lorrolor.busseatlk.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorrolor.busseatlk.R;

/**
 * The home that sign-in opens and the booking screens return to.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
