/*
 * Shows a picker in which one of four toggles is checked at a time, and keeps the checked one as
 * an index from 0 to 3 in selectedMethod. Callers set the enabled flags, the starting index and
 * the listeners before the dialog is shown, because onCreate reads them once while building the
 * view. Each toggle click stores its index and calls sync_ui_by_current_select, which redraws all
 * four check states from that one field. OK and Cancel both pass the dialog and the current index
 * to their listener, if set, and then dismiss.
 */
package com.selnerel.user.mind.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatTextView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.util.Some;

public class DialogSelectColorMethod extends Dialog {

    /**
     * Refers to the same object as this, so the anonymous click listeners and the button handlers
     * reach the dialog through one reference; every constructor sets it.
     */
    DialogSelectColorMethod thisDialog = null;


    ToggleButton toggle_method_none;
    ToggleButton toggle_method_fix;
    ToggleButton toggle_method_random_fix;
    ToggleButton toggle_method_random_dynamic;

    Button btn_ok;
    Button btn_cancel;

    LinearLayout ll_menu_bottom_1;
    AppCompatTextView tvTitle = null;

    /**
     * Enabled flags for the four toggles; all default to true and are read only in onCreate, so
     * setMethodsEnabled must be called before the dialog is first shown.
     */
    boolean b_method_none = true;
    boolean b_method_fix = true;
    boolean b_method_random_fix = true;
    boolean b_method_random_dynamic = true;

    /**
     * Index of the chosen toggle, 0 to 3 as assigned by the toggle listeners in onCreate; a value
     * outside that range, stored through setSelectedMethod, draws as the first toggle but is
     * reported unchanged.
     */
    int selectedMethod = 0;

    /**
     * Either listener may stay null, in which case the matching button only dismisses.
     */
    SelectMethodClickListener onPositiveClickListener = null;
    SelectMethodClickListener onNegativeClickListener = null;

    public DialogSelectColorMethod(Context context) {
        super(context);
        thisDialog = this;
    }

    public DialogSelectColorMethod(Context context, int themeResId) {
        super(context, themeResId);
        thisDialog = this;
    }

    protected DialogSelectColorMethod(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        thisDialog = this;
    }


    /**
     * Sets whether each toggle is enabled; a disabled toggle stays on screen but cannot be picked.
     */
    public void setMethodsEnabled(boolean b_method_none,
                                  boolean b_method_fix,
                                  boolean b_method_random_fix,
                                  boolean b_method_random_dynamic) {
        this.b_method_none = b_method_none;
        this.b_method_fix = b_method_fix;
        this.b_method_random_fix = b_method_random_fix;
        this.b_method_random_dynamic = b_method_random_dynamic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_select_color_method);

        //=========== 指定尺寸 ===========
        int SCREEN_WIDTH_POINTS = Math.round(Screen.INSTANCE.getWidthPixels());

        int SCREEN_HEIGHT_POINTS = Math.round(Screen.INSTANCE.getHeightPixels());

        // Only the width is applied; a screen 1080 pixels wide gives Math.round(1080 * 0.9f) = 972
        // for both the bottom bar and the title.
        int dialog_width = Math.round(SCREEN_WIDTH_POINTS * 0.9f);
        //=========== 指定尺寸 ===========


        // bottom bar
        ll_menu_bottom_1 = findViewById(R.id.dlg_color_method_ll_bottom);
        // Missing bar or title views are skipped, but where present their parent must be a
        // LinearLayout, or the cast throws ClassCastException.
        if (ll_menu_bottom_1 != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_menu_bottom_1.getLayoutParams();
            lp.width = Math.round(dialog_width);
            ll_menu_bottom_1.setLayoutParams(lp);
        }


        tvTitle = findViewById(R.id.dlg_color_method_title);
        if (tvTitle != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            lp.width = Math.round(dialog_width);
            tvTitle.setLayoutParams(lp);
        }


        //＝＝＝＝＝＝＝＝＝ find all UI views

        btn_ok = findViewById(R.id.btn_ok_dlg_color_method);
        btn_cancel = findViewById(R.id.btn_cancel_dlg_color_method);

        // These six views are not null-checked, so the layout must contain every id or the calls
        // below throw NullPointerException.
        toggle_method_none = findViewById(R.id.toggle_method_none_dlg_color_method);
        toggle_method_fix = findViewById(R.id.toggle_method_fix_dlg_color_method);
        toggle_method_random_fix = findViewById(R.id.toggle_method_random_fix_dlg_color_method);
        toggle_method_random_dynamic = findViewById(R.id.toggle_method_random_dynamic_dlg_color_method);


        //＝＝＝＝＝＝＝＝＝ enabled state of UI views

        toggle_method_none.setEnabled(b_method_none);
        // sync_ui_by_current_select ignores these flags, so a disabled toggle is still drawn
        // checked when selectedMethod points at it.
        toggle_method_fix.setEnabled(b_method_fix);
        toggle_method_random_fix.setEnabled(b_method_random_fix);
        toggle_method_random_dynamic.setEnabled(b_method_random_dynamic);

        //＝＝＝＝＝＝＝＝＝ set button icons and style

        Context appContext = World.getInstance().getApplication().getApplicationContext();

        Some.img(appContext, btn_ok, R.drawable.ic_done_black_24dp);
        Some.img(appContext, btn_cancel, R.drawable.ic_cancel_black_24dp);

        Some.img(appContext, toggle_method_none, R.drawable.ic_cancel_black_24dp);
        Some.img(appContext, toggle_method_fix, R.drawable.ic_done_black_24dp);
        Some.img(appContext, toggle_method_random_fix, R.drawable.ic_casino_black_24dp);
        Some.img(appContext, toggle_method_random_dynamic, R.drawable.ic_color_all_black_24dp);

        toggle_method_none.setBackgroundResource(R.drawable.style_toggle_on);
        toggle_method_fix.setBackgroundResource(R.drawable.style_toggle_on);
        toggle_method_random_fix.setBackgroundResource(R.drawable.style_toggle_on);
        toggle_method_random_dynamic.setBackgroundResource(R.drawable.style_toggle_on);


        // A ToggleButton flips its own checked state before this listener runs, so clicking the
        // toggle already checked would leave none checked; the sync call rechecks it, e.g.
        // clicking fix while selectedMethod is 1 keeps fix checked.
        toggle_method_none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMethod = 0;
                sync_ui_by_current_select();
            }
        });

        toggle_method_fix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMethod = 1;
                sync_ui_by_current_select();
            }
        });

        toggle_method_random_fix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMethod = 2;
                sync_ui_by_current_select();
            }
        });

        toggle_method_random_dynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMethod = 3;
                sync_ui_by_current_select();
            }
        });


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


        // Draws the starting state from the value given to setSelectedMethod, or 0 if none was
        // given.
        sync_ui_by_current_select();
    }


    /**
     * 根据选择状态来更新 UI 现象 .
     */
    void sync_ui_by_current_select() {

        // Every branch sets all four toggles so only one ends checked; values such as -1 or 7 fall
        // to the default branch and check the first toggle without changing selectedMethod.
        switch (selectedMethod) {
            case 1: { // fix
                toggle_method_none.setChecked(false);
                toggle_method_fix.setChecked(true);
                toggle_method_random_fix.setChecked(false);
                toggle_method_random_dynamic.setChecked(false);
            }
            break;
            case 2: { // random fix
                toggle_method_none.setChecked(false);
                toggle_method_fix.setChecked(false);
                toggle_method_random_fix.setChecked(true);
                toggle_method_random_dynamic.setChecked(false);
            }
            break;
            case 3: { // random dynamic
                toggle_method_none.setChecked(false);
                toggle_method_fix.setChecked(false);
                toggle_method_random_fix.setChecked(false);
                toggle_method_random_dynamic.setChecked(true);
            }
            break;
            case 0:
            default: { // none
                toggle_method_none.setChecked(true);
                toggle_method_fix.setChecked(false);
                toggle_method_random_fix.setChecked(false);
                toggle_method_random_dynamic.setChecked(false);
            }
            break;
        }

    }


    /**
     * Only stores the value; after the dialog is shown it changes what OK reports but not which
     * toggle is checked until the next toggle click.
     */
    public void setSelectedMethod(int method) {
        selectedMethod = method;
    }

    public void setPositiveButton(SelectMethodClickListener l) {
        onPositiveClickListener = l;
    }

    public void setNegativeButton(SelectMethodClickListener l) {
        onNegativeClickListener = l;
    }

    /**
     * The listener runs before dismiss, so it sees the dialog still showing.
     */
    public void onClickOK() {
        if (onPositiveClickListener != null) {
            onPositiveClickListener.onClick(thisDialog, selectedMethod);
        }
        thisDialog.dismiss();
    }


    /**
     * Cancel also reports selectedMethod, including any toggle clicked before cancelling, so a
     * caller needing the starting value must keep its own copy.
     */
    public void onClickCancel() {
        if (onNegativeClickListener != null) {
            onNegativeClickListener.onClick(thisDialog, selectedMethod);
        }
        thisDialog.dismiss();
    }

}
