/*
 * Dialog that lets the user pick a count from 1 to 12, either with a seek bar or with plus and
 * minus buttons, and passes the chosen count to a listener the caller supplies. The caller sets
 * the starting count and the listeners before the dialog is shown. onCreate then builds the views,
 * and sync_ui_by_current_value moves the bar to match the starting count. The bar holds a
 * zero-based position from 0 to 11, and the bar listener and the plus/minus handlers turn it into
 * a count by adding one. Either button closes the dialog, whether or not a listener was set.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.util.Some;

public class DialogColorNumber extends Dialog {
    DialogColorNumber thisDialog = null;

    LinearLayout ll_menu_bottom_1;
    AppCompatTextView tvTitle = null;
    /**
     * Count reported to the listeners. It defaults to 10, which puts the bar at position 9 when
     * the dialog opens.
     */
    int selectedValue = 10;

    SelectMethodClickListener onPositiveClickListener = null;
    SelectMethodClickListener onNegativeClickListener = null;

    Button btn_ok, btn_cancel;
    AppCompatTextView tv_value;
    AppCompatSeekBar seekbar;
    Button btn_seekbar_minus, btn_seekbar_plus;
    CounterHandler.Builder counterHandler = null;
    CounterHandler.CounterListener counterListener = null;

    public DialogColorNumber(@NonNull Context context) {
        super(context);
        thisDialog = this;
    }

    public DialogColorNumber(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        thisDialog = this;
    }

    protected DialogColorNumber(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        thisDialog = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_color_number);

        // The title and the bottom bar are each sized to 90% of the screen width and 10% of its
        // height; on a 1080×1920 screen that gives 972×192 pixels.
        int displayWidth = Math.round(Screen.INSTANCE.getWidthPixels());
        int displayHeight = Math.round(Screen.INSTANCE.getHeightPixels());
        int dlgWidth = Math.round(displayWidth * 0.90f);

        ll_menu_bottom_1 = findViewById(R.id.dlg_color_number_ll_bottom);
        if (ll_menu_bottom_1 != null) {
            int dlgH = Math.round(displayHeight * 0.10f);
            // The cast needs the view's parent in the layout to be a LinearLayout; with any other
            // parent it throws ClassCastException.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ll_menu_bottom_1.getLayoutParams();
            param.width = Math.round(dlgWidth);
            param.height = Math.round(dlgH);
            ll_menu_bottom_1.setLayoutParams(param);
        }
        tvTitle = findViewById(R.id.dlg_color_number_title);
        if (tvTitle != null) {
            int dlgH = Math.round(displayHeight * 0.10f);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            param.width = Math.round(dlgWidth);
            param.height = Math.round(dlgH);
            tvTitle.setLayoutParams(param);
        }

        btn_ok = findViewById(R.id.btn_ok_dlg_color_number);
        btn_cancel = findViewById(R.id.btn_cancel_dlg_color_number);
        tv_value = findViewById(R.id.dlg_color_number_value);
        seekbar = findViewById(R.id.seekbar_dlg_color_number);
        btn_seekbar_minus = findViewById(R.id.btn_minus_dlg_color_number);
        btn_seekbar_plus = findViewById(R.id.btn_plus_dlg_color_number);

        // Button icons are loaded with the application context taken from World, not with the
        // dialog's own context.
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

        // A max of 11 gives twelve positions, 0 to 11, one for each count from 1 to 12.
        seekbar.setMax(11);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressChangedValue = progress + 1;

                setProgressText(progressChangedValue);
                selectedValue = progressChangedValue;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setProgressText(progressChangedValue);
                selectedValue = progressChangedValue;
            }
        });
        seekbar.setMax(11);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Starts at the preset count, so a touch that ends without moving the bar keeps it.
            int progressChangedValue = selectedValue;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Turns a position into a count: progress 4 becomes 5. This also runs when code
                // moves the bar with setProgress, so the plus/minus handlers and
                // sync_ui_by_current_value refresh the label through here.
                progressChangedValue = progress + 1;

                setProgressText(progressChangedValue);
                selectedValue = progressChangedValue;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setProgressText(progressChangedValue);
                selectedValue = progressChangedValue;
            }
        });

        // Presses on the plus and minus buttons reach action_seekbar_plus and action_seekbar_minus
        // through CounterHandler, and each call moves the bar by one position.
        counterListener = new CounterHandler.CounterListener() {
            @Override
            public void onIncrement(View view, long autoIncrementStep) {
                action_seekbar_plus(view, autoIncrementStep);
            }

            @Override
            public void onDecrement(View view, long autoDecrementStep) {
                action_seekbar_minus(view, autoDecrementStep);
            }
        };
        counterHandler = new CounterHandler.Builder();
        counterHandler.incrementalView(btn_seekbar_plus)
                .decrementalView(btn_seekbar_minus)
                .isCycle(false)
                .counterDelay(100)
                .counterStep(1L)
                .listener(counterListener)
                .build();

        // Runs after the bar listener is attached, so if this moves the bar, onProgressChanged
        // updates the label and selectedValue as well.
        sync_ui_by_current_value();
    }

    void setProgressText(int current_value) {
        // Shows the number followed by the unit_item string resource.
        tv_value.setText("" + current_value + getContext().getString(R.string.unit_item));
    }

    /**
     * Brings the label and the bar into line with selectedValue and keeps the bar position between
     * 0 and 11. Example: selectedValue 15 gives position 14, which is clamped to 11; if that moves
     * the bar, onProgressChanged then sets selectedValue to 12.
     */
    void sync_ui_by_current_value() {
        setProgressText(selectedValue);

        int value = selectedValue;
        value -= 1;
        // The limits are those of the position: 0..11 for a count of 1..12.
        if (11 < value) {
            value = 11;
        }
        if (value < 0) {
            value = 0;
        }

        if (seekbar != null) {
            seekbar.setProgress(value);
        }
    }

    /**
     * The value is only read in onCreate, so calling this before show sets the opening count.
     * Calling it after the dialog is created changes the value reported on OK but leaves the bar
     * and label as they were.
     */
    public void setSelectedValue(int value){
        this.selectedValue = value;
    }

    public void setPositiveButton(SelectMethodClickListener listener) {
        this.onPositiveClickListener = listener;
    }

    public void setNegativeButton(SelectMethodClickListener listener) {
        this.onNegativeClickListener = listener;
    }

    /**
     * The listener receives the dialog and the current count, and the dialog is then dismissed
     * even if no listener was set.
     */
    public void onClickOK() {
        if (this.onPositiveClickListener != null) {
            this.onPositiveClickListener.onClick(thisDialog, selectedValue);
        }
        thisDialog.dismiss();
    }

    /**
     * Cancel also passes the current count, so the negative listener sees what the user had
     * chosen.
     */
    public void onClickCancel() {
        if (this.onNegativeClickListener != null) {
            this.onNegativeClickListener.onClick(thisDialog, selectedValue);
        }
        thisDialog.dismiss();
    }

    /**
     * Moves the bar one position per call. At position 11, setProgress leaves the bar at 11, so
     * the count stays at 12.
     */
    protected void action_seekbar_plus(View view, long autoIncrementStep) {
        int value = seekbar.getProgress();
        value++;
        seekbar.setProgress(value);
        // the seek bar clamps to 0..max, so read the position back
        selectedValue = seekbar.getProgress() + 1;
    }

    /**
     * At position 0 the bar stays where it is, so the count holds at 1.
     */
    protected void action_seekbar_minus(View view, long autoDecrementStep) {
        int value = seekbar.getProgress();
        value--;
        seekbar.setProgress(value);
        selectedValue = seekbar.getProgress() + 1;
    }
}
