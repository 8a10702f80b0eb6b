package com.galrivia.translatecnen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.galrivia.translatecnlo.R;

/**
 * Shows the app's help text; PrivacyActivity shows another text in the same page.
 */
public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_page);
        ((TextView) findViewById(R.id.page_text)).setText(getTextId());
    }

    protected int getTextId() {
        return R.string.help_text;
    }
}
