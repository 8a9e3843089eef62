/*
 * An AppCompatEditText with only the attribute-set constructor, which is what XML layout inflation
 * calls.
 */
package com.obmetra.panorama.wiget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The search box's EditText.
 */
public class XEditText extends AppCompatEditText {

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
