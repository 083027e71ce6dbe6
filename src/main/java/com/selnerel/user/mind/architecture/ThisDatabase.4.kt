package com.selnerel.user.mind.architecture

import com.selnerel.user.mind.entity.TCONTENTS
import com.selnerel.user.mind.entity.TSETTING
import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Groups RxJava subjects for TCONTENTS and TSETTING. The class creates none of them, so its owner
 * must assign every lateinit subject before any read.
 */
class ThisDatabase
{
    /* --------------------------------------------------------------------------------------------------
     * ----------------------------------------- READ / WRITE -------------------------------------------
     * -------------------------------------------------------------------------------------------------- */

    internal lateinit var sc_value_sense__tts         : BehaviorSubject<TCONTENTS>
    // Behavior subjects replay their latest value to each new subscriber. Reading any of these
    // lateinit fields before assignment throws UninitializedPropertyAccessException.
    internal lateinit var sc_value_recall_target      : BehaviorSubject<TCONTENTS>
    internal lateinit var sc_value_recall_cue         : BehaviorSubject<TCONTENTS>
    internal lateinit var sc_value_recall_cue_tts     : BehaviorSubject<TCONTENTS>





    // Publish subjects deliver only to observers already subscribed when a value is emitted. An
    // update sent before its observer subscribes is dropped, not queued.
    internal lateinit var sc_update_sense__target     : PublishSubject<TCONTENTS>
    internal lateinit var sc_update_sense__cue        : PublishSubject<TCONTENTS>
    internal lateinit var sc_update_sense__tts        : PublishSubject<TCONTENTS>
    internal lateinit var sc_update_recall_target     : PublishSubject<TCONTENTS>
    internal lateinit var sc_update_recall_cue        : PublishSubject<TCONTENTS>
    internal lateinit var sc_update_recall_cue_tts    : PublishSubject<TCONTENTS>

    // These stay null until an observer is assigned, so callers must null-check before disposing.
    // Disposing an observer stops its events but does not complete the subject it was subscribed
    // to.
    internal var on_update_sense__target     : DisposableObserver<TCONTENTS>? = null
    internal var on_update_sense__cue        : DisposableObserver<TCONTENTS>? = null
    internal var on_update_sense__tts        : DisposableObserver<TCONTENTS>? = null
    internal var on_update_recall_target     : DisposableObserver<TCONTENTS>? = null
    internal var on_update_recall_cue        : DisposableObserver<TCONTENTS>? = null
    internal var on_update_recall_cue_tts    : DisposableObserver<TCONTENTS>? = null




    // The same replay rule applies here: a subscriber that arrives late still receives the most
    // recent TSETTING at once.
    internal lateinit var sc_value_ve_background_color                                  : BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_normal_foreground_color                           : BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_active_foreground_color                           : BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_normal_outline_color                              : BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_active_outline_color                              : BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_normal_outline_size                               : BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_active_outline_size                               : BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_normal_color_method                               : BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_active_color_method                               : BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_normal_outline_color_method                       : BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_active_outline_color_method                       : BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_normal_outline_size_method                        : BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_active_outline_size_method                        : BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_active_color_random_dynamic_number                : BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_active_color_random_dynamic_speed_ratio           : BehaviorSubject<TSETTING>




    // As with content updates, these emissions reach only the observers subscribed at that moment.
    internal lateinit var sc_update_ve_background_color                      : PublishSubject<TSETTING>
    internal lateinit var sc_update_ve_normal_foreground_color               : PublishSubject<TSETTING>
    internal lateinit var sc_update_ve_active_foreground_color               : PublishSubject<TSETTING>
    internal lateinit var sc_update_ve_normal_outline_color                  : PublishSubject<TSETTING>
    internal lateinit var sc_update_ve_active_outline_color                  : PublishSubject<TSETTING>
    internal lateinit var sc_update_ve_normal_color_method                   : PublishSubject<TSETTING>

    // Like the content observers, these are null until assigned and need a null-check before
    // disposal.
    internal var on_update_ve_background_color                                       : DisposableObserver<TSETTING>? = null
    internal var on_update_ve_normal_foreground_color                                : DisposableObserver<TSETTING>? = null
    internal var on_update_ve_active_foreground_color                                : DisposableObserver<TSETTING>? = null
    internal var on_update_ve_normal_outline_color                                   : DisposableObserver<TSETTING>? = null
    internal var on_update_ve_active_outline_color                                   : DisposableObserver<TSETTING>? = null
    internal var on_update_ve_normal_color_method                                    : DisposableObserver<TSETTING>? = null


}
