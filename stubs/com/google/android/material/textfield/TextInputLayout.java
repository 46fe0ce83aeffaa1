// Stand-in for Material's TextInputLayout (com.google.android.material:material): only the members this project calls.
package com.google.android.material.textfield;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Vertical box around a text field that keeps an outline colour and shows its error text under the field. */
public class TextInputLayout extends LinearLayout {
    private CharSequence error;
    private ColorStateList boxStrokeColor;
    private TextView errorView;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public CharSequence getError() {
        return error;
    }

    public void setError(CharSequence error) {
        this.error = error;
        if (errorView == null) {
            errorView = new TextView(getContext());
            addView(errorView);
        }
        errorView.setText(error);
        errorView.setVisibility(error == null ? GONE : VISIBLE);
    }

    public ColorStateList getBoxStrokeColorStateList() {
        return boxStrokeColor;
    }

    public void setBoxStrokeColorStateList(ColorStateList color) {
        this.boxStrokeColor = color;
    }
}
