/*
 * Shows a QR code whose image URL arrives over a Socket.IO connection, and lets the user sign out.
 * onCreate wires the views and connects the socket. The connect listener stores the socket id and
 * asks the HTTP endpoint for a code bound to that id. The "created" listener loads the returned
 * qrcodeUrl into imageCode and starts a repeating timer that calls getCode again. The ishttp flag,
 * shared by these callers, lets only the first getCode call send a request, and the exit button
 * removes the current user from the local database and closes the screen.
 */
package com.valbevel.TqmySN.ui.star;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.valbevel.TqmySN.R;
import com.valbevel.TqmySN.apicore.ContactAPI;
import com.valbevel.TqmySN.utils.ConstantClass;
import com.valbevel.TqmySN.vos.user.User;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.bitmap.KJBitmap;
import org.kymjs.aframe.database.KJDB;
import org.kymjs.aframe.http.HttpCallBack;
import org.kymjs.aframe.http.KJHttp;

public class LaginActivity extends Activity implements View.OnClickListener{

    private ImageView imageCode;
    private ImageView imageAvatar;
    private TextView textName;
    View includeUser;
    private TextView textGender;
    private TextView textRegion;
    private TextView textOrder;
    private TextView textDate;
    KJDB db;
    User user;
    /**
     * Built in the instance initializer, which runs before onCreate, so onCreate can register
     * listeners on it straight away.
     */
    private Socket mSocket;
    {
        try {
            mSocket = IO.socket("http://api.app.example");
        } catch (URISyntaxException e) {}
    }
    /**
     * Set by the connect listener from mSocket.id() and read by the periodic runnable, so the
     * timer reuses the id of the most recent connection.
     */
    private String socketID;
/**
 * Gate for getCode: it starts true and the first call clears it. Nothing sets it back, so at most
 * one QR request goes out per activity instance.
 */
private boolean ishttp=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lagin);
        if (android.os.Build.VERSION.SDK_INT > 9) {
            // A policy that permits everything is installed for the main thread, so network or
            // disk work done there does not trip StrictMode.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
         imageCode=(ImageView) findViewById(R.id.image_code);
         imageAvatar=(ImageView) findViewById(R.id.image_Avatar);
         textName=(TextView) findViewById(R.id.text_name);
         includeUser=findViewById(R.id.include_user);
         textRegion=(TextView) findViewById(R.id.text_Region);
        textGender=(TextView) findViewById(R.id.text_Gender);
        textOrder=(TextView) findViewById(R.id.text_order);
        textDate=(TextView) findViewById(R.id.text_Date);
        findViewById(R.id.id_iv_main_user_exit_frame).setOnClickListener(this);
        // The exit handler later deletes user from this UserDB.db store.
        db = KJDB.create(this,"UserDB.db",true);
        // The signed-in user is taken from the shared ConstantClass.appUser, and onClick deletes
        // this same object.
        user=ConstantClass.appUser;
        // Both listeners are registered before connect(), so the first connect event and any
        // created event are not missed.
        mSocket.on(Socket.EVENT_CONNECT, onNewConnect);
        mSocket.on("created", onNewCreated);
        mSocket.connect();
    }
    public void getUserInformation(){
        KJHttp kjHttp = new KJHttp();
        kjHttp.get(ContactAPI.getUser(),
                new HttpCallBack() {
                    @Override
                    public void onLoading(long count, long current) {
                    }

                    @Override
                    public void onSuccess(Object t) {
                        JsonObject jsonObject = new JsonParser().parse(t.toString()).getAsJsonObject();
                        JsonObject jsonData=jsonObject.getAsJsonObject("data");
                        Gson gson = new Gson();
                        User user = gson.fromJson(jsonData, new TypeToken<User>() {}.getType());

                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                    }
                });
    }
    /**
     * Created along with the activity on the main thread, so runnable and the posts made from the
     * created listener run there.
     */
    Handler handler=new Handler();
    /**
     * Calls getCode with the stored socket id, then reposts itself every 10 × 60000 = 600000 ms,
     * which is ten minutes. Because getCode checks ishttp, these repeats send no new request once
     * the first one has gone out.
     */
    Runnable runnable=new Runnable(){
        public void run() {
            getCode(socketID);

            System.out.println("===============");
            handler.postDelayed(this,  10 * 60000);
        }
    };
    private Emitter.Listener onNewConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            System.out.println(args.length + "==========connect=========" + mSocket.id());
            // Runs on the socket's own thread. The id is stored, and the first QR request
            // triggered, only while the socket reports itself connected.
            if(mSocket.connected()){
                socketID=mSocket.id();
                getCode(socketID);
            }
    }};
    private Emitter.Listener onNewCreated = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Events with no payload are ignored. The work moves to the UI thread because it
            // touches imageCode.
            if(args.length>0){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject data=(JSONObject) args[0];
                        String qrcodeUrl;
                        try {
                            // getString throws JSONException when a key is missing, so ticket,
                            // qrcodeUrl and socketId must all be present; otherwise the image is
                            // not loaded and the timer does not start.
                            data.getString("ticket");
                            qrcodeUrl= data.getString("qrcodeUrl");
                            data.getString("socketId");
                            KJBitmap.create().display(imageCode, qrcodeUrl);
                            // The refresh timer starts one second after the image load begins.
                            // Each created event posts another run of the same runnable.
                            handler.postDelayed(runnable,1000);
                        } catch (JSONException e) {
                        }
                    }
                });

            }
        }
    };
    private void getCode(String socketid){
        if(ishttp){
            ishttp=false;
            KJHttp kjHttp = new KJHttp();
            kjHttp.get("http://app.example/api/qrcode?fd="+socketid,
                    new HttpCallBack() {
                        @Override
                        public void onLoading(long count, long current) {
                        }
                        @Override
                        public void onSuccess(Object t) {
                            System.out.println(t.toString()+"===================1"+mSocket.connected());
                        }
                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                        }
                    });
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_main_user_exit_frame:
                // The user taken from ConstantClass.appUser is removed from the local database,
                // then the activity closes.
                db.delete(user);
                this.finish();
                break;
        }
    }
}
