/*
 * A list adapter shows a history of question entries, one row each, with the entry's title, the
 * month and day it was last modified, and a tip chosen by how long ago that was. The caller
 * supplies the rows through appendDatas and can register a Callback with setmCallback to receive
 * the bean of a clicked row. getView reads both and uses the two static helpers, which parse
 * "yyyy-MM-dd HH:mm:ss" timestamps into display text or epoch milliseconds.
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

public class ReplyOldAdapter extends BaseAdapter {
    /**
     * Starts empty, so the list shows no rows until data is supplied.
     */
    private ArrayList<QuestionList.ResultBean> csReplys = new ArrayList<QuestionList.ResultBean>();
    private Context context;

    public ReplyOldAdapter(Context context) {
        this.context = context;
    }
    /**
     * Replaces the held list reference with the given one instead of adding to it, then redraws.
     * Later changes made to that same list show up after refresh.
     */
    public void appendDatas(ArrayList<QuestionList.ResultBean> csReplys) {
        this.csReplys = csReplys;
        notifyDataSetChanged();
    }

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
        // Ids are just row positions, not anything stored in the bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflates and looks up the three text views only for a new row and keeps them in a
        // ViewHolder stored as the view's tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.m_twpf_cs_reply_history_item,null);
            holder.csReplyContent = (TextView) convertView.findViewById(R.id.cs_reply_old_content);
            holder.csReplyTime = (TextView) convertView.findViewById(R.id.cs_reply_old_time);
            holder.csReplyItemTime = (TextView) convertView.findViewById(R.id.cs_reply_history_time);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final QuestionList.ResultBean bean = csReplys.get(position);
        holder.csReplyContent.setText(bean.getQuestionsTitle());
        holder.csReplyItemTime.setText(timeFormatDate(bean.getModifiedTime()));

        // The listener is set again on every bind because a recycled view may still hold a
        // listener for another position's bean. Clicks do nothing until a callback is set.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallback != null){
                    mCallback.onItemClick(bean);
                }
            }
        });

        // The value is 0 for an empty or unparseable timestamp, and in that case the age tip is
        // left as it was.
        long time = timeFormatLong(bean.getModifiedTime());
        long timeCha = System.currentTimeMillis() - time;
        if(time != 0){
            // The limits are 30, 60 and 90 days in milliseconds (30 × 86,400,000 = 2,592,000,000).
            // For example, an entry modified 45 days ago gives 3,888,000,000 and gets the
            // one-month tip.
            if(timeCha < 2592000000L){
                // 0 - 30 day
                holder.csReplyTime.setText(R.string.m_twpf_reply_time_tips_half_month);
            }else if(timeCha > 2592000000L && timeCha < 5184000000L){
                // 30 - 60 day
                holder.csReplyTime.setText(R.string.m_twpf_reply_time_tips_one_month);
            }else if(timeCha > 5184000000L && timeCha < 7776000000L){
                // 60 - 90 day
                holder.csReplyTime.setText(R.string.m_twpf_reply_time_tips_two_month);
            }else{
                holder.csReplyTime.setText(R.string.m_twpf_reply_time_tips_long);
            }
        }

        return convertView;
    }

    private void openReplydetail(int position) {
    }

    /**
     * Parses the full timestamp and reformats it as "MM-dd". Returns null for empty or unparseable
     * input. Both formats are built on each call with the default locale and time zone.
     */
    public static String timeFormatDate(String dateStr){
        String s ;
        if(TextUtils.isEmpty(dateStr)){
            s = null;
        }else{


            String temp1 = "yyyy-MM-dd HH:mm:ss";
            String temp2 = "MM-dd";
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
    /**
     * Returns epoch milliseconds for the same pattern, or 0 for empty or unparseable input, which
     * getView treats as having no time.
     */
    public static long timeFormatLong(String dateStr){
        long l ;
        if(TextUtils.isEmpty(dateStr)){
            l = 0;
        }else{
            String temp1 = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat smp1 = new SimpleDateFormat(temp1);
            try {
                Date date = smp1.parse(dateStr);
                l = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                l = 0;
            }
        }
        return l;
    }

    public static class ViewHolder{
        private TextView csReplyContent;
        private TextView csReplyTime;
        private TextView csReplyItemTime;
    }

    public interface Callback{
        void onItemClick(QuestionList.ResultBean replyBean);
    }
    /**
     * Null until setmCallback is called.
     */
    private Callback mCallback;

    public void setmCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }
}
