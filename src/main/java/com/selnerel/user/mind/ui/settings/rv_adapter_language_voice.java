/*
 * Lists seven letter sets, each with the voice it is read with, and opens DialogLanguageVoice when
 * a row is clicked. begin(), which the constructor calls, subscribes to one BehaviorSubject per
 * set. Each emission is stored in languages at that set's index, and that row alone is rebound. A
 * set with no stored TLANGUAGE, a null language or the "LANGUAGE_DEFAULT" value is shown with the
 * default-voice text. clean() ends the subscriptions.
 */
package com.selnerel.user.mind.ui.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.entity.TLANGUAGE;
import com.selnerel.user.mind.ui.DialogLanguageVoice;

import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.BehaviorSubject;

/**
 * One row per letter set with the voice (language) it is read with; a row opens
 * DialogLanguageVoice for its set.
 */
public class rv_adapter_language_voice extends RecyclerView.Adapter<rv_adapter_language_voice.ViewHolder> {
    /**
     * LETTER_NAMES, LETTER_TITLES and the sources array in begin() are parallel by index, so all
     * three must keep the same order and length.
     */
    static final String[] LETTER_NAMES = {"letter_number", "letter_hanzi", "letter_en", "letter_spanish",
            "letter_french", "letter_portuguese", "letter_bengali"};
    static final int[] LETTER_TITLES = {R.string.letter_number, R.string.letter_hanzi, R.string.letter_en,
            R.string.letter_spanish, R.string.letter_french, R.string.letter_portuguese, R.string.letter_bengali};

    private final Context context;
    /**
     * An entry stays null until its subject emits.
     */
    private final TLANGUAGE[] languages = new TLANGUAGE[LETTER_NAMES.length];
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public rv_adapter_language_voice(Context context, LinearLayoutManager llm) {
        this.context = context;
        begin();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_voice;

        ViewHolder(View v) {
            super(v);
            tv_name = v.findViewById(R.id.tv_letter_name);
            tv_voice = v.findViewById(R.id.tv_letter_voice);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_language_voice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_name.setText(LETTER_TITLES[position]);
        TLANGUAGE t = languages[position];
        // A null row, a null language and the "LANGUAGE_DEFAULT" value all show the same
        // default-voice text.
        holder.tv_voice.setText(t == null || t.getLang() == null || "LANGUAGE_DEFAULT".equals(t.getLang())
                ? context.getString(R.string.language_voice_default) : t.getLang());
        // The position is read at click time. It is -1 while the row has no current position,
        // which onclick_letter() ignores.
        holder.itemView.setOnClickListener(v -> onclick_letter(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return LETTER_NAMES.length;
    }

    void onclick_letter(int position) {
        if (position < 0) return;
        TLANGUAGE t = languages[position];
        // A set that has not emitted yet gets a new TLANGUAGE carrying its set name and
        // "LANGUAGE_DEFAULT". This object is not stored in languages.
        if (t == null) {
            t = new TLANGUAGE();
            t.setName(LETTER_NAMES[position]);
            t.setLang("LANGUAGE_DEFAULT");
        }
        DialogLanguageVoice dialog = new DialogLanguageVoice(context);
        dialog.SetType(t);
        dialog.show();
    }

    private void on_change_letter(int position, TLANGUAGE t) {
        languages[position] = t;
        notifyItemChanged(position);
    }

    public void begin() {
        // Clearing first lets begin() be called again without doubling the observers.
        clean();
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        Objects.requireNonNull(db);
        BehaviorSubject<?>[] sources = {db.get_sc_value_letter_number(), db.get_sc_value_letter_hanzi(),
                db.get_sc_value_letter_en(), db.get_sc_value_letter_spanish(), db.get_sc_value_letter_french(),
                db.get_sc_value_letter_portuguese(), db.get_sc_value_letter_bengali()};
        for (int i = 0; i < sources.length; i++) {
            final int position = i;
            // The cast is unchecked; each of these subjects is taken to carry TLANGUAGE.
            @SuppressWarnings("unchecked")
            BehaviorSubject<TLANGUAGE> source = (BehaviorSubject<TLANGUAGE>) sources[i];
            if (source == null) continue;
            // Delivery is moved to the main thread because on_change_letter() notifies the
            // adapter.
            compositeDisposable.add(source.observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<TLANGUAGE>() {
                        @Override
                        public void onNext(TLANGUAGE t) {
                            on_change_letter(position, t);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        }
    }

    public void clean() {
        compositeDisposable.clear();
    }
}
