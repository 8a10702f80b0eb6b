package com.galrivia.translatecnen.activity;

import com.galrivia.translatecnlo.R;

/**
 * Shows the app's privacy text.
 */
public class PrivacyActivity extends HelpActivity {

    @Override
    protected int getTextId() {
        return R.string.privacy_text;
    }
}
