/*
 * Inflates its own layout in the constructor, so the setters can fill the title, message and both
 * button labels before show. Each button calls the listener it was given and leaves closing the
 * dialog to that listener.
 */
package com.galrivia.translatecnen.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galrivia.translatecnlo.R;

/**
 * A yes/no dialog with a title, a message and two buttons whose words the caller gives.
 */
public class SelfDialog extends Dialog {

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public SelfDialog(Context context) {
        super(context);
        setContentView(R.layout.self_dialog);
    }

    /**
     * An overload, not an override of Dialog.setTitle(CharSequence): a String argument goes into
     * the layout's title view, while a CharSequence would set the window title.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.message)).setText(message);
    }

    public void setYesOnclickListener(String str, final onYesOnclickListener listener) {
        Button yes = findViewById(R.id.yes);
        yes.setText(str);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open unless the listener dismisses it, as MainActivity's
                // listeners do.
                listener.onYesClick();
            }
        });
    }

    public void setNoOnclickListener(String str, final onNoOnclickListener listener) {
        Button no = findViewById(R.id.no);
        no.setText(str);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNoClick();
            }
        });
    }
}
