/*
 * Dialog that offers to search an app store for a text-to-speech engine. One button only closes
 * the dialog; the other opens a store search and then closes it. The search starts only when
 * connectivity reports an active, connected network. If no app can handle the store link, the
 * exception is swallowed, so in both failure cases the dialog closes and nothing opens. Several
 * helpers cast the constructor's context to UI_app, so the dialog must be built with that activity
 * as its context.
 */
package com.selnerel.user.mind.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.util.Some;

public class DialogInstallTTSEngine extends Dialog {

    private Button btn_ok, btn_install_TTSEngine;
    /**
     * Context passed to the constructor. It is used to load icons and, cast to UI_app, to reach
     * the package manager and system services and to start activities.
     */
    Context parentContext = null;
    DialogInstallTTSEngine thisDialog = null;

    public DialogInstallTTSEngine(@NonNull Context context) {
        super(context);
        parentContext = context;
        thisDialog = this;
    }

    public DialogInstallTTSEngine(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        parentContext = context;
        thisDialog = this;
    }

    protected DialogInstallTTSEngine(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        parentContext = context;
        thisDialog = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_install_tts_engine);

        init();
    }

    public void onClickOK() {
        thisDialog.dismiss();
    }

    public void onClickCancel() {
        thisDialog.dismiss();
    }

    /**
     * Called from onCreate after setContentView, because the buttons are looked up in that layout.
     */
    public void init() {
        btn_ok = (Button) findViewById(R.id.btn_ok);
        // This button carries the cancel icon, and its click only dismisses the dialog.
        Some.img(parentContext, btn_ok, R.drawable.ic_cancel_black_24dp);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thisDialog.dismiss();
            }
        });

        btn_install_TTSEngine = (Button) findViewById(R.id.btn_install_TTSEngine);
        Some.img(parentContext, btn_install_TTSEngine, R.drawable.ic_file_download_black_96dp);
        btn_install_TTSEngine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInstallSomeTTSEngine();
                // The dialog is dismissed whether or not the store search opened.
                thisDialog.dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * True only when the store package is installed and enabled, as decided by isPackageInstalled.
     */
    public boolean isMarketExist() {
        String packageName = "com.android.vending";
        PackageManager packageManager = ((UI_app) parentContext).getPackageManager();
        return isPackageInstalled(packageName, packageManager);
    }

    public void xxx_openInstallVoiceData() {
        World.getInstance().Toast(parentContext.getString(R.string.text_install_voice_data));
        Intent intent = new Intent();
        intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityCompat.startActivity(parentContext, intent, null);
    }

    private void openInstallSomeTTSEngine() {
        if (internetIsConnected() == true) {
            String tts_engine_name = "Text-To-Speech Engine";
            // Builds a market: search URI for the engine term, limited to the apps category.
            String uri = "market://search?q=" + tts_engine_name + "&c=apps";
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // NO_HISTORY keeps the store screen out of the history once the user leaves it, and
            // NEW_TASK together with MULTIPLE_TASK starts it in a task of its own.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            UI_app activity = (UI_app) parentContext;
            try {
                // If no app can open market: URIs, the launch throws ActivityNotFoundException; it
                // is caught here, so the click simply does nothing.
                ActivityCompat.startActivity(activity, goToMarket, null);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    /**
     * Returns the package's enabled flag when the package exists, and false when the manager
     * throws NameNotFoundException. Flag 0 requests no extra metadata.
     */
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        boolean result = false;
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packagename, 0);
            result = info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }
        return result;
    }

    /**
     * Returns false when the ConnectivityManager is unavailable or there is no active network;
     * otherwise it returns whether that network is connected.
     */
    protected boolean internetIsConnected() {
        ConnectivityManager cm = (ConnectivityManager) ((UI_app) parentContext).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        return activeNetwork != null && activeNetwork.isConnected();
    }

}
