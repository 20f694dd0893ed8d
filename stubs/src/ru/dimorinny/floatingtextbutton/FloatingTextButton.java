// Stand-in for FloatingTextButton (not served here): a plain button; its title is android:text.
package ru.dimorinny.floatingtextbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FloatingTextButton extends Button {

    public FloatingTextButton(Context context) {
        super(context);
    }

    public FloatingTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
