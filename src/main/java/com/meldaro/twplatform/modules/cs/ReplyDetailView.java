/*
 * Builds a question's conversation in code: a vertical list of items above a fixed re-ask button,
 * all inside a scroll view. Callers clear it with removeItems and then append entries in order.
 * addPlayerItem adds the player's messages aligned to the end, and addCsItem adds staff replies
 * aligned to the start, with an optional avatar and a rating.
 */
package com.meldaro.twplatform.modules.cs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meldaro.twplatform.R;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.util.GlideUtil;

/**
 * 问题详情: 玩家的提问、追问与客服的回复, 底部为追问按钮
 */
public class ReplyDetailView extends ScrollView {

    private LinearLayout mItems;
    private TextView mReAsk;

    public ReplyDetailView(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        // Items go into mItems rather than the outer layout, so removeItems clears the messages
        // while the re-ask button stays at the bottom.
        layout.addView(mItems);
        mReAsk = new TextView(context);
        mReAsk.setText(R.string.m_twpf_cs_reask);
        mReAsk.setGravity(Gravity.CENTER);
        mReAsk.setPadding(0, 20, 0, 20);
        layout.addView(mReAsk);
        addView(layout);
    }

    public void setReAskListener(OnClickListener listener) {
        mReAsk.setOnClickListener(listener);
    }

    public void removeItems() {
        mItems.removeAllViews();
    }

    public void addPlayerItem(String time, String content, MemberInfo.ResultBean.UserInfoBean userInfo) {
        // A null profile or an empty username shows "Player". The title line is the name, two
        // spaces, then the time.
        String name = userInfo == null || TextUtils.isEmpty(userInfo.getUsername()) ? "Player" : userInfo.getUsername();
        addItem(name + "  " + time, content, Gravity.END);
    }

    public void addCsItem(String time, String content, String icon, int score, OnClickListener gradeListener) {
        LinearLayout item = addItem(time, content, Gravity.START);
        if (!TextUtils.isEmpty(icon)) {
            ImageView iconView = new ImageView(getContext());
            // Inserted at index 0 so the avatar sits above the title and the content.
            item.addView(iconView, 0, new LinearLayout.LayoutParams(60, 60));
            // The context is cast to Activity, so this view must be created with an Activity
            // context.
            GlideUtil.loadCirclePic((Activity) getContext(), icon, iconView);
        }
        TextView grade = new TextView(getContext());
        if (score > 0) {
            // Repeats the star score times: new char[3] holds three '\0' chars, each is replaced,
            // and the result is "★★★".
            grade.setText(new String(new char[score]).replace('\0', '★'));
        } else {
            // A score of 0 or less shows the grading prompt, and only then is gradeListener
            // attached.
            grade.setText(R.string.m_twpf_cs_grade);
            grade.setOnClickListener(gradeListener);
        }
        item.addView(grade);
    }

    private LinearLayout addItem(String title, String content, int gravity) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(gravity);
        item.setPadding(0, 10, 0, 10);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        item.addView(titleView);
        TextView contentView = new TextView(getContext());
        contentView.setText(content);
        item.addView(contentView);
        mItems.addView(item);
        return item;
    }
}
