/*
 * Keeps app-wide UI state in an Android ViewModel, so the values survive configuration changes:
 * startup flags, timing values, the current position as line, page, book and stage, screen sizes
 * and three pager adapters, all as public fields that callers read and assign directly.
 */
package com.selnerel.user.mind.viewmodel;

import androidx.lifecycle.ViewModel;

import com.selnerel.user.mind.entity.BookAddress;
import com.selnerel.user.mind.entity.LinkAddress;
import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.PageAddress;
import com.selnerel.user.mind.entity.TN;
import com.selnerel.user.mind.ui.node_num_n.pager_adapter_ar;
import com.selnerel.user.mind.ui.node_num_n.pager_adapter_as;
import com.selnerel.user.mind.ui.node_num_n.pager_adapter_ms;

public class UiAppViewModel extends ViewModel {

    /**
     * Every flag starts false; only bWorldCreated and bLoadingInitialized have setters, the rest
     * change by direct assignment.
     */
    public boolean bLoadingInitialized    = false;
    public boolean bWorldCreated   = false;
    public boolean bAppUiInitialized = false;
    public boolean bButtonInitialized = false;
    public boolean bMainUiInitialized    = false;

    public float senseTime = 1000;
    public float elapsedTime = 0;

    public float elapsedTimeLoading_sec = 0.0f;
    public float senseTimeAfterRecall = 1000.0f;

    public int n_playMethod = 0;
    public int n_eventPageChanged = 0;

    // 현재 방문위치 유닛값
    public TN mNodeLine = null;
    /**
     * The position fields stay null until assigned, so readers must check for null.
     */
    public LinkAddress mNodePageAddress = null;
    public PageAddress mNodePage = null;
    public BookAddress mNodeBook = null;
    public NodeCollection mCurrentStage = null;

    public float menuLineHeight = 100f;

    public float SCREEN_HEIGHT_PX = 500.0f;
    public float SCREEN_STAGE_PX = 500.0f;

    /**
     * The adapters stay null until assigned from outside.
     */
    public pager_adapter_ms pagerAdapter_ms = null;
    public pager_adapter_as pagerAdapter_as = null;
    public pager_adapter_ar pagerAdapter_ar = null;

    public UiAppViewModel() {
        // Repeats the field's initializer, so a new instance starts with bWorldCreated false.
        this.bWorldCreated = false;
    }

    @Override
    protected void onCleared() {
        // Only calls the base method, so no field is reset here.
        super.onCleared();
    }

    public void setWorldCreated(boolean _initialized){
        this.bWorldCreated = _initialized;
    }

    public void setLoadingInitialized(boolean _initialized){
        this.bLoadingInitialized = _initialized;
    }

}
