/*
 * Shows a dialog where the user picks a percentage from 0 to 100 using a seek bar and plus and
 * minus buttons, then confirms or cancels. The caller can set a starting value and two click
 * listeners before the dialog is shown. onCreate sizes the layout, wires the views and copies
 * selectedValue into the seek bar. After that, every seek bar move or button step writes back into
 * selectedValue. OK and cancel each pass that value to their listener and then dismiss the dialog.
 */
package com.selnerel.user.mind.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.util.Some;

/**
 * 배속을 변경하는 대화 상자.
 */
public class DialogSpeedRatio extends Dialog {
    /**
     * Holds this same instance, which OK and cancel pass to the caller's listener and then
     * dismiss.
     */
    DialogSpeedRatio thisDialog = null;
    LinearLayout ll_menu_bottom_1;
    androidx.appcompat.widget.AppCompatTextView tvTitle = null;
    Button btn_ok;
    Button btn_cancel;

    AppCompatTextView tv_value;
    AppCompatSeekBar seekbar;

    Button btn_seekbar_minus;
    Button btn_seekbar_plus;

    /**
     * Starts at 10. onCreate pushes it into the seek bar, and later seek bar moves and plus/minus
     * steps overwrite it.
     */
    int selectedValue = 10;     // 0% ~ 100%
    /**
     * Either listener may stay null, in which case its button only dismisses the dialog.
     */
    SelectMethodClickListener onPositiveClickListener = null;
    SelectMethodClickListener onNegativeClickListener = null;
    /**
     * Both are created in onCreate to route presses on the plus and minus buttons to the step
     * actions below.
     */
    CounterHandler.Builder counterHandler = null;
    CounterHandler.CounterListener counterListener = null;


    public DialogSpeedRatio(Context context) {
        super(context);
        thisDialog = this;
    }

    public DialogSpeedRatio(Context context, int themeResId) {
        super(context, themeResId);
        thisDialog = this;
    }

    protected DialogSpeedRatio(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        thisDialog = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_speed_ratio);

        // 화면 최대 가로/ 세로 길이
        //
        int screenSizeX = Math.round(Screen.INSTANCE.getWidthPixels());
        int screenSizeY = Math.round(Screen.INSTANCE.getHeightPixels());

        // 다이얼로그 가로 크기
        //
        int dialog_width = Math.round(screenSizeX * 0.9f);

        // 버튼 메뉴 레이아웃 크기 변경
        //
        ll_menu_bottom_1 = findViewById(R.id.dlg_speed_ratio_ll_bottom);
        if(ll_menu_bottom_1 != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_menu_bottom_1.getLayoutParams();
            lp.width = Math.round(dialog_width);
            ll_menu_bottom_1.setLayoutParams(lp);
        }

        // 타이틀 가로 크기 변경
        //
        tvTitle = findViewById(R.id.dlg_speed_ratio_title);
        if (tvTitle != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            lp.width = Math.round(dialog_width);
            tvTitle.setLayoutParams(lp);
        }

        // These views are used below without null checks, so the layout must define every one of
        // them.
        btn_ok = findViewById(R.id.btn_ok_dlg_speed_ratio);
        btn_cancel = findViewById(R.id.btn_cancel_dlg_speed_ratio);

        tv_value = findViewById(R.id.dlg_speed_ratio_value);
        seekbar = findViewById(R.id.seekbar_speed_ratio);
        btn_seekbar_minus = findViewById(R.id.btn_minus_speed_ratio);
        btn_seekbar_plus = findViewById(R.id.btn_plus_speed_ratio);

        Context context = World.getInstance().getApplication().getApplicationContext();
        Some.img(context, btn_ok, R.drawable.ic_done_black_24dp);
        Some.img(context, btn_cancel, R.drawable.ic_cancel_black_24dp);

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

        // A maximum of 100 makes progress equal to the shown percent. A setProgress outside 0..100
        // is pinned by the seek bar, which the plus/minus actions rely on.
        seekbar.setMax(100);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Because the maximum is 100, progress is stored as the percentage unchanged, and
                // the label follows every move.
                progressChangedValue = 0 + progress;
                setProgressText(progressChangedValue);
                selectedValue = progressChangedValue;   // store value
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the last value seen by onProgressChanged is written again to the
                // label and selectedValue.
                setProgressText(progressChangedValue);
                selectedValue = progressChangedValue;   // store value
            }
        });

        counterListener = new CounterHandler.CounterListener() {
            @Override
            public void onIncrement(View view, long step) {
                action_seekbar_plus(view, step);
            }

            @Override
            public void onDecrement(View view, long step) {
                action_seekbar_minus(view, step);
            }
        };
        counterHandler = new CounterHandler.Builder();
        // Each increment or decrement from the handler calls the step actions, using the 100 delay
        // and step of 1 set here.
        counterHandler.incrementalView(btn_seekbar_plus)
                .decrementalView(btn_seekbar_minus)
                .isCycle(false)
                .counterDelay(100)
                .counterStep(1)
                .listener(counterListener)
                .build();


        // Pushes a value set before showing into the label and seek bar. The seek bar listener is
        // already attached, so a changed progress also passes through onProgressChanged.
        sync_ui_by_current_value();
    }

    void setProgressText(int progress) {
        tv_value.setText( progress + "%" );
    }

    void sync_ui_by_current_value() {
        int progress = selectedValue;

        setProgressText(progress);

        // Out-of-range values are clamped before reaching the seek bar, so 150 becomes 100 and -5
        // becomes 0, and the clamped value is stored back.
        if(100 < progress) {
            progress = 100;
            selectedValue = progress;   // store value
        }
        if(progress < 0) {
            progress = 0;
            selectedValue = progress;   // store value
        }

        if(seekbar != null)
            seekbar.setProgress(progress);
    }

    /**
     * Only stores the value. The UI reads it in onCreate, so call this before the dialog is first
     * shown.
     */
    public void setSelectedValue(int value) {
        selectedValue = value;
    }

    public void setPositiveButton(SelectMethodClickListener listener) {
        onPositiveClickListener = listener;
    }

    public void setNegativeButton(SelectMethodClickListener listener) {
        onNegativeClickListener = listener;
    }

    public void onClickOK() {

        // The listener runs before dismiss and receives the current selectedValue. Cancel does the
        // same with its own listener.
        if(onPositiveClickListener != null) {
            onPositiveClickListener.onClick(thisDialog, selectedValue);
        }
        thisDialog.dismiss();
    }

    public void onClickCancel() {

        if(onNegativeClickListener != null) {
            onNegativeClickListener.onClick(thisDialog, selectedValue);
        }
        thisDialog.dismiss();
    }

    protected void action_seekbar_plus(View view, long count) {
        // The count argument is unused, so each call moves one step. Reading the progress back
        // gives the clamped value: at 100 the request for 101 leaves the bar at 100, and
        // selectedValue stays 100.
        int progressChangedValue = seekbar.getProgress() + 1;
        seekbar.setProgress(progressChangedValue);
        selectedValue = 0 + seekbar.getProgress();   // store value (clamped by seekbar)
    }
    protected void action_seekbar_minus(View view, long count) {
        // At 0 the request for -1 leaves the bar at 0, so selectedValue cannot go negative.
        int progressChangedValue = seekbar.getProgress() - 1;
        seekbar.setProgress(progressChangedValue);
        selectedValue = 0 + seekbar.getProgress();   // store value (clamped by seekbar)
    }
}
