/*
 * Another started service that keeps a chat WebSocket and bridges it to EventBus, with no
 * reconnect and no heartbeat. Each onStartCommand registers with EventBus, closes any previous
 * client and opens a new one with the stored token, waiting for the handshake on the calling
 * thread. Incoming frames with code 200 are reposted on EventBus by their action, and MessageModel
 * events tagged "send" are written to the socket as JSON.
 */
package com.th.socialapp.service.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.util.ToastUtils;
import com.th.socialapp.bean.BaseMessageBean;
import com.th.socialapp.bean.ErrorMessageBean;
import com.th.socialapp.bean.MessageHistoryBean;
import com.th.socialapp.bean.MessageModel;
import com.th.socialapp.utils.JWebSocketClient;

import java.net.URI;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MessageService extends Service {


    JWebSocketClient client;
    /**
     * Written only by setConnected; isConnected() reads client.isOpen() instead of this field.
     */
    boolean isConnected;

    @Override
    public void onCreate() {
        super.onCreate();
    }


    private void initSocket() {
        //改成你的地址
        URI uri = URI.create("ws://chat.example:9502?token="
                + PreferenceManager.getInstance().spLoadString("token"));
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                Log.e("JWebSClientService", message);
                Gson gson = new Gson();
                BaseMessageBean baseBean = gson.fromJson(message, BaseMessageBean.class);
                // Frames with any code other than 200 are ignored; for the rest, the action picks
                // the handler.
                if (baseBean.getCode() == 200) {
                    switch (baseBean.getAction()) {
                        case "getlogs":
                            MessageHistoryBean messageHistoryBean = gson.fromJson(message, MessageHistoryBean.class);
                            EventBus.getDefault().post(messageHistoryBean, "getlogs");
                            break;
                        // For send, receive and red, subscribers get the raw JSON string under the
                        // action tag, while getlogs posts a parsed MessageHistoryBean.
                        case "send":
                            MessageHistoryBean bean = gson.fromJson(message, MessageHistoryBean.class);
                            EventBus.getDefault().post(message, baseBean.getAction());
                            break;
                        case "receive":
                            MessageHistoryBean bean2 = gson.fromJson(message, MessageHistoryBean.class);
                            EventBus.getDefault().post(message, baseBean.getAction());
                            break;
                        case "red":
                            MessageHistoryBean bean3 = gson.fromJson(message, MessageHistoryBean.class);
                            EventBus.getDefault().post(message, baseBean.getAction());
                            break;

                        case "error":
                            ErrorMessageBean errorMessageBean = gson.fromJson(message, ErrorMessageBean.class);
                            Log.e("error---->>", errorMessageBean.getMessage());
                            // Errors are logged and also shown as a toast, with the service as the
                            // context.
                            ToastUtils.getInstanse().showErrorText(MessageService.this, errorMessageBean.getMessage());
                            break;
                    }
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // Only the base handler runs here, so after a drop the socket stays closed until
                // the next start command.
                super.onClose(code, reason, remote);
            }
        };


        try {
            // The boolean result of the handshake is ignored, and an interrupt is only printed.
            client.connectBlocking();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus calls this for "send" events; the model is sent as JSON only when a client exists
     * and is open.
     */
    @Subscriber(tag = "send")
    private void getMessageSuccess(MessageModel msg) {
        Gson gson = new Gson();
        if (client != null) {
            if (client.isOpen()) {
                Log.e("send---->>", gson.toJson(msg));
                client.send(gson.toJson(msg));
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws, so the service can only be started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EventBus.getDefault().register(this);
        // The previous client is closed before a new one is built, so a repeated start replaces
        // the connection.
        if (client != null) {
            client.close();
        }
        initSocket();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Unregisters and closes the socket before the base teardown runs.
        EventBus.getDefault().unregister(this);
        if (client != null) {
            client.close();
        }
        super.onDestroy();
    }


    public boolean isConnected() {
        // Throws NullPointerException if called before the first start command has created a
        // client.
        return client.isOpen();
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public JWebSocketClient getClient() {
        return client;
    }

    public void setClient(JWebSocketClient client) {
        this.client = client;
    }
}
