package com.selnerel.user.mind.architecture

import io.reactivex.disposables.Disposable

/**
 * Base of a MaybeObserver that carries one extra value (data) from the caller to its callbacks,
 * and keeps the Disposable that onSubscribe hands over.
 */
abstract class MaybeObserverWithData(internal val data: Any?) {
    internal lateinit var mDisposable: Disposable
}
