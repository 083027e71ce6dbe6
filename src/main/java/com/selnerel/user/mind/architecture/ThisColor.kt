package com.selnerel.user.mind.architecture

import android.graphics.Color
import com.selnerel.user.mind.util.Some

/**
 * Colours shared by the views: color000[0] is transparent; the random colours are opaque.
 */
class ThisColor private constructor() {
    @JvmField
    var color000 = intArrayOf(Color.TRANSPARENT)

    fun init() {
        color000 = intArrayOf(Color.TRANSPARENT)
    }

    fun getColorRandom(): Int {
        return Color.rgb(Some.mRandom.nextInt(256), Some.mRandom.nextInt(256), Some.mRandom.nextInt(256))
    }

    /** At least two colours, as a LinearGradient needs. */
    fun getRandomColorArrayAllColor(number: Int): IntArray {
        return IntArray(maxOf(number, 2)) { getColorRandom() }
    }

    companion object {
        private val sInstance = ThisColor()

        @JvmStatic
        fun getInstance(): ThisColor {
            return sInstance
        }
    }
}
