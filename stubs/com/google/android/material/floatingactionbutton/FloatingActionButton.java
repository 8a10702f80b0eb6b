// Stand-in for Material's FloatingActionButton, which is served only as an AAR that doesn't resolve
// here: a plain button that inflates from a layout and shows its word.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FloatingActionButton extends Button {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
