/*
 * Shows a list of sign-up form fields in a RecyclerView and writes what the user types back into
 * each row's SignUpDetailEntity. Each row has a title, a marker image and an edit box.
 * onCreateViewHolder inflates a row and onBindViewHolder fills it through MyHolder.displayData.
 * The TextWatcher added there copies the box's text into the entity, so the caller can read the
 * typed values from the same list it passed in.
 */
package com.altafen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.entity.SignUpDetailEntity;

import java.util.List;

public class ActivitySignUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so typed text lands in the caller's own entities; its size is the item
     * count.
     */
    private List<SignUpDetailEntity> mList;
    private Context mContext;

    public ActivitySignUpAdapter(List<SignUpDetailEntity> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_activity_sign_up, parent, false));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Each bind adds a new TextWatcher and never removes the old one, so holders are kept out
        // of reuse. A reused holder would still carry the earlier row's watcher and would write
        // this row's text into that row's entity.
        myHolder.setIsRecyclable(false);
        myHolder.displayData(mList.get(position));
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView xing;
        private EditText edit;

        public MyHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            xing = (ImageView) itemView.findViewById(R.id.xing);
            edit = (EditText) itemView.findViewById(R.id.edit);
        }

        public void displayData(final SignUpDetailEntity entity) {
            title.setText(entity.getName());
            // The xing image is shown only for status 0 and hidden for any other value.
            if (entity.getStatus() == 0) {
                xing.setVisibility(View.VISIBLE);
            } else {
                xing.setVisibility(View.GONE);
            }
            edit.setHint(entity.getSuggest());
            // The saved text is set before the watcher is added, so restoring it does not itself
            // trigger a write-back.
            edit.setText(entity.getEditText());
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    entity.setEditText(edit.getText().toString());
                }
            });
        }
    }
}
