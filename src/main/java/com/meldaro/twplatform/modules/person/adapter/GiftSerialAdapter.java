/*
 * Feeds a ListView of the user's gift codes: each row shows the goods name, the code and the award
 * description, with a copy button that puts that row's code on the clipboard and shows a short
 * toast. Data arrives through setGifts, which also refreshes the list.
 */
package com.meldaro.twplatform.modules.person.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.meldaro.twplatform.R;
import com.meldaro.twplatform.modules.person.bean.GiftMyGifts;

import java.util.ArrayList;

/**
 * 礼包码
 */
public class GiftSerialAdapter extends BaseAdapter {

    private ArrayList<GiftMyGifts.ResultBean> giftSerials = new ArrayList<>();
    private Context context;

    public GiftSerialAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored and the rows already shown stay; otherwise the caller's list is kept
     * by reference and the view is told to redraw.
     */
    public void setGifts(ArrayList<GiftMyGifts.ResultBean> giftSerials){
        if(giftSerials != null){
            this.giftSerials = giftSerials;
            this.notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return giftSerials.size();
    }

    @Override
    public Object getItem(int position) {
        return giftSerials.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row inflates and caches its views; a recycled row gets its ViewHolder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.m_twpf_giftserial_item, null);
            holder.serialType = (TextView) convertView.findViewById(R.id.gift_serial_type);
            holder.serialCode = (TextView) convertView.findViewById(R.id.gift_serial_code);
            holder.serialContent = (TextView) convertView.findViewById(R.id.gift_serial_content);
            holder.serialCopyBtn = (TextView) convertView.findViewById(R.id.gift_serial_btn_copy);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        GiftMyGifts.ResultBean giftSerial = giftSerials.get(position);
        // Final so the copy listener below captures the code of this row.
        final String secret = giftSerial.getSerial();
        holder.serialType.setText(giftSerial.getGoodsName());
        holder.serialCode.setText(secret);
        holder.serialContent.setText(giftSerial.getAwardDesc());
        // Reassigned on every bind, so a recycled row copies the code it now shows rather than the
        // code from its previous position.
        holder.serialCopyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(secret);
            }
        });
        return convertView;

    }

    /**
     * Uses the android.text ClipboardManager, whose setText replaces the clipboard contents with
     * the given plain text, then confirms with a short toast.
     */
    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);
        Toast.makeText(context, "複製成功！", Toast.LENGTH_SHORT).show();
    }

    public static class ViewHolder {
        private TextView serialType;
        private TextView serialCode;
        private TextView serialContent;
        private TextView serialCopyBtn;//复制
    }

}
