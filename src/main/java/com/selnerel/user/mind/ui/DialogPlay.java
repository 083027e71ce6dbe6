package com.selnerel.user.mind.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.World;

/**
 * Dialog that starts play: the user picks auto sense (method 3) or auto recall (method 4). The
 * method is set on World first, because UI_app.cmdPlay reads it back from there.
 */
public class DialogPlay extends Dialog {

    static final int PLAY_METHOD_AUTO_SENSE = 3;
    static final int PLAY_METHOD_AUTO_RECALL = 4;

    Context parentContext = null;
    DialogPlay thisDialog = null;
    private Button btn_auto_sense, btn_auto_recall, btn_cancel;

    public DialogPlay(@NonNull Context context) {
        super(context);
        parentContext = context;
        thisDialog = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_play);

        init();
    }

    public void init() {
        btn_auto_sense = (Button) findViewById(R.id.dlg_play_btn_auto_sense);
        btn_auto_sense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPlay(PLAY_METHOD_AUTO_SENSE);
            }
        });

        btn_auto_recall = (Button) findViewById(R.id.dlg_play_btn_auto_recall);
        // Auto recall is offered only where the contents enable it, as on the settings screen.
        btn_auto_recall.setEnabled(World.getInstance().isRecallEnable());
        btn_auto_recall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPlay(PLAY_METHOD_AUTO_RECALL);
            }
        });

        btn_cancel = (Button) findViewById(R.id.dlg_play_btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thisDialog.dismiss();
            }
        });
    }

    public void onClickPlay(int n_play_method) {
        thisDialog.dismiss();
        World.getInstance().setPlayMethod(n_play_method);
        ((UI_app) parentContext).cmdPlay();
    }
}
