/*
 * Lists the options of one test question, showing each option's content as text beside a badge
 * whose text is cleared, so selection shows only through the badge drawable. Options come from the
 * entity's options list and are matched by option name against the adapter's answer string. Types
 * 1 and 3 use an exact match with one drawable pair, and types 2 and 5 use substring containment
 * with a second drawable pair.
 */
package com.altafen.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.entity.EntityExam;

import java.util.List;

public class TestOptionAdapter extends BaseAdapter {
  private Context context;
  private EntityExam entity;
  /**
   * Must be non-null, since the selection checks call equals or contains on it inside the
   * swallowed try.
   */
  private String answer;

  public TestOptionAdapter(Context context, EntityExam entity, String answer) {
    this.context = context;
    this.entity = entity;
    this.answer = answer;
  }

  public String getAnswer() {
    return answer;
  }

  public void setAnswer(String answer) {
    this.answer = answer;
  }

  @Override
  public int getCount() {
    // Reads the options list, not the option list used by the other option adapters, so the entity
    // must have that list filled.
    return entity.getOptions().size();
  }

  @Override
  public Object getItem(int position) {
    return entity.getOptions().get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    try {
      ViewHolder viewHolder;
      if (convertView == null) {
        viewHolder = new ViewHolder();

        convertView = LayoutInflater.from(context).inflate(R.layout.item_select_options, parent, false);

        viewHolder.optionImage = (TextView) convertView.findViewById(R.id.optionImage);
        viewHolder.optionContent = (TextView) convertView.findViewById(R.id.optionContent);

        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }

      int qstType = entity.getQstType();
      List<EntityExam> options = entity.getOptions();

      /** 选项名 */
      String optOrder = options.get(position).getOptName();
      // The badge text is blanked and the option name is used only for the selection comparison
      // below.
      viewHolder.optionImage.setText("");

      /** 选项内容 */
      String optContent = options.get(position).getOptContent();
      viewHolder.optionContent.setText(optContent);

      /** 判断当前是什么题型，然后判断选项是否是选中 */
      switch (qstType) {
        case 1:// 单选
        case 3:// 判断
          // Exact match: answer "A" selects only the option named "A".
          if (answer.equals(optOrder)) {
            //选中状态
            viewHolder.optionImage.setBackgroundResource(R.drawable.test_option_s_pre);
            viewHolder.optionImage.setTextColor(
                context.getResources().getColor(R.color.white));
          } else {
            // 未选中
            viewHolder.optionImage.setBackgroundResource(R.drawable.test_option_s_nor);
            viewHolder.optionImage.setTextColor(
                context.getResources().getColor(R.color.color_66));
          }
          break;
        case 2:// 多选
        case 5:
          // Substring match: answer "BD" selects "B" and "D".
          if (answer.contains(optOrder)) {
            //选中状态
            viewHolder.optionImage.setBackgroundResource(R.drawable.test_option_d_pre);
            viewHolder.optionImage.setTextColor(
                context.getResources().getColor(R.color.white));
          } else {
            // 未选中
            viewHolder.optionImage.setBackgroundResource(R.drawable.test_option_d_nor);
            viewHolder.optionImage.setTextColor(
                context.getResources().getColor(R.color.color_66));
          }
          break;
        default:
          break;
      }
    } catch (Exception e) {

    }

    // Exceptions during binding are swallowed, and other types leave the badge as the recycled
    // view had it.
    return convertView;
  }

  class ViewHolder {

    /** 选项名 */
    private TextView optionImage;
    /** 填充数据 */
    private TextView optionContent;

  }

}
