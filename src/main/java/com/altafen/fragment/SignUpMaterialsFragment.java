/*
 * Shows the list of sign-up materials that the hosting activity delivers through setData. setData
 * stores the entity and sends message 1 to a handler. The handler copies the entity's lib list
 * into the list the adapter renders, then switches between the list and the empty-state text
 * depending on whether any items arrived. initData and addListener do nothing, so only setData
 * fills the list.
 */
package com.altafen.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.adapter.SignMaterialsAdapter;
import com.altafen.app.R;
import com.altafen.app.SignUpDetailActivity;
import com.altafen.base.BaseVisibleFragment;
import com.altafen.entity.EntitySignUpPublic;

import java.util.ArrayList;
import java.util.List;

public class SignUpMaterialsFragment extends BaseVisibleFragment implements SignUpDetailActivity.OnActivityDataChangeCallBack {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private int type;
    @BindView(R.id.none)
   TextView None;
    /**
     * Backing list owned by the adapter created in initComponent; it is refilled in place by the
     * handler.
     */
    public List<EntitySignUpPublic> entityPublicList = new ArrayList<>();
    SignMaterialsAdapter adapter;

    @Override
    protected void initComponent() {
        adapter = new SignMaterialsAdapter(entityPublicList, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(adapter);
    }

    /**
     * Most recent non-null entity from setData, read later by the handler.
     */
    public EntitySignUpPublic publicEntity;

    @Override
    protected int initContentView() {
        return R.layout.fragment_train_materials;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void addListener() {

    }

    @Override
    public void setData(EntitySignUpPublic publicEntity) {
        // A null entity is ignored, so the previously shown materials stay on screen.
        if (publicEntity == null)
            return;
        this.publicEntity = publicEntity;
        // The update is deferred to the handler, whose no-argument constructor ties it to the
        // looper of the thread that created the fragment; views are touched there rather than in
        // the caller of setData.
        handler.sendEmptyMessage(1);
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Any exception during the update is swallowed. For example, addAll on a null lib list
            // throws after the list has already been cleared, leaving it empty with no adapter
            // notification.
            try {
                if (msg.what == 1) {
                    entityPublicList.clear();
                    entityPublicList.addAll(publicEntity.getLibList());
                    adapter.notifyDataSetChanged();
                    recyclerview.setAdapter(adapter);
                    if (entityPublicList.size() == 0) {
                        None.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                    } else {
                        None.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                    }
                }
            }catch (Exception e){


            }

        }
    };



}
