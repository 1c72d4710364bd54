/*
 * Builds the cells of an answer-sheet grid, one per question string in the list, each labelled
 * with its 1-based number. A cell is drawn in the answered style when its string is non-empty and
 * in the unanswered style otherwise. The ViewHolder keeps the single TextView on the recycled
 * row's tag so inflation happens only once per row view.
 */
package com.altafen.exam.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.base.BaseAdapter;

import java.text.MessageFormat;
import java.util.List;

public class AnswerAdapter extends BaseAdapter<String> {

  public AnswerAdapter(Context context, List<String> list) {
    super(context, list);
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    try {
      ViewHolder viewHolder;
      if (convertView == null) {
        viewHolder = new ViewHolder();

        convertView = getLayoutInflater().inflate(R.layout.item_exam_answer, parent, false);
        viewHolder.optionImage = (TextView) convertView.findViewById(R.id.optionImage);

        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }

      /** 题号 */
      viewHolder.optionImage.setText(MessageFormat.format("{0}", (position + 1)));

      // TextUtils.isEmpty treats null and "" alike, so for the list ["A", "", null] cell 1 is
      // answered and cells 2 and 3 are not.
      if (TextUtils.isEmpty(getList().get(position))){
        viewHolder.optionImage.setBackgroundResource(R.drawable.exam_sheet_opint_s_nor);
        viewHolder.optionImage.setTextColor(
            getContext().getResources().getColor(R.color.color_66));
      }else {
        /** 已作答 */
        viewHolder.optionImage.setBackgroundResource(R.drawable.exam_sheet_opint_s_pre);
        viewHolder.optionImage.setTextColor(
            getContext().getResources().getColor(R.color.white));
      }
    } catch (Exception e) {

    }

    // Any exception while binding is swallowed here, so the row comes back with whatever state it
    // had reached.
    return convertView;
  }

  class ViewHolder {

    /** 填充数据 */
    private TextView optionImage;

  }

}
