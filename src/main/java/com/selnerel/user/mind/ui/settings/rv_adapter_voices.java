/*
 * Lists the speech engine's locales for one language code as a single-choice column of radio
 * buttons. A caller fills the list with an init_ method, may then preselect a saved locale with
 * initialize, and reads the choice back with getSelectedItem. The index in selected is shared by
 * binding, clicks and that getter, and every change to it rebinds all rows.
 */
package com.selnerel.user.mind.ui.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltatec.user.mind.tts.AppTTS;
import com.selnerel.user.mind.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;

/**
 * The locales the speech engine offers (AppTTS), filtered by the language of a letter set; one of
 * them can be selected.
 */
public class rv_adapter_voices extends RecyclerView.Adapter<rv_adapter_voices.ViewHolder> {
    /**
     * Used only to scroll the preselected row into view.
     */
    private final LinearLayoutManager linearLayoutManager;
    private final ArrayList<Locale> locales = new ArrayList<>();
    /**
     * Index into locales of the chosen row, or -1 for none.
     */
    private int selected = -1;

    public rv_adapter_voices(LinearLayoutManager llm) {
        this.linearLayoutManager = llm;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton rb_voice;

        ViewHolder(View v) {
            super(v);
            rb_voice = v.findViewById(R.id.rb_voice);
        }
    }

    /**
     * Fills the list with the engine's locales whose language is `language`, or all of them when
     * it is null.
     */
    private void init_language(String language) {
        // Clearing the selection along with the list keeps an old index from pointing at a
        // different locale of the new list. A null set from the engine leaves the list empty.
        // Sorting by toString() below gives a fixed order whatever order the set has, for example
        // en_AU, en_GB, en_US.
        locales.clear();
        selected = -1;
        Set<Locale> available = AppTTS.getInstance().getAvailableLanguages();
        if (available != null) {
            for (Locale locale : available) {
                if (language == null || language.equals(locale.getLanguage())) {
                    locales.add(locale);
                }
            }
        }
        Collections.sort(locales, (a, b) -> a.toString().compareTo(b.toString()));
        notifyDataSetChanged();
    }

    public void init_letter_en() { init_language("en"); }

    public void init_letter_hanzi() { init_language("zh"); }

    public void init_letter_spanish() { init_language("es"); }

    public void init_letter_french() { init_language("fr"); }

    public void init_letter_portuguese() { init_language("pt"); }

    public void init_letter_bengali() { init_language("bn"); }

    public void init_language_all() { init_language(null); }

    /**
     * Selects the locale whose toString() is `language` (the form the dialog saves).
     */
    public void initialize(String language) {
        // This must run after an init_ method, since it searches only the current list. With no
        // match, selected stays -1 and getSelectedItem returns null. The loop does not stop at a
        // match, so the last equal entry wins.
        selected = -1;
        for (int i = 0; i < locales.size(); i++) {
            if (locales.get(i).toString().equals(language)) {
                selected = i;
                linearLayoutManager.scrollToPosition(i);
            }
        }
        notifyDataSetChanged();
    }

    public Locale getSelectedItem() {
        return (selected < 0) ? null : locales.get(selected);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_voice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.rb_voice.setText(locales.get(position).getDisplayName());
        holder.rb_voice.setChecked(position == selected);
        holder.rb_voice.setOnClickListener(v -> {
            // The position is read at click time rather than taken from bind time. If the row has
            // left the adapter, this is -1 and clears the choice. Rebinding every row unchecks the
            // row that was checked before.
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return locales.size();
    }
}
