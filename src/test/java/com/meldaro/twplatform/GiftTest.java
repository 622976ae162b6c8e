/*
 * Claims the first gift in the gift center and checks each place that changes: the dialog showing
 * the serial, the gift's button text and remaining count, the red point on the serial tab, and the
 * serial list.
 */
package com.meldaro.twplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.meldaro.twplatform.widget.GridListView;
import com.meldaro.twplatform.widget.PagingListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GiftTest extends PlatformTestSupport {

    @Test
    public void giftsAreListedOneIsClaimedAndItsSerialListed() {
        String uid = startPlatform("efun");
        tapFloatingItem(0);
        final PlatformActivity page = openStartedPage();

        page.findViewById(R.id.person_nav_giftcenter).performClick();
        // Waits until the grid lists three gifts.
        await(() -> ((GridListView) page.findViewById(R.id.grid_listview)).getAdapter().getCount() == 3);
        ListAdapter gifts = ((GridListView) page.findViewById(R.id.grid_listview)).getAdapter();
        View gift = gifts.getView(0, null, null);
        // The remaining text before the claim, used to build the expected text after it.
        String remain = ((TextView) gift.findViewById(R.id.game_gift_remain)).getText().toString();
        gift.findViewById(R.id.game_gift_reward_btn).performClick();

        // Waits for a dialog that has a copy button, the one that shows the serial.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_copy) != null);
        String serial = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString();
        // A serial must start with NEWBIE-, then the uid, then a dash.
        assertTrue(serial, serial.startsWith("NEWBIE-" + uid + "-"));
        // A freshly built row view is taken so that it reflects the claimed state.
        gift = gifts.getView(0, null, null);
        assertEquals(page.getString(R.string.m_twpf_gift_gift_has_get), ((TextView) gift.findViewById(R.id.game_gift_reward_btn)).getText().toString());
        // Strips the text down to its digits, subtracts one, and writes the result back over the
        // number. For example, "剩餘 12" becomes "剩餘 11". This holds only when the text contains a
        // single number.
        assertEquals(remain.replaceAll("\\d+", String.valueOf(Integer.parseInt(remain.replaceAll("\\D", "")) - 1)),
                ((TextView) gift.findViewById(R.id.game_gift_remain)).getText().toString());
        // The serial tab's red point should appear after a claim.
        assertEquals(View.VISIBLE, page.findViewById(R.id.item_giftserial_red_point).getVisibility());

        page.findViewById(R.id.person_nav_giftserial).performClick();
        // The serial list must hold exactly the one claimed serial.
        await(() -> ((PagingListView) page.findViewById(R.id.paging_listview)).getAdapter().getCount() == 1);
        View item = ((PagingListView) page.findViewById(R.id.paging_listview)).getAdapter().getView(0, null, null);
        assertEquals(serial, ((TextView) item.findViewById(R.id.gift_serial_code)).getText().toString());
    }
}
