/*
 * Feeds a ListView of game gifts: each row shows a gift's type name, description and remaining
 * count, plus a claim button whose look depends on whether the user already has the gift. The list
 * comes in through refresh, and taps on an enabled claim button go back to the owner through the
 * giftGetNowOnClick callback with the row position.
 */
package com.meldaro.twplatform.modules.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldaro.twplatform.R;
import com.meldaro.twplatform.modules.person.bean.AppGetGifts;

import java.util.ArrayList;

public class GameGiftAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before refresh is first called.
     */
    private ArrayList<AppGetGifts.ResultBean> gifts = new ArrayList<>();
    private giftGetNowOnClick mGetNowOnClick;
    private Context context;


    public GameGiftAdapter(Context context, giftGetNowOnClick onclick) {
        this.context = context;
        mGetNowOnClick = onclick;

    }

    /**
     * Keeps the caller's list itself rather than a copy and does not call notifyDataSetChanged, so
     * the list view shows the new rows only once that is called.
     */
    public void refresh(ArrayList<AppGetGifts.ResultBean> gifts) {
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout and caches its views in a ViewHolder tag, while a recycled
        // row reads them back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.m_twpf_gift_item, null);
            holder.giftTitle = (TextView) convertView.findViewById(R.id.game_gift_title);
            holder.giftDes = (TextView) convertView.findViewById(R.id.game_gift_content);
            holder.giftRemain = (TextView) convertView.findViewById(R.id.game_gift_remain);
            holder.giftReward = (TextView) convertView.findViewById(R.id.game_gift_reward_btn);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        AppGetGifts.ResultBean gift = gifts.get(position);
        holder.giftTitle.setText(gift.getGoodsTypeName());
        holder.giftDes.setText(gift.getAwardDesc());
        // Built from two string resources around the count, so a remainGifts of 5 shows as the
        // first string, then 5, then the second string.
        holder.giftRemain.setText(context.getResources().getString(R.string.m_twpf_gift_has_remain)
                + gift.getRemainGifts() + context.getResources().getString(R.string.m_twpf_gift_ge));
        // A userHasGot of 1 gives a grey, non-clickable button with the already-got text; any
        // other value gives the blue claim button.
        if (gift.getUserHasGot() == 1) {
            holder.giftReward.setText(context.getResources().getString(R.string.m_twpf_gift_gift_has_get));
            // A recycled row may still carry a click listener from an earlier bind, so turning
            // clickability off is what keeps the button inert.
            holder.giftReward.setClickable(false);
            holder.giftReward.setBackgroundResource(R.drawable.m_twpf_rectangle_a6a6a6);
        } else {
            holder.giftReward.setText(context.getResources().getString(R.string.m_twpf_gift_gift_get));
            holder.giftReward.setClickable(true);
            holder.giftReward.setBackgroundResource(R.drawable.m_twpf_rectangle_00a0e9);
            // Set on every bind so the captured position matches the row now shown rather than the
            // one the recycled view held before.
            holder.giftReward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGetNowOnClick.onClickItem(position);
                }
            });
        }

        return convertView;
    }

    public static class ViewHolder {
        private TextView giftTitle;
        private TextView giftDes;
        private TextView giftRemain;
        private TextView giftReward;
    }

    public interface giftGetNowOnClick {
        public void onClickItem(int position);
    }
}
