package com.selnerel.user.mind.architecture

import io.reactivex.disposables.Disposable

/**
 * Base of a MaybeObserver that carries one extra value (data1) from the caller to its callbacks,
 * and keeps the Disposable that onSubscribe hands over.
 */
abstract class MaybeObserver_1(internal val data1: Any?) {
    internal lateinit var mDisposable: Disposable
}
