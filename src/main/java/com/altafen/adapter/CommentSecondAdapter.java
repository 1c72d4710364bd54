/*
 * Lists second-level replies to a question, each as one line rendered from HTML: the replier's
 * nickname in a coloured font, then the reply text. Row views are reused through a ViewHolder
 * stored in the row's tag.
 */
package com.altafen.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.base.BaseAdapter;
import com.altafen.entity.CommentQuestion;

import java.util.List;

public class CommentSecondAdapter extends BaseAdapter<CommentQuestion> {
    public CommentSecondAdapter(Context context, List<CommentQuestion> commentQuestions) {
        super(context, commentQuestions);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so layout attributes on the row's root element are ignored.
            convertView = getLayoutInflater().inflate(R.layout.item_question_comment_second, null);
            //姓名
            viewHolder.text = (TextView) convertView.findViewById(R.id.left_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The nickname goes through String.valueOf, so a missing one shows as the text "null". The
        // content is appended as it stands and is read as HTML.
        CommentQuestion entity = getList().get(position);
        // 昵称由用户输入，转义后再拼入 HTML
        viewHolder.text.setText(Html.fromHtml("<font color='#59B5FE'>"
                + TextUtils.htmlEncode(String.valueOf(entity.getNickname()))
                + "</font> 回复 " + entity.getContent()));
        return convertView;
    }

    public class ViewHolder {
        TextView text;
    }
}
