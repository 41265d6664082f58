/*
 * AppCompatTextView that draws its text in Roboto Regular, loaded from the app's assets. Every
 * constructor calls an init overload right after super, and both overloads load the same file and
 * apply it. Views inflated from XML and views built in code look the same.
 */
package com.lorrolor.busseatlk.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Class Name: CustomRegularTextView
 */

public class CustomRegularTextView extends AppCompatTextView {
    public CustomRegularTextView(Context context) {
        super(context);
        init(context);
    }

    public CustomRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomRegularTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A new Typeface is created from the asset each time one of these views is built.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        setTypeface(tf);
    }

    private void init(Context context) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        setTypeface(tf);
    }

    /**
     * Only forwards to AppCompatTextView, so activation behaves as in the base class.
     */
    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
    }
}
