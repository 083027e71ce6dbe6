/*
 * Shows a list of voice locales for one letter set, lets the user pick one, and hands the pick to
 * World as a TLANGUAGE record. SetType must run before the dialog is first shown, because onCreate
 * calls init, which reads mLetterName to choose the list rv_adapter_voices loads and passes
 * mLanguage to the adapter's initialize. Layout sizes are derived from Screen pixel dimensions. On
 * OK, the same mLetterName selects which World action receives the record, and both buttons then
 * end in dismiss.
 */
package com.selnerel.user.mind.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.entity.TLANGUAGE;
import com.selnerel.user.mind.ui.settings.rv_adapter_voices;
import com.selnerel.user.mind.util.Some;

import java.util.Locale;

public class DialogLanguageVoice extends Dialog {
    private RecyclerView recyclerView_voices = null;
    LinearLayoutManager linearLayoutManager = null;
    DividerItemDecoration mDividerItemDecoration;
    private rv_adapter_voices adapter_voices;
    /**
     * Default letter set used when SetType is never called, so onCreate then loads the letter_en
     * list.
     */
    private String mLetterName = "letter_en";
    /**
     * Default passed to the adapter's initialize when SetType is never called; letter_number also
     * falls back to this same string when nothing is selected.
     */
    private String mLanguage = "LANGUAGE_DEFAULT";
    LinearLayout ll_menu_bottom_1;
    Button btn_ok;
    Button btn_cancel;

    /**
     * Set to this in every constructor; the click handlers use it to reach the dialog's context
     * and to dismiss it.
     */
    DialogLanguageVoice thisDialog = null;
    AppCompatTextView tvTitle = null;


    public DialogLanguageVoice(Context context) {
        super(context);
        thisDialog = this;
    }

    public DialogLanguageVoice(Context context, int themeResId) {
        super(context, themeResId);
        thisDialog = this;
    }

    protected DialogLanguageVoice(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        thisDialog = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_language_voice);

        // The layout manager is built first because the adapter takes it in its constructor; init
        // then fills the adapter before it is attached to the RecyclerView.
        linearLayoutManager = new LinearLayoutManager(thisDialog.getContext(), LinearLayoutManager.VERTICAL, false);
        adapter_voices = new rv_adapter_voices(linearLayoutManager);
        init();

        recyclerView_voices = findViewById(R.id.recycler_view_voices);
        recyclerView_voices.setLayoutManager(linearLayoutManager);
        recyclerView_voices.setAdapter(adapter_voices);
        mDividerItemDecoration = new DividerItemDecoration(
                recyclerView_voices.getContext(),
                linearLayoutManager.getOrientation()
        );
        recyclerView_voices.addItemDecoration(mDividerItemDecoration);
        {
            // Screen pixel sizes are rounded to whole pixels; every part below gets 90% of the
            // screen width and a fixed share of its height. For a 1080 by 1920 screen: width 972,
            // list height 960, bottom bar and title 192 each, so the three together take 70% of
            // the screen height.
            int winWidth = Math.round(Screen.INSTANCE.getWidthPixels());
            int winHeight = Math.round(Screen.INSTANCE.getHeightPixels());

            int ideal_dialog_width = Math.round(winWidth * 0.9f);
            {
                if(null!=recyclerView_voices) {
                    int ideal_dialog_height = Math.round(winHeight * 0.5f);

                    // The cast requires the RecyclerView's parent in dialog_language_voice to be a
                    // LinearLayout; any other parent type throws ClassCastException here, and the
                    // same holds for the bottom bar and title below.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView_voices.getLayoutParams();
                    params.width = Math.round(ideal_dialog_width);
                    params.height = Math.round(ideal_dialog_height);
                    recyclerView_voices.setLayoutParams(params);
                }
            }
            {
                ll_menu_bottom_1 = findViewById(R.id.ll_bottom);
                if(null!=ll_menu_bottom_1) {
                    int ideal_dialog_height = Math.round(winHeight * 0.1f);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_menu_bottom_1.getLayoutParams();
                    params.width = Math.round(ideal_dialog_width);
                    params.height = Math.round(ideal_dialog_height);
                    ll_menu_bottom_1.setLayoutParams(params);
                }
            }
            {
                tvTitle = findViewById(R.id.dialog_title);
                if(null!=tvTitle) {
                    int ideal_dialog_height = Math.round(winHeight * 0.1f);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
                    params.width = Math.round(ideal_dialog_width);
                    params.height = Math.round(ideal_dialog_height);
                    tvTitle.setLayoutParams(params);
                }
            }
        }

        btn_ok = findViewById(R.id.btn_ok);
        btn_cancel = findViewById(R.id.btn_cancel);
        {
            // Each button gets its icon through Some.img using the dialog's own context.
            Context context = thisDialog.getContext();
            Some.img(context, btn_ok, R.drawable.ic_done_black_24dp);
            Some.img(context, btn_cancel, R.drawable.ic_cancel_black_24dp);
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickOK();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCancel();
            }
        });
    }

    /**
     * Reads the adapter's selection and turns it into a TLANGUAGE whose name is mLetterName and
     * whose lang is Locale.toString, such as "en_US" for Locale.US. For every set except
     * letter_number, a null selection sends nothing; a mLetterName matching none of the branches
     * also sends nothing. The dialog is dismissed in every case.
     */
    public void onClickOK() {
        Locale selected_locale = adapter_voices.getSelectedItem();
        if(mLetterName.equals("letter_en")) {
            if(selected_locale != null) {
                String language = selected_locale.toString();
                TLANGUAGE tlanguage = new TLANGUAGE();
                tlanguage.setName("letter_en");
                tlanguage.setLang(language);

                World.getInstance().action_language_letter_en(tlanguage);
            }
        } else if(mLetterName.equals("letter_hanzi")) {
            if(selected_locale != null) {
                String language = selected_locale.toString();
                TLANGUAGE tlanguage = new TLANGUAGE();
                tlanguage.setName("letter_hanzi");
                tlanguage.setLang(language);

                World.getInstance().action_language_letter_hanzi(tlanguage);
            }
        } else if(mLetterName.equals("letter_number")) {
            // Unlike the other branches, letter_number always sends a record, falling back to
            // "LANGUAGE_DEFAULT" when no locale is selected.
            String language = "LANGUAGE_DEFAULT";
            if(selected_locale != null) {
                language = selected_locale.toString();
            }
            TLANGUAGE tlanguage = new TLANGUAGE();
            tlanguage.setName("letter_number");
            tlanguage.setLang(language);

            World.getInstance().action_language_letter_number(tlanguage);
        } else if(mLetterName.equals("letter_spanish")) {
            if(selected_locale != null) {
                String language = selected_locale.toString();
                TLANGUAGE tlanguage = new TLANGUAGE();
                tlanguage.setName("letter_spanish");
                tlanguage.setLang(language);

                World.getInstance().action_language_letter_spanish(tlanguage);
            }
        } else if(mLetterName.equals("letter_french")) {
            if(selected_locale != null) {
                String language = selected_locale.toString();
                TLANGUAGE tlanguage = new TLANGUAGE();
                tlanguage.setName("letter_french");
                tlanguage.setLang(language);

                World.getInstance().action_language_letter_french(tlanguage);
            }
        } else if(mLetterName.equals("letter_portuguese")) {
            if(selected_locale != null) {
                String language = selected_locale.toString();
                TLANGUAGE tlanguage = new TLANGUAGE();
                tlanguage.setName("letter_portuguese");
                tlanguage.setLang(language);

                World.getInstance().action_language_letter_portuguese(tlanguage);
            }
        } else if(mLetterName.equals("letter_bengali")) {
            if(selected_locale != null) {
                String language = selected_locale.toString();
                TLANGUAGE tlanguage = new TLANGUAGE();
                tlanguage.setName("letter_bengali");
                tlanguage.setLang(language);

                World.getInstance().action_language_letter_bengali(tlanguage);
            }
        }



        thisDialog.dismiss();
    }

    public void onClickCancel() {

        thisDialog.dismiss();
    }

    /**
     * tlanguage must be non-null. Call this before show so that init in onCreate sees both values;
     * calling it afterwards changes only which World action onClickOK uses, not the list already
     * loaded.
     */
    public void SetType(TLANGUAGE tlanguage) {
        mLetterName = tlanguage.getName();
        mLanguage = tlanguage.getLang();
    }

    /**
     * Picks the adapter's list by mLetterName, with letter_number getting init_language_all rather
     * than a letter-specific list. An unmatched name calls none of the init methods, but
     * initialize still runs with mLanguage. Needs adapter_voices to exist, so it works only from
     * onCreate onward.
     */
    public void init() {
        if(mLetterName.equals("letter_en")) {
            adapter_voices.init_letter_en();
        } else if(mLetterName.equals("letter_hanzi")) {
            adapter_voices.init_letter_hanzi();
        } else if(mLetterName.equals("letter_number")) {
            adapter_voices.init_language_all();
        } else if(mLetterName.equals("letter_spanish")) {
            adapter_voices.init_letter_spanish();
        } else if(mLetterName.equals("letter_french")) {
            adapter_voices.init_letter_french();
        } else if(mLetterName.equals("letter_portuguese")) {
            adapter_voices.init_letter_portuguese();
        } else if(mLetterName.equals("letter_bengali")) {
            adapter_voices.init_letter_bengali();
        }

        adapter_voices.initialize(mLanguage);
    }

    /**
     * Every close through the two buttons passes here, running clean before the base dismiss.
     */
    @Override
    public void dismiss() {

        clean();

        super.dismiss();
    }
    private void clean() {
        disconnect_world();
    }
    private void begin() {
        connect_world();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void connect_world() {
    }
    private void disconnect_world() {
    }
}
