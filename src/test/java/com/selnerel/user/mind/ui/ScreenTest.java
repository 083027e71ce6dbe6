package com.selnerel.user.mind.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

    @Test
    @Config(qualifiers = "w400dp-h800dp-xhdpi")
    public void initTakesSizesFromTheShortSideWhateverTheOrientation() {
        Context context = RuntimeEnvironment.getApplication();
        Screen.INSTANCE.init(context);
        // 800 x 1600 px at density 2: the short side is 800 px, 400 dp.
        assertEquals(800f / 5, Screen.INSTANCE.getPx_height_menu_list(), 0.01f);
        assertEquals(400f / 30, Screen.INSTANCE.getDp_size_contents_text(), 0.01f);
        assertEquals(800f * 0.06f, Screen.INSTANCE.getPx_width_page_margin(), 0.01f);
        // A column count that is not positive falls back to short side / 30.
        assertEquals(800f / 30, Screen.INSTANCE.getPxTextSizeByNumber(0f), 0.01f);
        assertEquals(800f / 8, Screen.INSTANCE.getPxTextSizeByNumber(8f), 0.01f);

        // A fractional density divides as it is: 411 dp wide at 2.625 is still 411 dp.
        RuntimeEnvironment.setQualifiers("w411dp-h731dp-420dpi");
        Screen.INSTANCE.init(context);
        assertEquals(411f / 30, Screen.INSTANCE.getDp_size_contents_text(), 0.05f);
    }
}
