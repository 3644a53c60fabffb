/*
 * Runs the chat WebSocket as an Android started service and bridges it to the rest of the app
 * through EventBus. onStartCommand opens the socket on a background thread. Incoming JSON frames
 * with code 200 are dispatched by their action field and reposted under that tag, while
 * MessageModel events posted with the tag "send" are written to the socket as JSON. When the
 * current client closes, it reconnects after five seconds, and a heartbeat thread writes a frame
 * every five seconds while connected. The socket callbacks, the timer threads and the main thread
 * all replace or read client, so each callback checks that it is still the current client before
 * acting.
 */
package com.th.socialapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.th.baselibrary.util.PreferenceManager;
import com.th.socialapp.bean.BaseMessageBean;
import com.th.socialapp.bean.ErrorMessageBean;
import com.th.socialapp.bean.MessageHistoryBean;
import com.th.socialapp.bean.MessageModel;
import com.th.socialapp.bean.ReceiveMessageBean;
import com.th.socialapp.utils.JWebSocketClient;

import java.net.URI;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MessageService extends Service {

    /**
     * Replaced on every initSocket and set to null in onDestroy; the callbacks compare it with
     * their own instance to tell whether they still own the connection.
     */
    volatile JWebSocketClient client;
    /**
     * Set true on a successful connect or on any received frame, and false when the current client
     * closes or the service is destroyed; the heartbeat loop ends once it is false.
     */
    volatile boolean isConnected = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Pairs with unregister in onDestroy, so the "send" subscriber receives events for the
        // service's whole lifetime.
        EventBus.getDefault().register(this);
    }


    private void initSocket() {
        //改成你的地址
        URI uri = URI.create(System.getProperty("socialapp.chatUrl", "ws://chat.example:9502") + "?token="
                + PreferenceManager.getInstance().spLoadString("token"));
        // The previous client is kept so it can be closed after the new one is installed; at that
        // point its onClose sees client != this and does not schedule a reconnect.
        JWebSocketClient old = client;
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                Log.e("JWebSClientService", message);
                // Any inbound frame shows that the link is alive.
                isConnected = true;
                Gson gson = new Gson();
                // Each frame is parsed twice, first into BaseMessageBean for the code and action,
                // then into the bean for its action; a frame whose code is not 200 is dropped
                // without notice.
                BaseMessageBean baseBean = gson.fromJson(message, BaseMessageBean.class);
                if (baseBean.getCode() == 200) {
                    switch (baseBean.getAction()) {
                        case "getlogs":
                            //获取日志列表
                            MessageHistoryBean messageHistoryBean = gson.fromJson(message, MessageHistoryBean.class);
                            EventBus.getDefault().post(messageHistoryBean, "getlogs");
                            break;
                        //接收消息
                        case "receive":
                            ReceiveMessageBean receiveMessageBean = gson.fromJson(message, ReceiveMessageBean.class);
                            // Posted under the "receive" tag as a ReceiveMessageBean.
                            EventBus.getDefault().post(receiveMessageBean, baseBean.getAction());
                            break;
                        //阅读状态
                        case "red":
                            MessageHistoryBean bean = gson.fromJson(message, MessageHistoryBean.class);
                            // Subscribers to "red" receive the raw JSON string, not the parsed
                            // bean.
                            EventBus.getDefault().post(message, baseBean.getAction());
                            break;

                        // Send acknowledgements and unknown actions are ignored, and server errors
                        // are only logged.
                        case "send":
                            break;
                        case "error":
                            ErrorMessageBean errorMessageBean = gson.fromJson(message, ErrorMessageBean.class);
                            Log.e("error---->>", errorMessageBean.getMessage());
                            break;
                        default:
                            break;
                    }
                }
            }


            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                // initSocket and onDestroy swap the client before they close the old one, so this
                // check stops the close of a replaced or destroyed client from starting a second
                // connection.
                if (client != this) {
                    return;
                }
                isConnected = false;
                final JWebSocketClient closed = this;
                // Reconnects off the callback thread after five seconds; the second check skips
                // the reconnect if initSocket or onDestroy replaced the client during the wait.
                // Each reconnect goes through initSocket again, so it starts its own heartbeat
                // thread.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (client == closed) {
                            initSocket();
                        }
                    }
                }.start();
            }
        };
        // Captured in a local because another thread may swap client while this method runs.
        final JWebSocketClient mine = client;
        if (old != null) {
            old.close();
        }

        try {
            // connectBlocking waits for the handshake, which is why onStartCommand calls
            // initSocket on a new thread. isConnected is set only if the handshake succeeded and
            // no newer client took over in the meantime.
            if (mine.connectBlocking() && client == mine) {
                isConnected = true;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Heartbeat: every five seconds it sends the text "heard" while this client is still
        // current and isConnected holds. The loop ends after a close or a replacement, so each
        // client has at most one live heartbeat.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                while (isConnected && client == mine) {
                    try {
                        sleep(5000);
                        if (mine.isOpen()) {
                            mine.send("heard");
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * EventBus calls this for MessageModel events tagged "send". The model is serialised with Gson
     * and sent only when a client exists and is open; otherwise it is dropped without notice.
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
        // Binding throws, so the service can only be started, not bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // initSocket blocks on the handshake, so it runs off the calling thread; each start
        // command replaces the existing client.
        new Thread() {
            @Override
            public void run() {
                initSocket();
            }
        }.start();
        return super.onStartCommand(intent, flags, startId);
    }


    public boolean isConnected() {
        // Reads the socket's own open state rather than the isConnected field, and throws
        // NullPointerException before the first initSocket or after onDestroy.
        return client.isOpen();
    }

    public void setConnected(boolean connected) {
        // Setting false stops the heartbeat loop at its next check.
        isConnected = connected;
    }

    public JWebSocketClient getClient() {
        return client;
    }

    public void setClient(JWebSocketClient client) {
        // Once the field is replaced from outside, the previous client's callbacks treat
        // themselves as stale, so its close no longer triggers a reconnect.
        this.client = client;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Setting isConnected false ends the heartbeat, and clearing client before the close makes
        // the closing socket's onClose skip the reconnect.
        isConnected = false;
        if (client != null) {
            JWebSocketClient closing = client;
            client = null;
            closing.close();
        }
    }
}
