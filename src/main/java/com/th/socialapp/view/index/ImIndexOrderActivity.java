/*
 * Shows a chat screen about one good taken from the "good" intent extra. A RecyclerView of
 * MsgModel rows draws type 0 with the left layout and the partner's thumbnail, and type 1 with the
 * right layout and the user's own thumbnail. Outgoing requests go through send, which posts one
 * shared MessageModel to EventBus under the "send" tag. Replies come back through the subscriber
 * for "getlogs", which replaces the list with the full history, and the one for "receive", which
 * appends a single message. onCreate binds the views and initData fills them and builds
 * messageModel, so both must finish before any send or click.
 */
package com.th.socialapp.view.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.baselibrary.widget.RoundImageView;
import com.th.socialapp.R;
import com.th.socialapp.adapter.ItemViewDelegate;
import com.th.socialapp.adapter.MultiItemTypeAdapter;
import com.th.socialapp.adapter.ViewHolder;
import com.th.socialapp.bean.GoodMode;
import com.th.socialapp.bean.MessageHistoryBean;
import com.th.socialapp.bean.MessageModel;
import com.th.socialapp.bean.MsgModel;
import com.th.socialapp.bean.ReceiveMessageBean;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ImIndexOrderActivity extends BaseActivity {

    @Bind(R.id.img_good_thumb)
    ImageView imgGoodThumb;
    @Bind(R.id.tv_good_desc)
    TextView tvGoodDesc;
    @Bind(R.id.tv_good_price)
    TextView tvGoodPrice;
    @Bind(R.id.btn_think)
    Button btnThink;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.edit_comment)
    EditText editComment;
    @Bind(R.id.recyclerViewBiaoqing)
    RecyclerView recyclerViewBiaoqing;
    @Bind(R.id.layout_phone)
    LinearLayout layoutPhone;
    @Bind(R.id.layout_carture)
    LinearLayout layoutCarture;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.layout_add)
    LinearLayout layoutAdd;

    /**
     * The good being discussed: its user id is the chat partner, and its id is the good id carried
     * by every posted message.
     */
    GoodMode mGoodMoede;

    MultiItemTypeAdapter<MsgModel> commonAdapter;
    /**
     * Backing list shared with commonAdapter; every change to it is followed by
     * notifyDataSetChanged and a scroll to the last row.
     */
    List<MsgModel> dataBeans;
    /**
     * uid is the current user's id from preferences and fid is the good owner's id. rid comes from
     * the first history entry and filters incoming messages; it stays 0 until a non-empty history
     * arrives.
     */
    int uid,fid,rid;
    String fThumb,uThumb;

    /**
     * One instance is reused for every post: send overwrites its action and content each time,
     * while the target and good id are set once in initData.
     */
    MessageModel messageModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binder looks the views up in
        // it.
        setContentView(R.layout.activity_im_index_order);
        ButterKnife.bind(this);
    }


    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // A GoodMode is required under "good". Without it, getSerializableExtra returns null and
        // the calls below throw a NullPointerException.
        mGoodMoede = (GoodMode) getIntent().getSerializableExtra("good");

        messageModel = new MessageModel();
        messageModel.setGType(0);
        messageModel.setTo(mGoodMoede.getUserId());
        messageModel.setGid(mGoodMoede.getId());

        tvGoodDesc.setText(mGoodMoede.getName());
        tvGoodPrice.setText(mGoodMoede.getPrice());

        fid=mGoodMoede.getUserId();
        uid= PreferenceManager.getInstance().spLoadInt("uid");
        fThumb=mGoodMoede.getUserThumb();
        uThumb=PreferenceManager.getInstance().spLoadString("thumb");

        // Any non-zero "isOrder" extra hides the button that opens IndexTrueOrderActivity; when
        // the extra is missing it defaults to 0 and the button stays visible.
        if(getIntent().getIntExtra("isOrder",0)!=0){
            btnThink.setVisibility(View.GONE);
        }

        // The fallback image is shown when the good's thumb URL is null.
        Glide.with(this)
                .load(mGoodMoede.getThumb())
                .fallback(R.mipmap.img_zhanweitu_round)
                .into(imgGoodThumb);

        dataBeans=new ArrayList<>();
        commonAdapter = new MultiItemTypeAdapter<>(this, dataBeans);
        commonAdapter.addItemViewDelegate(new ItemViewDelegate<MsgModel>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.list_message_left;
            }

            // The nested ternary is true only for type 0 and false for 1 or any other value, so a
            // type outside 0 and 1 matches neither delegate.
            @Override
            public boolean isForViewType(MsgModel item, int position) {
                return item.getType()==0?true: item.getType() == 1 ? false : false;
            }

            @Override
            public void convert(ViewHolder holder, MsgModel dataBean, int position) {
                RoundImageView imageView = holder.getView(R.id.img_thumb);
                imageView.setMode(1);
                Glide.with(ImIndexOrderActivity.this)
                        .load(dataBean.getfThumb())
                        .fallback(R.mipmap.img_zhanweitu_round)
                        .into(imageView);

                // The text comes from getCongtent, the same field that loadDataBean, getReceive
                // and send fill.
                holder.setText(R.id.tv_content,dataBean.getCongtent());
            }
        });

        commonAdapter.addItemViewDelegate(new ItemViewDelegate<MsgModel>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.list_message_right;
            }

            @Override
            public boolean isForViewType(MsgModel item, int position) {
                return item.getType()==1?true: item.getType() == 0 ? false : false;
            }

            @Override
            public void convert(ViewHolder holder, MsgModel dataBean, int position) {
                RoundImageView imageView = holder.getView(R.id.img_thumb);
                imageView.setMode(1);
                Glide.with(ImIndexOrderActivity.this)
                        .load(dataBean.getuThumb())
                        .fallback(R.mipmap.img_zhanweitu_round)
                        .into(imageView);

                holder.setText(R.id.tv_content,dataBean.getCongtent());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commonAdapter);

        //获取聊天记录
        send("getlogs","");

        // Only IME_ACTION_SEND is handled. Empty text shows a tip toast instead of sending.
        // Returning false leaves the event unconsumed, so the editor's default action handling
        // still runs.
        editComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if(TextUtils.isEmpty(editComment.getText().toString())){
                        showTipToast("内容不能为空");
                    }else {
                        send("send",editComment.getText().toString());
                    }
                }
                return false;
            }
        });

    }

    /**
     * Handles the history reply. The first entry's rid becomes the filter for incoming messages;
     * an empty history leaves rid unchanged but still clears the shown list.
     */
    @Subscriber(tag="getlogs")
    private void getMessageSuccess(MessageHistoryBean msg) {
        Log.e("getlogs---->>",msg.getAction());
        if(msg.getData().size()>0){
            rid =msg.getData().get(0).getRid();
        }
        loadDataBean(msg.getData());

    }

    /**
     * Appends an incoming message as a left-side row only when its rid equals the stored one. For
     * example, before any history has loaded rid is 0, so only a message with rid 0 would be
     * shown.
     */
    @Subscriber(tag="receive")
    private void getReceive(ReceiveMessageBean msg) {
        Log.e("receive---->>",msg.getAction());
        if(msg.getData().getRid()==rid){
            //添加数据
            MsgModel msgModel=new MsgModel();
            msgModel.setUid(uid);
            msgModel.setuThumb(uThumb);
            msgModel.setFid(fid);
            msgModel.setfThumb(fThumb);
            msgModel.setCongtent(msg.getData().getContent());
            msgModel.setType(0);
            dataBeans.add(msgModel);
            commonAdapter.notifyDataSetChanged();
            // Scrolls to index count minus one, the newest row; with 5 rows that is position 4.
            recyclerView.scrollToPosition(commonAdapter.getItemCount() - 1);
        }
    }

    /**
     * Rebuilds the list in order: an entry whose uid equals the current user's becomes type 1
     * (right side), and every other entry becomes type 0. Both thumbnails come from the activity
     * fields, not from the entry.
     */
    private void loadDataBean(List<MessageHistoryBean.DataBean> data) {
        dataBeans.clear();
        for (MessageHistoryBean.DataBean dataBean:data){
            MsgModel msgModel=new MsgModel();
            msgModel.setUid(uid);
            msgModel.setuThumb(uThumb);
            msgModel.setFid(fid);
            msgModel.setfThumb(fThumb);
            msgModel.setCongtent(dataBean.getContent());
            if(dataBean.getUid()==uid){
                msgModel.setType(1);
            }else {
                msgModel.setType(0);
            }
            dataBeans.add(msgModel);
        }

        commonAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(commonAdapter.getItemCount() - 1);
    }


    /**
     * The first argument is the action string. For "getlogs", only the request is posted and the
     * list is left as it is. Any other action also appends the text as a type 1 row and scrolls to
     * it before posting. Both branches clear the input box first, so callers must read the text
     * before calling.
     */
    private void send(String getlogs, String content) {
        if(getlogs.equals("getlogs")){
            editComment.setText("");
            messageModel.setAction(getlogs);
            messageModel.setContent(content);
            MsgModel msgModel=new MsgModel();
            msgModel.setUid(uid);
            msgModel.setuThumb(uThumb);
            msgModel.setFid(fid);
            msgModel.setfThumb(fThumb);
            msgModel.setCongtent(content);
            msgModel.setType(1);
            EventBus.getDefault().post(messageModel,"send");
        }else {
            editComment.setText("");
            messageModel.setAction(getlogs);
            messageModel.setContent(content);
            MsgModel msgModel=new MsgModel();
            msgModel.setUid(uid);
            msgModel.setuThumb(uThumb);
            msgModel.setFid(fid);
            msgModel.setfThumb(fThumb);
            msgModel.setCongtent(content);
            msgModel.setType(1);
            dataBeans.add(msgModel);
            commonAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(commonAdapter.getItemCount() - 1);
            EventBus.getDefault().post(messageModel,"send");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Handles the four views wired in the binder; layout_phone and layout_carture reach a case
     * that takes no action.
     */
    @OnClick({R.id.btn_think, R.id.layout_phone, R.id.layout_carture, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_think:
                // Passes the same "good" extra on unchanged to the order screen.
                Intent intent = new Intent(this,IndexTrueOrderActivity.class);
                intent.putExtra("good",getIntent().getSerializableExtra("good"));
                startActivity(intent);
                break;
            case R.id.tv_send:
                // Uses the same empty-text check as the keyboard send action, so both paths send
                // identical content.
                if(TextUtils.isEmpty(editComment.getText().toString())){
                    showTipToast("内容不能为空");
                }else {
                    send("send",editComment.getText().toString());
                }
                break;
            case R.id.layout_phone:
                break;
            case R.id.layout_carture:
                break;
        }
    }
}
