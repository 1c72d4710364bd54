/*
 * Shows one editable row per blank of a fill-in question, labelled with the blank's 1-based number
 * and bound to the item's stored text. Each row view gets one TextWatcher when it is created, and
 * the watcher follows the position currently bound to that view, writing every edit back into the
 * list and then calling the ShuaXin callback. A touch listener records which row was touched, so
 * that after a rebind that row's EditText takes focus with the cursor at the end and the other
 * rows lose focus.
 */
package com.altafen.exam.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.base.BaseAdapter;
import com.altafen.entity.EntityExam;

import java.util.List;

public class TianKongAdapter extends BaseAdapter {

  /**
   * Position of the last touched EditText, where -1 means none has been touched yet.
   */
  private int mTouchItemPosition = -1;
  private List<EntityExam> mList;
  /**
   * Holds the holder of whichever row was bound most recently.
   */
  ViewHolder mViewHolder;

  public TianKongAdapter(Context mContext, List mList) {
    super(mContext, mList);
    this.mList = mList;
  }

  ShuaXin mshuaXin;

  /**
   * Must be called before any row is bound: setText during binding fires afterTextChanged, which
   * calls the callback without a null check.
   */
  public void setShuaXin(ShuaXin mshuaXin) {
    this.mshuaXin = mshuaXin;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {

    if (convertView == null) {
      mViewHolder = new ViewHolder();
      // Inflated without a parent, so root layout params from the XML are not applied.
      convertView = getLayoutInflater().inflate(R.layout.item_tian_kong, null);

      //绑定控件
      mViewHolder.mTextView = (TextView) convertView.findViewById(R.id.title);
      mViewHolder.mEditText = (EditText) convertView.findViewById(R.id.edit);

      //为EdiText设置触摸监听
      mViewHolder.mEditText.setOnTouchListener(new View.OnTouchListener() {
        @Override public boolean onTouch(View v, MotionEvent event) {
          // Reads the Integer position tag set during binding, and returns false so the EditText
          // still handles the touch itself.
          mTouchItemPosition = (Integer) v.getTag();
          return false;
        }
      });
      //创建监听对象
      mViewHolder.mTextWatcher = new MyTextWatcher();
      //为EditText添加监听
      mViewHolder.mEditText.addTextChangedListener(mViewHolder.mTextWatcher);
      //更新position
      mViewHolder.updatePosition(position);
      //保存viewHolder
      convertView.setTag(mViewHolder);
    } else {
      // The watcher's position is updated before setText below, so the text-change callback that
      // setText triggers writes to this row's item and not the old one.
      mViewHolder = (ViewHolder) convertView.getTag();
      //更新position
      mViewHolder.updatePosition(position);
    }

    mViewHolder.mTextView.setText("答案 " + (position + 1) + " : ");
    //根据position更新数据
    mViewHolder.mEditText.setText(mList.get(position).getEditText());
    mViewHolder.mEditText.setTag(position);
    if (mTouchItemPosition == position) {
      mViewHolder.mEditText.requestFocus();
      // Puts the cursor after the last character of the restored text.
      mViewHolder.mEditText.setSelection(mViewHolder.mEditText.getText().length());
    } else {
      mViewHolder.mEditText.clearFocus();
    }

    return convertView;
  }

  class MyTextWatcher implements TextWatcher {

    /**
     * Position of the item this watcher writes to, updated on every bind of its row.
     */
    private int mPosition;

    public void updatePosition(int position) {
      mPosition = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Stores the whole current text, so the item always holds the latest edit.
      mList.get(mPosition).setEditText(s.toString());
      // Called after every change, including those caused by binding.
      mshuaXin.onClick();
    }
  }

  static final class ViewHolder {

    TextView mTextView;

    EditText mEditText;

    MyTextWatcher mTextWatcher;

    /**
     * Forwards to the watcher, which the holder creates and attaches once per row view.
     */
    public void updatePosition(int position) {
      mTextWatcher.updatePosition(position);
    }
  }
  //设置监听接口，当edittext文本变化后刷新ui

  public interface ShuaXin {
    /**
     * Invoked after each stored text change so the owner can refresh its UI.
     */
    void onClick();
  }
}
