/*
 * TextView that draws its text in Roboto Black, loaded from the app's assets. Every constructor
 * calls an init overload right after super, and both overloads load the same file and apply it.
 * Views inflated from XML and views built in code therefore look the same.
 */
package com.lorrolor.busseatlk.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Class Name: CustomBlackTextView
 */

public class CustomBlackTextView extends TextView {
    public CustomBlackTextView(Context context) {
        super(context);
        init(context);
    }

    public CustomBlackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomBlackTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A new Typeface is created from the asset each time one of these views is built.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Black.ttf");
        setTypeface(tf);
    }
    private void init(Context context) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Black.ttf");
        setTypeface(tf);
    }

    /**
     * Only forwards to TextView, so activation behaves as in the base class.
     */
    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
    }
}
