/*
 * Fills each history row from a cursor over TRANSLATED_DATA: newView inflates the row layout, and
 * bindView runs for fresh and recycled rows alike. It writes both texts and stamps all five
 * buttons with the row's id, texts and language flags, then routes their clicks to the CallBack,
 * which tells the buttons apart by view id.
 */
package com.galrivia.translatecnen.view;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.galrivia.translatecnen.gen.TranslatedDataDao;
import com.galrivia.translatecnlo.R;

/**
 * One row per saved translation: the source text and its translation, each with speak and copy
 * buttons, and a delete button. Every button carries the row's data as tags and reports to CallBack.
 */
public class TranslateCursorAdapter extends CursorAdapter {

    public interface CallBack {
        void click(View v);
    }

    private static final int[] BUTTONS = {R.id.toSound, R.id.toCopy, R.id.toSound2, R.id.toCopy2, R.id.todelete};
    private final CallBack mCallBack;

    public TranslateCursorAdapter(Context context, Cursor c, CallBack callBack) {
        // Flag 0 registers no content observer, so the list changes only when the owner supplies a
        // new cursor; CursorAdapter also needs an "_id" column in that cursor.
        super(context, c, 0);
        mCallBack = callBack;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.history_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String source = cursor.getString(cursor.getColumnIndexOrThrow(TranslatedDataDao.Properties.Source.columnName));
        String translation = cursor.getString(cursor.getColumnIndexOrThrow(TranslatedDataDao.Properties.Translation.columnName));
        ((TextView) view.findViewById(R.id.item_source)).setText(source);
        ((TextView) view.findViewById(R.id.item_translation)).setText(translation);
        // Columns are looked up by the DAO's column names, so the cursor must select them under
        // those names or getColumnIndexOrThrow throws.
        long rowId = cursor.getLong(cursor.getColumnIndexOrThrow(TranslatedDataDao.Properties.Id.columnName));
        int sourceFlag = cursor.getInt(cursor.getColumnIndexOrThrow(TranslatedDataDao.Properties.Langtype.columnName));
        int targetFlag = cursor.getInt(cursor.getColumnIndexOrThrow(TranslatedDataDao.Properties.TranslatedLangtype.columnName));
        for (int id : BUTTONS) {
            View button = view.findViewById(id);
            // The untagged slot holds the row id as a Long (7 for the seventh row inserted into a
            // new table); the keyed slots hold both texts and the flags 1 (Chinese) or 2 (Lao).
            button.setTag(rowId);
            button.setTag(R.id.tag_first, source);
            button.setTag(R.id.tag_second, translation);
            button.setTag(R.id.source_flag, sourceFlag);
            button.setTag(R.id.target_flag, targetFlag);
            // A recycled row gets fresh tags and a fresh listener here, so a click never reports
            // the row that last used this view.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.click(v);
                }
            });
        }
    }
}
