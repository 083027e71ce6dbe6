package com.selnerel.user.mind.architecture

import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable

/**
 * The constructor argument data carries the Int index of the slot in widthOfTree that receives
 * the count. Any other type makes the cast in onSuccess fail.
 */
class TerminalTableCountObserver(private val database: ThisDatabase, private val nDepthTerminalTable: Int, data: Any?) :
    MaybeObserverWithData(data), MaybeObserver<Int> {


        /**
         * The count is written twice: once into its indexed slot of widthOfTree and once as the
         * current terminal table count of oneBranchTree.
         */
        override fun  onSuccess(nTerminalTableCount: Int) {
          // -------------------------------------------------
          // ▼ 깊이 단말 테이블 개수
          // -------------------------------------------------
          // ▼ 단말 테이블 개수 리스트에 저장
          // -------------------------------------------------
          val nIndex = data as Int
          // The index has to be within the bounds of widthOfTree, or this write throws.
          database.widthOfTree[nIndex] = nTerminalTableCount

          // ▼ terminal table count = nTerminalTableCount
          database.oneBranchTree.setTerminalTableCount(nTerminalTableCount)

          // -------------------------------------------------
          // ▼ 옵져버 해제.
          mDisposable.dispose()
    }

    // ---------------------
    // 발간 시작 직전에 호출.
    // ---------------------
    override fun onSubscribe(d: Disposable) {
      // The disposable is kept so that every terminal callback can release the subscription
      // itself.
      mDisposable = d
    }

    // ---------------------
    // 발간 중단. (상황 발생할 경우도 있슴.)
    // ---------------------
    override fun onError(e: Throwable) {
      // Errors are swallowed here, so widthOfTree keeps its previous value at this index.
      mDisposable.dispose()
    }

    // ---------------------
    // 발간 종료시 옵져버 해제.
    // ---------------------
    override fun onComplete() {
      // A Maybe that completes empty produces no count, and nothing is written.
      mDisposable.dispose()
    }


} // end.
