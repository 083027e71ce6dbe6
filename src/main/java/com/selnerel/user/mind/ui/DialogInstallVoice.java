/*
 * Dialog that tells the user voice data for a locale is needed and offers to install it. The
 * locale is shown by its display name. It must be set with setLocale before the dialog is shown,
 * because init reads it only once, in onCreate. The install button shows a toast, sends the
 * platform INSTALL_TTS_DATA action and closes the dialog; the other button only closes it.
 */
package com.selnerel.user.mind.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.util.Some;

import java.util.Locale;

public class DialogInstallVoice extends Dialog {

    private Button btn_ok, btn_install_voice_data;
    Context parentContext = null;
    DialogInstallVoice thisDialog = null;
    AppCompatTextView txt_msg2 = null;
    /**
     * Used only when setLocale is not called before the dialog is shown.
     */
    Locale mLocale = new Locale("eng");

    public DialogInstallVoice(@NonNull Context context) {
        super(context);
        parentContext = context;
        thisDialog = this;
    }

    public DialogInstallVoice(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        parentContext = context;
        thisDialog = this;
    }

    protected DialogInstallVoice(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        parentContext = context;
        thisDialog = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_install_voice);

        init();
    }

    public void onClickOK() {
        thisDialog.dismiss();
    }

    public void onClickCancel() {
        thisDialog.dismiss();
    }

    public void init() {
        txt_msg2 = (AppCompatTextView) findViewById(R.id.dlg_install_voice_msg2);
        // getDisplayName() with no argument gives the name in the device's default language.
        txt_msg2.setText(mLocale.getDisplayName());

        btn_ok = (Button) findViewById(R.id.btn_ok);
        Some.img(parentContext, btn_ok, R.drawable.ic_cancel_black_24dp);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thisDialog.dismiss();
            }
        });

        btn_install_voice_data = (Button) findViewById(R.id.btn_install_voice_data);
        Some.img(parentContext, btn_install_voice_data, R.drawable.ic_file_download_black_96dp);
        btn_install_voice_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInstallVoiceData();
                // The dialog is dismissed right after the installer intent is sent, whatever
                // screen it opens.
                thisDialog.dismiss();
            }
        });
    }

    public void setLocale(Locale locale) {
        this.mLocale = locale;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The toast is shown before the intent is sent. INSTALL_TTS_DATA asks the text-to-speech
     * engine to open its own voice-data installer, and NEW_TASK is added because parentContext
     * need not be an activity.
     */
    public void openInstallVoiceData() {
        World.getInstance().Toast(parentContext.getString(R.string.text_install_voice_data));
        Intent intent = new Intent();
        intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityCompat.startActivity(parentContext, intent, null);
    }

}
