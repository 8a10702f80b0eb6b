/*
 * Runs a two-language translation screen. Text typed or spoken into one box goes to
 * Google.translateBaidu on a worker thread, and the result comes back through mHandler, fills the
 * other box and is saved as a history row. The shared static mSwapValue decides several things:
 * the labels, the speech-recognition locales, the TTS index and which buttons keep their layout
 * space. It is loaded from the "data" preferences by initData and flipped by swapLanguage. A
 * "showcount" counter in the same preferences spaces out full-screen interstitial ads, which
 * onResume loads when ToolsHelper.canOpenAD allows.
 */
package com.galrivia.translatecnen.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galrivia.translatecnen.Entity.TranslatedData;
import com.galrivia.translatecnen.MyApplication;
import com.galrivia.translatecnen.http.Google;
import com.galrivia.translatecnen.tools.SharedPreferencesHelper;
import com.galrivia.translatecnen.tools.ToolsHelper;
import com.galrivia.translatecnen.view.KyLoadingBuilder;
import com.galrivia.translatecnlo.R;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Translation screen for two languages. The static mSwapValue picks the direction: 1 shows Chinese
 * as source and Lao as target, 0 the reverse. It is saved under "swap" so the choice outlives
 * the fragment.
 */
public class HomeFragment extends Fragment implements View.OnClickListener , TextWatcher, UnifiedInterstitialADListener {

    private static final String TAG = "gucdxj";
    /*
    初始化控件
     */
    private TextView mSourceCountry;
    private TextView mTargetCountry;
    private TextView mSwapCountry;
    private EditText mSourceText;
    private TextView mTargetText;
    private ImageView mSourceCopy;
    private ImageView mSourceMic;
    private ImageView mSourceVoice;
    private ImageView mDeleteText;
    private FloatingActionButton mTranslateButton;
    private ImageView mTargetCopy;
    private ImageView mTargetShare;
    private ImageView mTargetMic;
    private ImageView mTargetVoice;
    private TextToSpeech textToSpeech;
    private LinearLayout mLinearLayoutBg;
    /**
     * Position id of the cached interstitial; getIAD compares it with the literal id to decide
     * whether iad can be reused.
     */
    private String currentPosId;
    /**
     * Built in initData over the "data" preferences file and null until then. It stores "swap" and
     * "showcount" and is handed to ToolsHelper for the background and ad checks.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**初始化需要用到数据,activity **/
    private static int mSwapValue = 1;
    /**
     * Application object whose DAO receives the history rows written by addTranslatedData.
     */
    private MyApplication instance;
    /**
     * Replaced by a new dialog on each showLoadingView call; mHandler and playTTS dismiss
     * whichever one is current.
     */
    private KyLoadingBuilder mLoadingView;
    /**
     * Set in onAttach and used as the Context for toasts, clipboard, preferences, dialogs and ads,
     * so all of these assume the fragment is attached.
     */
    private Activity mActivity;
    /**
     * Request codes that tell onActivityResult which box a recognition result belongs to: 1 for
     * the source box, 2 for the target box.
     */
    private static final int RESULT_SPEECH_SOURCE = 1;
    private static final int RESULT_SPEECH_TARGET = 2;
    /**
     * Recognizer locale tags. speakSource uses zh_CN when mSwapValue is 1 and lo otherwise, and
     * speakTarget does the reverse.
     */
    private static final String mLaoLocal = "lo";
    private static final String mChineseLocal = "zh_CN";

    /**
     * Built lazily by getIAD in onResume, and stays null while canOpenAD refuses.
     */
    private UnifiedInterstitialAD iad;

    // 传递参数
    public static HomeFragment newInstance(String s) {
        // The string goes in through setArguments under the key "agrs1", so the framework hands it
        // back if it recreates the fragment.
        HomeFragment newFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", s);
        newFragment.setArguments(bundle);
        return newFragment;
    }
    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // Kept as a field because the old Fragment API's getActivity would be needed everywhere
        // otherwise; every later use assumes attachment has happened.
        mActivity = activity;
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.home_fragment, container, false);
        findView(currentView);
        // setListener runs before initData, so the text watcher is already in place when later
        // code writes into the source box.
        setListener();
        // initData must come before initView, because initView reads mSwapValue from "swap" and
        // passes sharedPreferencesHelper to ToolsHelper.setBackGround.
        initData();
        initView();
        return  currentView;
    }
    @Override
    public void onStart(){
        super.onStart();
    }
    @Override
    public void onResume(){
        super.onResume();
        // Runs again on every return to the foreground, so the labels, background and button
        // layout follow the current mSwapValue and stored preferences.
        initView();
        // 满足条件时加载全屏广告
        if (ToolsHelper.canOpenAD(sharedPreferencesHelper)){
            // getIAD must come first because setVideoOption writes to iad. Loading only fetches
            // the ad; mHandler later shows it after every third successful translation.
            iad = getIAD();
            setVideoOption();
            iad.loadFullScreenAD();
            Log.e(TAG,"load ad");
        }
    }


    // region:findview
    private void findView(View view){
        // findViewById returns null for an id missing from home_fragment, and the failure would
        // then surface in setListener.
        mSourceCountry = view.findViewById(R.id.tv_sourcelan);
        mTargetCountry = view.findViewById(R.id.tv_targetlan);
        mSwapCountry = view.findViewById(R.id.btn_swap);
        mSourceText = view.findViewById(R.id.txtBox_sentence);
        mTargetText = view.findViewById(R.id.tv_translation);
        mSourceCopy = view.findViewById(R.id.btn_paste);
        mSourceMic = view.findViewById(R.id.btn_mic);
        mSourceVoice = view.findViewById(R.id.btn_speak_word);
        mDeleteText = view.findViewById(R.id.btn_clear);
        mTranslateButton = view.findViewById(R.id.btn_translate);
        mTargetCopy = view.findViewById(R.id.btn_copy);
        mTargetShare = view.findViewById(R.id.btn_share);
        mTargetMic = view.findViewById(R.id.btn_speak_target);
        mTargetVoice = view.findViewById(R.id.btn_speak_translation);
        mLinearLayoutBg = view.findViewById(R.id.line_bg);
    }
    private void setListener(){
        // All buttons route to onClick, and edits of the source box go to onTextChanged, which
        // keeps the clear button and the target buttons in step.
        mSwapCountry.setOnClickListener(this);
        mSourceCopy.setOnClickListener(this);
        mSourceMic.setOnClickListener(this);
        mSourceVoice.setOnClickListener(this);
        mDeleteText.setOnClickListener(this);
        mTranslateButton.setOnClickListener(this);
        mTargetCopy.setOnClickListener(this);
        mTargetShare.setOnClickListener(this);
        mTargetMic.setOnClickListener(this);
        mTargetVoice.setOnClickListener(this);
        mSourceText.addTextChangedListener(this);
    }
    //endregion
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //清除数据，控制显示数据
            case R.id.btn_clear:
                // Both boxes are emptied before the refresh, so updateTargetView then hides share
                // and copy.
                ToolsHelper.deleteEditTextStr(mSourceText);
                ToolsHelper.deleteTextViewStr(mTargetText);
                updateTargetView();
                break;
            //语音识别输入原文
            case R.id.btn_mic:
                speakSource();
                break;
            //source复制内容到剪切板
            case R.id.btn_paste:
                ClipboardManager cm = (ClipboardManager) mActivity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                String sourceCopy = mSourceText.getText().toString();
                // An empty box is skipped, so the existing clip is not replaced by nothing.
                if (!sourceCopy.equals("")) {
                    cm.setText(sourceCopy);
                }
                break;
            //复制翻译内容。
            case R.id.btn_copy:
                ClipboardManager cms = (ClipboardManager) mActivity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                String translationCopy = mTargetText.getText().toString();
                if (!translationCopy.equals("")) {
                    cms.setText(translationCopy);
                }
                break;
            // 翻译内容
            case R.id.btn_translate:
                 // true makes translateStr read the source box; the same flag is passed on to
                 // Google.translateBaidu.
                 translateStr(true);
                break;
            // 转语音
            case R.id.btn_speak_translation:
                // The TTS index follows the language, not the box: 1 for the language labelled
                // Chinese, 2 for the one labelled Lao. When swapped, the translation is
                // therefore read with 1.
                if (mSwapValue == 1) {
                    playTTS(mTargetText.getText().toString(),2);
                } else {
                    playTTS(mTargetText.getText().toString(),1);
                }

                break;
            //朗读原文
            case R.id.btn_speak_word:

                // Same language coding as the translation case: the source box is read with index
                // 1 when mSwapValue is 1, and with 2 otherwise.
                if (mSwapValue == 1) {
                    playTTS(mSourceText.getText().toString(),1);
                } else {
                    playTTS(mSourceText.getText().toString(),2);
                }
                break;
            // 分享翻译内容
            case R.id.btn_share:
                // Shares whatever the target box holds, with the app_name string as the second
                // argument; the share button itself is hidden while the target is empty.
                ToolsHelper.shareText(mActivity, mActivity.getResources().getString(R.string.app_name), mTargetText.getText().toString());
                break;
            //交换语言环境。
            case R.id.btn_swap:
                // Only the labels, the stored "swap" value and the button layout change; the text
                // in both boxes stays where it is.
                swapLanguage();
                break;
            //语音转文字。
            case R.id.btn_speak_target:
                speakTarget();
                break;
            default:
                break;
        }
    }

    private void translateStr(boolean isSource){
        // The network is checked before the text is read, so an offline user with an empty box
        // sees only the network toast.
        if(!checkNetworkConnected(mActivity))
            return;

        // Translates the box the input came from: the source box, or the target box after target
        // speech input. Stops when that box is empty.
        final String text = (isSource ? mSourceText : mTargetText).getText().toString();
        if (TextUtils.isEmpty(text)) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.translate_str_null), Toast.LENGTH_SHORT).show();

                return;
        }
        showLoadingView();

        // text is captured now, but mSwapValue and isSource are read when run executes on the new
        // thread; the result returns only through mHandler.
        new Thread(new Runnable() {
                @Override
                public void run() {
                        Log.e(TAG,"mSwapValue="+mSwapValue);
                        Google.translateBaidu(text, mHandler,mSwapValue,isSource);
                    }
                }).start();
    }

    private boolean checkNetworkConnected(Activity activity){
        // Returns false, after a toast, only when ToolsHelper reports no connection and activity
        // is non-null; every other case returns true and lets the caller go on.
        if (!ToolsHelper.isNetworkConnected(activity) && activity  != null) {
            Toast.makeText(activity, activity.getResources().getString(R.string.network_not_connect), Toast.LENGTH_SHORT).show();
            return  false;
        }
        return true;
    }

    //初始化界面
    private void initView(){
        // A value of 1 puts R.string.chinese on the source label; any other value puts it on the
        // target label.
        if (mSwapValue == 1) {
            mSourceCountry.setText(R.string.chinese);
            mTargetCountry.setText(R.string.english);

        } else {
            mSourceCountry.setText(R.string.english);
            mTargetCountry.setText(R.string.chinese);

        }

                //初始化背景颜色
        ToolsHelper.setBackGround(mLinearLayoutBg,sharedPreferencesHelper,mActivity);
        // Runs last, so the button visibility matches both the current target text and the
        // direction just applied.
        updateTargetView();
    }
    //初始化数据
    private void initData(){
        instance = MyApplication.getInstances();
        sharedPreferencesHelper = new SharedPreferencesHelper(mActivity, "data");
        // The default of 1 applies on first launch, before "swap" is ever written. Because the
        // field is static, every HomeFragment shares it, and each view creation reloads it here.
        mSwapValue = sharedPreferencesHelper.getInt("swap",1);

    }
    //交换输入和输出框
    private void swapLanguage(){
        // Toggles between 1 and 0, and any value other than 1 becomes 1. "swap" is written
        // straight away so the next initData reads the same direction.
        if (mSwapValue == 1) {
            mSwapValue = 0;
            mSourceCountry.setText(R.string.english);
            mTargetCountry.setText(R.string.chinese);
            sharedPreferencesHelper.put("swap",0);
        } else {
            mSwapValue = 1;
            mSourceCountry.setText(R.string.chinese);
            mTargetCountry.setText(R.string.english);
            sharedPreferencesHelper.put("swap",1);
        }
        updateTargetView();
    }
    //调用系统语音识别，source输入框
    private void speakSource() {
        // Stops before launching the recognizer when offline, showing the same toast as
        // translateStr.
        if (!checkNetworkConnected(mActivity)){
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        String local = "";
        if (mSwapValue == 1) {
            local = mChineseLocal;
        } else {
            local = mLaoLocal;
        }
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // Only one result is requested, and onActivityResult reads it as element 0.
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, local);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, local);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Record");

            // The request code carries the box identity through the recognizer activity and back
            // into onActivityResult.
            try {
                // 100以内的int值，来区别两个语音输入框。 1 表示source 2表示target
                startActivityForResult(intent, RESULT_SPEECH_SOURCE);
            } catch (ActivityNotFoundException a) {
                // No activity on the device handles ACTION_RECOGNIZE_SPEECH, so a toast replaces
                // the launch instead of a crash.
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.tts_not_support), Toast.LENGTH_SHORT).show();
            }
    }
    //调用系统语音识别，target输入框
    private void speakTarget(){
        if (!checkNetworkConnected(mActivity))
            return;
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        String local = "";
        // Locale choice is the opposite of speakSource: zh_CN when mSwapValue is 0, lo when it is
        // 1.
        if (mSwapValue == 0) {
            local = mChineseLocal;
        } else {
            local = mLaoLocal;
        }
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, local);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, local);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Record");
        try {
            startActivityForResult(intent, RESULT_SPEECH_TARGET);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.tts_not_support), Toast.LENGTH_SHORT).show();
        }
    }
    //显示语音识别结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG,"requestCode=="+requestCode);
        // Unknown request codes, cancelled results and null data all leave both boxes unchanged.
        switch (requestCode) {
            case RESULT_SPEECH_SOURCE: {
                if (resultCode == Activity.RESULT_OK && null != data) {
                    ArrayList<String> text = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first recognized string is used; a null or empty entry leaves the
                    // box untouched and starts no translation.
                    if ((text.get(0) != null) && !"".equals(text.get(0))) {
                        mSourceText.setText(text.get(0));
                        // The cursor moves to the end of the recognized text. setText has already
                        // fired onTextChanged, so the buttons are refreshed before translation
                        // starts.
                        mSourceText.setSelection( text.get(0).length());
                        translateStr(true);
                        }
                    }
                break;
            }
            case RESULT_SPEECH_TARGET: {
                    if (resultCode == Activity.RESULT_OK && null != data) {
                        ArrayList<String> text = data
                                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if ((text.get(0) != null) && !"".equals(text.get(0))) {
                        // Speech for the target side is written into the target box first, because
                        // translateStr(false) reads its text from there.
                        mTargetText.setText(text.get(0));
                        translateStr(false);

                        }
                    }
                break;
            }
            default:
                break;
        }
    }
    //添加翻译历史
    private void addTranslatedData(){
        // No row is written unless both boxes hold text, so a cleared or failed translation leaves
        // history untouched.
        if (mSourceText.getText().toString().equals("") || mTargetText.getText().toString().equals("")) {
            return;
        }
        // Same coding as playTTS: 1 is the language labelled Chinese, 2 the one labelled Lao.
        // The two values always differ, following mSwapValue.
        int langtype = 1;
        int translatedLangtype = 2;
        // Example: with mSwapValue 0 the row stores langtype 2 for the source text and 1 for the
        // translation.
        if (mSwapValue == 1) {
            langtype = 1;
            translatedLangtype = 2;
        } else {
            langtype = 2;
            translatedLangtype = 1;
        }
        TranslatedData dataEntity = new TranslatedData(null,
                langtype,mSourceText.getText().toString(),translatedLangtype,mTargetText.getText().toString() );
        // Runs once per successful mHandler result, so translating the same text twice stores two
        // rows.
        instance.getTranslatedDataDao().insert(dataEntity);
    }
    /**
     * show Dialog
     */
    public void showLoadingView() {
        // Each call builds and shows a fresh dialog and drops the reference to the previous one.
        mLoadingView = new KyLoadingBuilder(mActivity);
        mLoadingView.setIcon(R.drawable.pic_loading);
        mLoadingView.setText(mActivity.getResources().getString(R.string.loading));
        mLoadingView.show();

    }
    /**
     * 生成并播放文本的语音。
     * **/
    private void playTTS(final String text, final int index){
        // On a new thread, ToolsHelper.play receives the text and language index first; then the
        // current loading dialog is dismissed if one exists, and ToolsHelper.playAudio runs last.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ToolsHelper.play(text,index,mActivity);
                if (mLoadingView != null)
                    mLoadingView.dismiss();
                ToolsHelper.playAudio(mActivity);
            }
        }).start();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.e(TAG,"lenght="+s.length());
        // The clear button follows whether the source box is empty; the source speak button is set
        // to INVISIBLE in both branches.
        if( s.length() == 0){
            mDeleteText.setVisibility(View.INVISIBLE);
            mSourceVoice.setVisibility(View.INVISIBLE);
        }else {
            mDeleteText.setVisibility(View.VISIBLE);
            mSourceVoice.setVisibility(View.INVISIBLE);
        }
        // Runs on every keystroke, so the share and copy buttons track the target box even while
        // the user types in the source.
        updateTargetView();
    }

    private void updateTargetView(){
        // Share and copy appear only when the target box holds text.
        if (mTargetText.getText().toString().length() > 0) {
            mTargetShare.setVisibility(View.VISIBLE);
            mTargetVoice.setVisibility(View.INVISIBLE);
            mTargetCopy.setVisibility(View.VISIBLE);
        } else {
            mTargetShare.setVisibility(View.INVISIBLE);
            mTargetVoice.setVisibility(View.INVISIBLE);
            mTargetCopy.setVisibility(View.INVISIBLE);
        }

        // This block overrides the first for mTargetVoice. The speak and mic buttons end up either
        // INVISIBLE, keeping their space, or GONE, giving it up, and mSwapValue decides which side
        // gets which.
        if (mSwapValue == 1) {
            mTargetVoice.setVisibility(View.GONE);
            mSourceVoice.setVisibility(View.INVISIBLE);
            mSourceMic.setVisibility(View.INVISIBLE);
            mTargetMic.setVisibility(View.GONE);
        } else {
            mTargetVoice.setVisibility(View.INVISIBLE);
            mSourceVoice.setVisibility(View.GONE);
            mSourceMic.setVisibility(View.GONE);
            mTargetMic.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Runs on the looper of the thread that built the fragment. Google.translateBaidu posts here
     * from a worker thread: TRANSLATE puts the result into the target box, TRANSLATE_TARGET into the
     * source box, and FAIL reports a failure. All three dismiss mLoadingView, so translateStr must
     * show it before starting the thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //显示翻译
                case Google.TRANSLATE:
                    // The dialog is dismissed before the box is filled, so the user sees the
                    // result as soon as the dialog closes.
                    mLoadingView.dismiss();
                    mTargetText.setText(msg.getData().getString("result"));
                    updateTargetView();
                    addTranslatedData();

                    // Example with the default of 1: the first success reads 1 and stores 2, the
                    // second reads 2 and stores 3, and the third reads 3, which passes 3 % 3 == 0
                    // and tries an ad before storing 4.
                    int scount = sharedPreferencesHelper.getInt("showcount",1);
                    // 下面为广告显示时机
                    if (scount % 3 == 0){
                        // The handler already runs on its looper; runOnUiThread runs the block at
                        // once when that looper is the main thread, and posts it otherwise.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e(TAG,sharedPreferencesHelper.getBoolean("agree",false)+"==="+ToolsHelper.isUsedMoreThanTenMinutes(sharedPreferencesHelper));
                                // canOpenAD is checked again at show time because the preferences
                                // may have changed since onResume loaded the ad.
                                if (ToolsHelper.canOpenAD(sharedPreferencesHelper)) {
                                    showFullScreenVideoAD();
                                    Log.e(TAG,"show ad");
                                }
                            }
                        });

                    }
                    // The counter grows after every successful result, whether or not an ad was
                    // shown.
                    sharedPreferencesHelper.putInt("showcount",scount+1);
                    break;
                // 显示原生语言
                case Google.TRANSLATE_TARGET:
                    mLoadingView.dismiss();
                    // setText fires onTextChanged, and the selection index equal to the result
                    // length puts the cursor at the end.
                    mSourceText.setText(msg.getData().getString("result"));
                    mSourceText.setSelection(msg.getData().getString("result").length());
                    updateTargetView();
                    addTranslatedData();
                    // Follows the same every-third-result rule as TRANSLATE and shares the one
                    // "showcount" counter with it, so both directions count toward the same ad.
                    int scounts = sharedPreferencesHelper.getInt("showcount",1);
                    Log.e(TAG,"shoucount="+scounts);
                    // 下面为广告显示时机
                    if (scounts % 3 == 0){
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e(TAG,sharedPreferencesHelper.getBoolean("agree",false)+"==="+ToolsHelper.isUsedMoreThanTenMinutes(sharedPreferencesHelper));
                                if (ToolsHelper.canOpenAD(sharedPreferencesHelper)) {
                                    showFullScreenVideoAD();
                                    Log.e(TAG,"show ad");
                                }
                            }
                        });

                    }
                    sharedPreferencesHelper.putInt("showcount",scounts+1);
                    break;
                case Google.FAIL:
                    // The boxes keep their old contents, and neither history nor "showcount"
                    // changes.
                    mLoadingView.dismiss();
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.translate_fail), Toast.LENGTH_SHORT)
                            .show();
                    break;
                default:
                    break;
            }
        }
    };

    private void setVideoOption() {
        // Videos start playing with sound. This writes to iad, so it must follow getIAD.
        VideoOption.Builder builder = new VideoOption.Builder();
        VideoOption option= builder.setAutoPlayMuted(false).build();
        iad.setVideoOption(option);
    }

    private UnifiedInterstitialAD getIAD() {
        // A new ad is built when none exists or currentPosId differs from the literal id. After
        // the first build the two match, so later onResume calls reuse the same iad and only
        // reload it.
        if (!"YOUR_POS_ID".equals(currentPosId) || iad == null) {
            iad = new UnifiedInterstitialAD(mActivity, "YOUR_POS_ID", this);
            ServerSideVerificationOptions videoOptions = new ServerSideVerificationOptions.Builder().setCustomData("APP's custom data").setUserId("APP's user id for server verify").build();
            // The verification options are attached once, when the ad object is built, so a reused
            // iad keeps the ones set here.
            iad.setServerSideVerificationOptions(videoOptions);
            currentPosId = "YOUR_POS_ID";
        }
        return iad;
    }

    private void showFullScreenVideoAD() {
        // iad stays null if canOpenAD refused at every onResume, and this check lets mHandler call
        // the method in any case.
        if(iad == null) {
            return;
        }
        // The ad is shown only while iad.isValid reports true; otherwise the call does nothing and
        // the counter still advances in mHandler.
        if (iad.isValid()) {
            iad.showFullScreenAD(mActivity);
        }
    }

//-----------------------------------广告-------------------------------------------------------

    /**
     * 广告加载成功，可在此回调后进行广告展示
     */
    @Override
    public void onADReceive() {
        // Logs the eCPM level, the eCPM and the video duration once loading succeeds; showing
        // waits for the third-result rule in mHandler.
        Log.d(TAG, "eCPMLevel = " + iad.getECPMLevel() + ", ECPM: " + iad.getECPM() + ", videoduration=" + iad.getVideoDuration());
    }

    /**
     * 视频素材缓存成功，可在此回调后进行广告展示
     */
    @Override
    public void onVideoCached() {
    }

    @Override
    public void onNoAD(AdError error) {
        String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 廣告頁面出現
     */
    @Override
    public void onADOpened() {
        Log.i(TAG, "onADOpened");
    }

    /**
     * 插頁廣告曝光回調
     */
    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
    }

    /**
     * 插屏广告点击回调
     */
    @Override
    public void onADClicked() {
        Log.i(TAG, "onADClicked");
    }

    @Override
    public void onADLeftApplication() {

    }

    /**
     * 全屏页关闭回调
     */
    @Override
    public void onADClosed() {
        // Only logs the close; the next load happens at the following onResume if canOpenAD allows
        // it.
        Log.i(TAG, "onADClosed");
    }


    @Override
    public void onRenderSuccess() {
        Log.i(TAG, "onRenderSuccess");
    }

    @Override
    public void onRenderFail() {
        Log.i(TAG, "onRenderFail");
    }

//-----------------------------------广告-------------------------------------------------------

}
