/*
 * Shows the library items of a training entity in a RecyclerView, with a text view shown when
 * there are none. The hosting TrainDetailsActivity pushes data through setData, which stores the
 * entity and type and sends message 1 to a Handler. The handler copies publicEntity.getLibList()
 * into entityPublicList, refreshes the adapter and switches between the list and the empty view.
 * initComponent must have created the adapter, and the views must be bound, before a message is
 * handled, because the handler uses both.
 */
package com.altafen.train.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.adapter.TrainMaterialsAdapter;
import com.altafen.app.R;
import com.altafen.base.BaseVisibleFragment;
import com.altafen.entity.EntityTrainPublic;
import com.altafen.train.TrainDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class TrainMaterialsFragment extends BaseVisibleFragment implements TrainDetailsActivity.OnActivityDataChangeCallBack {
  public EntityTrainPublic publicEntity;
  /**
   * Shared with the adapter created in initComponent; the handler replaces the list's contents
   * rather than the list object.
   */
  public List<EntityTrainPublic> entityPublicList = new ArrayList<>();
  TrainMaterialsAdapter adapter;
  @BindView(R.id.recyclerview)
  RecyclerView recyclerview;
  @BindView(R.id.none)
  TextView None;
  private int type;
  /**
   * The no-argument Handler uses the Looper of the thread that constructs the fragment, so the
   * list update runs there rather than on the thread that calls setData.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      try {
        // Only what == 1 is acted on; other messages fall through with no effect.
        if (msg.what == 1) {
          entityPublicList.clear();
          entityPublicList.addAll(publicEntity.getLibList());
          adapter.notifyDataSetChanged();
          recyclerview.setAdapter(adapter);
          // An empty lib list shows None and hides the list; any items do the reverse.
          if (entityPublicList.size() == 0) {
            None.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
          } else {
            None.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
          }
        }
      } catch (Exception e) {
      }
    }
  };

  @Override
  protected int initContentView() {
    return R.layout.fragment_train_materials;
  }

  @Override
  protected void initComponent() {
    adapter = new TrainMaterialsAdapter(entityPublicList, getActivity());
    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerview.setLayoutManager(manager);
    recyclerview.setNestedScrollingEnabled(false);
    recyclerview.setAdapter(adapter);
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void addListener() {

  }

  @Override
  public void setData(EntityTrainPublic data, int type) {
    // A null entity is ignored, and the list already shown stays in place.
    if (data == null) {
      return;
    }
    publicEntity = data;
    this.type = type;
    // Hands the view update to the handler instead of touching the views here.
    handler.sendEmptyMessage(1);
  }
}
