/*
 * Draws text with a stroked outline behind the normal TextView fill, with colours and stroke width
 * chosen per mode, either fixed or random. Setters and setText mark the view as needing
 * preparation. onDraw then runs initText, which builds the stroke paint and sets the fill colour.
 * drawSomething draws each laid-out line with that paint, and the superclass then paints the fill
 * on top. beginActiveShow adds a moving gradient span whose animator resets the text every frame,
 * which re-runs preparation.
 */
package com.selnerel.user.mind.ui;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.AttributeSet;
import android.util.Property;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.selnerel.user.mind.architecture.ThisColor;
import com.selnerel.user.mind.util.Some;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class OutlineTextView extends AppCompatTextView
{
    OutlineTextView thisView = null;

    int nAlign,nBaseline;

    /**
     * Animators started by beginActiveShow; clear_animation cancels and empties it, so one is kept
     * after each start.
     */
    List<ObjectAnimator> oaArray = new ArrayList<>();

    /**
     * Set by ready and setText and cleared at the end of a complete initText; while true, each
     * onDraw rebuilds the outline paint and colours. It starts true so the first draw prepares.
     */
    private final AtomicBoolean   mNeedPrepare = new AtomicBoolean(true);

    /**
     * Copy of the view's paint switched to STROKE, used by drawSomething as the outline pen; null
     * until initText gets past its size checks.
     */
    TextPaint     mPaintTextOutline = null;
    StaticLayout  mLayoutTextOutline= null;

    /**
     * Plain-string copy of the text; drawSomething draws its substrings using line offsets from
     * mLayout.
     */
    String mTheText = "";

    /**
     * Last non-null layout seen by storeLayout; its line breaks and positions place the outline.
     */
    Layout        mLayout = null;
    int           w = 0,h = 0;
    float         mX=0,mY=0;

    float         nTextSize = 50;
    /**
     * Outline size as 8% of the text size, e.g. 50 px text gives 4; initText recomputes it from
     * the real text size.
     */
    float         nOutlineSize = nTextSize * 0.08f;

    /**
     * Recorded by setLineSpacing so the pre-API 23 StaticLayout in initText uses the same spacing.
     */
    private float mSpacingMult = 1.0f;
    private float mSpacingAdd = 0.0f;

    /**
     * Floor for stroke widths; the fixed-size branches of initText overwrite it with 1% of the
     * text size, which then also bounds later random widths.
     */
    int           STROKE_WIDTH_MIN = 10;

    final AtomicBoolean mUseOutline = new AtomicBoolean(true);
    int mStrokeWidth = 10;

    /**
     * Whether the outline's join and cap have already been drawn at random since the last ready().
     */
    boolean b_random_creation = false;

    public OutlineTextView(Context context,AttributeSet attributeSet)
    {
        super(context,attributeSet);
        thisView = this;
    }

    public OutlineTextView(Context context)
    {
        super(context);
        thisView = this;
    }

    // 1-普通模式。2-活动模式
    public int      n_text_mode = 1;
    public int      n_background_color            = Color.BLACK;
    public int      n_normal_text_color           = Color.WHITE;
    public int      n_active_text_color           = Color.WHITE;
    public int      n_normal_color_method         = 1;   // 1-固定颜色。2-随机颜色
    public int      n_active_color_method         = 1;   // 1-固定颜色。2-随机颜色，3-动态随机颜色

    public int      n_outline_normal_color        = Color.BLACK;
    public int      n_outline_active_color        = Color.BLACK;
    public int      n_outline_normal_size         = 10;
    public int      n_outline_active_size         = 10;

    public int      n_outline_normal_color_method = 1;   // 1-固定颜色。2-随机颜色
    public int      n_outline_normal_size_method  = 1;   // 1-固定大小。2-随机大小
    public int      n_outline_active_color_method = 2;   // 1-固定颜色。2-随机颜色(文字同轮廓相反)
    public int      n_outline_active_size_method  = 2;   // 1-固定大小。2-随机大小

    public int      n_outline_color_random_dynamic_number = 5;
    public int      n_outline_color_random_dynamic_speed_ratio = 10;

    /**
     * Only the mode setter calls ready(); the other setters take effect at the next preparation.
     */
    public void set_text_mode(int nMode){ n_text_mode = nMode; ready();}
    public void set_outline_normal_size(int nSize){ n_outline_normal_size = nSize; }
    public void set_outline_active_size(int nSize){ n_outline_active_size = nSize; }
    public void set_outline_normal_size_method(int nMethod){ n_outline_normal_size_method = nMethod; }
    public void set_outline_active_size_method(int nMethod){ n_outline_active_size_method = nMethod; }
    public void set_background_color(int nColor){ n_background_color = nColor; }
    public void set_normal_text_color(int nColor){ n_normal_text_color = nColor; }
    public void set_active_text_color(int nColor){ n_active_text_color = nColor; }
    public void set_outline_normal_color(int nColor){ n_outline_normal_color = nColor; }
    public void set_outline_active_color(int nColor){ n_outline_active_color = nColor; }
    public void set_normal_color_method(int nMethod){ n_normal_color_method = nMethod; }
    public void set_active_color_method(int nMethod){ n_active_color_method = nMethod; }
    public void set_outline_normal_color_method(int nMethod){ n_outline_normal_color_method = nMethod; }
    public void set_outline_active_color_method(int nMethod){ n_outline_active_color_method = nMethod; }
    public void set_outline_color_random_dynamic_number(int nNumber){ n_outline_color_random_dynamic_number = nNumber; }

    public void set_outline_color_random_dynamic_speed_ratio(int nRatio){ n_outline_color_random_dynamic_speed_ratio = nRatio; }

    /**
     * Re-arms preparation and the random join and cap, so the next onDraw rebuilds the outline
     * with fresh random choices.
     */
    public void ready()
    {
        storeLayout();

        mNeedPrepare.set(true);
        b_random_creation = false;

        requestLayout();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }

    @Override
    public void setLineSpacing(float add, float mult)
    {
        super.setLineSpacing(add,mult);
        mSpacingMult = mult;
        mSpacingAdd = add;
    }

    @Override
    protected void onSizeChanged(int w,int h,int oldw,int oldh)
    {
        super.onSizeChanged(w,h,oldw,oldh);
    }

    public void updateText(final CharSequence cs)
    {
        // Goes through the setText override below, so each call marks the outline for rebuilding;
        // the animator in beginActiveShow calls this every frame.
        super.setText(cs,BufferType.SPANNABLE);
    }

    @Override
    public void setText(final CharSequence text,BufferType bf)
    {
        super.setText(text,bf);
        // The null check is needed because TextView's constructor can call setText before this
        // class's field initialisers have run.
        if(null != mNeedPrepare)
            mNeedPrepare.set(true);
    }

    public void slideText(final CharSequence text)
    {
        super.setText(text);
    }

    private Paint.Join getRandomJoin()
    {
        // nextInt(3) yields 0, 1 or 2, so each of the three joins has an equal chance.
        int randomCode = Some.mRandom.nextInt(3);

        if(0 == randomCode)
            return Paint.Join.MITER;
        else if(1 == randomCode)
            return Paint.Join.ROUND;

        return Paint.Join.BEVEL;
    }

    private Paint.Cap getRandomCap()
    {
        int randomCode = Some.mRandom.nextInt(3);

        if(0 == randomCode)
            return Paint.Cap.BUTT;
        else if(1 == randomCode)
            return Paint.Cap.ROUND;

        return Paint.Cap.SQUARE;
    }

    private int getRandomColor()
    {
        return ThisColor.getInstance().getColorRandom();
    }

    private int getRandomWidth(int nWidth,int nOutlineSize)
    {
        // Scales text size by outline size and a random fraction, floored at STROKE_WIDTH_MIN;
        // e.g. size 50 and outline 10 give at most 2.5, truncated, so a floor of 10 wins.
        return Math.max((int)((float)nWidth * 0.005f * (float)nOutlineSize * Some.mRandom.nextFloat()),STROKE_WIDTH_MIN);
    }

    public void initText()
    {
        nTextSize = getTextSize();
        nOutlineSize = nTextSize * 0.08f;

        nBaseline = getBaseline();
        nAlign = getTextAlignment();

        h = getHeight();
        w = getWidth();

        // Returns with mNeedPrepare still true, so the next onDraw tries again once the view has a
        // size.
        if(h <= 0) return;
        if(w  <= 0) return;

        int nSize = Math.round(nTextSize);
        int nPaintColor = Color.TRANSPARENT;
        int nOutlinePaintColor = Color.TRANSPARENT;

        if(2 == n_text_mode)
        {
            // 活动模式
            int nOutlinePaintSize = n_outline_active_size;
            nOutlinePaintColor= n_outline_active_color;

            int nInternalPaintSize = nSize;
            nPaintColor = n_active_text_color;

            // Methods 3 and 2 both give one random fill colour here; they differ only in the span
            // built by beginActiveShow.
            if (3 == n_active_color_method)
                nPaintColor = getRandomColor();
            else if (2 == n_active_color_method)
                nPaintColor = getRandomColor();

            // 轮廓模式（大小）
            if(2 == n_outline_active_size_method)
            {
                mStrokeWidth = getRandomWidth(nSize,nOutlinePaintSize);
                mUseOutline.set(true);
            }
            else if(1 == n_outline_active_size_method)
            {
                // The inner assignment resets STROKE_WIDTH_MIN to 1% of the text size before
                // taking the max; e.g. size 50 and outline 10 give max(5, 0) = 5.
                mStrokeWidth = Math.max((int)(0.01f * (float)nInternalPaintSize * (float)nOutlinePaintSize),(STROKE_WIDTH_MIN = (int)(0.01f * (float)nInternalPaintSize)));
                mUseOutline.set(true);
            }
            else
            {
                mStrokeWidth = 0;
                mUseOutline.set(false);
            }

            // 轮廓模式（颜色）
            if(2 == n_outline_active_color_method)
            {
                nOutlinePaintColor = getRandomColor();
                // XOR with 0x00FFFFFF inverts red, green and blue and keeps alpha, so the fill
                // contrasts with the outline; e.g. 0xFF123456 becomes 0xFFEDCBA9.
                nPaintColor = nOutlinePaintColor ^ 0x00FFFFFF;
            }
        }
        else
        {
            // 普通模式。
            int nOutlinePaintSize = n_outline_normal_size;
            nOutlinePaintColor= n_outline_normal_color;

            nPaintColor = n_normal_text_color;

            if (2 == n_normal_color_method)
                nPaintColor = getRandomColor();

            // 轮廓模式（大小）
            if(2 == n_outline_normal_size_method)
            {
                mStrokeWidth = getRandomWidth(nSize,nOutlinePaintSize);
                mUseOutline.set(true);
            }
            else if(1 == n_outline_normal_size_method)
            {
                // Half the active factor: size 50 and outline 10 give 0.005 × 50 × 10 = 2.5,
                // truncated to 2, against a floor of 0, so 2.
                mStrokeWidth = Math.max((int)(0.005f * (float)nSize * (float)nOutlinePaintSize),(STROKE_WIDTH_MIN = (int)(0.01f * (float)nSize)));
                mUseOutline.set(true);
            }
            else
            {
                mStrokeWidth = 0;
                mUseOutline.set(false);
            }

            // 轮廓模式（颜色）
            if(2 == n_outline_normal_color_method)
            {
                nOutlinePaintColor = getRandomColor();
                nPaintColor = nOutlinePaintColor ^ 0x00FFFFFF;
            }
        }

        // Concatenation turns any CharSequence, spans included, into a plain String.
        mTheText = getText() + "";
        int nCurrentWidth = w;

        final int v_gravity     = getGravity();

        // Vertical and horizontal gravity bits are split so each axis is tested on its own.
        final int shift = v_gravity & Gravity.VERTICAL_GRAVITY_MASK;
        final int gravity = v_gravity & Gravity.HORIZONTAL_GRAVITY_MASK;

        // 左对齐(横向)
        if(gravity == Gravity.LEFT || gravity == Gravity.START)
        {
            mX  = getPaddingLeft();
            mY  = 0;
        }

        // 居中对齐（横向）
        if(gravity == Gravity.CENTER_HORIZONTAL)
        {
            mX  = 0;
            mY  = 0;
        }

        // 右对齐（横向）
        if(gravity == Gravity.RIGHT || gravity == Gravity.END)
        {
            mX  = w - getPaddingRight();
            mY  = 0;
        }

        // 轮廓
        {
            TextPaint previous = mPaintTextOutline;
            mPaintTextOutline = new TextPaint(getPaint());
            mPaintTextOutline.setStyle(Paint.Style.STROKE);

            // Colour and width are applied on every rebuild, because the paint is recreated above.
            // Join and cap are drawn once per ready() cycle; a rebuild in between keeps them.
            mPaintTextOutline.setColor (nOutlinePaintColor);
            mPaintTextOutline.setStrokeWidth(mStrokeWidth);                  // 轮廓的外圈大小（宽度）
            if(!b_random_creation)
            {
                mPaintTextOutline.setStrokeJoin(getRandomJoin()); // 轮廓的拐角变化方式，分三类。
                mPaintTextOutline.setStrokeCap (getRandomCap());  // 轮廓的笔锋变化方式，分三类。
                b_random_creation = true;
            }
            else
            {
                mPaintTextOutline.setStrokeJoin(previous.getStrokeJoin());
                mPaintTextOutline.setStrokeCap (previous.getStrokeCap());
            }
        }

        // Cleared before the width check so an early return leaves no stale layout.
        mLayoutTextOutline = null;

        if(nCurrentWidth <= 0) return;

        // From API 23, StaticLayout.Builder takes the place of the constructor; only the older
        // path is passed the spacing from setLineSpacing.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            mLayoutTextOutline = new StaticLayout(mTheText,mPaintTextOutline,nCurrentWidth,Layout.Alignment.ALIGN_NORMAL,mSpacingMult,mSpacingAdd,false);
        }
        else
        {
            mLayoutTextOutline = StaticLayout.Builder.obtain(mTheText,0,mTheText.length(),mPaintTextOutline,nCurrentWidth).build();
        }

        // 居中对齐（横向）
        if(gravity == Gravity.CENTER_HORIZONTAL)
        {
            // Recomputed here because centring needs the built layout's width.
            mX = getPaddingLeft() + mLayoutTextOutline.getWidth() / 2.0f;
        }

        // 居中垂直
        if(shift == Gravity.CENTER_VERTICAL)
        {
            mY = (h - mLayoutTextOutline.getHeight()) / 2.0f;
        }

        // 文字颜色
        setTextColor(nPaintColor);

        // Cleared only after a complete pass; the layout is then refreshed for drawSomething.
        mNeedPrepare.set(false);
        storeLayout();
    }

    public void begin()
    {
    }

    public void end()
    {
    }

    public void storeLayout()
    {
        // getLayout can return null before the first measure; a null result keeps the previous
        // layout rather than clearing it.
        Layout oLayout = getLayout();
        if(null == oLayout) return;

        mLayout = oLayout;
    }

    @Override
    public boolean onPreDraw()
    {
        boolean bRetn = super.onPreDraw();
        // Runs before every frame, keeping mLayout in step with the layout TextView is about to
        // draw.
        storeLayout();

        return bRetn;
    }

    public void setRandomColor()
    {
        setTextColor(getRandomColor());
    }

    /**
     * Character style that fills text with a rotated linear gradient shifted by
     * translateXPercentage, so animating that value scrolls colours through the glyphs. It holds
     * the view weakly and reads the view's width and colour settings once, at construction.
     */
    private static class AnimatedColorSpan extends CharacterStyle implements UpdateAppearance
    {
        private final WeakReference<OutlineTextView> viewReference;

        private Shader shader = null;
        private Matrix matrix = new Matrix();

        private float translateXPercentage = 0;
        private int[] colors;

        float nAngle = 45.0f;
        float width = 10;
        float height = 10;

        public AnimatedColorSpan(Context context,OutlineTextView view)
        {
            viewReference = new WeakReference<OutlineTextView>(view);

            OutlineTextView theView = viewReference.get();
            if(null != theView)
            {
                int nRound = Math.round(theView.w);

                // The gradient spans the view width, at least 3 px, and is square.
                width  = (nRound < 3) ? 3 : nRound;
                height = width;

                if (3 == theView.n_active_color_method)
                {
                    // At least two colours are requested, as LinearGradient needs two or more.
                    int number = theView.n_outline_color_random_dynamic_number < 2 ? 2 : theView.n_outline_color_random_dynamic_number;
                    colors = ThisColor.getInstance().getRandomColorArrayAllColor(number);
                }
                else if(2 == theView.n_active_color_method)
                {
                    // Two equal colours give a solid fill through the same gradient code.
                    colors = new int[2];
                    int    color = theView.getRandomColor();

                    colors[0] = color;
                    colors[1] = color;
                }
                else
                {
                    colors = new int[2];
                    colors[0] = theView.n_active_text_color;
                    colors[1] = theView.n_active_text_color;
                }
            }
        }

        public void setTranslateXPercentage(float translateXPercentage)
        {
            this.translateXPercentage = translateXPercentage;
        }

        public float getTranslateXPercentage()
        {
            return translateXPercentage;
        }

        @Override
        public void updateDrawState(TextPaint paint)
        {
            paint.setStyle(Paint.Style.FILL);

            // Built once and reused; only its local matrix changes between frames.
            if (shader == null)
            {
                shader = new LinearGradient(0, 0, width, height, colors,null, Shader.TileMode.MIRROR);
            }

            matrix.reset();
            matrix.setRotate(nAngle);                   // 旋转角度

            // Shift per unit of translateXPercentage is the larger of height and 3333 px; e.g. a
            // 1080 px view at 0.5 moves the gradient 1666.5 px. MIRROR tiling keeps the colours
            // continuous as it moves.
            float fHeight = Math.max(height,3333);      // 纵向平移距离至少按3333计算

            matrix.postTranslate(       0            ,fHeight * translateXPercentage);

            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
        }
    }

    /**
     * Adapter through which ObjectAnimator reads and writes a span's translateXPercentage.
     */
    private static final Property<AnimatedColorSpan, Float> ANIMATED_COLOR_SPAN_FLOAT_PROPERTY = new Property<AnimatedColorSpan, Float>(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY")
    {
        @Override
        public Float get(AnimatedColorSpan object)
        {
            return object.getTranslateXPercentage();
        }

        @Override
        public void set(AnimatedColorSpan object, Float value)
        {
            object.setTranslateXPercentage(value);
        }
    };

    protected void drawSomething(Canvas canvas, TextPaint paint)
    {
        // Nothing is drawn until storeLayout has seen a non-null layout and initText made a paint.
        if(null == mLayout || null == paint) return;

        final int nPaddingTop  = getExtendedPaddingTop();
        // Space between the extended paddings, with the canvas height standing in for the view
        // height.
        final int nHeight    = canvas.getHeight() - nPaddingTop - getExtendedPaddingBottom();

        final int nLayoutHeight = mLayout.getHeight();

        // Placed as TextView places the fill: after the padding, and moved down by the vertical
        // gravity when the text is shorter than the space for it.
        final int shift = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        final int basex = getCompoundPaddingLeft();
        // E.g. 200 px of space and a 100 px layout give 0 for top, 100 for bottom and 50
        // otherwise; a layout as tall as the space or taller gets 0.
        final int basey = (nLayoutHeight >= nHeight || shift == Gravity.TOP) ? 0
                : (shift == Gravity.BOTTOM) ? nHeight - nLayoutHeight : (nHeight - nLayoutHeight) / 2;

        final int nCount = mLayout.getLineCount();
        for(int i = 0;i < nCount;i++)
        {
            int start = mLayout.getLineStart(i);
            int end   = mLayout.getLineEnd(i);

            float originx = mLayout.getLineLeft(i);
            float originy = mLayout.getLineBaseline(i);

            // Each line is drawn separately at its own left edge and baseline, so the stroke lines
            // up with TextView's wrapping and alignment.
            canvas.drawText(mTheText.subSequence(start,end).toString(),basex + originx,nPaddingTop + basey + originy,paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Preparation happens lazily here, when size and layout are known.
        if(mNeedPrepare.get()) initText();

        // The outline is drawn first so the fill from super.onDraw covers the inner half of the
        // stroke, leaving a rim around each glyph.
        drawSomething(canvas,mPaintTextOutline);

        super.onDraw(canvas);
    }

    public void clear_animation()
    {
        int nCount = oaArray.size();
        for(int i = 0;i < nCount;i++)
        {
            ObjectAnimator oa = oaArray.get(i);
            // Listeners are removed before cancel so no end or cancel callbacks run for a
            // discarded animator.
            oa.removeAllListeners();
            oa.cancel();
        }
        oaArray.clear();
    }

    public void endActiveShow()
    {
        clear_animation();
    }

    public void beginActiveShow()
    {
        String  sHint = getText() + "";
        mTheText = sHint;

        if(null == sHint) return;
        if(sHint.length() <= 0) return;

        storeLayout();

        final SpannableString spannableString = new SpannableString(sHint);

        final int startPos = 0;
        final int len      = sHint.length();
        final int endPos   = startPos + len;

        final AnimatedColorSpan span = new AnimatedColorSpan(getContext(),this);
        spannableString.setSpan(span,startPos,endPos,0);

        // Animates translateXPercentage from 0 to the speed ratio; with the default 10 and the
        // 3333 px minimum, one cycle shifts the gradient at least 33330 px.
        ObjectAnimator oa = ObjectAnimator.ofFloat(span,ANIMATED_COLOR_SPAN_FLOAT_PROPERTY,new float[]{0,n_outline_color_random_dynamic_speed_ratio});

        // Cleared after the new animator is made but before it is stored, so it becomes the only
        // one.
        clear_animation();
        oaArray.add(oa);

        oa.setEvaluator(new FloatEvaluator());

        oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {
                // Resetting the text makes TextView redraw the span at its new offset, and also
                // marks the outline for rebuilding each frame.
                updateText(spannableString);
            }
        });

        oa.setInterpolator(new LinearInterpolator());

        // nextFloat in [0,1) gives 0.01 to just under 3 minutes; e.g. 0.5 gives 1.505 × 60000 =
        // 90300 ms.
        int duration = Math.round((Some.mRandom.nextFloat() * 2.99f + 0.01f) * 60000);

        oa.setDuration(duration);
        oa.setRepeatCount(ObjectAnimator.INFINITE);
        oa.start();
    }
}
