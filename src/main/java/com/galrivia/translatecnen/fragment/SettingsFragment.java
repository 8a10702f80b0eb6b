/*
 * Builds the settings screen, stores its choices and shows a banner ad at its foot. onCreateView
 * inflates the layout, routes every row tap to onClick, and reads the "auto" and "index" values
 * from the "data" preference file through SharedPreferencesHelper to set the checkbox and the
 * background. onAttach must run first, because mActivity is the Context for preferences, dialogs,
 * intents and the screen size. The helper is created in onCreateView, so onResume, onDestroy and
 * the preference accessors all depend on the view having been built. On resume, getBanner reuses
 * or rebuilds a UnifiedBannerView inside bannerContainer, with this fragment as its listener.
 */
package com.galrivia.translatecnen.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.galrivia.translatecnen.activity.HelpActivity;
import com.galrivia.translatecnen.activity.PrivacyActivity;
import com.galrivia.translatecnen.tools.SharedPreferencesHelper;
import com.galrivia.translatecnen.tools.ToolsHelper;
import com.galrivia.translatecnen.view.AnimatedColorPickerDialog;
import com.galrivia.translatecnlo.R;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

public class SettingsFragment extends Fragment implements View.OnClickListener,UnifiedBannerADListener {

    /**
     * Set in onAttach and used as the Context for preferences, the colour dialog, new activities
     * and the window size.
     */
    private Activity mActivity;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private CheckBox mAutoVoice;

    private ScrollView mScrollView;
    private static final String TAG = "gucdxj";
    /**
     * Position id that the current bv was built with; getBanner compares it to decide whether to
     * reuse bv.
     */
    String posId;
    ViewGroup bannerContainer;
    /**
     * Current banner view. It is null until getBanner first runs and again after doCloseBanner.
     */
    UnifiedBannerView bv;
    public static SettingsFragment newInstance(String param1) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        // The key is spelled "agrs1" and must be read back under that exact spelling.
        args.putString("agrs1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept here because onCreateView passes it to SharedPreferencesHelper before anything else
        // can supply a Context.
        this.mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.setting, container, false);
        RelativeLayout shareLayout = rootView.findViewById(R.id.share_layout);
        RelativeLayout rateLayout = rootView.findViewById(R.id.rate_layout);
        RelativeLayout contactLayout = rootView.findViewById(R.id.contact_layout);
        RelativeLayout aboutLayout = rootView.findViewById(R.id.about_layout);
        RelativeLayout bgLayout = rootView.findViewById(R.id.set_bg_layout);
        RelativeLayout unitLayout = rootView.findViewById(R.id.unit_layout);
        RelativeLayout helpLayout= rootView.findViewById(R.id.help_layout);

        bannerContainer = rootView.findViewById(R.id.bannerContainer);
        mAutoVoice = rootView.findViewById(androidx.appcompat.R.id.checkbox);
        mScrollView = rootView.findViewById(R.id.scroll_view);

        shareLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        bgLayout.setOnClickListener(this);
        unitLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);

        // All later preference reads and writes go through this helper on the "data" file.
        sharedPreferencesHelper = new SharedPreferencesHelper(mActivity,"data");
        // "auto" defaults to "on", so on a fresh install the box starts ticked.
        if (getAutoVoice().equals("on"))
        {
            mAutoVoice.setChecked(true);
        }
        else
        {
            mAutoVoice.setChecked(false);
        }
        // Applies the stored background after the helper exists, because setBackGround is handed
        // that helper.
        ToolsHelper.setBackGround(mScrollView, sharedPreferencesHelper, mActivity);

        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();

        // The ad is requested only when canOpenAD allows it. Each resume calls loadAD again,
        // usually on the same reused banner.
        if (ToolsHelper.canOpenAD(sharedPreferencesHelper)) {
            getBanner().loadAD();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is destroyed only while the "agree" preference is true. The null check covers
        // the case where no banner was ever built.
        if (sharedPreferencesHelper.getBoolean("agree", false)) {
            if (bv!=null) {
                bv.destroy();
            }
        }

    }


    @Override
    public void onClick(View v) {
        // Clicks from views whose ids are not listed below fall through and do nothing.
        switch (v.getId()) {
            case R.id.share_layout:
                // The shared text is the app name followed by a store listing link built from the
                // package name.
                ToolsHelper.shareText(mActivity, mActivity.getResources().getString(R.string.app_name),
                        mActivity.getResources().getString(R.string.app_name) +
                                " https://play.google.com/store/apps/details?id=" + mActivity.getPackageName() );
                break;

            case R.id.rate_layout:
                ToolsHelper.goToAppStore(mActivity.getApplicationContext(), mActivity.getPackageName());
                break;

            case R.id.contact_layout:
                ToolsHelper.setEmailToUs(mActivity, mActivity.getResources().getString(R.string.app_name));
                break;

            case R.id.about_layout:
                Intent i = new Intent(mActivity, PrivacyActivity.class);
                mActivity.startActivity(i);

                break;
            case R.id.set_bg_layout:
                setBgView();
                break;
            // Tapping the row, rather than the checkbox, flips the stored value and then updates
            // the box to match.
            case R.id.unit_layout:
                setAutoVoiceView();
                break;

            case R.id.help_layout:
                Intent in = new Intent(mActivity, HelpActivity.class);
                mActivity.startActivity(in);
                break;

        }
    }

    private void setBgView()
    {
        AnimatedColorPickerDialog.Builder dialog = new AnimatedColorPickerDialog.Builder(mActivity);
        // The colour array is passed to the dialog as given, and one value appears in it twice.
        dialog.setTitle(mActivity.getResources().getString(R.string.select_bg))
                .setColors(new int[]{0xFFCCDB37,  0xFF4491DF, 0xFFBE3522, 0xFF0A9341,
                        0xFF00BFFF, 0xFF0A9341, 0xFF27408B, 0xFFCD6600,  0xFF53868B, 0xFFA020F0 })
                .setOnColorClickListener(new AnimatedColorPickerDialog.ColorClickListener() {
                    @Override
                    public void onColorClick(int color) {

                        // The colour is stored first, and setBackGround is then handed the same
                        // helper to repaint mScrollView.
                        setBackgroundColor(color);
                        Log.e(TAG, "color=" + color);
                        ToolsHelper.setBackGround(mScrollView, sharedPreferencesHelper, mActivity);

                    }
                }).create().show();
    }
    /**
     * Any stored value other than "on", including "off", becomes "on". The checkbox is set to
     * match in both branches.
     */
    public void setAutoVoiceView()
    {
        if (getAutoVoice().equals("on"))
        {
            setAutoVoice("off");
            mAutoVoice.setChecked(false);
        }
        else
        {
            setAutoVoice("on");
            mAutoVoice.setChecked(true);

        }

    }
    public String getAutoVoice()
    {
        return sharedPreferencesHelper.getString("auto", "on");

    }
    public void setAutoVoice(String str)
    {
        sharedPreferencesHelper.put("auto", str);

    }
    /**
     * Stores the colour that the colour picker passes, a full ARGB colour, under "index".
     */
    public void setBackgroundColor(int color)
    {
        sharedPreferencesHelper.put("index", color);

    }
    public int getBackgroundColor()
    {
        // Returns 1 when no colour has been stored yet.
        return sharedPreferencesHelper.getInt("index", 1);

    }


    /**
     * The old banner is reused while posId matches; otherwise it is removed, destroyed and
     * replaced. posId is read only when bv is non-null, and it is set whenever bv is built, so it
     * is never null here. getPosID returns a constant, so after the first call the banner is
     * always reused.
     */
    private UnifiedBannerView getBanner() {
        String posID = getPosID();
        if (this.bv != null && posId.equals(posID)) {
            return bv;
        }
        if (this.bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        posId = posID;
        bv = new UnifiedBannerView(mActivity, posID, this);
        bannerContainer.addView(bv, getUnifiedBannerLayoutParams());
        return bv;
    }
    /**
     * The banner spans the full screen width, with height width / 6.4 rounded. For example, a
     * width of 1080 gives 168.75, which rounds to 169.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4F));
    }
    private void doRefreshBanner() {
        getBanner().loadAD();
    }
    private void doCloseBanner() {
        // Clears the container and nulls bv, so the next getBanner builds a new banner.
        bannerContainer.removeAllViews();
        if (bv != null) {
            bv.destroy();
            bv = null;
        }
    }


    @Override
    public void onNoAD(AdError error) {
        String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * The listener callbacks below only log under TAG.
     */
    @Override
    public void onADReceive() {

        Log.i(TAG, "onADReceive");
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClosed() {

        Log.i(TAG, "onADClosed");
    }

    @Override
    public void onADClicked() {
        Log.i(TAG, "onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

    private String getPosID(){
        // Every banner uses this id, so getBanner's comparison always matches after the first
        // build.
        return "YOUR_BANNER_POS_ID";
    }
}
