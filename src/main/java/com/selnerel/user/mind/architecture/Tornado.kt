package com.selnerel.user.mind.architecture

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * A ticker: between start() and stop(), get_sc_action_update() emits the tick count at the set
 * frequency. start() on a running ticker restarts it; stop() on a stopped one does nothing.
 */
class Tornado {
    private var frequencyHz_update = 1f
    private var count = 0
    private var disposable: Disposable? = null
    private val sc_action_update: PublishSubject<Int> = PublishSubject.create()

    fun setFrequencyHz_update(hz: Float) {
        frequencyHz_update = hz
    }

    fun ready() {
        stop()
        count = 0
    }

    fun start() {
        stop()
        val period = (1000f / frequencyHz_update).toLong().coerceAtLeast(1)
        disposable = Observable.interval(period, period, TimeUnit.MILLISECONDS)
            .subscribe { sc_action_update.onNext(++count) }
    }

    fun stop() {
        disposable?.dispose()
        disposable = null
    }

    fun clean() {
        stop()
    }

    fun get_sc_action_update(): PublishSubject<Int> {
        return sc_action_update
    }
}
