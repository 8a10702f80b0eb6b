/*
 * Shows the saved translation history as a list, ordered from the highest id down, and lets the
 * user speak, copy or delete single entries or clear them all; it also shows a banner ad.
 * onCreateView finds the views and opens the "data" preferences. Each onResume then runs initData,
 * initView and setListener in that order. initData opens a fresh database cursor and hands it to a
 * TranslateCursorAdapter. The adapter routes row button clicks back into click, which tells
 * entries apart by view tags. The fragment owns the cursor and the banner view, and it closes or
 * destroys both in onDestroy.
 */
package com.galrivia.translatecnen.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galrivia.translatecnen.MyApplication;
import com.galrivia.translatecnen.gen.TranslatedDataDao;
import com.galrivia.translatecnen.tools.SharedPreferencesHelper;
import com.galrivia.translatecnen.tools.ToolsHelper;
import com.galrivia.translatecnen.view.KyLoadingBuilder;
import com.galrivia.translatecnen.view.SelfDialog;
import com.galrivia.translatecnen.view.TranslateCursorAdapter;
import com.galrivia.translatecnlo.R;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

public class HistoryFragment extends Fragment implements TranslateCursorAdapter.CallBack, UnifiedBannerADListener {


    private static final String TAG = "gucdxj";
    private Activity mActivity;
    private Context mContext;
    /**
     * Computed once, when the class loads, from the application context; speak uses it when its
     * index is 1.
     */
    private static final String mChineseLocal = ToolsHelper.getChineseType(MyApplication.getContext());
    /**
     * Locale tag that speak uses for any index other than 1.
     */
    private static final String mLaoLocal = "lo";

    private ListView mTranslateDataListView;
    /**
     * Owned by this fragment: initData replaces it on every resume and onDestroy closes it.
     */
    private Cursor mCursor;
    private ImageView mDeleteAll;
    private RelativeLayout mHistoryNull;
    private LinearLayout mHistoryLayout;
    private TranslateCursorAdapter cursorAdapter;
    private KyLoadingBuilder mLoadingView;
    private TextToSpeech textToSpeech;
    private SelfDialog selfDialog;
    private MyApplication instance;
    /**
     * Current banner and the position id it was built with; getBanner reuses the banner only while
     * that id still matches.
     */
    UnifiedBannerView bv;
    String posId;
    ViewGroup bannerContainer;
    private SharedPreferencesHelper sharedPreferencesHelper;

    public HistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment HistoryFragment.
     */
    public static HistoryFragment newInstance(String param1) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        // The argument is stored in the arguments Bundle under the key "agrs1".
        args.putString("agrs1",param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept because resources, system services, dialogs and the adapter context all come from
        // this activity.
        this.mActivity = activity;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        findView(rootView);
        // Created here so it exists before onResume, where initData and ToolsHelper.canOpenAD read
        // it.
        sharedPreferencesHelper = new SharedPreferencesHelper(mActivity, "data");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initData must run first: it sets mCursor and instance, which initView counts and the
        // delete-all listener uses.
        initData();
        initView();
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is destroyed only when the "agree" preference is true and a banner exists.
        if (sharedPreferencesHelper.getBoolean("agree", false) && this.bv != null) {
            this.bv.destroy();
        }
        if (mCursor != null) {
            mCursor.close();
        }
    }

    private void findView(View rootView) {
        mTranslateDataListView = rootView.findViewById(R.id.result_list_view);
        mHistoryNull = rootView.findViewById(R.id.historyEmpty);
        mHistoryLayout = rootView.findViewById(R.id.historyContent);
        mDeleteAll = rootView.findViewById(R.id.delete_all);
        bannerContainer = rootView.findViewById(R.id.bannerContainer);
    }

    private void initData() {
        instance = MyApplication.getInstances();
        // The cursor of the previous resume is closed before a new one is opened.
        if (mCursor != null) {
            mCursor.close();
        }
        // Queries every column of the translation table with no filter, sorted by the Id column in
        // descending order.
        mCursor = instance.getDb().query(instance.getTranslatedDataDao().getTablename(), instance.getTranslatedDataDao().getAllColumns(),
                null, null, null, null, TranslatedDataDao.Properties.Id.columnName + " desc");
        // Passing this as the CallBack sends every row button press to click.
        cursorAdapter = new TranslateCursorAdapter(mActivity.getBaseContext(), mCursor, this);
        mTranslateDataListView.setAdapter(cursorAdapter);
        // The ad loads only when ToolsHelper.canOpenAD allows it for these preferences.
        if (ToolsHelper.canOpenAD(sharedPreferencesHelper)) {
            getBanner().loadAD();
        }
    }

    private void setListener() {
        mDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfDialog = new SelfDialog(mActivity);
                String delete_all = mActivity.getResources().getString(R.string.delete_all);
                String delete_all_sure = mActivity.getResources().getString(R.string.delete_all_sure);
                selfDialog.setTitle(delete_all);
                selfDialog.setMessage(delete_all_sure);
                String yes = mActivity.getResources().getString(R.string.yes);
                selfDialog.setYesOnclickListener(yes, new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        if (mCursor != null) {
                            // All rows are deleted first, and then the cursor is requeried so the
                            // adapter sees the empty table. The initView call that follows then
                            // switches to the empty-history view.
                            instance.getTranslatedDataDao().deleteAll();
                            mCursor.requery();
                        }
                        initView();
                        selfDialog.dismiss();
                    }
                });
                String no = mActivity.getResources().getString(R.string.no);
                selfDialog.setNoOnclickListener(no, new SelfDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        selfDialog.dismiss();
                    }
                });
                selfDialog.show();
            }
        });
    }

    private void initView() {
        if (mCursor != null) {
            // The requery refreshes the count after deletes. When mCursor is null, the else branch
            // runs and the content layout is shown.
            mCursor.requery();
        }
        // A count of zero shows the empty placeholder and hides the list; any other count does the
        // reverse.
        if (mCursor != null && mCursor.getCount() == 0) {
            mHistoryNull.setVisibility(View.VISIBLE);
            mHistoryLayout.setVisibility(View.GONE);
        } else {
            mHistoryNull.setVisibility(View.GONE);
            mHistoryLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void click(View v) {
        // The view's default tag carries the row's id, which only the delete case uses.
        Long id = (Long) v.getTag();
        ClipboardManager cmb;
        switch (v.getId()) {
            case R.id.toSound:
                // The first speak button reads the text under tag_second and its language flag
                // under target_flag. toSound2 reads tag_first with source_flag instead.
                if (v.getTag(R.id.tag_second).toString() != null && v.getTag(R.id.target_flag) != null) {
                    playTTS(v.getTag(R.id.tag_second).toString(), (Integer) v.getTag(R.id.target_flag));
                }
                break;
            case R.id.toCopy:
                // The copy buttons put the same tagged text on the system clipboard: toCopy uses
                // tag_second and toCopy2 uses tag_first.
                cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (v.getTag(R.id.tag_second).toString() != null) {
                    cmb.setText(v.getTag(R.id.tag_second).toString());
                }
                break;
            case R.id.toSound2:
                if (v.getTag(R.id.tag_first).toString() != null && v.getTag(R.id.source_flag) != null) {
                    playTTS(v.getTag(R.id.tag_first).toString(), (Integer) v.getTag(R.id.source_flag));
                }
                break;
            case R.id.toCopy2:
                cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (v.getTag(R.id.tag_first).toString() != null) {
                    cmb.setText(v.getTag(R.id.tag_first).toString());
                }
                break;
            case R.id.todelete:
                // The row is deleted by its key, and then initView requeries so the list and the
                // empty view update.
                instance.getTranslatedDataDao().deleteByKey(id);
                initView();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new TextToSpeech engine on each call. An index of 1 picks the Chinese locale and
     * anything else picks "lo". Text is spoken only if that language or its country variant is
     * available, and QUEUE_ADD appends it after any speech already queued.
     */
    private void speak(String str, int index) {
        Log.e(TAG, str + " " + index);
        textToSpeech = new TextToSpeech(mActivity.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // 如果装载TTS引擎成功
                if (status == TextToSpeech.SUCCESS) {
                    int result;
                    if (index == 1) {
                        result = textToSpeech.setLanguage(new Locale(mChineseLocal));
                    } else {
                        result = textToSpeech.setLanguage(new Locale(mLaoLocal));
                    }
                    //设置发音语言
                    //判断语言TTS引擎是否支持
                    if (result != TextToSpeech.LANG_AVAILABLE && result != TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.tts_not_support), Toast.LENGTH_SHORT).show();
                    } else {
                        //发音
                        textToSpeech.speak(str, TextToSpeech.QUEUE_ADD, null);
                    }
                }
            }
        });
    }

    private void playTTS(String str, int index) {
        // Each call starts a new thread, which runs ToolsHelper.play and then
        // ToolsHelper.playAudio off the UI thread, in that order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ToolsHelper.play(str, index, mActivity);
                ToolsHelper.playAudio(mActivity);
            }
        }).start();
    }

    /**
     * 自定义加载中
     */
    public void showLoadingView() {
        // A new loading dialog is built on every call and shown at once.
        mLoadingView = new KyLoadingBuilder(mActivity);
        mLoadingView.setIcon(R.drawable.pic_loading);
        mLoadingView.setText(mActivity.getResources().getString(R.string.loading));
        mLoadingView.show();
    }

    private UnifiedBannerView getBanner() {
        String posID = getPosID();
        // Short-circuit evaluation means posId is compared only once a banner exists, so the null
        // posId of the first call is never dereferenced.
        if (this.bv != null && posId.equals(posID)) {
            return this.bv;
        }
        if (this.bv != null) {
            // A banner with a stale id is removed from the container and destroyed before it is
            // replaced.
            bannerContainer.removeView(this.bv);
            this.bv.destroy();
        }
        posId = posID;
        this.bv = new UnifiedBannerView(mActivity, posID, this);
        bannerContainer.addView(this.bv, getUnifiedBannerLayoutParams());
        return this.bv;
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // The height is the screen width divided by 6.4 and then rounded. For example, a width of
        // 1080 gives 168.75, which becomes 169.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    private void doRefreshBanner() {
        // Returns the same banner when the position id is unchanged and loads a new ad into it.
        this.getBanner().loadAD();
    }

    private void doCloseBanner() {
        // The banner field is also set to null, so the next getBanner call builds and adds a fresh
        // banner.
        bannerContainer.removeAllViews();
        if (this.bv != null) {
            this.bv.destroy();
        }
        this.bv = null;
    }

    @Override
    public void onNoAD(AdError adError) {
        String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onADReceive() {
        // This callback and the ones below only log the event under TAG.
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

    private String getPosID() {
        // This fixed string is what getBanner compares against posId to decide whether to reuse
        // the banner.
        return "YOUR_BANNER_POS_ID";
    }
}
