/*
 * Binds reply rows, each a QuestionList.ResultBean, to a BaseAdapter, showing the question title
 * and the modification time cut down to year, month and day. Data enters through appendDatas,
 * getView reads it by position, and a row click hands that row's bean to the Callback set through
 * setCallback, if one is set.
 */
package com.meldaro.twplatform.modules.cs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldaro.twplatform.R;
import com.meldaro.twplatform.modules.cs.bean.QuestionList;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReplyNewAdapter extends BaseAdapter {
    private ArrayList<QuestionList.ResultBean> csReplys = new ArrayList<QuestionList.ResultBean>();
    private Context context;

    public ReplyNewAdapter(Context context) {
        this.context = context;
    }
    /**
     * Replaces the whole list with the caller's own list rather than adding to it or copying it;
     * null is ignored and the current rows stay.
     */
    public void appendDatas(ArrayList<QuestionList.ResultBean> csReplys) {
        if (csReplys != null) {
            this.csReplys = csReplys;
            notifyDataSetChanged();
        }
    }

    /**
     * Redraws from the same list reference, for when the caller has changed the list it passed in.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return csReplys.size();
    }

    @Override
    public Object getItem(int position) {
        return csReplys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and caches its two TextViews in a ViewHolder kept as the
        // view tag; a recycled row reads them back from the tag instead of searching the view tree
        // again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.m_twpf_cs_reply_new_item,null);
            holder.csReplyContent = (TextView) convertView.findViewById(R.id.cs_reply_content);
            holder.csReplyTime = (TextView) convertView.findViewById(R.id.cs_reply_time);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }


        final QuestionList.ResultBean bean = csReplys.get(position);
        holder.csReplyContent.setText(bean.getQuestionsTitle());
        holder.csReplyTime.setText(timeFormatDate(bean.getModifiedTime()));

        // Set on every bind, not only on inflation, so a recycled row reports the bean now at this
        // position instead of the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallback != null){
                    mCallback.onItemClick(bean);
                }
            }
        });

        return convertView;
    }

    private void openReplydetail(int position) {
    }

    /**
     * Returns null for empty input or text that fails to parse, which leaves the time view blank;
     * otherwise keeps only the year, month and day of the parsed time.
     */
    private String timeFormatDate(String dateStr){
        String s ;
        if(TextUtils.isEmpty(dateStr)){
            s = null;
        }else{

            String temp1 = "yyyy-MM-dd hh:mm:ss";
            String temp2 = "yyyy-MM-dd";
            DateFormat smp1 = new SimpleDateFormat(temp1);
            DateFormat smp2 = new SimpleDateFormat(temp2);

            Date d = null;
            try {
                d = smp1.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            s = d == null ? null : smp2.format(d);
        }

        return s;
    }

    public static class ViewHolder{
        private TextView csReplyContent;
        private TextView csReplyTime;
    }

    public interface Callback{
        void onItemClick(QuestionList.ResultBean replyBean);
    }
    private Callback mCallback;

    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }
}
