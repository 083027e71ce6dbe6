/*
 * Holds screen sizing values in a singleton. init reads the display metrics, sorts width and
 * height into a short and a long side, converts both to dp, and derives menu, text and margin
 * sizes from the short side. init must run before the two text-size methods, because they divide
 * the stored short side, which stays 0 until then. Those methods also overwrite the shared
 * text-size fields on every call.
 */
package com.selnerel.user.mind.ui

import android.content.Context

object Screen {

    var dp_size_contents_text : Float = 0.toFloat()
    var px_size_contents_text : Float = 0.toFloat()

    private var small_Pixels : Float = 0.toFloat()
    private var big_Pixels : Float = 0.toFloat()

    private var small_dp : Float = 0.toFloat()
    private var big_dp : Float = 0.toFloat()


    var fontSize_dp_menu_list : Float = 0.toFloat()
    var px_height_menu_list : Float = 0.toFloat()

    var px_height_contents_text : Float = 0.toFloat()

    var px_width_page_margin  : Float = 0.toFloat()

    var widthPixels  : Float = 0.toFloat()
    var heightPixels  : Float = 0.toFloat()

    fun init(context: Context){
        /////////////////////////////////////
        // 画面サイズを調査する。
        context.applicationContext.resources.displayMetrics.run {

            //Pixels
            Screen.widthPixels = this.widthPixels.toFloat()
            Screen.heightPixels = this.heightPixels.toFloat()

            //dp
            when{
                // Comparing the sides handles orientation. A 1080x2340 portrait screen and a
                // 2340x1080 landscape screen both get 1080 as the short side, and equal sides take
                // the else branch with the same result.
                Screen.widthPixels < Screen.heightPixels ->{
                    small_Pixels = Screen.widthPixels
                    big_Pixels = Screen.heightPixels
                }
                else->{
                    small_Pixels = Screen.heightPixels
                    big_Pixels = Screen.widthPixels
                }
            }

            val meta = context.applicationContext.resources.displayMetrics
            // The exact density is used, so a 2.625 screen with a 1080 px short side gives about
            // 411 dp, and a 0.75 screen does not divide by 0.
            val dpScale = meta.density
            small_dp =  small_Pixels/dpScale
            big_dp =  big_Pixels/dpScale

            ///////////////////////////////////////
            // menuList
            fontSize_dp_menu_list =  small_dp/20

            // 1項目がスクリーンの1/5を占める。
            px_height_menu_list = small_Pixels/5.toFloat()

            // １項目がスクリーンの1/12を占める。
            px_height_contents_text = small_Pixels/12.toFloat()

            // テキストのサイズは短辺の1/30にしておく。
            dp_size_contents_text = small_dp/30.toFloat()

            // ページのテキスト表示部分の左マージンや右マージンは短辺の6%にしとく
            px_width_page_margin = (small_Pixels*0.06).toFloat()
        }
    }

    fun getTextSizeByNumber(numberOfColums: Float ): Float  /*(　dp  )*/  {
        if(0 < numberOfColums){
            // A positive count divides the short side by it, so 411 dp over 20 gives about 20.6
            // dp. Zero or a negative count falls back to the 1/30 default that init uses.
            dp_size_contents_text = small_dp/ numberOfColums
        }else{
            dp_size_contents_text = small_dp / 30.toFloat()
        }
        return dp_size_contents_text
    }

    fun getPxTextSizeByNumber(numberOfColums: Float ): Float /*(　px  )*/  {
        if(0 < numberOfColums){
            // The same rule applies in pixels, so a 1080 px short side over 30 gives 36 px.
            px_size_contents_text = small_Pixels/ numberOfColums
        }else{
            px_size_contents_text = small_Pixels / 30.toFloat()
        }
        return px_size_contents_text
    }

    /**
     * These conversions use the same exact density as init.
     */
    fun dpFromPx(context: Context, px: Float): Float {
        return px / context.resources.displayMetrics.density
    }

    fun pxFromDp(context: Context, dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }
}
