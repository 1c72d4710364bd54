/*
 * Builds the cells of an exam report grid, one per question entity, each labelled with its 1-based
 * number. A question status of 0 draws the green correct style, and any other value draws the red
 * wrong style. The ViewHolder caches the single TextView on the recycled row's tag.
 */
package com.altafen.exam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.base.BaseAdapter;
import com.altafen.entity.EntityExam;

import java.text.MessageFormat;
import java.util.List;

public class ReportAdapter extends BaseAdapter<EntityExam> {

  public ReportAdapter(Context context, List<EntityExam> list) {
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

      // Only status 0 counts as correct, so statuses 1, 2 or -1 all fall into the red branch.
      if (getList().get(position).getQuestionStatus() == 0){//正确
        viewHolder.optionImage.setBackgroundResource(R.drawable.exam_report_option_yes);
        // The hex colour strings are parsed on every bind, and since both branches set text and
        // background, a recycled cell never keeps its previous colour.
        viewHolder.optionImage.setTextColor(Color.parseColor("#3ac569"));
      }else {
        viewHolder.optionImage.setBackgroundResource(R.drawable.exam_report_option_no);
        viewHolder.optionImage.setTextColor(Color.parseColor("#e74c3c"));
      }
    } catch (Exception e) {

    }

    // Binding errors are swallowed, and the cell is returned as far as it got.
    return convertView;
  }

  class ViewHolder {

    /** 填充数据 */
    private TextView optionImage;

  }

}
