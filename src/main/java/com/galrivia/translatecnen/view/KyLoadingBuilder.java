package com.galrivia.translatecnen.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrivia.translatecnlo.R;

/**
 * A small loading dialog: an icon and a word. dismiss may be called from any thread; Dialog hands
 * it to the thread that showed it.
 */
public class KyLoadingBuilder {

    private final Dialog mDialog;

    public KyLoadingBuilder(Context context) {
        mDialog = new Dialog(context);
        mDialog.setContentView(R.layout.loading_dialog);
        mDialog.setCancelable(false);
    }

    public void setIcon(int resId) {
        ((ImageView) mDialog.findViewById(R.id.loading_icon)).setImageResource(resId);
    }

    public void setText(String text) {
        ((TextView) mDialog.findViewById(R.id.loading_text)).setText(text);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
