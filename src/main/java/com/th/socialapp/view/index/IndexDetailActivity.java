/*
 * Shows one goods listing with its seller, prices, description, images, comments and recommended
 * listings, and lets the user toggle two flags on it, post a comment, or open an order screen.
 * initData builds three adapters over lists this class owns, then loads the listing named by the
 * "goodId" extra. requestData posts the token and id, and on code 200 loadData fills the views,
 * refills the lists in place, and keeps the detail in googBeans and the isLiked and isCollected
 * flags. onViewClicked dispatches taps and checks that a token is stored before the actions that
 * need one. Later requests take the id from googBeans once loaded and fall back to the intent
 * extra before that.
 */
package com.th.socialapp.view.index;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.dialog.DialogUtil;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.util.TimeUtil;
import com.th.baselibrary.view.BaseActivity;
import com.th.baselibrary.widget.RoundImageView;
import com.th.socialapp.R;
import com.th.socialapp.adapter.CommonAdapter;
import com.th.socialapp.adapter.MultiItemTypeAdapter;
import com.th.socialapp.adapter.ViewHolder;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.GoodMode;
import com.th.socialapp.bean.IndexGoodDetailBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.login.LoginActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class IndexDetailActivity extends BaseActivity {


    @Bind(R.id.img_public_thumb)
    RoundImageView imgPublicThumb;
    @Bind(R.id.tv_public_name)
    TextView tvPublicName;
    @Bind(R.id.tv_public_location)
    TextView tvPublicLocation;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_old_price)
    TextView tvOldPrice;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_dianzan)
    TextView tvDianzan;
    @Bind(R.id.tv_think)
    TextView tvThink;
    @Bind(R.id.tv_liulang)
    TextView tvLiulang;
    @Bind(R.id.tv_chengruo)
    TextView tvChengruo;
    @Bind(R.id.recyclerViewContent)
    RecyclerView recyclerViewContent;
    @Bind(R.id.recyclerViewTuijian)
    RecyclerView recyclerViewTuijian;
    @Bind(R.id.img_dianzan_tip)
    ImageView imgDianzanTip;
    @Bind(R.id.tv_dianzan_tip)
    TextView tvDianzanTip;
    @Bind(R.id.layout_dianzan)
    LinearLayout layoutDianzan;
    @Bind(R.id.img_liuyan_tip)
    ImageView imgLiuyanTip;
    @Bind(R.id.tv_liuyan_tip)
    TextView tvLiuyanTip;
    @Bind(R.id.layout_liuyan)
    LinearLayout layoutLiuyan;
    @Bind(R.id.img_shoucang_tip)
    ImageView imgShoucangTip;
    @Bind(R.id.tv_shoucang_tip)
    TextView tvShoucangTip;
    @Bind(R.id.layout_shoucang)
    LinearLayout layoutShoucang;
    @Bind(R.id.btn_think)
    Button btnThink;
    @Bind(R.id.tv_total_comment)
    TextView tvTotalComment;
    @Bind(R.id.img_comment_thumb)
    RoundImageView imgCommentThumb;
    @Bind(R.id.edit_comment)
    EditText editComment;
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.layout_comment)
    LinearLayout layoutComment;
    /**
     * Changed in place by loadData and by the comment-success callback, each followed by
     * notifyDataSetChanged on commentAdapter, which was built over this list.
     */
    CommonAdapter<IndexGoodDetailBean.DataBeanX.CommentsBean.DataBean> commentAdapter;
    List<IndexGoodDetailBean.DataBeanX.CommentsBean.DataBean> commentListData;
    CommonAdapter<IndexGoodDetailBean.DataBeanX.RecommendationBean> recommentAdapter;
    List<IndexGoodDetailBean.DataBeanX.RecommendationBean> recommentListData;
    CommonAdapter<String> imageAdapter;
    List<String> imageList;
    /**
     * Null until the first response with code 200, and replaced on every later load, including
     * after a recommendation is tapped. While it is null, btn_think does nothing and the like and
     * comment requests send the goodId extra as gid.
     */
    IndexGoodDetailBean.DataBeanX  googBeans;
    /**
     * 0 means off and any other value means on, matching how loadData picks the icons;
     * requestLikeData flips these after the server accepts a toggle, without refetching.
     */
    int isLiked;
    int isCollected;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_detail);
        // ButterKnife.bind must follow setContentView, because the binder looks the ids up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        // The adapters and lists are created before the request at the end, because loadData fills
        // these same objects and would hit nulls otherwise.
        hideLoadingLayout();
        imgPublicThumb.setMode(1);
        //评论
        commentListData = new ArrayList<>();
        // Each comment row shows the avatar, name, creation time and text; Glide shows the round
        // placeholder when the portrait model is null.
        commentAdapter = new CommonAdapter<IndexGoodDetailBean.DataBeanX.CommentsBean.DataBean>(IndexDetailActivity.this,
                R.layout.list_comment_index, commentListData) {
            @Override
            protected void convert(ViewHolder holder, IndexGoodDetailBean.DataBeanX.CommentsBean.DataBean dataBean, int position) {
                RoundImageView imageView = holder.getView(R.id.img_public_thumb);
                imageView.setMode(1);
                Glide.with(IndexDetailActivity.this).load(dataBean.getPortrait())
                        .fallback(R.mipmap.img_zhanweitu_round)
                        .into(imageView);
                holder.setText(R.id.tv_public_name, dataBean.getUsername());
                holder.setText(R.id.tv_public_location, dataBean.getCreatedAtDup());
                holder.setText(R.id.tv_coment_cntent, dataBean.getContent());
            }
        };
        recyclerViewContent.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewContent.setAdapter(commentAdapter);
        //推荐
        recommentListData = new ArrayList<>();
        recommentAdapter = new CommonAdapter<IndexGoodDetailBean.DataBeanX.RecommendationBean>(IndexDetailActivity.this,
                R.layout.adapter_tuijian, recommentListData) {
            @Override
            protected void convert(ViewHolder holder, IndexGoodDetailBean.DataBeanX.RecommendationBean recommendationBean, int position) {
                holder.setText(R.id.tv_title, recommendationBean.getDesc());
                holder.setText(R.id.tv_price, recommendationBean.getPrice());
                // The buy count is followed by the 人想要 suffix, so 12 shows as 12人想要.
                holder.setText(R.id.tv_think, recommendationBean.getBuy() + "人想要");
                Glide.with(mContext).load(recommendationBean.getCover())
                        .fallback(R.mipmap.img_zhanweitu)
                        .into((ImageView) holder.getView(R.id.img_thumb));
                holder.setGone(R.id.layout_public, true);
            }
        };
        // A tap on a recommendation reloads this same screen with that listing's id instead of
        // opening a new activity; position indexes recommentListData directly.
        recommentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                requestData(recommentListData.get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Recommendations are laid out two per row.
        recyclerViewTuijian.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerViewTuijian.setAdapter(recommentAdapter);
        //图片
        imageList = new ArrayList<>();
        imageAdapter = new CommonAdapter<String>(IndexDetailActivity.this,
                R.layout.list_image, imageList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                Glide.with(mContext).load(s)
                        .fallback(R.mipmap.img_zhanweitu)
                        .into((ImageView) holder.getView(R.id.img_thumb));

            }
        };
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(imageAdapter);


        // A missing extra yields 0, and that 0 is sent to the server as the id.
        requestData(getIntent().getIntExtra("goodId", 0));
    }

    /**
     * Sends the stored token, which can be empty because it isn't checked here, together with the
     * id. The body is parsed twice: once as BaseBean to read code and message, then, only for code
     * 200, as IndexGoodDetailBean.
     */
    private void requestData(int id) {
        showProgressDialog();
        RxHttp.postForm("/api/market/goods/detail")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", id)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The progress dialog is dismissed first on both the success and the error
                        // path, so it never stays up after a response.
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        // Any code other than 200 shows the server message and leaves the current
                        // content, googBeans and the flags unchanged.
                        if (baseBean.getCode() == 200) {
                            IndexGoodDetailBean indexGoodDetailBean = gson.fromJson(s, IndexGoodDetailBean.class);
                            loadData(indexGoodDetailBean.getData());
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo errorInfo) throws Exception {
                        dismissProgressDialog();
                        // Failures in the request chain show a fixed 网络请求失败 toast and never show
                        // the server's message.
                        showErrorToast("网络请求失败");
                    }
                });
    }

    /**
     * Expects goods, its user, comments, recommendation and images to be non-null; a null in any
     * of them throws partway through, after some views are already filled.
     */
    private void loadData(IndexGoodDetailBean.DataBeanX indexGoodDetailBean) {
        googBeans=indexGoodDetailBean;
        Glide.with(this).load(indexGoodDetailBean.getGoods().getUser().getPortrait())
                .fallback(R.mipmap.img_zhanweitu_round)
                .into(imgPublicThumb);
        tvPublicName.setText(indexGoodDetailBean.getGoods().getUser().getUsername());
        // Relative time, then 发布于, then city; for example a beforeAt value followed by 发布于 and a
        // city name.
        tvPublicLocation.setText(indexGoodDetailBean.getGoods().getBeforeAt() + "发布于" + indexGoodDetailBean.getGoods().getCity());
        tvPrice.setText(indexGoodDetailBean.getGoods().getPrice());
        // The reference price gets a ￥ prefix and strike-through; a ref_price of 99 shows as ￥99
        // crossed out.
        tvOldPrice.setText("￥" + indexGoodDetailBean.getGoods().getRef_price());
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvDianzan.setText(indexGoodDetailBean.getGoods().getLikes() + "点赞");
        tvThink.setText(indexGoodDetailBean.getGoods().getWants() + "想要");
        tvLiulang.setText(indexGoodDetailBean.getGoods().getViews() + "浏览");
        // TextUtils.isEmpty treats null and "" alike, so a missing promise shows 无.
        if(TextUtils.isEmpty(indexGoodDetailBean.getGoods().getPromise())){
            tvChengruo.setText("无");
        }else {
            tvChengruo.setText(indexGoodDetailBean.getGoods().getPromise());
        }
        // The count comes from the server's total, not from the size of the comment list; a total
        // of 5 shows 全部留言（5）.
        tvTotalComment.setText("全部留言（" + indexGoodDetailBean.getComments().getTotal() + "）");
        // Each list is cleared before refilling, so a reload after a tapped recommendation shows
        // only the new listing's comments, recommendations and images.
        commentListData.clear();
        commentListData.addAll(indexGoodDetailBean.getComments().getData());
        commentAdapter.notifyDataSetChanged();
        recommentListData.clear();
        recommentListData.addAll(indexGoodDetailBean.getRecommendation());
        recommentAdapter.notifyDataSetChanged();
        isLiked = indexGoodDetailBean.getGoods().getIsLiked();
        isCollected = indexGoodDetailBean.getGoods().getIsCollected();

        // Only is_pinkage == 1 appends 《包邮》; any other value, including 0 or an unexpected code,
        // appends 《不包邮》.
        if (indexGoodDetailBean.getGoods().getIs_pinkage() == 1) {
            tvContent.setText(indexGoodDetailBean.getGoods().getDesc() + "《包邮》");
        } else {
            tvContent.setText(indexGoodDetailBean.getGoods().getDesc() + "《不包邮》");
        }
        // 0 selects the outline icon and any other value the filled one, the same rule
        // requestLikeData uses when it flips the flag.
        if (indexGoodDetailBean.getGoods().getIsLiked() == 0) {
            imgDianzanTip.setImageResource(R.mipmap.btn_dianzan_line);
        } else {
            imgDianzanTip.setImageResource(R.mipmap.btn_dianzan_full);
        }
        if (indexGoodDetailBean.getGoods().getIsCollected() == 0) {
            imgShoucangTip.setImageResource(R.mipmap.btn_shoucang_line);
        } else {
            imgShoucangTip.setImageResource(R.mipmap.btn_shoucang_full);
        }
        imageList.clear();
        imageList.addAll(indexGoodDetailBean.getGoods().getImages());
        imageAdapter.notifyDataSetChanged();
    }


    /**
     * Three of the actions need a stored token; an empty token opens the login dialog instead.
     * Only presence is checked, not validity.
     */
    @OnClick({R.id.layout_dianzan, R.id.layout_liuyan, R.id.layout_shoucang, R.id.btn_think, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_dianzan://点赞
                if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                    showTokenInvalidDialog();
                } else {
                   // Type 0 selects the isLiked toggle in requestLikeData.
                   requestLikeData(0);
                }
                break;
            case R.id.layout_liuyan://留言
                // This only reveals the input panel; btn_send hides it again.
                layoutComment.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_shoucang://收藏
                if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                    showTokenInvalidDialog();
                } else {
                    // Type 1 selects the isCollected toggle.
                    requestLikeData(1);
                }
                break;
            case R.id.btn_think://我想要
                if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                    showTokenInvalidDialog();
                } else {
                    // Before the first successful load the tap does nothing, because the order
                    // data comes from googBeans.
                    if(googBeans!=null){
                        // GoodMode copies the listing and seller fields the order screen needs;
                        // putExtra accepts it only because it is Parcelable or Serializable.
                        GoodMode goodMode=new GoodMode();
                        goodMode.setId(googBeans.getGoods().getId());
                        goodMode.setName(googBeans.getGoods().getDesc());
                        goodMode.setPrice(googBeans.getGoods().getPrice());
                        goodMode.setThumb(googBeans.getGoods().getCover());
                        goodMode.setIsYoufei(googBeans.getGoods().getIs_pinkage());
                        goodMode.setUserId(googBeans.getGoods().getUser().getId());
                        goodMode.setUserThumb(googBeans.getGoods().getUser().getPortrait());
                        goodMode.setUserName(googBeans.getGoods().getUser().getUsername());
                        Intent intent=new Intent(this,ImIndexOrderActivity.class);
                        intent.putExtra("good",goodMode);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.btn_send://发送留言
                // The panel is hidden before requestComment checks the text, so an empty submit
                // also closes the panel.
                layoutComment.setVisibility(View.GONE);
                requestComment(null);
                break;
        }
    }

    /**
     * 发布评论
     */
    private void requestComment(String id) {
        // Text of length zero is rejected before any request; text made only of spaces passes.
        if(TextUtils.isEmpty(editComment.getText().toString())){
            showErrorToast("留言内容不能为空");
            return;
        }
        showProgressDialog();
        RxHttp.postForm("/api/market/goods/comment")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("gid", googBeans != null ? googBeans.getGoods().getId() : getIntent().getIntExtra("goodId", 0))
                .add("content", editComment.getText().toString())
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {

                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());

                            // On success the comment is added locally rather than refetched. It
                            // uses the stored user name, the current time and the edit field's
                            // text as it reads when the response arrives.
                            IndexGoodDetailBean.DataBeanX.CommentsBean.DataBean dataBeans=new IndexGoodDetailBean.DataBeanX.CommentsBean.DataBean();
                            dataBeans.setUsername(PreferenceManager.getInstance().spLoadString("userName"));
                            dataBeans.setCreatedAtDup(TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
                            dataBeans.setContent(editComment.getText().toString());
                            commentListData.add(dataBeans);
                            commentAdapter.notifyDataSetChanged();
                            // The kept total counts each comment sent, e.g. 5 loaded and one sent
                            // gives 全部留言（6）.
                            if (googBeans != null) {
                                googBeans.getComments().setTotal(googBeans.getComments().getTotal() + 1);
                                tvTotalComment.setText("全部留言（" + googBeans.getComments().getTotal() + "）");
                            }
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo errorInfo) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("网络请求失败");
                    }
                });

    }
    /**
     * type 0 flips isLiked and the like icon, and any other value flips isCollected and the
     * collect icon. The response body is read only for its code, so the local flag changes on
     * every 200. With isLiked at 0, a 200 sets it to 1 and shows the filled icon.
     */
    private void requestLikeData(int type) {
        showProgressDialog();
        RxHttp.postForm("/api/market/goods/settle")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("type", type)
                .add("gid", googBeans != null ? googBeans.getGoods().getId() : getIntent().getIntExtra("goodId", 0))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            // Every type other than 0 falls through to the collect branch.
                            if (type == 0) {
                                if (isLiked == 0) {
                                    isLiked = 1;
                                    imgDianzanTip.setImageResource(R.mipmap.btn_dianzan_full);
                                } else {
                                    isLiked = 0;
                                    imgDianzanTip.setImageResource(R.mipmap.btn_dianzan_line);
                                }
                            } else {
                                if (isCollected == 0) {
                                    isCollected = 1;
                                    imgShoucangTip.setImageResource(R.mipmap.btn_shoucang_full);
                                } else {
                                    isCollected = 0;
                                    imgShoucangTip.setImageResource(R.mipmap.btn_shoucang_line);
                                }
                            }


                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo errorInfo) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("网络请求失败");
                    }
                });
    }

    /**
     * Built on first use and reused afterwards, so repeated token failures don't create new
     * dialogs.
     */
    Dialog tokenInvalidDialog;

    @Override
    public void showTokenInvalidDialog() {
        // The if has no braces and guards only this assignment; the confirm callback opens
        // LoginActivity without finishing this screen.
        if (tokenInvalidDialog == null)
            tokenInvalidDialog = DialogUtil.showOKDialog(IndexDetailActivity.this, "提示", "登录过期，请重新登录", "确定", new DialogUtil.DialogClickLisenter() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(IndexDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }

                @Override
                public void cancel() {
                }

                @Override
                public void onDismiss() {

                }
            });
        // Skipping show while the dialog is visible prevents a second show call when several taps
        // fail in a row.
        if (!tokenInvalidDialog.isShowing()) {
            tokenInvalidDialog.show();
        }
    }
}
