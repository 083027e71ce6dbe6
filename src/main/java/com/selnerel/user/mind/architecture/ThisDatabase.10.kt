package com.selnerel.user.mind.architecture

import com.selnerel.user.mind.entity.TCONTENTS
import com.selnerel.user.mind.entity.TLANGUAGE
import com.selnerel.user.mind.entity.TSETTING
import com.selnerel.user.mind.entity.TSettingDateTime
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class ThisDatabase {

    // init value
    private var language_letter_en: TLANGUAGE? = TLANGUAGE("en","EN")
    private var language_letter_hanzi: TLANGUAGE? = TLANGUAGE("hanzi","ZH")
    /**
     * "number" shares the "EN" code with the "en" entry.
     */
    private var language_letter_number: TLANGUAGE? = TLANGUAGE("number","EN")
    private var language_letter_spanish: TLANGUAGE? = TLANGUAGE("es","ES")
    private var language_letter_french: TLANGUAGE? = TLANGUAGE("fr","FR")
    private var language_letter_portuguese: TLANGUAGE? = TLANGUAGE("pt-pt","PT")
    private var language_letter_bengali: TLANGUAGE? = TLANGUAGE("bn","BN")

    /**
     * A BehaviorSubject hands its latest value to each new subscriber, so readers get "3" until
     * something else is pushed.
     */
    private var sc_value_num_devide_small_length = BehaviorSubject.createDefault<TSETTING>(TSETTING("num_devide_small_length","3"))

    /**
     * This returns the subject itself, so a holder can both subscribe and push new values with
     * onNext.
     */
    fun get_s_num_devide_small_length(): BehaviorSubject<TSETTING> {
        return sc_value_num_devide_small_length
    }

    // language_letter
    private var onUpdateLanguageValue: Observable<Int>? = null

    // TSettingDateTime
    private var onUpdateSettingDateTimeValue: Observable<Int>? = null

    // setting
    private var onUpdateSettingValue: Observable<Int>? = null

    // contentsvalue
    private var onUpdateContentsValue: Observable<Int>? = null

    fun updateSettingDateTimeValue(setting_item: TSettingDateTime) {
        onUpdateSettingDateTimeValue = null
        // Each call replaces the stored Observable. The Disposable from subscribe is not kept, so
        // an earlier write cannot be cancelled from here.
        onUpdateSettingDateTimeValue = Observable.fromCallable(
            Callable_102( setting_item )
        )
        // Every callback is empty, so the Int result is discarded and an exception from the
        // callable is only delivered to onError, where it is dropped.
        val on_setting_date_time_updated = object : Observer<Int> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: Int) {}
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        }
        // The callable runs on an io thread, and this method returns before the write finishes.
        onUpdateSettingDateTimeValue
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(Schedulers.io())
            ?.subscribe(on_setting_date_time_updated)
    }

    fun updateSettingValue(setting_item: TSETTING) {
        onUpdateSettingValue = null
        onUpdateSettingValue = Observable.fromCallable(
            Callable_101( setting_item )
        )
        val on_setting_updated = object : Observer<Int> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: Int) {}
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        }
        onUpdateSettingValue
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(Schedulers.io())
            ?.subscribe(on_setting_updated)
    }

    fun updateLanguageValue(language_item: TLANGUAGE) {
        onUpdateLanguageValue = null
        onUpdateLanguageValue = Observable.fromCallable(
            Callable_103( language_item )
        )
        val on_setting_updated = object : Observer<Int> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: Int) {}
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        }
        onUpdateLanguageValue
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(Schedulers.io())
            ?.subscribe(on_setting_updated)
    }

    fun updateContentsValue(contents_item: TCONTENTS) {
        onUpdateContentsValue = null
        onUpdateContentsValue = Observable.fromCallable(
            Callable_Contents_101( contents_item )
        )
        val on_contents_updated = object : Observer<Int> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: Int) {}
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        }
        onUpdateContentsValue
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(Schedulers.io())
            ?.subscribe(on_contents_updated)
    }

    // replaces the cached language entry whose name matches newLang
    private fun instantUpdateLanguage(newLang: TLANGUAGE) {
        // The first field whose name equals newLang.name is replaced. If no field matches, nothing
        // changes.
        if (newLang.name == this.language_letter_number?.name) {
            this.language_letter_number = newLang
        } else if (newLang.name == this.language_letter_hanzi?.name) {
            this.language_letter_hanzi = newLang
        } else if (newLang.name == this.language_letter_en?.name) {
            this.language_letter_en = newLang
        } else if (newLang.name == this.language_letter_spanish?.name) {
            this.language_letter_spanish = newLang
        } else if (newLang.name == this.language_letter_french?.name) {
            this.language_letter_french = newLang
        } else if (newLang.name == this.language_letter_portuguese?.name) {
            this.language_letter_portuguese = newLang
        } else if (newLang.name == this.language_letter_bengali?.name) {
            this.language_letter_bengali = newLang
        }
    }

    /**
     * A null argument is ignored. Otherwise the cache and the stored row change only when
     * getLanguageValue finds an entry for newLang.name.
     */
    internal fun update_language_property(newLang: TLANGUAGE?) {
        if (null == newLang) {
            return
        }

        var result = this.getLanguageValue(newLang.name)
        if (null != result) {
            // The cached field is swapped first, then name and lang are copied onto the looked-up
            // result before that result is written.
            this.instantUpdateLanguage(newLang)
            // update
            result.name = newLang.name
            result.lang = newLang.lang

            // update in database
            updateLanguageValue(result)
        }
    }
}
