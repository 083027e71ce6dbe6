/*
 * Shows the language settings page as a vertical RecyclerView list with divider lines, filled by
 * rv_adapter_language_voice. The adapter is built in onCreateView and tied to the fragment's
 * lifecycle: onResume calls its begin, and onPause, onDestroyView and onDestroy each call its
 * clean. On a normal teardown the adapter is therefore cleaned up to three times, once at each of
 * these steps.
 */
package com.selnerel.user.mind.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.entity.TLANGUAGE;

public class page_setting_language extends Fragment {

    private  rv_adapter_language_voice  adapter_languages=null;
    private RecyclerView recyclerView_languages = null;

    LinearLayoutManager linearLayoutManager =null;
    DividerItemDecoration mDividerItemDecoration;


    public page_setting_language() {

    }

    /**
     * Returns a fresh fragment with no arguments set.
     */
    public static page_setting_language newInstance(int fragment_id) {
        return new page_setting_language();
    }


    @Override
    public void onSaveInstanceState( Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored( Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }


    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }




    @Override
    public View onCreateView( final LayoutInflater inflater,  final ViewGroup container,  Bundle savedInstanceState) {

        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.page_setting_language, container, false);

        // prepare data and view

        linearLayoutManager=null;

        // One layout manager is shared by the adapter and the list, and the divider takes its
        // orientation from it.
        linearLayoutManager = new LinearLayoutManager
                ( v.getContext(), LinearLayoutManager.VERTICAL, false);

        adapter_languages =null;
        adapter_languages=new rv_adapter_language_voice( v.getContext() , linearLayoutManager   );

        // The layout must contain this id, or the next call fails on a null view.
        recyclerView_languages = v.findViewById( R.id.recycler_view_language_voice);

        recyclerView_languages.setLayoutManager(linearLayoutManager);

        recyclerView_languages.setAdapter( adapter_languages );

        // With a VERTICAL manager the divider draws a horizontal line between rows.
        mDividerItemDecoration
                = new DividerItemDecoration
                (recyclerView_languages.getContext(), linearLayoutManager.getOrientation());
        recyclerView_languages.addItemDecoration( mDividerItemDecoration  );

        return v;
    }



    @Override
    public void onDestroyView() {
        // clean runs before the superclass call, while the adapter and list still exist.
        clean();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        clean();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        clean();
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        // onResume also follows the first onCreateView, so the adapter is started on first display
        // as well as after each pause.
        begin();
    }


    private void clean() {
        // The check covers calls made before onCreateView has built the adapter.
        if(adapter_languages!=null){
            adapter_languages.clean();
        }
        disconnect_world();
    }

    private void begin() {
        connect_world();
    }

    private void connect_world(){
        // clean() on pause disconnects the adapter, so it is connected again on every resume.
        if(adapter_languages!=null){
            adapter_languages.begin();
        }
    }

    private void disconnect_world(){

    }

    public void on_change_letter_en(TLANGUAGE preset){
    }

    public void on_change_letter_number(TLANGUAGE preset){
    }

    public void on_change_letter_hanzi(TLANGUAGE preset){
    }


}
