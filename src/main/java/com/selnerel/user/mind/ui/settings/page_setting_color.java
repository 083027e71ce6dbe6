/*
 * Backs the color settings page. It shows each stored color, color method, outline size and
 * random-dynamic value on preview swatches, button labels and two OutlineTextView samples, and
 * lets the user change them through picker and selection dialogs or by applying one of four theme
 * JSON files from the assets. Setting values arrive as TSETTING objects from ThisDatabase streams
 * subscribed in onResume; each arrival is stored in a field and pushed to the views by a matching
 * sync_ui method. Dialog edits change that in-memory object and call the same sync method, and
 * update_setting_values writes every field back on pause and when the view is destroyed. The sync
 * methods dereference the views bound in onCreateView, which runs before onResume subscribes.
 */
package com.selnerel.user.mind.ui.settings;

import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.entity.TSETTING;
import com.selnerel.user.mind.ui.DialogColorNumber;
import com.selnerel.user.mind.ui.DialogOutlineSize;
import com.selnerel.user.mind.ui.DialogSelectColorMethod;
import com.selnerel.user.mind.ui.DialogSelectOutlineWidthMethod;
import com.selnerel.user.mind.ui.DialogSpeedRatio;
import com.selnerel.user.mind.ui.OutlineTextView;
import com.selnerel.user.mind.ui.Screen;
import com.selnerel.user.mind.ui.SelectMethodClickListener;
import com.selnerel.user.mind.ui.movingview.MovingView;
import com.selnerel.user.mind.util.colorpicker.ColorPickerView;
import com.selnerel.user.mind.util.colorpicker.OnColorSelectedListener;
import com.selnerel.user.mind.util.colorpicker.builder.ColorPickerClickListener;
import com.selnerel.user.mind.util.colorpicker.builder.ColorPickerDialogBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class page_setting_color extends Fragment {
    /**
     * Holds every database subscription made by connect_world. disconnect_world empties it with
     * clear(), which disposes the subscriptions but leaves the container usable, so the next
     * onResume can add a fresh set to the same final object.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * These fields mirror stored settings and stay null until their database stream emits.
     * getValue1 carries the int payload: an ARGB color for the color fields, a method code for the
     * method fields, a percentage for the outline sizes, a count and a ratio for the
     * random-dynamic pair. Dialogs and theme loading change these objects in place, and
     * update_setting_values later hands the same objects back to the database.
     */
    TSETTING
            setting_ve_background_color = null,
            setting_ve_normal_foreground_color = null,
            setting_ve_active_foreground_color = null,
            setting_ve_normal_outline_color = null,
            setting_ve_active_outline_color = null,
            setting_ve_background_color_method = null,
            setting_ve_normal_color_method = null,
            setting_ve_active_color_method = null,
            setting_ve_normal_outline_color_method = null,
            setting_ve_active_outline_color_method = null,
            setting_ve_normal_outline_size_method = null,
            setting_ve_active_outline_size_method = null,
            setting_ve_normal_outline_size = null,
            setting_ve_active_outline_size = null,
            setting_ve_active_color_random_dynamic_number = null,
            setting_ve_active_color_random_dynamic_speed_ratio = null;

    /**
     * Views wrapping the two samples and the four theme buttons; the theme click handlers call
     * moveSelectOneView on them behind null checks, because findViewById returns null when the
     * layout lacks the id.
     */
    MovingView movingView_color_sample_normal = null;
    MovingView movingView_color_sample_active = null;
    MovingView movingView_color_theme_1 = null;
    MovingView movingView_color_theme_2 = null;
    MovingView movingView_color_theme_3 = null;
    MovingView movingView_color_theme_4 = null;

    /**
     * The two sample texts. Every sync method updates both, so each holds the full set of colors,
     * methods and sizes; the first runs in text mode 1, the second in text mode 2 with
     * beginActiveShow.
     */
    OutlineTextView tv_normal_color_sample ;
    OutlineTextView tv_active_color_sample ;
    /**
     * Tappable rows, one per color setting; each opens a color picker for its own setting, and the
     * matching color_preview view below shows the current color as its background.
     */
    LinearLayout
            ll_color_background
            ,ll_color_normal_foreground
            ,ll_color_active_foreground
            ,ll_color_outline_foreground
            ,ll_color_outline_active
    ;
    /**
     * Swatches whose background color is set by the color sync methods, one for each color row
     * above.
     */
    View
            color_preview_background
            ,color_preview_normal_foreground
            ,color_preview_active_foreground
            ,color_preview_outline_foreground
            ,color_preview_outline_active
    ;
    /**
     * Buttons that open the method, count, speed-ratio and outline-size dialogs; the sync methods
     * write the current value or its label into their text.
     */
    Button
            button_method_color_normal
            ,button_method_color_active

            ,button_color_number
            ,button_speed_ratio

            ,button_method_color_outline_normal
            ,button_method_color_outline_active

            ,button_method_normal_outline_size
            ,button_method_active_outline_size

            ,button_normal_outline_size
            ,button_active_outline_size
    ;

    /**
     * Theme buttons. Each is styled from its own theme JSON by init_color_theme_buttons so it
     * previews that theme, and tapping it applies the same file to the settings.
     */
    OutlineTextView btn_color_theme_1;
    OutlineTextView btn_color_theme_2;
    OutlineTextView btn_color_theme_3;
    OutlineTextView btn_color_theme_4;

    /**
     * sectionNumber is not read; each call returns a new fragment with no arguments set.
     */
    public static page_setting_color  newInstance(int sectionNumber) {
        return new page_setting_color ();
    }


    /**
     * No page state is written to the bundle; the setting values come back from the database
     * streams on the next onResume.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        // The cast assumes the layout root is a ViewGroup.
        ViewGroup v =  (ViewGroup)inflater.inflate(R.layout.page_setting_color, container, false);
        if(v != null) {
            // All lookups run before any listener is set, since the listeners, the autosize setup
            // and init_color_theme_buttons below dereference these fields without null checks.
            movingView_color_sample_normal = v.findViewById(R.id.movingView_color_sample_normal);
            movingView_color_sample_active = v.findViewById(R.id.movingView_color_sample_active);

            tv_normal_color_sample = v.findViewById(R.id.tv_color_sample_normal);
            tv_active_color_sample = v.findViewById(R.id.tv_color_sample_active);
            // Layout ids and field names differ here, for example ll_thumbnail_foreground binds
            // the normal foreground row, so a layout change must keep these pairings.
            ll_color_background =  v.findViewById(R.id.ll_thumbnail_background);
            ll_color_normal_foreground =   v.findViewById(R.id.ll_thumbnail_foreground);
            ll_color_active_foreground =   v.findViewById(R.id.ll_thumbnail_active);
            ll_color_outline_foreground =   v.findViewById(R.id.ll_thumbnail_foreground_outline);
            ll_color_outline_active =   v.findViewById(R.id.ll_thumbnail_active_outline);
            color_preview_background =  v.findViewById(R.id.color_preview_background) ;
            color_preview_normal_foreground =  v.findViewById(R.id.color_preview_foreground) ;
            color_preview_active_foreground =  v.findViewById(R.id.color_preview_active) ;
            color_preview_outline_foreground =  v.findViewById(R.id.color_preview_foreground_outline) ;
            color_preview_outline_active =  v.findViewById(R.id.color_preview_active_outline) ;


            // The four method buttons: normal and active text color, then normal and active
            // outline color.
            button_method_color_normal  =   v.findViewById(R.id.button_foreground_text_color_method) ;
            button_method_color_active  =   v.findViewById(R.id.button_active_text_color_method) ;
            button_method_color_outline_normal  =   v.findViewById(R.id.button_foreground_outline_color_method) ;
            button_method_color_outline_active  =   v.findViewById(R.id.button_active_outline_color_method) ;

            // Count and speed-ratio buttons for the active color's random-dynamic mode.
            button_color_number = v.findViewById(R.id.button_active_color_number);
            button_speed_ratio = v.findViewById(R.id.button_active_color_speed_ratio);


            // Method buttons for the normal and active outline width.
            button_method_normal_outline_size  =   v.findViewById(R.id.button_foreground_outline_size_method) ;
            button_method_active_outline_size  =   v.findViewById(R.id.button_active_outline_size_method) ;


            // Value buttons for the normal and active outline width, labelled as percentages.
            button_normal_outline_size  =   v.findViewById(R.id.button_foreground_outline_size) ;
            button_active_outline_size  =   v.findViewById(R.id.button_active_outline_size) ;

            // Moving views around the four theme buttons, indexed the same way as the buttons and
            // the JSON files.
            movingView_color_theme_1 = v.findViewById(R.id.movingView_color_theme_1);
            movingView_color_theme_2= v.findViewById(R.id.movingView_color_theme_2);
            movingView_color_theme_3= v.findViewById(R.id.movingView_color_theme_3);
            movingView_color_theme_4= v.findViewById(R.id.movingView_color_theme_4);

            btn_color_theme_1= v.findViewById(R.id.btn_color_theme_1);
            btn_color_theme_2= v.findViewById(R.id.btn_color_theme_2);
            btn_color_theme_3= v.findViewById(R.id.btn_color_theme_3);
            btn_color_theme_4= v.findViewById(R.id.btn_color_theme_4);

            v.getContext();

            // Each listener only forwards to the handler for its row; the five color rows open the
            // color picker, each for its own setting.
            ll_color_background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclick_ll_color_background(view);
                }
            });
            ll_color_normal_foreground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclick_ll_color_normal_foreground(view);
                }
            });
            ll_color_active_foreground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclick_ll_color_active_foreground(view);
                }
            });

            ll_color_outline_foreground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclick_ll_normal_outline_color(view);
                }
            });

            ll_color_outline_active.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclick_ll_active_outline_color(view);
                }
            });


            // Method buttons open a selection dialog whose chosen value is written into the
            // matching TSETTING and reflected on the button and both samples.
            button_method_color_normal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclick_method_color_normal(view);
                }
            });
            button_method_color_active.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclick_method_color_active(view);
                }
            });
            // These two edit the random-dynamic count and speed ratio of the active color.
            button_color_number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclick_color_number(view);
                }
            });
            button_speed_ratio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclick_speed_ratio(view);
                }
            });


            // Outline color method buttons use the same selection dialog as the text color
            // methods.
            button_method_color_outline_normal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclick_method_color_outline_normal(view);
                }
            });
            button_method_color_outline_active.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclick_method_color_outline_active(view);
                }
            });

            // Outline width method buttons open the outline width method dialog instead.
            button_method_normal_outline_size.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclick_method_normal_outline_size(view);
                }
            });
            button_method_active_outline_size.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclick_method_active_outline_size(view);
                }
            });


            // Value buttons open the outline size dialog preselected at the stored size.
            button_normal_outline_size.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclick_normal_outline_size(view);
                }
            });
            button_active_outline_size.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclick_active_outline_size(view);
                }
            });


            // Theme button N applies settings/color_theme_N.json to the live settings.
            btn_color_theme_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclick_color_theme_1(view);
                }
            });
            btn_color_theme_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclick_color_theme_2(view);
                }
            });
            btn_color_theme_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclick_color_theme_3(view);
                }
            });
            btn_color_theme_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclick_color_theme_4(view);
                }
            });


            // Sample text auto-sizes uniformly between 10 and 100 pixels in steps of 3, so the
            // candidate sizes are 10, 13, 16 and so on up to 100; COMPLEX_UNIT_PX makes these raw
            // pixels rather than scaled sp.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    tv_normal_color_sample,
                    10,
                    100, 3,
                    TypedValue.COMPLEX_UNIT_PX);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    tv_active_color_sample,
                    10,
                    100, 3,
                    TypedValue.COMPLEX_UNIT_PX);

            // Mode 1 for the normal sample and mode 2 for the active one; the sync_ui_tv methods
            // set the same modes again whenever they rebuild a sample.
            tv_normal_color_sample.set_text_mode(1);
            tv_active_color_sample.set_text_mode(2);

            // Theme buttons get a wider range, 10 to 200 pixels in steps of 10, which gives twenty
            // candidate sizes.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    btn_color_theme_1,
                    10,
                    200, 10,
                    TypedValue.COMPLEX_UNIT_PX);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    btn_color_theme_2,
                    10,
                    200, 10,
                    TypedValue.COMPLEX_UNIT_PX);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    btn_color_theme_3,
                    10,
                    200, 10,
                    TypedValue.COMPLEX_UNIT_PX);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    btn_color_theme_4,
                    10,
                    200, 10,
                    TypedValue.COMPLEX_UNIT_PX);

            // Runs after every theme button above is bound and auto-sized, so each gets its theme
            // values before the view is returned.
            init_color_theme_buttons();
        }
        return v;
    }
    /**
     * Refreshes the theme buttons first, then the two samples, by calling ready() on each one that
     * is bound.
     */
    void updateColorButtons(){
        updateColorThemeButtons();
        updateColorSampleButtons();
    }
    /**
     * Null checks let this run even when a sample view is not bound.
     */
    void updateColorSampleButtons(){
        if(tv_normal_color_sample != null){
            tv_normal_color_sample.ready();
        }
        if(tv_active_color_sample != null){
            tv_active_color_sample.ready();
        }
    }
    /**
     * Same null-guarded ready() call for each of the four theme buttons.
     */
    void updateColorThemeButtons(){
        if(btn_color_theme_1 != null){
            btn_color_theme_1.ready();
        }
        if(btn_color_theme_2 != null){
            btn_color_theme_2.ready();
        }
        if(btn_color_theme_3 != null){
            btn_color_theme_3.ready();
        }
        if(btn_color_theme_4 != null){
            btn_color_theme_4.ready();
        }
    }
    /**
     * Pairs each theme button with its asset file; the onclick_color_theme handlers use the same
     * four paths, so a button's preview and the theme it applies come from one file.
     */
    void init_color_theme_buttons(){
        init_color_theme_buttons(btn_color_theme_1, "settings/color_theme_1.json");
        init_color_theme_buttons(btn_color_theme_2, "settings/color_theme_2.json");
        init_color_theme_buttons(btn_color_theme_3, "settings/color_theme_3.json");
        init_color_theme_buttons(btn_color_theme_4, "settings/color_theme_4.json");
    }
    /**
     * Reads one theme file and copies all its values into the given button only; the stored
     * settings are not touched. A null button returns at once. A missing key or malformed JSON
     * raises JSONException and an unreadable asset raises IOException; both are caught, and since
     * every value is read and parsed before the first setter, the button then keeps its earlier
     * state.
     */
    void init_color_theme_buttons(OutlineTextView tvTarget,String prop_path) {
        if(tvTarget == null){
            return;
        }
        // getContext() is non-null only while the fragment is attached; this runs from
        // onCreateView, where it is.
        AssetManager am =  getContext().getAssets();
        InputStream is = null;
        try {
            is = am.open(prop_path);
            // The asset is decoded with the platform default charset, which is UTF-8 on Android.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuffer buffer = new StringBuffer();
            String line = reader.readLine();
            // Joins every line with a trailing newline, so the parser sees the whole file as one
            // string.
            while (line != null) {
                buffer.append(line+"\n");
                line = reader.readLine();
            }
            JSONObject jsonObject = new JSONObject(buffer.toString());
            // Keys every theme file must define; each getString below throws JSONException when
            // its key is absent, so a file must carry all fifteen.
            String
                    KEY_BACKGROUND_COLOR =     "n_background_color",
                    KEY_NORMAL_FOREGROUND_COLOR 	  	 = "n_normal_foreground_color",
                    KEY_ACTIVE_FOREGROUND_COLOR 	  	 = "n_active_foreground_color",
                    KEY_NORMAL_OUTLINE_COLOR 	  	 = "n_normal_outline_color",
                    KEY_ACTIVE_OUTLINE_COLOR 	  	 = "n_active_outline_color",
                    KEY_NORMAL_COLOR_METHOD 	  	 = "n_normal_color_method",
                    KEY_ACTIVE_COLOR_METHOD 	  	 = "n_active_color_method",
                    KEY_NORMAL_OUTLINE_COLOR_METHOD = "n_normal_outline_color_method",
                    KEY_ACTIVE_OUTLINE_COLOR_METHOD = "n_active_outline_color_method",
                    KEY_NORMAL_OUTLINE_SIZE_METHOD = "n_normal_outline_size_method",
                    KEY_ACTIVE_OUTLINE_SIZE_METHOD = "n_active_outline_size_method",

                    KEY_NORMAL_OUTLINE_SIZE = "n_normal_outline_size",
                    KEY_ACTIVE_OUTLINE_SIZE = "n_active_outline_size",
                    KEY_ACTIVE_COLOR_RANDOM_DYNAMIC_NUMBER = "n_active_color_random_dynamic_number",
                    KEY_ACTIVE_COLOR_RANDOM_DYNAMIC_SPEED_RATIO = "n_active_color_random_dynamic_speed_ratio"
            ;
            String
                    str_value_setting_background_color,
                    str_value_setting_normal_foreground_color,
                    str_value_setting_active_foreground_color,
                    str_value_setting_normal_outline_color,
                    str_value_setting_active_outline_color,
                    str_value_setting_normal_color_method,
                    str_value_setting_active_color_method,
                    str_value_setting_normal_outline_color_method,
                    str_value_setting_active_outline_color_method,
                    str_value_setting_normal_outline_size_method,
                    str_value_setting_active_outline_size_method,
                    str_value_setting_normal_outline_size,
                    str_value_setting_active_outline_size,
                    str_value_setting_active_color_random_dynamic_number,
                    str_value_setting_active_color_random_dynamic_speed_ratio
            ;
            // All fifteen strings are read before any parsing, so a missing key stops the method
            // before a single number is converted.
            str_value_setting_background_color = jsonObject.getString(KEY_BACKGROUND_COLOR);
            str_value_setting_normal_foreground_color = jsonObject.getString(KEY_NORMAL_FOREGROUND_COLOR);
            str_value_setting_active_foreground_color = jsonObject.getString(KEY_ACTIVE_FOREGROUND_COLOR);
            str_value_setting_normal_outline_color = jsonObject.getString(KEY_NORMAL_OUTLINE_COLOR);
            str_value_setting_active_outline_color = jsonObject.getString(KEY_ACTIVE_OUTLINE_COLOR);
            str_value_setting_normal_color_method = jsonObject.getString(KEY_NORMAL_COLOR_METHOD);
            str_value_setting_active_color_method = jsonObject.getString(KEY_ACTIVE_COLOR_METHOD);
            str_value_setting_normal_outline_color_method = jsonObject.getString(KEY_NORMAL_OUTLINE_COLOR_METHOD);
            str_value_setting_active_outline_color_method = jsonObject.getString(KEY_ACTIVE_OUTLINE_COLOR_METHOD);
            str_value_setting_normal_outline_size_method = jsonObject.getString(KEY_NORMAL_OUTLINE_SIZE_METHOD);
            str_value_setting_active_outline_size_method = jsonObject.getString(KEY_ACTIVE_OUTLINE_SIZE_METHOD);
            str_value_setting_normal_outline_size = jsonObject.getString(KEY_NORMAL_OUTLINE_SIZE);
            str_value_setting_active_outline_size = jsonObject.getString(KEY_ACTIVE_OUTLINE_SIZE);
            str_value_setting_active_color_random_dynamic_number = jsonObject.getString(KEY_ACTIVE_COLOR_RANDOM_DYNAMIC_NUMBER);
            str_value_setting_active_color_random_dynamic_speed_ratio = jsonObject.getString(KEY_ACTIVE_COLOR_RANDOM_DYNAMIC_SPEED_RATIO);


            // Colors are stored as hex text and parsed as long so eight-digit values with the top
            // bit set still parse; the int cast later keeps the low 32 bits. For example
            // "FF000000" parses to 4278190080 and casts to -16777216, which is opaque black in
            // ARGB.
            long n_background_color = Long.parseLong( str_value_setting_background_color,16);
            long n_normal_foreground_color = Long.parseLong( str_value_setting_normal_foreground_color,16);
            long n_active_foreground_color = Long.parseLong( str_value_setting_active_foreground_color,16);
            long n_normal_outline_color = Long.parseLong( str_value_setting_normal_outline_color,16);
            long n_active_outline_color = Long.parseLong( str_value_setting_active_outline_color,16);
            // Methods, sizes and the random-dynamic values are decimal. A value that is not a
            // valid number, here or in the hex parses above, throws NumberFormatException, which
            // neither catch block handles, so it reaches the caller.
            int n_normal_color_method = Integer.parseInt(str_value_setting_normal_color_method);
            int n_active_color_method = Integer.parseInt(str_value_setting_active_color_method);
            int n_normal_outline_color_method = Integer.parseInt(str_value_setting_normal_outline_color_method);
            int n_active_outline_color_method = Integer.parseInt(str_value_setting_active_outline_color_method);
            int n_normal_outline_size_method = Integer.parseInt(str_value_setting_normal_outline_size_method);
            int n_active_outline_size_method = Integer.parseInt(str_value_setting_active_outline_size_method);
            int n_normal_outline_size = Integer.parseInt(str_value_setting_normal_outline_size);
            int n_active_outline_size = Integer.parseInt(str_value_setting_active_outline_size);
            int n_active_color_random_dynamic_number = Integer.parseInt(str_value_setting_active_color_random_dynamic_number);
            int n_active_color_random_dynamic_speed_ratio = Integer.parseInt(str_value_setting_active_color_random_dynamic_speed_ratio);

            // Applied to this button's own properties only; outline methods and sizes follow, then
            // text mode 1 so the button draws like the normal sample.
            tvTarget.set_background_color((int)n_background_color );
            tvTarget.set_normal_text_color((int)n_normal_foreground_color );
            tvTarget.set_active_text_color((int)n_active_foreground_color  );
            tvTarget.set_outline_normal_color((int)n_normal_outline_color );
            tvTarget.set_outline_active_color((int)n_active_outline_color );

            tvTarget.set_normal_color_method(n_normal_color_method );
            tvTarget.set_active_color_method(n_active_color_method );
            tvTarget.set_outline_normal_color_method(n_normal_outline_color_method );
            tvTarget.set_outline_active_color_method(n_active_outline_color_method );
            tvTarget.set_outline_normal_size_method(n_normal_outline_size_method );
            tvTarget.set_outline_active_size_method(n_active_outline_size_method );
            tvTarget.set_outline_normal_size(n_normal_outline_size);
            tvTarget.set_outline_active_size(n_active_outline_size);
            tvTarget.set_outline_color_random_dynamic_number(n_active_color_random_dynamic_number);
            tvTarget.set_outline_color_random_dynamic_speed_ratio(n_active_color_random_dynamic_speed_ratio);
            tvTarget.set_text_mode(1);
        } catch (JSONException e) {

        } catch (IOException e) {

        } finally {
            // The readers hold nothing of their own, so closing the asset stream is enough.
            if(is != null) try { is.close(); } catch (IOException e) { }
        }
    }
    /**
     * Applies a theme file to the live settings. Parsing matches the button variant; the values
     * are then written into the in-memory TSETTING fields and every sync_ui method runs so
     * swatches, button labels and both samples match. Nothing is persisted here; the values reach
     * the database when update_setting_values runs on pause or view destruction. Every setting
     * field must already hold an object from the database streams, since each setValue1 call
     * dereferences it.
     */
    void set_color_theme_json(String prop_path) {
        AssetManager am =  getContext().getAssets();
        InputStream is = null;
        try {
            is = am.open(prop_path);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuffer buffer = new StringBuffer();
            String line = reader.readLine();
            while (line != null) {
                buffer.append(line+"\n");
                line = reader.readLine();
            }
            // Because every key is read and parsed before the first setValue1, a missing key or
            // bad value stops the method before any setting changes.
            JSONObject jsonObject = new JSONObject(buffer.toString());
            String
                    KEY_BACKGROUND_COLOR =     "n_background_color",
                    KEY_NORMAL_FOREGROUND_COLOR 	  	 = "n_normal_foreground_color",
                    KEY_ACTIVE_FOREGROUND_COLOR 	  	 = "n_active_foreground_color",
                    KEY_NORMAL_OUTLINE_COLOR 	  	 = "n_normal_outline_color",
                    KEY_ACTIVE_OUTLINE_COLOR 	  	 = "n_active_outline_color",
                    KEY_NORMAL_COLOR_METHOD 	  	 = "n_normal_color_method",
                    KEY_ACTIVE_COLOR_METHOD 	  	 = "n_active_color_method",
                    KEY_NORMAL_OUTLINE_COLOR_METHOD = "n_normal_outline_color_method",
                    KEY_ACTIVE_OUTLINE_COLOR_METHOD = "n_active_outline_color_method",
                    KEY_NORMAL_OUTLINE_SIZE_METHOD = "n_normal_outline_size_method",
                    KEY_ACTIVE_OUTLINE_SIZE_METHOD = "n_active_outline_size_method",

                    KEY_NORMAL_OUTLINE_SIZE = "n_normal_outline_size",
                    KEY_ACTIVE_OUTLINE_SIZE = "n_active_outline_size",
                    KEY_ACTIVE_COLOR_RANDOM_DYNAMIC_NUMBER = "n_active_color_random_dynamic_number",
                    KEY_ACTIVE_COLOR_RANDOM_DYNAMIC_SPEED_RATIO = "n_active_color_random_dynamic_speed_ratio"
            ;
            String
                    str_value_setting_background_color,
                    str_value_setting_normal_foreground_color,
                    str_value_setting_active_foreground_color,
                    str_value_setting_normal_outline_color,
                    str_value_setting_active_outline_color,
                    str_value_setting_normal_color_method,
                    str_value_setting_active_color_method,
                    str_value_setting_normal_outline_color_method,
                    str_value_setting_active_outline_color_method,
                    str_value_setting_normal_outline_size_method,
                    str_value_setting_active_outline_size_method,
                    str_value_setting_normal_outline_size,
                    str_value_setting_active_outline_size,
                    str_value_setting_active_color_random_dynamic_number,
                    str_value_setting_active_color_random_dynamic_speed_ratio
                            ;
            str_value_setting_background_color = jsonObject.getString(KEY_BACKGROUND_COLOR);
            str_value_setting_normal_foreground_color = jsonObject.getString(KEY_NORMAL_FOREGROUND_COLOR);
            str_value_setting_active_foreground_color = jsonObject.getString(KEY_ACTIVE_FOREGROUND_COLOR);
            str_value_setting_normal_outline_color = jsonObject.getString(KEY_NORMAL_OUTLINE_COLOR);
            str_value_setting_active_outline_color = jsonObject.getString(KEY_ACTIVE_OUTLINE_COLOR);
            str_value_setting_normal_color_method = jsonObject.getString(KEY_NORMAL_COLOR_METHOD);
            str_value_setting_active_color_method = jsonObject.getString(KEY_ACTIVE_COLOR_METHOD);
            str_value_setting_normal_outline_color_method = jsonObject.getString(KEY_NORMAL_OUTLINE_COLOR_METHOD);
            str_value_setting_active_outline_color_method = jsonObject.getString(KEY_ACTIVE_OUTLINE_COLOR_METHOD);
            str_value_setting_normal_outline_size_method = jsonObject.getString(KEY_NORMAL_OUTLINE_SIZE_METHOD);
            str_value_setting_active_outline_size_method = jsonObject.getString(KEY_ACTIVE_OUTLINE_SIZE_METHOD);
            str_value_setting_normal_outline_size = jsonObject.getString(KEY_NORMAL_OUTLINE_SIZE);
            str_value_setting_active_outline_size = jsonObject.getString(KEY_ACTIVE_OUTLINE_SIZE);
            str_value_setting_active_color_random_dynamic_number = jsonObject.getString(KEY_ACTIVE_COLOR_RANDOM_DYNAMIC_NUMBER);
            str_value_setting_active_color_random_dynamic_speed_ratio = jsonObject.getString(KEY_ACTIVE_COLOR_RANDOM_DYNAMIC_SPEED_RATIO);


            // Same hex-as-long parsing and int truncation as in the button variant: "FF000000"
            // becomes -16777216.
            long n_background_color = Long.parseLong( str_value_setting_background_color,16);
            long n_normal_foreground_color = Long.parseLong( str_value_setting_normal_foreground_color,16);
            long n_active_foreground_color = Long.parseLong( str_value_setting_active_foreground_color,16);
            long n_normal_outline_color = Long.parseLong( str_value_setting_normal_outline_color,16);
            long n_active_outline_color = Long.parseLong( str_value_setting_active_outline_color,16);
            int n_normal_color_method = Integer.parseInt(str_value_setting_normal_color_method);
            int n_active_color_method = Integer.parseInt(str_value_setting_active_color_method);
            int n_normal_outline_color_method = Integer.parseInt(str_value_setting_normal_outline_color_method);
            int n_active_outline_color_method = Integer.parseInt(str_value_setting_active_outline_color_method);
            int n_normal_outline_size_method = Integer.parseInt(str_value_setting_normal_outline_size_method);
            int n_active_outline_size_method = Integer.parseInt(str_value_setting_active_outline_size_method);
            int n_normal_outline_size = Integer.parseInt(str_value_setting_normal_outline_size);
            int n_active_outline_size = Integer.parseInt(str_value_setting_active_outline_size);
            int n_active_color_random_dynamic_number = Integer.parseInt(str_value_setting_active_color_random_dynamic_number);
            int n_active_color_random_dynamic_speed_ratio = Integer.parseInt(str_value_setting_active_color_random_dynamic_speed_ratio);
            // Writes go into the objects received from the database, so no new TSETTING is created
            // and these same objects are later passed to the action_ methods.
            setting_ve_background_color.setValue1((int)n_background_color);
            setting_ve_normal_foreground_color.setValue1((int)n_normal_foreground_color);
            setting_ve_active_foreground_color.setValue1((int)n_active_foreground_color );
            setting_ve_normal_outline_color.setValue1((int)n_normal_outline_color);
            setting_ve_active_outline_color.setValue1((int)n_active_outline_color);
            setting_ve_normal_color_method.setValue1(n_normal_color_method);
            setting_ve_active_color_method.setValue1(n_active_color_method);
            setting_ve_normal_outline_color_method.setValue1(n_normal_outline_color_method);
            setting_ve_active_outline_color_method.setValue1(n_active_outline_color_method);
            setting_ve_normal_outline_size_method.setValue1(n_normal_outline_size_method) ;
            setting_ve_active_outline_size_method.setValue1(n_active_outline_size_method) ;
            setting_ve_normal_outline_size.setValue1(n_normal_outline_size) ;
            setting_ve_active_outline_size.setValue1(n_active_outline_size) ;
            setting_ve_active_color_random_dynamic_number.setValue1(n_active_color_random_dynamic_number) ;
            setting_ve_active_color_random_dynamic_speed_ratio.setValue1(n_active_color_random_dynamic_speed_ratio) ;
            // Each sync reads only its own field and pushes it to its swatch or label and to both
            // samples; the full sample rebuild follows in the theme click handler.
            sync_ui_background_color();
            sync_ui_normal_foreground_color();
            sync_ui_active_foreground_color() ;
            sync_ui_normal_outline_color() ;
            sync_ui_active_outline_color() ;
            sync_ui_normal_outline_size();
            sync_ui_active_outline_size()  ;
            sync_ui_ve_normal_color_method() ;
            sync_ui_ve_active_color_method();
            sync_ui_ve_normal_outline_color_method();
            sync_ui_ve_active_outline_color_method();
            sync_ui_ve_active_color_random_dynamic_number();
            sync_ui_ve_active_color_random_dynamic_speed_ratio() ;
            sync_ui_by_setting_ve_normal_outline_size_method();
            sync_ui_by_setting_ve_active_outline_size_method();
        } catch (JSONException e) {

        } catch (IOException e) {
        } finally {
            if(is != null) try { is.close(); } catch (IOException e) { }
        }
    }
    /**
     * Applies theme 1: marks its moving view, shows a toast naming the theme, loads the file into
     * the settings, rebuilds both samples from the full set of fields, moves the two sample views
     * and finally calls ready() on all theme buttons and samples.
     */
    public void onclick_color_theme_1(View view) {
        if(movingView_color_theme_1 != null){
            movingView_color_theme_1.moveSelectOneView();
        }
        // World is used as a singleton for showing toasts; the message comes from the theme's
        // string resource.
        World.getInstance().Toast(getString(R.string.apply_color_theme_1));
        set_color_theme_json("settings/color_theme_1.json");
        // Runs after the settings are loaded, so both samples are rebuilt from the new theme, with
        // the active sample restarting its display through beginActiveShow.
        sync_ui_tv_normal_color_sample();
        sync_ui_tv_active_color_sample();
        if(movingView_color_sample_normal != null){
            movingView_color_sample_normal.moveSelectOneView();
        }
        if(movingView_color_sample_active != null){
            movingView_color_sample_active.moveSelectOneView();
        }
        // ready() is called last on every theme button and sample, after all properties have been
        // set.
        updateColorButtons();
    }
    /**
     * Same sequence as theme 1, using the second theme's moving view, message and file.
     */
    public void onclick_color_theme_2(View view) {
        if(movingView_color_theme_2 != null){
            movingView_color_theme_2.moveSelectOneView();
        }
        World.getInstance().Toast(getString(R.string.apply_color_theme_2));
        set_color_theme_json("settings/color_theme_2.json");
        sync_ui_tv_normal_color_sample();
        sync_ui_tv_active_color_sample();
        if(movingView_color_sample_normal != null){
            movingView_color_sample_normal.moveSelectOneView();
        }
        if(movingView_color_sample_active != null){
            movingView_color_sample_active.moveSelectOneView();
        }
        updateColorButtons();
    }
    /**
     * Same sequence as theme 1, using the third theme's moving view, message and file.
     */
    public void onclick_color_theme_3(View view) {
        if(movingView_color_theme_3 != null){
            movingView_color_theme_3.moveSelectOneView();
        }
        World.getInstance().Toast(getString(R.string.apply_color_theme_3));
        set_color_theme_json("settings/color_theme_3.json");
        sync_ui_tv_normal_color_sample();
        sync_ui_tv_active_color_sample();
        if(movingView_color_sample_normal != null){
            movingView_color_sample_normal.moveSelectOneView();
        }
        if(movingView_color_sample_active != null){
            movingView_color_sample_active.moveSelectOneView();
        }
        updateColorButtons();
    }
    /**
     * Same sequence as theme 1, using the fourth theme's moving view, message and file.
     */
    public void onclick_color_theme_4(View view) {
        if(movingView_color_theme_4 != null){
            movingView_color_theme_4.moveSelectOneView();
        }
        World.getInstance().Toast(getString(R.string.apply_color_theme_4));
        set_color_theme_json("settings/color_theme_4.json");
        sync_ui_tv_normal_color_sample();
        sync_ui_tv_active_color_sample();
        if(movingView_color_sample_normal != null){
            movingView_color_sample_normal.moveSelectOneView();
        }
        if(movingView_color_sample_active != null){
            movingView_color_sample_active.moveSelectOneView();
        }
        updateColorButtons();
    }

    /**
     * Looks up the database singleton and returns silently when there is none. Of the getters
     * called, only the two outline-size-method results are kept; when such a lookup returned
     * non-null, the field is set from a second call to the same getter, checked by requireNonNull.
     * Both sync calls at the end read those two fields and need them non-null.
     */
    void init(){

        ThisDatabase db = ThisDatabase.Companion.getInstance();
        if (db==null) return;
        db.getSetting_ve_background_color();
        db.getSetting_ve_normal_foreground_color();
        db.getSetting_ve_active_foreground_color();
        db.getSetting_ve_normal_outline_color();
        db.getSetting_ve_active_outline_color();
        db.getSetting_ve_normal_outline_size();
        db.getSetting_ve_active_outline_size();
        db.getSetting_ve_normal_color_method();
        db.getSetting_ve_active_color_method();
        // Kept in locals only to test for null before the fields are assigned below.
        TSETTING setting_ve_normal_outline_size_method = db.getSetting_ve_normal_outline_size_method();
        TSETTING setting_ve_active_outline_size_method = db.getSetting_ve_active_outline_size_method();
        db.getSetting_ve_normal_outline_color_method();
        db.getSetting_ve_active_outline_color_method();

        db.getSetting_ve_active_color_random_dynamic_number();
        db.getSetting_ve_active_color_random_dynamic_speed_ratio();

        if(setting_ve_normal_outline_size_method!=null) this.setting_ve_normal_outline_size_method = Objects.requireNonNull(db.getSetting_ve_normal_outline_size_method());
        if(setting_ve_active_outline_size_method!=null) this.setting_ve_active_outline_size_method = Objects.requireNonNull(db.getSetting_ve_active_outline_size_method());

        sync_ui_by_setting_ve_normal_outline_size_method() ;
        sync_ui_by_setting_ve_active_outline_size_method() ;
    }
    /**
     * Opens the color method dialog preselected at the stored normal color method. The which value
     * given to the positive listener becomes the new method code and is synced to the button and
     * both samples. Only the positive listener writes, so dismissing the dialog leaves the setting
     * as it was.
     */
    public void onclick_method_color_normal(View view) {
        // The four flags are passed to setMethodsEnabled in the order default, fix, random fix,
        // random dynamic. The normal color offers fix and random fix only, while the active color
        // below also enables random dynamic.
        showSelectColorMethod(false ,true,true,false , setting_ve_normal_color_method.getValue1(),new SelectMethodClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // page_setting_color.this reaches the fragment from inside the anonymous listener;
                // which is stored as given, with no range check.
                page_setting_color.this.setting_ve_normal_color_method.setValue1(  which);
                page_setting_color.this.sync_ui_ve_normal_color_method();
            }
        },null);
    }    public void onclick_method_color_active(View view) {
        // This is the only method button here that enables the fourth flag, random dynamic; the
        // chosen value goes to the active method label and both samples.
        showSelectColorMethod(false ,true,true,true,setting_ve_active_color_method.getValue1(),new SelectMethodClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                page_setting_color.this.setting_ve_active_color_method.setValue1(  which);
                page_setting_color.this.sync_ui_ve_active_color_method();
            }
        },null);
    }
    /**
     * Opens the count dialog at the stored random-dynamic count. The chosen which is stored
     * unclamped, while the sync method shows and applies it clamped to 1 through 12.
     */
    void onclick_color_number(View view){
        showSelectColorNumber(setting_ve_active_color_random_dynamic_number.getValue1(),
                new SelectMethodClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                page_setting_color.this.setting_ve_active_color_random_dynamic_number.setValue1(  which);
                page_setting_color.this.sync_ui_ve_active_color_random_dynamic_number();
            }
        },null);
    }
    /**
     * Opens the speed-ratio dialog at the stored ratio; the value is stored as given and clamped
     * to 0 through 100 only when shown and applied.
     */
    void onclick_speed_ratio(View view){
        showSelectSpeedRatio(
                setting_ve_active_color_random_dynamic_speed_ratio.getValue1(),
                new SelectMethodClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        page_setting_color.this.setting_ve_active_color_random_dynamic_speed_ratio.setValue1(  which);
                        page_setting_color.this.sync_ui_ve_active_color_random_dynamic_speed_ratio();
                    }
                },null);
    }

    /**
     * Outline colors enable the same two methods as the normal text color, fixed and random fixed.
     */
    public void onclick_method_color_outline_normal(View view) {
        showSelectColorMethod(false ,true,true,false,setting_ve_normal_outline_color_method.getValue1(),new SelectMethodClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                page_setting_color.this.setting_ve_normal_outline_color_method.setValue1(  which);
                page_setting_color.this.sync_ui_ve_normal_outline_color_method();
            }
        },null);

    }    public void onclick_method_color_outline_active(View view) {
        // The active outline color also leaves random dynamic off, unlike the active text color.
        showSelectColorMethod(false ,true,true,false,setting_ve_active_outline_color_method.getValue1(),new SelectMethodClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                page_setting_color.this.setting_ve_active_outline_color_method.setValue1(  which);
                page_setting_color.this.sync_ui_ve_active_outline_color_method();
            }
        },null);
    }    public void onclick_method_normal_outline_size(View view) {
        // Outline width dialogs enable the default entry as well as fixed and random fixed. The
        // label for the chosen value comes from get_string_by_outline_size_method, which shows any
        // value other than 1, 2 or 3 as none.
        showSelectOutlineWidthMethod(true ,true,true,false,
                setting_ve_normal_outline_size_method.getValue1(),
                new SelectMethodClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                page_setting_color.this.setting_ve_normal_outline_size_method.setValue1(  which);
                page_setting_color.this.sync_ui_by_setting_ve_normal_outline_size_method();
            }
        },null);
    }    public void onclick_method_active_outline_size(View view) {
        // Same flags as the normal outline width; the result goes to the active outline size
        // method.
        showSelectOutlineWidthMethod(true ,true,true,false,setting_ve_active_outline_size_method.getValue1(),
                new SelectMethodClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                page_setting_color.this.setting_ve_active_outline_size_method.setValue1(  which);
                page_setting_color.this.sync_ui_by_setting_ve_active_outline_size_method();
            }
        },null);
    }
    /**
     * Opens the outline size dialog at the stored normal size; the chosen which is stored as the
     * size and shown as a percentage, so 25 becomes "25%".
     */
    public void onclick_normal_outline_size(View view) {
        showOutlineSizeDialog(setting_ve_normal_outline_size.getValue1(),
                new SelectMethodClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                page_setting_color.this.setting_ve_normal_outline_size.setValue1(  which);
                page_setting_color.this.sync_ui_normal_outline_size();
            }
        },null);

    }
    /**
     * Same flow for the active outline size, synced through sync_ui_active_outline_size.
     */
    public void onclick_active_outline_size(View view) {
        showOutlineSizeDialog(setting_ve_active_outline_size.getValue1(),
                new SelectMethodClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        page_setting_color.this.setting_ve_active_outline_size.setValue1(  which);
                        page_setting_color.this.sync_ui_active_outline_size();
                    }
                },null);

    }

    /**
     * Maps a method code to its label: 1 fixed, 2 random fixed, 3 random dynamic, and every other
     * value, including 0 and negatives, to none. The color method syncs use it too, so color and
     * size methods share these codes and labels.
     */
    String get_string_by_outline_size_method(int value1){
        if(value1 == 1){
            return getString(R.string.method_fix);
        }else if(value1 == 2){
            return getString(R.string.method_random_fix);
        }else if(value1 == 3){
            return getString(R.string.method_random_dynamic);
        }
        return getString(R.string.method_none);
    }

    /**
     * The onchange methods are the write path for picker results: they change the in-memory value
     * and refresh that setting's views, and the database gets it only when update_setting_values
     * runs. They dereference the field, so the setting must have arrived first.
     */
    public void onchange_ve_background_color(int n_set_color){
        setting_ve_background_color.setValue1(n_set_color);
        sync_ui_background_color();
    }
    public void onchange_ve_normal_foreground_color(int n_set_color){
        setting_ve_normal_foreground_color.setValue1(n_set_color);
        sync_ui_normal_foreground_color() ;
    }
    public void onchange_setting_ve_active_foreground_color(int n_set_color){
        setting_ve_active_foreground_color.setValue1(n_set_color);
        sync_ui_active_foreground_color() ;
    }
    public void onchange_setting_ve_normal_outline_color(int n_set_color){
        setting_ve_normal_outline_color.setValue1(n_set_color);
        sync_ui_normal_outline_color() ;
    }
    public void onchange_setting_ve_active_outline_color(int n_set_color){
        setting_ve_active_outline_color.setValue1(n_set_color);
        sync_ui_active_outline_color() ;
    }

    /**
     * Opens a color picker for the background, starting at the stored color, or white while the
     * setting has not arrived. As the user picks, each color is toasted as hex; only the positive
     * button writes, handing its int argument on as the new background color. The negative
     * listener does nothing, so cancelling keeps the old value.
     */
    public void onclick_ll_color_background(View view){
        FragmentActivity activity = getActivity();

        String positiveText = getResources().getString(R.string.choose_positive);
        String negativeText = getResources().getString(R.string.choose_negative);
        int n_initial_color = Color.WHITE;
        // The null check covers the time before the first emission; a loaded setting always
        // replaces the white fallback.
        if(setting_ve_background_color != null) n_initial_color = setting_ve_background_color.getValue1();

        AlertDialog d = ColorPickerDialogBuilder
                .with(activity)
                .setTitle("")
                .initialColor(n_initial_color)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        // show the picked color as unsigned hex
                        byte[] a = ByteBuffer.allocate(4).putInt(selectedColor).array();
                        // Writing the int into a four-byte buffer and reading it back gives the
                        // same value, since both sides use the buffer's default big-endian order.
                        int n = ByteBuffer.wrap(a).getInt();
                        long color =  n;
                        // Widening to long sign-extends, so the mask keeps only the low 32 bits:
                        // opaque red, int -65536, becomes 4294901760 and prints as 0xFFFF0000
                        // rather than the sign-extended 0xFFFFFFFFFFFF0000.
                        color &= 0xFFFFFFFFL;
                        World.getInstance().Toast("0x"+Long.toHexString(color).toUpperCase());
                    }
                })
                .setPositiveButton(positiveText, new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i,final Integer[] n_color_array) {
                        // The listener's int argument is used as the picked color; the Integer
                        // array is not read.
                        page_setting_color.this.onchange_ve_background_color( i );
                    }

                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build();
        // Dim amount 0 leaves the page behind the picker undimmed.
        d.getWindow().setDimAmount(0f);
        d.show();
    }
    /**
     * Same picker flow as the background, starting at the stored normal text color; the positive
     * result goes to onchange_ve_normal_foreground_color.
     */
    public void onclick_ll_color_normal_foreground(View view){
        FragmentActivity activity = getActivity();

        String positiveText = getResources().getString(R.string.choose_positive);
        String negativeText = getResources().getString(R.string.choose_negative);
        int n_initial_color = Color.WHITE;
        if(setting_ve_normal_foreground_color != null) n_initial_color = setting_ve_normal_foreground_color.getValue1();

        AlertDialog d = ColorPickerDialogBuilder
                .with(activity)
                .setTitle("")
                .initialColor(n_initial_color)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        byte[] a = ByteBuffer.allocate(4).putInt(selectedColor).array();
                        int n = ByteBuffer.wrap(a).getInt();
                        long color =  n;
                        color &= 0xFFFFFFFFL;
                        World.getInstance().Toast("0x"+Long.toHexString(color).toUpperCase());
                    }
                })
                .setPositiveButton(positiveText, new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i,final Integer[] n_color_array) {
                        page_setting_color.this.onchange_ve_normal_foreground_color( i );
                    }

                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build();
        d.getWindow().setDimAmount(0f);
        d.show();
    }
    /**
     * Same picker flow for the active text color, written through
     * onchange_setting_ve_active_foreground_color.
     */
    public void onclick_ll_color_active_foreground(View view){
        FragmentActivity activity = getActivity();

        String positiveText = getResources().getString(R.string.choose_positive);
        String negativeText = getResources().getString(R.string.choose_negative);
        int n_initial_color = Color.WHITE;
        if(setting_ve_active_foreground_color != null) n_initial_color = setting_ve_active_foreground_color.getValue1();

        AlertDialog d = ColorPickerDialogBuilder
                .with(activity)
                .setTitle("")
                .initialColor(n_initial_color)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        byte[] a = ByteBuffer.allocate(4).putInt(selectedColor).array();
                        int n = ByteBuffer.wrap(a).getInt();
                        long color =  n;
                        color &= 0xFFFFFFFFL;
                        World.getInstance().Toast("0x"+Long.toHexString(color).toUpperCase());
                    }
                })
                .setPositiveButton(positiveText, new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i,final Integer[] n_color_array) {
                        page_setting_color.this.onchange_setting_ve_active_foreground_color( i );
                    }

                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build();

        d.getWindow().setDimAmount(0f);
        d.show();
    }
    /**
     * Same picker flow for the normal outline color, written through
     * onchange_setting_ve_normal_outline_color.
     */
    public void onclick_ll_normal_outline_color(View view){
        FragmentActivity activity = getActivity();

        String positiveText = getResources().getString(R.string.choose_positive);
        String negativeText = getResources().getString(R.string.choose_negative);
        int n_initial_color = Color.WHITE;
        if(setting_ve_normal_outline_color != null) n_initial_color = setting_ve_normal_outline_color.getValue1();

        AlertDialog d = ColorPickerDialogBuilder
                .with(activity)
                .setTitle("")
                .initialColor(n_initial_color)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        byte[] a = ByteBuffer.allocate(4).putInt(selectedColor).array();
                        int n = ByteBuffer.wrap(a).getInt();
                        long color =  n;
                        color &= 0xFFFFFFFFL;
                        World.getInstance().Toast("0x"+Long.toHexString(color).toUpperCase());
                    }
                })
                .setPositiveButton(positiveText, new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i,final Integer[] n_color_array) {
                        page_setting_color.this.onchange_setting_ve_normal_outline_color( i );
                    }

                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build();
        d.getWindow().setDimAmount(0f);
        d.show();
    }
    /**
     * Same picker flow for the active outline color, written through
     * onchange_setting_ve_active_outline_color.
     */
    public void onclick_ll_active_outline_color(View view){
        FragmentActivity activity = getActivity();

        String positiveText = getResources().getString(R.string.choose_positive);
        String negativeText = getResources().getString(R.string.choose_negative);
        int n_initial_color = Color.WHITE;
        if(setting_ve_active_outline_color != null) n_initial_color = setting_ve_active_outline_color.getValue1();

        AlertDialog d = ColorPickerDialogBuilder
                .with(activity)
                .setTitle("")
                .initialColor(n_initial_color)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        byte[] a = ByteBuffer.allocate(4).putInt(selectedColor).array();
                        int n = ByteBuffer.wrap(a).getInt();
                        long color =  n;
                        color &= 0xFFFFFFFFL;
                        World.getInstance().Toast("0x"+Long.toHexString(color).toUpperCase());
                    }
                })
                .setPositiveButton(positiveText, new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i,final Integer[] n_color_array) {
                        page_setting_color.this.onchange_setting_ve_active_outline_color( i );
                    }

                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build();

        d.getWindow().setDimAmount(0f);
        d.show();
    }

    /**
     * Saves every setting, clears the subscriptions, then lets the base class release the view.
     * update_setting_values throws from requireNonNull when the database singleton is absent, and
     * that happens before clean runs.
     */
    @Override
    public void onDestroyView() {
        update_setting_values();
        clean();
        super.onDestroyView();
    }

    /**
     * Clearing an already empty CompositeDisposable does nothing, so repeating it after onPause
     * and onDestroyView has no effect.
     */
    @Override
    public void onDestroy() {
        clean();
        super.onDestroy();
    }

    /**
     * Saves before the base call and clears the subscriptions, so no emission reaches the views
     * while the page is paused; onResume subscribes again.
     */
    @Override
    public void onPause() {
        update_setting_values();
        clean();
        super.onPause();
    }

    /**
     * Subscribes after super.onResume; each stream's emission fills its setting field and
     * refreshes its views, so the page shows stored values again after every pause.
     */
    @Override
    public void onResume() {
        super.onResume();

        begin();
    }

    private void clean(){
        disconnect_world();
    }
    private void begin(){
        connect_world();
    }

    /**
     * Builds one observer per setting and subscribes it to that setting's database stream,
     * observed on the Android main thread because onNext updates views. onNext hands the TSETTING
     * to the matching on_change method; errors and completion are ignored, and by the Rx contract
     * a stream that errors or completes delivers nothing more. Each getInstance() call is checked
     * by requireNonNull, which throws NullPointerException if the database singleton is absent.
     */
    private void connect_world(){
        DisposableObserver<TSETTING>
                observer_ve_background_color = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING t) {
                // Runs on the main thread, because of observeOn below, so the on_change method can
                // touch views directly.
                page_setting_color.this.on_change_ve_background_color(t);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        DisposableObserver<TSETTING>
                observer_ve_normal_foreground_color = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING t) {
                page_setting_color.this.on_change_ve_normal_foreground_color(t);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        DisposableObserver<TSETTING>
                observer_ve_active_foreground_color = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING t) {
                page_setting_color.this.on_change_ve_active_foreground_color(t);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        DisposableObserver<TSETTING>
                observer_ve_normal_outline_color = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING t) {
                page_setting_color.this.on_change_ve_normal_outline_color(t);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        DisposableObserver<TSETTING>
                observer_ve_active_outline_color = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING t) {
                page_setting_color.this.on_change_ve_active_outline_color(t);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        DisposableObserver<TSETTING>
                observer_ve_normal_color_method = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING t) {
                page_setting_color.this.on_change_ve_normal_color_method(t);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        DisposableObserver<TSETTING>
                observer_ve_active_color_method = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING t) {
                page_setting_color.this.on_change_ve_active_color_method(t);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        DisposableObserver<TSETTING>
                observer_ve_normal_outline_color_method = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING t) {
                page_setting_color.this.on_change_ve_normal_outline_color_method(t);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        DisposableObserver<TSETTING>
                observer_ve_active_outline_color_method = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING t) {
                page_setting_color.this.on_change_ve_active_outline_color_method(t);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        DisposableObserver<TSETTING>
                observer_ve_normal_outline_size_method = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING t) {
                page_setting_color.this.on_change_ve_normal_outline_size_method(t);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        DisposableObserver<TSETTING>
                observer_ve_active_outline_size_method = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING t) {
                page_setting_color.this.on_change_ve_active_outline_size_method(t);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };

        DisposableObserver<TSETTING>
                observer_ve_normal_outline_size = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING t) {
                page_setting_color.this.on_change_ve_normal_outline_size(t);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        DisposableObserver<TSETTING>
                observer_ve_active_outline_size = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING t) {
                page_setting_color.this.on_change_ve_active_outline_size(t);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };

        DisposableObserver<TSETTING>
                observer_ve_active_color_random_dynamic_number = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING t) {
                page_setting_color.this.on_change_ve_active_color_random_dynamic_number(t);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };

        DisposableObserver<TSETTING>
                observer_ve_active_color_random_dynamic_speed_ratio = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING t) {
                page_setting_color.this.on_change_ve_active_color_random_dynamic_speed_ratio(t);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };

        // Each subscription goes into compositeDisposable so disconnect_world can end all of them
        // with one clear().
        compositeDisposable.add(
                Objects.requireNonNull(ThisDatabase.Companion.getInstance()).get_sc_value_ve_background_color()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observer_ve_background_color)
        );
        compositeDisposable.add(
                Objects.requireNonNull(ThisDatabase.Companion.getInstance()).get_sc_value_ve_normal_foreground_color()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observer_ve_normal_foreground_color)
        );
        compositeDisposable.add(
                Objects.requireNonNull(ThisDatabase.Companion.getInstance()).get_sc_value_ve_active_foreground_color()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observer_ve_active_foreground_color)
        );
        compositeDisposable.add(
                Objects.requireNonNull(ThisDatabase.Companion.getInstance()).get_sc_value_ve_normal_outline_color()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observer_ve_normal_outline_color)
        );

        compositeDisposable.add(
                Objects.requireNonNull(ThisDatabase.Companion.getInstance()).get_sc_value_ve_active_outline_color()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observer_ve_active_outline_color)
        );

        compositeDisposable.add(
                Objects.requireNonNull(ThisDatabase.Companion.getInstance()).get_sc_value_ve_normal_color_method()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observer_ve_normal_color_method)
        );
        compositeDisposable.add(
                Objects.requireNonNull(ThisDatabase.Companion.getInstance()).get_sc_value_ve_active_color_method()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observer_ve_active_color_method)
        );
        compositeDisposable.add(
                Objects.requireNonNull(ThisDatabase.Companion.getInstance()).get_sc_value_ve_normal_outline_color_method()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observer_ve_normal_outline_color_method)
        );
        compositeDisposable.add(
                Objects.requireNonNull(ThisDatabase.Companion.getInstance()).get_sc_value_ve_active_outline_color_method()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observer_ve_active_outline_color_method)
        );
        compositeDisposable.add(
                Objects.requireNonNull(ThisDatabase.Companion.getInstance()).get_sc_value_ve_normal_outline_size_method()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observer_ve_normal_outline_size_method)
        );
        compositeDisposable.add(
                Objects.requireNonNull(ThisDatabase.Companion.getInstance()).get_sc_value_ve_active_outline_size_method()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observer_ve_active_outline_size_method)
        );
        compositeDisposable.add(
                Objects.requireNonNull(ThisDatabase.Companion.getInstance()).get_sc_value_ve_normal_outline_size()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observer_ve_normal_outline_size)
        );
        compositeDisposable.add(
                Objects.requireNonNull(ThisDatabase.Companion.getInstance()).get_sc_value_ve_active_outline_size()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observer_ve_active_outline_size)
        );
        compositeDisposable.add(
                Objects.requireNonNull(ThisDatabase.Companion.getInstance()).get_sc_value_ve_active_color_random_dynamic_number()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observer_ve_active_color_random_dynamic_number)
        );
        compositeDisposable.add(
                Objects.requireNonNull(ThisDatabase.Companion.getInstance()).get_sc_value_ve_active_color_random_dynamic_speed_ratio()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observer_ve_active_color_random_dynamic_speed_ratio)
        );
    }



    /**
     * clear() rather than dispose() keeps the container open, so connect_world can add new
     * subscriptions on the next resume.
     */
    private void disconnect_world(){

        compositeDisposable.clear();
    }

    /**
     * Each on_change method replaces the field with the emitted object, then syncs only that
     * setting's views; later dialog edits modify this same object.
     */
    public void on_change_ve_background_color(TSETTING arg){
        this.setting_ve_background_color = arg;
        sync_ui_background_color();
    }
    public void on_change_ve_normal_foreground_color(TSETTING arg){
        this.setting_ve_normal_foreground_color = arg;
        sync_ui_normal_foreground_color() ;
    }
    public void on_change_ve_active_foreground_color(TSETTING arg){
        this.setting_ve_active_foreground_color = arg;
        sync_ui_active_foreground_color() ;
    }
    public void on_change_ve_normal_outline_color(TSETTING arg){
        this.setting_ve_normal_outline_color = arg;
        sync_ui_normal_outline_color() ;
    }
    public void on_change_ve_active_outline_color(TSETTING arg){
        this.setting_ve_active_outline_color = arg;
        sync_ui_active_outline_color() ;
    }
    public void on_change_ve_normal_color_method(TSETTING arg){
        this.setting_ve_normal_color_method = arg;
        sync_ui_ve_normal_color_method();
    }
    public void on_change_ve_active_color_method(TSETTING arg){
        this.setting_ve_active_color_method = arg;
        sync_ui_ve_active_color_method();
    }
    public void on_change_ve_normal_outline_color_method(TSETTING arg){
        this.setting_ve_normal_outline_color_method = arg;
        sync_ui_ve_normal_outline_color_method();
    }
    public void on_change_ve_active_outline_color_method(TSETTING arg){
        this.setting_ve_active_outline_color_method = arg;
        sync_ui_ve_active_outline_color_method() ;
    }
    /**
     * The outline size method syncs have no null check of their own, so assigning before syncing
     * is what keeps them from reading a null field here.
     */
    public void on_change_ve_normal_outline_size_method(TSETTING arg){
        this.setting_ve_normal_outline_size_method = arg;
        sync_ui_by_setting_ve_normal_outline_size_method();
    }
    public void on_change_ve_active_outline_size_method(TSETTING arg){
        this.setting_ve_active_outline_size_method = arg;
        sync_ui_by_setting_ve_active_outline_size_method() ;
    }
    public void on_change_ve_active_color_random_dynamic_number(TSETTING arg){
        this.setting_ve_active_color_random_dynamic_number = arg;
        sync_ui_ve_active_color_random_dynamic_number();
    }
    public void on_change_ve_active_color_random_dynamic_speed_ratio(TSETTING arg){
        this.setting_ve_active_color_random_dynamic_speed_ratio = arg;
        sync_ui_ve_active_color_random_dynamic_speed_ratio() ;
    }

    public void on_change_ve_normal_outline_size(TSETTING arg){
        this.setting_ve_normal_outline_size = arg;
        sync_ui_normal_outline_size();
    }
    public void on_change_ve_active_outline_size(TSETTING arg){
        this.setting_ve_active_outline_size = arg;
        sync_ui_active_outline_size() ;
    }

    /**
     * Pushes every setting to the normal sample at once. Defaults cover settings not yet loaded:
     * white background, black text and outlines, sizes 10, method codes 1 and 3 for text, 1 and 2
     * for outline color and outline size, count 5, speed 20. Reads run in order inside one try, so
     * a null field stops the rest: if the normal color method is still null, the five colors read
     * before it keep their stored values and every later value keeps its default.
     */
    public void sync_ui_tv_normal_color_sample(){
        int n_background_color = Color.WHITE;
        int n_normal_foreground_color= Color.BLACK;
        int n_active_foreground_color = Color.BLACK;
        int n_normal_outline_color = Color.BLACK;
        int n_active_outline_color = Color.BLACK;
        int n_normal_outline_size = 10;
        int n_active_outline_size = 10;
        int n_normal_color_method = 1;
        int n_active_color_method = 3;
        int n_normal_outline_color_method = 1;
        int n_active_outline_color_method = 2;
        int n_normal_outline_size_method = 1;
        int n_active_outline_size_method = 2;
        int n_active_color_random_dynamic_number = 5;
        int n_active_color_random_dynamic_speed_ratio = 20;

        try {
            n_background_color= this.setting_ve_background_color.getValue1();
            n_normal_foreground_color = this.setting_ve_normal_foreground_color.getValue1();
            n_active_foreground_color= this.setting_ve_active_foreground_color.getValue1();
            n_normal_outline_color = this.setting_ve_normal_outline_color.getValue1();
            n_active_outline_color = this.setting_ve_active_outline_color.getValue1();
            n_normal_color_method = this.setting_ve_normal_color_method.getValue1();
            n_active_color_method = this.setting_ve_active_color_method.getValue1();
            n_normal_outline_color_method = this.setting_ve_normal_outline_color_method.getValue1();
            n_active_outline_color_method = this.setting_ve_active_outline_color_method.getValue1();
            n_normal_outline_size_method = this.setting_ve_normal_outline_size_method.getValue1();
            n_active_outline_size_method = this.setting_ve_active_outline_size_method.getValue1();
            n_normal_outline_size = this.setting_ve_normal_outline_size.getValue1();
            n_active_outline_size = this.setting_ve_active_outline_size.getValue1();
            n_active_color_random_dynamic_number = this.setting_ve_active_color_random_dynamic_number.getValue1();
            n_active_color_random_dynamic_speed_ratio = this.setting_ve_active_color_random_dynamic_speed_ratio.getValue1();
        }catch (Exception e){
            // values not read yet keep their defaults
        }

        tv_normal_color_sample.set_background_color(n_background_color);
        tv_normal_color_sample.set_normal_text_color( n_normal_foreground_color);
        tv_normal_color_sample.set_active_text_color(n_active_foreground_color );
        tv_normal_color_sample.set_outline_normal_color( n_normal_outline_color );
        tv_normal_color_sample.set_outline_active_color(n_active_outline_color );
        tv_normal_color_sample.set_normal_color_method( n_normal_color_method);
        tv_normal_color_sample.set_active_color_method( n_active_color_method );
        tv_normal_color_sample.set_outline_normal_color_method( n_normal_outline_color_method );
        tv_normal_color_sample.set_outline_active_color_method( n_active_outline_color_method );
        tv_normal_color_sample.set_outline_normal_size_method(n_normal_outline_size_method );
        tv_normal_color_sample.set_outline_active_size_method(n_active_outline_size_method );
        tv_normal_color_sample.set_outline_normal_size(n_normal_outline_size) ;
        tv_normal_color_sample.set_outline_active_size(n_active_outline_size) ;
        tv_normal_color_sample.set_outline_color_random_dynamic_number(n_active_color_random_dynamic_number);
        tv_normal_color_sample.set_outline_color_random_dynamic_speed_ratio(n_active_color_random_dynamic_speed_ratio);

        // Mode 1 is set again after all properties, then invalidate asks the view to redraw with
        // them.
        tv_normal_color_sample.set_text_mode(1);
        tv_normal_color_sample.invalidate();

    }

    /**
     * Same defaults and read order as the normal sample, with the declarations grouped
     * differently; ends in mode 2 and calls beginActiveShow to start the active display instead of
     * invalidating.
     */
    public void sync_ui_tv_active_color_sample(){
        int n_background_color = Color.WHITE;
        int n_normal_foreground_color= Color.BLACK;
        int n_active_foreground_color = Color.BLACK;
        int n_normal_outline_color = Color.BLACK;
        int n_active_outline_color = Color.BLACK;
        int n_normal_outline_size = 10;
        int n_active_outline_size = 10;
        int n_normal_outline_color_method = 1;
        int n_normal_outline_size_method = 1;
        int n_normal_color_method = 1;

        int n_active_color_method = 3;
        int n_active_outline_color_method = 2;
        int n_active_outline_size_method = 2;
        int n_active_color_random_dynamic_number = 5;
        int n_active_color_random_dynamic_speed_ratio = 20;
        try {
            n_background_color= this.setting_ve_background_color.getValue1();
            n_normal_foreground_color = this.setting_ve_normal_foreground_color.getValue1();
            n_active_foreground_color= this.setting_ve_active_foreground_color.getValue1();
            n_normal_outline_color = this.setting_ve_normal_outline_color.getValue1();
            n_active_outline_color = this.setting_ve_active_outline_color.getValue1();
            n_normal_color_method =  this.setting_ve_normal_color_method.getValue1();
            n_active_color_method =  this.setting_ve_active_color_method.getValue1();
            n_normal_outline_color_method =  this.setting_ve_normal_outline_color_method.getValue1();
            n_active_outline_color_method =  this.setting_ve_active_outline_color_method.getValue1();

            n_normal_outline_size_method = this.setting_ve_normal_outline_size_method.getValue1();
            n_active_outline_size_method = this.setting_ve_active_outline_size_method.getValue1();
            n_normal_outline_size = this.setting_ve_normal_outline_size.getValue1();
            n_active_outline_size = this.setting_ve_active_outline_size.getValue1();


            n_active_color_random_dynamic_number = this.setting_ve_active_color_random_dynamic_number.getValue1();
            n_active_color_random_dynamic_speed_ratio = this.setting_ve_active_color_random_dynamic_speed_ratio.getValue1();
        }catch (Exception e){
            // values not read yet keep their defaults
        }

        tv_active_color_sample.set_background_color(n_background_color);
        tv_active_color_sample.set_normal_text_color( n_normal_foreground_color);
        tv_active_color_sample.set_active_text_color(n_active_foreground_color );
        tv_active_color_sample.set_outline_normal_color( n_normal_outline_color );
        tv_active_color_sample.set_outline_active_color(n_active_outline_color );
        tv_active_color_sample.set_normal_color_method(n_normal_color_method );
        tv_active_color_sample.set_active_color_method(n_active_color_method  );
        tv_active_color_sample.set_outline_normal_color_method(n_normal_outline_color_method  );
        tv_active_color_sample.set_outline_active_color_method(n_active_outline_color_method  );
        tv_active_color_sample.set_outline_normal_size_method(n_normal_outline_size_method );
        tv_active_color_sample.set_outline_active_size_method(n_active_outline_size_method  );

        tv_active_color_sample.set_outline_normal_size(n_normal_outline_size ) ;
        tv_active_color_sample.set_outline_active_size(n_active_outline_size ) ;
        tv_active_color_sample.set_outline_color_random_dynamic_number(n_active_color_random_dynamic_number);
        tv_active_color_sample.set_outline_color_random_dynamic_speed_ratio(n_active_color_random_dynamic_speed_ratio);

        tv_active_color_sample.set_text_mode(2);

        tv_active_color_sample.beginActiveShow();

    }

    /**
     * Applies the background color to its swatch and as the plain view background of both samples,
     * then calls ready() on each. It dereferences the setting and three views, so it needs a
     * delivered setting and a bound view.
     */
    public void sync_ui_background_color(){
        int value = this.setting_ve_background_color.getValue1();
        color_preview_background.setBackgroundColor(value);
        tv_normal_color_sample.setBackgroundColor(value);
        tv_active_color_sample.setBackgroundColor(value);
        tv_normal_color_sample.ready();
        tv_active_color_sample.ready();
    }
    /**
     * The normal text color goes to both samples, not just the normal one, so each sample holds
     * the complete color set.
     */
    public void sync_ui_normal_foreground_color(){
        int value = this.setting_ve_normal_foreground_color.getValue1();
        color_preview_normal_foreground.setBackgroundColor(value);
        tv_normal_color_sample.set_normal_text_color(value);
        tv_normal_color_sample.ready();
        tv_active_color_sample.set_normal_text_color(value);
        tv_active_color_sample.ready();
    }

    /**
     * Same pattern for the active text color: swatch, then both samples.
     */
    public void sync_ui_active_foreground_color(){
        int value = this.setting_ve_active_foreground_color.getValue1();
        color_preview_active_foreground.setBackgroundColor(value);

        tv_normal_color_sample.set_active_text_color(value);
        tv_normal_color_sample.ready();
        tv_active_color_sample.set_active_text_color(value);
        tv_active_color_sample.ready();

    }
    /**
     * Normal outline color to its swatch and both samples.
     */
    public void sync_ui_normal_outline_color(){
        int value = this.setting_ve_normal_outline_color.getValue1();
        color_preview_outline_foreground.setBackgroundColor(value);

        tv_normal_color_sample.set_outline_normal_color(value);
        tv_normal_color_sample.ready();
        tv_active_color_sample.set_outline_normal_color(value);
        tv_active_color_sample.ready();
    }

    /**
     * Active outline color to its swatch and both samples.
     */
    public void sync_ui_active_outline_color(){
        int value = this.setting_ve_active_outline_color.getValue1();
        color_preview_outline_active.setBackgroundColor(value);

        tv_normal_color_sample.set_outline_active_color(value);
        tv_normal_color_sample.ready();
        tv_active_color_sample.set_outline_active_color(value);
        tv_active_color_sample.ready();

    }
    /**
     * The label shows the raw value with a percent sign, 10 as "10%", and both samples get the
     * same int.
     */
    void sync_ui_normal_outline_size(){
        int value = this.setting_ve_normal_outline_size.getValue1();
        button_normal_outline_size.setText(value + "%");

        tv_normal_color_sample.set_outline_normal_size(value);
        tv_normal_color_sample.ready();
        tv_active_color_sample.set_outline_normal_size(value);
        tv_active_color_sample.ready();

    }

    /**
     * Same as the normal size, for the active outline size and its button.
     */
    void sync_ui_active_outline_size(){
        int value = this.setting_ve_active_outline_size.getValue1();
        button_active_outline_size.setText(value + "%");

        tv_normal_color_sample.set_outline_active_size(value);
        tv_normal_color_sample.ready();
        tv_active_color_sample.set_outline_active_size(value);
        tv_active_color_sample.ready();

    }

    /**
     * Returns early while the setting is null, unlike the color, size and outline size method
     * syncs, which dereference their field directly. The label comes from
     * get_string_by_outline_size_method, so color method codes share its texts.
     */
    public void sync_ui_ve_normal_color_method(){
        if(setting_ve_normal_color_method == null) return;
        int value = this.setting_ve_normal_color_method.getValue1();
        button_method_color_normal.setText(get_string_by_outline_size_method(value));
        tv_normal_color_sample.set_normal_color_method(value);
        tv_normal_color_sample.ready();
        tv_active_color_sample.set_normal_color_method(value);
        tv_active_color_sample.ready();

    }
    /**
     * Same for the active color method, including code 3, random dynamic, which only this method's
     * dialog offers.
     */
    public void sync_ui_ve_active_color_method(){
        if(setting_ve_active_color_method == null) return;
        int value = this.setting_ve_active_color_method.getValue1();
        button_method_color_active.setText(get_string_by_outline_size_method(value));

        tv_normal_color_sample.set_active_color_method(value);
        tv_normal_color_sample.ready();
        tv_active_color_sample.set_active_color_method(value);
        tv_active_color_sample.ready();

    }
    /**
     * Same for the normal outline color method.
     */
    public void sync_ui_ve_normal_outline_color_method(){
        if(setting_ve_normal_outline_color_method == null) return;
        int value = this.setting_ve_normal_outline_color_method.getValue1();
        button_method_color_outline_normal.setText(get_string_by_outline_size_method(value));
        tv_normal_color_sample.set_outline_normal_color_method(value);
        tv_normal_color_sample.ready();
        tv_active_color_sample.set_outline_normal_color_method(value);
        tv_active_color_sample.ready();

    }
    /**
     * Same for the active outline color method.
     */
    public void sync_ui_ve_active_outline_color_method(){
        if(setting_ve_active_outline_color_method == null) return;
        int value = this.setting_ve_active_outline_color_method.getValue1();
        button_method_color_outline_active.setText(get_string_by_outline_size_method(value));

        tv_normal_color_sample.set_outline_active_color_method(value);
        tv_normal_color_sample.ready();
        tv_active_color_sample.set_outline_active_color_method(value);
        tv_active_color_sample.ready();

    }

    /**
     * Clamps to 1 through 12 for the label and samples only; the stored setting keeps what the
     * dialog returned. For example 15 shows as "12" and 0 as "1".
     */
    public void sync_ui_ve_active_color_random_dynamic_number(){
        if(setting_ve_active_color_random_dynamic_number == null) return;
        int value = this.setting_ve_active_color_random_dynamic_number.getValue1();
        if(12 < value) value = 12;
        if(value < 1) value = 1;
        button_color_number.setText("" + value);

        tv_normal_color_sample.set_outline_color_random_dynamic_number(value);
        tv_normal_color_sample.ready();
        tv_active_color_sample.set_outline_color_random_dynamic_number(value);
        tv_active_color_sample.ready();

    }

    /**
     * Clamps to 0 through 100 in the same way: 130 shows as "100%" and -5 as "0%".
     */
    public void sync_ui_ve_active_color_random_dynamic_speed_ratio(){
        if(setting_ve_active_color_random_dynamic_speed_ratio == null) return;
        int value = this.setting_ve_active_color_random_dynamic_speed_ratio.getValue1();
        if(100 < value) value = 100;
        if(value < 0) value = 0;
        button_speed_ratio.setText("" + value + "%");

        tv_normal_color_sample.set_outline_color_random_dynamic_speed_ratio(value);
        tv_normal_color_sample.ready();
        tv_active_color_sample.set_outline_color_random_dynamic_speed_ratio(value);
        tv_active_color_sample.ready();

    }

    /**
     * No null check here; the field must be set, as on_change_ve_normal_outline_size_method
     * ensures by assigning it first.
     */
    void sync_ui_by_setting_ve_normal_outline_size_method(){
        int value = this.setting_ve_normal_outline_size_method.getValue1();
        button_method_normal_outline_size.setText(get_string_by_outline_size_method(value));
        tv_normal_color_sample.set_outline_normal_size_method(value);
        tv_normal_color_sample.ready();
        tv_active_color_sample.set_outline_normal_size_method(value);
        tv_active_color_sample.ready();

    }
    /**
     * Same as the normal variant, for the active outline size method.
     */
    void sync_ui_by_setting_ve_active_outline_size_method(){
        int value = this.setting_ve_active_outline_size_method.getValue1();
        button_method_active_outline_size.setText(get_string_by_outline_size_method(value));
        tv_normal_color_sample.set_outline_active_size_method(value);
        tv_normal_color_sample.ready();
        tv_active_color_sample.set_outline_active_size_method(value);
        tv_active_color_sample.ready();


    }

    /**
     * Writes all settings back in one pass, passing each in-memory TSETTING to its database action
     * method; a setting that never arrived is passed as null. Called from onPause and
     * onDestroyView, so edits made since the last resume reach the database.
     */
    public void update_setting_values(){

        update_setting_ve_background_color();
        update_setting_ve_normal_foreground_color();
        update_setting_ve_active_foreground_color();
        update_setting_ve_normal_outline_color();
        update_setting_ve_active_outline_color();
        update_setting_ve_normal_color_method();
        update_setting_ve_active_color_method();
        update_setting_ve_normal_outline_color_method();
        update_setting_ve_active_outline_color_method();
        update_setting_ve_normal_outline_size_method();
        update_setting_ve_active_outline_size_method();
        update_setting_ve_normal_outline_size();
        update_setting_ve_active_outline_size();
        update_setting_ve_active_color_random_dynamic_number();
        update_setting_ve_active_color_random_dynamic_speed_ratio();
    }

    /**
     * Each update method fetches the singleton and lets requireNonNull throw NullPointerException
     * when it is absent, before the action call.
     */
    public void update_setting_ve_background_color(){
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        Objects.requireNonNull(db);

        db.action_setting_ve_background_color(this.setting_ve_background_color);
    }
    public void update_setting_ve_normal_foreground_color(){
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        Objects.requireNonNull(db);

        db.action_setting_ve_normal_foreground_color(this.setting_ve_normal_foreground_color);
    }
    public void update_setting_ve_active_foreground_color(){
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        Objects.requireNonNull(db);

        db.action_setting_ve_active_foreground_color(this.setting_ve_active_foreground_color);
    }
    public void update_setting_ve_normal_outline_color(){
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        Objects.requireNonNull(db);

        db.action_setting_ve_normal_outline_color(this.setting_ve_normal_outline_color);
    }
    public void update_setting_ve_active_outline_color(){
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        Objects.requireNonNull(db);

        db.action_setting_ve_active_outline_color(this.setting_ve_active_outline_color);
    }
    public void update_setting_ve_normal_color_method(){
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        Objects.requireNonNull(db);

        db.action_setting_ve_normal_color_method(this.setting_ve_normal_color_method);
    }
    public void update_setting_ve_active_color_method(){
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        Objects.requireNonNull(db);

        db.action_setting_ve_active_color_method(this.setting_ve_active_color_method);
    }
    public void update_setting_ve_normal_outline_color_method(){
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        Objects.requireNonNull(db);

        db.action_setting_ve_normal_outline_color_method(this.setting_ve_normal_outline_color_method);
    }
    public void update_setting_ve_active_outline_color_method(){
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        Objects.requireNonNull(db);

        db.action_setting_ve_active_outline_color_method(this.setting_ve_active_outline_color_method);
    }
    public void update_setting_ve_normal_outline_size_method(){
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        Objects.requireNonNull(db);

        db.action_setting_ve_normal_outline_size_method(this.setting_ve_normal_outline_size_method);
    }
    public void update_setting_ve_active_outline_size_method(){
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        Objects.requireNonNull(db);

        db.action_setting_ve_active_outline_size_method(this.setting_ve_active_outline_size_method);
    }
    public void update_setting_ve_active_color_random_dynamic_number(){
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        Objects.requireNonNull(db);

        db.action_setting_ve_active_color_random_dynamic_number(this.setting_ve_active_color_random_dynamic_number);
    }
    public void update_setting_ve_active_color_random_dynamic_speed_ratio(){
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        Objects.requireNonNull(db);

        db.action_setting_ve_active_color_random_dynamic_speed_ratio(this.setting_ve_active_color_random_dynamic_speed_ratio);
    }

    public void update_setting_ve_normal_outline_size(){
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        Objects.requireNonNull(db);

        db.action_setting_ve_normal_outline_size(this.setting_ve_normal_outline_size);
    }
    public void update_setting_ve_active_outline_size(){
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        Objects.requireNonNull(db);

        db.action_setting_ve_active_outline_size(this.setting_ve_active_outline_size);
    }
    /**
     * Entry point that only forwards to beginSampleUpdateImple.
     */
    public void beginSampleUpdate(){
        beginSampleUpdateImple();
    }
    /**
     * Refreshes only the active sample from all fields and restarts its active display in mode 2.
     * Unlike sync_ui_tv_active_color_sample there are no defaults, and every value is read before
     * the sample is touched, so a null field stops it with NullPointerException before any change.
     */
    public void beginSampleUpdateImple(){
        int n_background_color = this.setting_ve_background_color.getValue1();
        int n_normal_foreground_color = this.setting_ve_normal_foreground_color.getValue1();
        int n_active_foreground_color = this.setting_ve_active_foreground_color.getValue1();
        int n_normal_outline_color = this.setting_ve_normal_outline_color.getValue1();
        int n_active_outline_color = this.setting_ve_active_outline_color.getValue1();


        int n_normal_outline_size = this.setting_ve_normal_outline_size.getValue1();
        int n_active_outline_size = this.setting_ve_active_outline_size.getValue1();
        int n_normal_color_method =  this.setting_ve_normal_color_method.getValue1();
        int n_active_color_method =  this.setting_ve_active_color_method.getValue1();
        int n_normal_outline_size_method = this.setting_ve_normal_outline_size_method.getValue1();
        int n_active_outline_size_method = this.setting_ve_active_outline_size_method.getValue1();
        int n_normal_outline_color_method = this.setting_ve_normal_outline_color_method.getValue1();
        int n_active_outline_color_method = this.setting_ve_active_outline_color_method.getValue1();
        int n_active_color_random_dynamic_number = this.setting_ve_active_color_random_dynamic_number.getValue1();
        int n_active_color_random_dynamic_speed_ratio = this.setting_ve_active_color_random_dynamic_speed_ratio.getValue1();

        tv_active_color_sample.set_background_color(n_background_color);
        tv_active_color_sample.set_normal_text_color( n_normal_foreground_color);
        tv_active_color_sample.set_active_text_color(n_active_foreground_color );
        tv_active_color_sample.set_normal_color_method(n_normal_color_method );
        tv_active_color_sample.set_active_color_method(n_active_color_method  );
        tv_active_color_sample.set_outline_normal_size(n_normal_outline_size ) ;
        tv_active_color_sample.set_outline_normal_size_method(n_normal_outline_size_method );

        tv_active_color_sample.set_outline_active_size(n_active_outline_size ) ;
        tv_active_color_sample.set_outline_active_size_method(n_active_outline_size_method  );
        tv_active_color_sample.set_outline_normal_color( n_normal_outline_color );
        tv_active_color_sample.set_outline_active_color(n_active_outline_color );

        tv_active_color_sample.set_outline_normal_color_method(n_normal_outline_color_method  );
        tv_active_color_sample.set_outline_active_color_method(n_active_outline_color_method  );


        tv_active_color_sample.set_outline_color_random_dynamic_number(n_active_color_random_dynamic_number);
        tv_active_color_sample.set_outline_color_random_dynamic_speed_ratio(n_active_color_random_dynamic_speed_ratio);
        tv_active_color_sample.set_text_mode(2);
        tv_active_color_sample.beginActiveShow();
    }
    /**
     * Sizes the dialog to 90 percent of the screen in each direction, rounded: a 1080 by 2340
     * pixel screen gives 972 by 2106. The four flags choose which methods the dialog offers,
     * selected_value preselects one, and the two listeners are handed to its buttons; every caller
     * here passes null for onNegative.
     */
    public void showSelectOutlineWidthMethod(boolean is_default
            ,boolean is_fix
            ,boolean is_random_fix
            ,boolean is_random_dynamic
            ,int selected_value
            ,SelectMethodClickListener onPositive
            ,SelectMethodClickListener onNegative
    ) {
        int width = Math.round(Screen.INSTANCE.getWidthPixels());
        width = Math.round(width * 0.9f) ;
        int height = Math.round(Screen.INSTANCE.getHeightPixels());
        height = Math.round(height * 0.9f) ;
        DialogSelectOutlineWidthMethod dialog = new DialogSelectOutlineWidthMethod(getContext());

        dialog.setMethodsEnabled(is_default,is_fix,is_random_fix,is_random_dynamic);
        dialog.setSelectedMethod(selected_value);
        dialog.setPositiveButton(onPositive);
        dialog.setNegativeButton(onNegative);
        // setLayout fixes the window at the computed pixel size; dim amount 0 leaves the page
        // behind undimmed, and cancelable true lets the back key close it.
        dialog.getWindow().setLayout(width, height);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setDimAmount(0F);

        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

    }

    /**
     * Same sizing and window setup as the outline width dialog, for the color method choice.
     */
    public void showSelectColorMethod(boolean is_default
            ,boolean is_fix
            ,boolean is_random_fix
            ,boolean is_random_dynamic
            ,int selected_value
            ,SelectMethodClickListener onPositive
            ,SelectMethodClickListener onNegative
    ) {
        int width = Math.round(Screen.INSTANCE.getWidthPixels());
        width = Math.round(width * 0.9f) ;
        int height = Math.round(Screen.INSTANCE.getHeightPixels());
        height = Math.round(height * 0.9f) ;
        DialogSelectColorMethod dialog = new DialogSelectColorMethod(getContext());
        dialog.setMethodsEnabled(is_default,is_fix,is_random_fix,is_random_dynamic);
        dialog.setSelectedMethod(selected_value);
        dialog.setPositiveButton(onPositive);
        dialog.setNegativeButton(onNegative);
        dialog.getWindow().setLayout(width, height);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setDimAmount(0F);

        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * A value dialog without method flags: only the preselected value and the listeners are set,
     * with the same 90 percent sizing.
     */
    public void showOutlineSizeDialog(
            int selected_value
            ,SelectMethodClickListener onPositive
            ,SelectMethodClickListener onNegative
    ) {
        int width = Math.round(Screen.INSTANCE.getWidthPixels());
        width = Math.round(width * 0.9f) ;
        int height = Math.round(Screen.INSTANCE.getHeightPixels());
        height = Math.round(height * 0.9f) ;
        DialogOutlineSize dialog = new DialogOutlineSize(getContext());


        dialog.setSelectedValue(selected_value);
        dialog.setPositiveButton(onPositive);
        dialog.setNegativeButton(onNegative);
        dialog.getWindow().setLayout(width, height);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setDimAmount(0F);

        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Same value-dialog setup for the random-dynamic count.
     */
    public void showSelectColorNumber(
            int selected_value
            ,SelectMethodClickListener onPositive
            ,SelectMethodClickListener onNegative
    ) {
        int width = Math.round(Screen.INSTANCE.getWidthPixels());
        width = Math.round(width * 0.9f) ;
        int height = Math.round(Screen.INSTANCE.getHeightPixels());
        height = Math.round(height * 0.9f) ;
        DialogColorNumber dialog = new DialogColorNumber(getContext());


        dialog.setSelectedValue(selected_value);
        dialog.setPositiveButton(onPositive);
        dialog.setNegativeButton(onNegative);
        dialog.getWindow().setLayout(width, height);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setDimAmount(0F);

        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Same value-dialog setup for the random-dynamic speed ratio.
     */
    public void showSelectSpeedRatio(
            int selected_value
            ,SelectMethodClickListener onPositive
            ,SelectMethodClickListener onNegative
    ) {
        int width = Math.round(Screen.INSTANCE.getWidthPixels());
        width = Math.round(width * 0.9f) ;
        int height = Math.round(Screen.INSTANCE.getHeightPixels());
        height = Math.round(height * 0.9f) ;
        DialogSpeedRatio dialog = new DialogSpeedRatio(getContext());


        dialog.setSelectedValue(selected_value);
        dialog.setPositiveButton(onPositive);
        dialog.setNegativeButton(onNegative);
        dialog.getWindow().setLayout(width, height);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setDimAmount(0F);

        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

}
