/*
 * Lets the user pick a whole percentage with a seekbar or with plus and minus buttons, and reports
 * the value to optional callbacks. selectedValue is the shared state. setSelectedValue seeds it
 * before show, and onCreate pushes it into the seekbar and label. After that, the seekbar listener
 * and the button handlers keep it in step with the seekbar's progress. OK and Cancel each pass the
 * current value to their listener, if one is set, before dismissing.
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

public class DialogOutlineSize extends Dialog {
    LinearLayout ll_menu_bottom_1;

    AppCompatTextView tv_value;
    AppCompatSeekBar seekbar;
    Button btn_seekbar_plus;
    Button btn_seekbar_minus;

    Button btn_ok;
    Button btn_cancel;
    DialogOutlineSize thisDialog = null;
    AppCompatTextView tvTitle = null;
    /**
     * Initial pick of 10 when setSelectedValue is not called; onCreate clamps it to 0..100.
     */
    int selectedValue = 10;
    SelectMethodClickListener onPositiveClickListener = null;
    SelectMethodClickListener onNegativeClickListener = null;
    CounterHandler.Builder counterHandler = null;
    CounterHandler.CounterListener counterListener = null;


    public DialogOutlineSize(Context context) {
        super(context);
        thisDialog = this;
    }

    public DialogOutlineSize(Context context, int themeResId) {
        super(context, themeResId);
        thisDialog = this;
    }

    protected DialogOutlineSize(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        thisDialog = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_outline_size);

        int screenWidth = Math.round(Screen.INSTANCE.getWidthPixels());

        int idealDialogWidth = Math.round(screenWidth * 0.9f);

        // Only widths are set here, to 90% of the screen width, so heights stay as
        // dialog_outline_size defines them; a 1080-pixel-wide screen gives 972. Both casts need
        // the view's parent to be a LinearLayout.
        ll_menu_bottom_1 = findViewById(R.id.dlg_size_ll_bottom);
        if (null != ll_menu_bottom_1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_menu_bottom_1.getLayoutParams();
            params.width = Math.round(idealDialogWidth);
            ll_menu_bottom_1.setLayoutParams(params);
        }

        tvTitle = findViewById(R.id.dlg_size_title);
        if (null != tvTitle) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            params.width = Math.round(idealDialogWidth);
            tvTitle.setLayoutParams(params);
        }

        btn_ok = findViewById(R.id.btn_ok_dlg_size);
        btn_cancel = findViewById(R.id.btn_cancel_dlg_size);
        tv_value = findViewById(R.id.dlg_size_value);
        seekbar = findViewById(R.id.seekbar_dlg_size);
        btn_seekbar_minus = findViewById(R.id.btn_minus_dlg_size);
        btn_seekbar_plus = findViewById(R.id.btn_plus_dlg_size);


        {
            // Icons are loaded with the application context obtained from World rather than the
            // dialog's context.
            Context  context = World.getInstance().getApplication().getApplicationContext(); 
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

        // Caps progress at 100, matching the percent shown in the label.
        seekbar.setMax(100);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressChangedValue = 0 + progress;
                setProgressText(progressChangedValue);
                selectedValue = progressChangedValue;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Repeats the last value from onProgressChanged when a drag ends;
                // progressChangedValue is the listener's own copy and starts at 0.
                setProgressText(progressChangedValue);
                selectedValue = progressChangedValue;
            }
        });

        counterListener = new CounterHandler.CounterListener() {
            @Override
            public void onIncrement(View view, long count) {
                action_seekbar_plus(view, count);
            }

            @Override
            public void onDecrement(View view, long count) {
                action_seekbar_minus(view, count);
            }
        };
        // The builder wires the plus and minus buttons to counterListener with a delay of 100 and
        // a step of 1, without cycling.
        counterHandler = new CounterHandler.Builder();
        counterHandler.incrementalView(btn_seekbar_plus)
                .decrementalView(btn_seekbar_minus)
                .isCycle(false)
                .counterDelay(100)
                .counterStep(1L)
                .listener(counterListener)
                .build();

        sync_ui_by_current_value();
    }
    void setProgressText(int pro) {
        this.tv_value.setText(Integer.toString(pro) + "%");
    }
    /**
     * Runs at the end of onCreate, after the seekbar listener is attached. The label gets
     * selectedValue as given; the value is then clamped, so 150 becomes 100 and -5 becomes 0,
     * before it is set on the seekbar.
     */
    void sync_ui_by_current_value() {
        setProgressText(selectedValue);

        if(100 < selectedValue) {
            selectedValue = 100;
        }
        if(selectedValue < 0) {
            selectedValue = 0;
        }
        if(null != seekbar) {
            seekbar.setProgress(selectedValue);
        }
    }

    /**
     * For the value to appear in the seekbar, call this before the dialog is first shown, since
     * onCreate pushes it there only once; out-of-range values are clamped at that point.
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
    /**
     * The positive listener gets the dialog and selectedValue before dismissal; with no listener
     * set, the dialog just closes.
     */
    public void onClickOK() {
        if(null != onPositiveClickListener) {
            onPositiveClickListener.onClick(thisDialog, selectedValue);
        }
        thisDialog.dismiss();
    }

    /**
     * Cancel also passes the current value to the negative listener, not the value the dialog
     * opened with.
     */
    public void onClickCancel() {
        if(null != onNegativeClickListener) {
            onNegativeClickListener.onClick(thisDialog, selectedValue);
        }
        thisDialog.dismiss();
    }

    /**
     * Moves one step from the seekbar's current progress, independent of the count the counter
     * reports; at 100 the value stays 100.
     */
    protected void action_seekbar_plus(View view, long counter) {
        {
            int progress = seekbar.getProgress();
               progress++;
               seekbar.setProgress(progress);

               // the seekbar clamps to its range, so read the value back
               selectedValue = 0 + seekbar.getProgress();
        }
    }
    /**
     * Mirrors the plus handler one step down; at 0 the value stays 0.
     */
    protected void action_seekbar_minus(View view, long counter){
        {
            int progress = seekbar.getProgress();
            progress--;
            seekbar.setProgress(progress);

            // the seekbar clamps to its range, so read the value back
            selectedValue = 0 + seekbar.getProgress();
        }
    }
}
