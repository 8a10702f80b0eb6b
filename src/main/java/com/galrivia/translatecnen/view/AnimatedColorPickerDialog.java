/*
 * The Builder collects a title, a colour array and a listener, and create lays out one square
 * swatch per colour in a five-column grid as the dialog's content. A tap on a swatch first passes
 * its colour to the listener, then dismisses the dialog.
 */
package com.galrivia.translatecnen.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.GridLayout;

/**
 * A dialog of colour swatches. A tap on a swatch reports its colour and closes the dialog.
 */
public class AnimatedColorPickerDialog extends Dialog {

    public interface ColorClickListener {
        void onColorClick(int color);
    }

    public AnimatedColorPickerDialog(Context context) {
        super(context);
    }

    /**
     * setColors must be called before create, which iterates the array, and
     * setOnColorClickListener before any tap, since each swatch calls the listener.
     */
    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private int[] mColors;
        private ColorClickListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setColors(int[] colors) {
            mColors = colors;
            return this;
        }

        public Builder setOnColorClickListener(ColorClickListener listener) {
            mListener = listener;
            return this;
        }

        public AnimatedColorPickerDialog create() {
            final AnimatedColorPickerDialog dialog = new AnimatedColorPickerDialog(mContext);
            dialog.setTitle(mTitle);
            GridLayout grid = new GridLayout(mContext);
            grid.setColumnCount(5);
            // Converts 56 dp to pixels: at density 2.0 a swatch is 112 px with a 14 px margin on
            // every side.
            int size = Math.round(56 * mContext.getResources().getDisplayMetrics().density);
            // Twelve colours, for example, fill rows of 5, 5 and 2 swatches.
            for (final int color : mColors) {
                View swatch = new View(mContext);
                swatch.setBackgroundColor(color);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = size;
                params.height = size;
                params.setMargins(size / 8, size / 8, size / 8, size / 8);
                swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each swatch's listener captures its own final color, so the colour
                        // reported is always the tapped one.
                        mListener.onColorClick(color);
                        dialog.dismiss();
                    }
                });
                grid.addView(swatch, params);
            }
            dialog.setContentView(grid);
            return dialog;
        }
    }
}
