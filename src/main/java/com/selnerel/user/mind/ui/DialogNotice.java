/*
 * Shows a titled notice whose body is the text of an asset file, read in full when the dialog is
 * created, with one OK button that dismisses it. The title and asset name are fixed by the
 * constructor. The context passed in is kept as parentContext and is used both to open the asset
 * and to set the button icon. Sizing follows the screen: 90% of its width, with the body at half
 * and the title and bottom bar at a tenth of the screen height each.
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

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.entity.TLANGUAGE;
import com.selnerel.user.mind.util.Some;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DialogNotice extends Dialog {
    LinearLayout ll_menu_bottom_1;
    Button btn_ok;
    AppCompatTextView tvNotice;
    private String mLetterName = "letter_en";
    private String mLanguage = "LANGUAGE_DEFAULT";

    Context parentContext = null;
    DialogNotice thisDialog = null;
    AppCompatTextView tvTitle = null;
    String strTitle;
    /**
     * Path relative to the app's assets folder, opened through AssetManager.open in onCreate.
     */
    String strFileName;


    public DialogNotice(Context context, int themeResId, String strTitle, String strFileName) {
        super(context, themeResId);
        this.parentContext = context;
        thisDialog = this;

        this.strTitle = strTitle;
        this.strFileName = strFileName;
    }

    public DialogNotice(Context context, String strTitle, String strFileName) {
        super(context);
        this.parentContext = context;
        thisDialog = this;

        this.strTitle = strTitle;
        this.strFileName = strFileName;
    }

    protected DialogNotice(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, String strTitle, String fileName) {
        super(context, cancelable, cancelListener);
        this.parentContext = context;
        thisDialog = this;

        this.strTitle = strTitle;
        this.strFileName = fileName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);

        init();

        int screenWidth = Math.round(Screen.INSTANCE.getWidthPixels());
        int screenHeight = Math.round(Screen.INSTANCE.getHeightPixels());
        int idealDialogWidth = Math.round(screenWidth * 0.9f);
        {
            tvNotice = (AppCompatTextView) findViewById(R.id.dialog_notice);
            if(null!=tvNotice) {
                int ideal_dialog_height = Math.round(screenHeight * 0.5f);

                // The cast needs the notice view's parent to be a LinearLayout; on a
                // 1920-pixel-tall screen the body becomes 960 pixels high.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvNotice.getLayoutParams();
                params.width = Math.round(idealDialogWidth);
                params.height = Math.round(ideal_dialog_height);
                tvNotice.setLayoutParams(params);
            }
        }

        {
            ll_menu_bottom_1 = (LinearLayout) findViewById(R.id.ll_bottom);
            if(null!=ll_menu_bottom_1) {
                int ideal_dialog_height = Math.round(screenHeight * 0.1f);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_menu_bottom_1.getLayoutParams();
                params.width = Math.round(idealDialogWidth);
                params.height = Math.round(ideal_dialog_height);
                ll_menu_bottom_1.setLayoutParams(params);
            }
        }

        {
            tvTitle = (AppCompatTextView) findViewById(R.id.dialog_title);
            if(null!=tvTitle) {
                int ideal_dialog_height = Math.round(screenHeight * 0.1f);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
                params.width = Math.round(idealDialogWidth);
                params.height = Math.round(ideal_dialog_height);
                tvTitle.setLayoutParams(params);

                // The title text is set only when the title view exists in the layout.
                tvTitle.setText(strTitle);
            }
        }

        btn_ok = (Button) findViewById(R.id.btn_ok);
        Some.img(parentContext, btn_ok, R.drawable.ic_done_black_24dp);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickOK();
            }
        });

        {
            // Reads the asset line by line. readLine drops each line terminator and a "\n" is
            // appended, so "a\r\nb" becomes "a\nb\n" with a trailing newline, and an empty file
            // gives empty text.
            BufferedReader br = null;
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                // InputStreamReader here uses the platform default charset, which is UTF-8 on
                // Android.
                br = new BufferedReader(new InputStreamReader(parentContext.getAssets().open(strFileName)));
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                    sb.append("\n");
                }
                this.tvNotice.setText(sb.toString());
            } catch (IOException e) {
                // an unreadable asset leaves the notice empty
                return;
            } finally {
                // The reader is closed on success and on failure alike; an error while closing is
                // ignored, since the text has already been set or abandoned by then.
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    public void onClickOK() {

        // Dismissal goes through the overridden dismiss, which runs clean first.
        thisDialog.dismiss();
    }

    public void onClickCancel() {

        thisDialog.dismiss();
    }

    public void SetType(TLANGUAGE tlanguage) {
        String name = tlanguage.getName();
        String letter = tlanguage.getLang();

        mLetterName = name;
        mLanguage = letter;
    }

    public void init() {

    }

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
