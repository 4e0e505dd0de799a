/*
 * Checks the VIP order screen: it shows the user's ID and status, a plan tile sends an order to
 * DangBeiPayActivity for a result, and the screen reacts to an unpaid or paid answer. pay() finds
 * that intent, builds the pay activity from it and hands its result code and data back to the
 * order screen. DangBeiPayActivity.paid, reset to false before each test, decides the answer.
 */
package com.valbevel.TqmySN;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.valbevel.TqmySN.ui.MainActivity;
import com.valbevel.TqmySN.ui.OrderVIP_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.MediaServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrderVipActivityTest extends TvTest {

    static String text(OrderVIP_Activity order, int id) {
        return ((TextView) order.findViewById(id)).getText().toString();
    }

    /** The pay stand-in answers the order that the screen sent it. */
    static Intent pay(OrderVIP_Activity order) throws Exception {
        // A one-element array lets the lambda keep the intent it found. Each poll removes one
        // started-for-result intent and discards it unless it targets the pay activity.
        ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (sent[0] = shadowOf(order).getNextStartedActivityForResult()) != null
                && sent[0].intent.getComponent().getClassName().equals(DangBeiPayActivity.class.getName()));
        // setup takes the pay activity through resume, and the result it sets along the way is
        // read right after.
        DangBeiPayActivity pay = Robolectric.buildActivity(DangBeiPayActivity.class, sent[0].intent).setup().get();
        // receiveResult delivers that code and intent to the order screen's onActivityResult.
        shadowOf(order).receiveResult(sent[0].intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        return sent[0].intent;
    }

    @Test
    public void anOrderGoesToThePayScreenWhichAnswersUnpaidUnlessATestSaysPaid() throws Exception {
        MainActivity main = home();
        click(main.findViewById(R.id.id_iv_main_order_frame));
        OrderVIP_Activity order = next(main, OrderVIP_Activity.class);
        waitFor(() -> text(order, R.id.text_user_order_status).length() > 0);
        assertEquals("用户ID:10086", text(order, R.id.text_userID));
        assertEquals("订购状态:普通用户", text(order, R.id.text_user_order_status));

        click(order.findViewById(R.id.id_order_vip_season_img));
        Intent sent = pay(order);
        // The season plan is sent as PID "2" at price "48.00", with every extra a string.
        assertEquals("2", sent.getStringExtra("PID"));
        assertEquals("包季", sent.getStringExtra("Pname"));
        assertEquals("48.00", sent.getStringExtra("Pprice"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        DangBeiPayActivity.paid = true;
        // paid makes the pay activity answer success, and makeMember makes the server return a VIP
        // user, so the screen's refresh after payment shows membership.
        MediaServer.makeMember();
        click(order.findViewById(R.id.id_order_vip_year_img));
        assertEquals("3", pay(order).getStringExtra("PID"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> text(order, R.id.text_user_order_status).equals("订购状态:VIP会员"));
        assertEquals("有效日期:2027-12-31", text(order, R.id.text_user_order_Time));
        ImageView month = order.findViewById(R.id.id_order_vip_month_img);
        // The shadow reports which resource the drawable was made from, which shows the month
        // tile's image after membership.
        assertEquals(R.drawable.order_star_ico4, shadowOf(month.getDrawable()).getCreatedFromResId());
    }
}
