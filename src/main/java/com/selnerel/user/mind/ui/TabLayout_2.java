/*
 * A Material TabLayout that can hold a Context passed through setParent and select a tab by index.
 */
package com.selnerel.user.mind.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class TabLayout_2 extends TabLayout
{
    Context parentContext = null;

    public void setParent(Context oParent)
    {
        parentContext = oParent;
    }

    public TabLayout_2(Context context)
    {
        super(context);
    }

    public TabLayout_2(Context context,AttributeSet attributeSet)
    {
        super(context,attributeSet);
    }

    public TabLayout_2(Context context,AttributeSet attributeSet,int nDefStyleAttr)
    {
        super(context,attributeSet,nDefStyleAttr);
    }

    /**
     * Selects only when the index is in range and not already selected, so repeated or
     * out-of-range indexes cause no select call.
     */
    public void selectTabAt(int position)
    {
        if(position >= 0 && position < getTabCount())
        {
            if(getSelectedTabPosition() != position)
            {
                TabLayout.Tab tab = getTabAt(position);
                if(null != tab) tab.select();
            }
        }
    }
}
