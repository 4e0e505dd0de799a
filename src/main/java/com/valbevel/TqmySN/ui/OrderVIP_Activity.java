/*
 * Shows the signed-in user's VIP status and offers three plan buttons, each of which creates an
 * order on the server and hands it to a payment activity. A click sends product id 1, 2 or 3 to
 * postCreateOrder, whose success callback stores the trade number and starts the payment screen
 * with request code 0. onActivityResult reads the "back" extra from that screen and, on success,
 * calls getUserInformation. getUserInformation also runs on every onResume; it replaces the shared
 * ConstantClass.appUser and redraws the status texts and plan icons. Both network paths hide the
 * char_progress view when they finish.
 */
package com.valbevel.TqmySN.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.dangbei.dangbeipaysdknew.http.PayLogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbevel.TqmySN.R;
import com.valbevel.TqmySN.apicore.ContactAPI;
import com.valbevel.TqmySN.utils.ConstantClass;
import com.valbevel.TqmySN.utils.UiUtils;
import com.valbevel.TqmySN.vos.program.Order;
import com.valbevel.TqmySN.vos.user.User;
import com.xiaomi.mitv.osspay.sdk.proxy.ThirdPayProxy;

import org.kymjs.aframe.http.HttpCallBack;
import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;

public class OrderVIP_Activity extends Activity implements View.OnClickListener{
    private ImageView order_vip_month_img,order_vip_season_img,order_vip_year_img;
    View char_progress;

    private TextView text_userID,text_user_order_Time,text_user_order_status;
    /**
     * Taken once from the shared user in onCreate; getUserInformation writes a local variable of
     * the same name, so this field keeps the data read at creation.
     */
    private User.DataBean userData;

    private long appId=0L;
    ThirdPayProxy thirdPayProxy;
    /**
     * Trade number of the most recently created order; stays empty until an order request
     * succeeds.
     */
    String Out_trade="";

    /**
     * Handler() binds to the thread that builds the activity, so any message posted here refetches
     * user information on that thread.
     */
    private Handler    homehandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            getUserInformation();
        }
    };

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_vip_activity);

        ViewGroup order_vip_lay=(ViewGroup)findViewById(R.id.id_order_vip_activity_lay);
        // Requires ConstantClass.appUser and its data to be set before this screen opens, or
        // getData or the getId call below throws.
        userData=ConstantClass.appUser.getData();

        // Registered on the root layout so every focus move among its children reaches the scaling
        // listener.
        order_vip_lay.getViewTreeObserver().addOnGlobalFocusChangeListener(new MyGlobalFocusListener());
        order_vip_month_img=(ImageView)findViewById(R.id.id_order_vip_month_img);
        order_vip_month_img.setOnClickListener(this);
        order_vip_season_img=(ImageView)findViewById(R.id.id_order_vip_season_img);
        order_vip_season_img.setOnClickListener(this);
        order_vip_year_img=(ImageView)findViewById(R.id.id_order_vip_year_img);
        order_vip_year_img.setOnClickListener(this);

        text_user_order_Time=(TextView)findViewById(R.id.text_user_order_Time);
        text_userID=(TextView)findViewById(R.id.text_userID);
        text_user_order_status=(TextView)findViewById(R.id.text_user_order_status);
        // Appends the id to whatever label text the layout already holds.
        text_userID.setText(text_userID.getText().toString()+userData.getId());

        char_progress=findViewById(R.id.char_progress);

        thirdPayProxy = ThirdPayProxy.instance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start and on every return to this screen, including after the payment
        // activity closes.
        getUserInformation();
    }

    @Override
    public void onClick(View v) {
        // Each plan button maps to a fixed product id: month 1, season 2, year 3.
        switch(v.getId()){
            case R.id.id_order_vip_month_img:
                postCreateOrder(1);
                break;
            case R.id.id_order_vip_season_img:
                postCreateOrder(2);
                break;
            case R.id.id_order_vip_year_img:
                postCreateOrder(3);
                break;
            default:break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 点击返回键退出当前Activicty
     * */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void postCreateOrder(int product_id){
        KJHttp kjHttp = new KJHttp();
        KJStringParams params = new KJStringParams();
        // The id goes as a string form field, so product 3 is sent as "3".
        params.put("product_id", ""+product_id);

        kjHttp.post(ContactAPI.postCreateOrder(), params, new HttpCallBack() {
            @Override
            public void onSuccess(Object t) {
                // Expects a JSON object with a nested "data" object; any other body makes the
                // parse throw inside the callback.
                JsonObject  jsonObject   = new JsonParser().parse(t.toString()).getAsJsonObject().getAsJsonObject("data");
                Gson gson = new Gson();
                Order.DataBean orderData = gson.fromJson(jsonObject, Order.DataBean.class);
                PayLogUtils.setIsDebug(true);

                Out_trade=orderData.getOut_trade_no();

                Intent intent	= new Intent();
                intent.setClass(OrderVIP_Activity.this,DangBeiPayActivity.class);		//启动单独的支付服务
                intent.putExtra("PID",""+orderData.getProduct().getId());
                intent.putExtra("Pname",orderData.getProduct().getName());
                intent.putExtra("Pprice",orderData.getProduct().getPrice());
                intent.putExtra("Pdesc",orderData.getDesc());
                intent.putExtra("Pchannel","DB_znds_pay");
                intent.putExtra("order",Out_trade);
                // Request code 0 is the value onActivityResult checks to recognise this payment
                // result.
                startActivityForResult(intent, 0);

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                System.out.println("==========="+strMsg);

                // Hides the progress view before the error message is shown.
                char_progress.setVisibility(View.GONE);
                // Any error number from 500 up shows the server-error message, while 404 or 405
                // shows the connection message.
                if(errorNo >= 500){
                    UiUtils.showMsg(OrderVIP_Activity.this, "服务器错误");
                }else{
                    UiUtils.showMsg(OrderVIP_Activity.this, "连接失败");
                }

            }

            @Override
            public void onLoading(long count, long current) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 0 are handled; other codes and non-OK results change
        // nothing on screen.
        if(requestCode == 0){
            if(resultCode == RESULT_OK){
                // Assumes data is non-null when the result is OK; getInt returns 0 when "back" is
                // missing, which falls into the failure branch.
                Bundle  bundle = data.getExtras();
                int    back   = bundle.getInt("back");
                // The returned trade number is read but not kept.
                bundle.getString("Out_trade_no");		//订单号
                if(back==1){
                    char_progress.setVisibility(View.GONE);
                    UiUtils.showMsg(this,"支付成功");
                    // Refetches the user so the new status and expiry date appear.
                    getUserInformation();
                }else{

                    UiUtils.showMsg(this,"支付失败");
                    char_progress.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Enlarges the newly focused view and restores the one that lost focus, giving the plan
     * buttons their focus effect.
     */
    private class MyGlobalFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            // Either argument can be null when focus enters or leaves the tree, so each is checked
            // separately.
            if(newFocus != null){
                // bringToFront lets the view scaled to 1.08 draw over its siblings instead of
                // under them.
                newFocus.bringToFront();
                UiUtils.scaleFocusView(newFocus, 1.08f);
            }
            if(oldFocus != null){
                UiUtils.normalizeOldFocusView(oldFocus);
            }
        }
    }


    /**
     * Fetches the current user, makes it the shared app user, and redraws the status labels;
     * called from onResume and after a successful payment.
     */
    public void getUserInformation(){
        KJHttp kjHttp  = new KJHttp();
        kjHttp.get(ContactAPI.getUser(), new HttpCallBack() {
            @Override
            public void onLoading(long count, long current) {
            }
            @Override
            public void onSuccess(Object t) {
                JsonObject  jsonObject   = new JsonParser().parse(t.toString()).getAsJsonObject().getAsJsonObject("data");
                Gson        gson         = new Gson();
                // This local shadows the field, so the field is not updated here.
                User.DataBean userData = gson.fromJson(jsonObject, User.DataBean.class);
                User appuser=new User();
                appuser.setData(userData);
                // Replacing the shared user lets other screens see the fresh level and expiry.
                ConstantClass.appUser=appuser;

                text_user_order_status.setText("订购状态:"+userData.getLevel_label());
                text_user_order_Time.setText("有效日期:"+userData.getExpire_date());

                // getLevel must not be null here, or equals throws; only the level "member"
                // switches the three plan images, and other levels keep the current ones.
                if(userData.getLevel().equals("member")){
                    order_vip_month_img.setImageResource(R.drawable.order_star_ico4);
                    order_vip_season_img.setImageResource(R.drawable.order_star_ico5);
                    order_vip_year_img.setImageResource(R.drawable.order_star_ico6);
                }

                // The progress view is hidden only after parsing and the UI updates complete, so
                // an exception above leaves it visible.
                char_progress.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                char_progress.setVisibility(View.GONE);
                // Same rule as the order request: 503 counts as a server error, and anything
                // below 500 counts as a connection failure.
                if(errorNo >= 500){
                    UiUtils.showMsg(OrderVIP_Activity.this, "服务器错误");
                }else{
                    UiUtils.showMsg(OrderVIP_Activity.this, "连接失败");
                }
            }
        });
    }
}
