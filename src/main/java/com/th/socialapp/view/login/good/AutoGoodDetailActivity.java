/*
 * Shows one marketplace listing's details and lets the user delete, edit, unshelve or shelve that
 * listing. initData builds three lists with their adapters: images, comments and a two-column
 * recommendation grid. It then posts the Intent's gid extra to the detail endpoint and sets up the
 * action buttons from the state extra. A code-200 reply is parsed with Gson, and loadData fills
 * the header views and refills the lists; tapping a recommendation repeats the request for that
 * item's id. Each action button opens a confirmation dialog whose confirm callback posts to the
 * delete, unshelve or shelve endpoint. A success there either closes the screen or switches the
 * button set.
 */
package com.th.socialapp.view.login.good;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.dialog.DialogUtil;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.baselibrary.widget.RoundImageView;
import com.th.socialapp.R;
import com.th.socialapp.adapter.CommonAdapter;
import com.th.socialapp.adapter.MultiItemTypeAdapter;
import com.th.socialapp.adapter.ViewHolder;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.IndexGoodDetailBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class AutoGoodDetailActivity extends BaseActivity {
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
    @Bind(R.id.tv_total_comment)
    TextView tvTotalComment;
    @Bind(R.id.tv_submit_type1)
    TextView tvSubmitType1;
    @Bind(R.id.tv_submit_type2)
    TextView tvSubmitType2;
    @Bind(R.id.tv_submit_type3)
    TextView tvSubmitType3;


    /**
     * Holds the detail payload from the latest code-200 reply. loadData replaces it on each
     * reload, including a reload after a recommendation tap.
     */
    IndexGoodDetailBean.DataBeanX googBeans;

    /**
     * Comment rows shown in recyclerViewContent. The list is created once in initData and after
     * that is only cleared and refilled, never reassigned.
     */
    CommonAdapter<IndexGoodDetailBean.DataBeanX.CommentsBean.DataBean> commentAdapter;
    List<IndexGoodDetailBean.DataBeanX.CommentsBean.DataBean> commentListData;


    /**
     * Recommended items for the two-column grid. The click listener reads the tapped item's id
     * from this list by adapter position, so the list must match what the adapter shows.
     */
    CommonAdapter<IndexGoodDetailBean.DataBeanX.RecommendationBean> recommentAdapter;
    List<IndexGoodDetailBean.DataBeanX.RecommendationBean> recommentListData;


    /**
     * Image URLs of the listing, shown one per row in recyclerView.
     */
    CommonAdapter<String> imageAdapter;
    List<String> imageList;


    /**
     * setContentView must come before ButterKnife.bind, because binding looks the ids up in the
     * inflated content. Reversing the two makes the required-view lookup fail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_good_detail);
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

    /**
     * Needs the bound views. It creates the three lists and adapters before the first request, so
     * loadData has lists to refill when the reply arrives. Only after that does it send the detail
     * request and set up the action buttons.
     */
    @Override
    protected void initData() {
        hideLoadingLayout();
        imgPublicThumb.setMode(1);

        commentListData = new ArrayList<>();
        // Each comment row shows the portrait, name, createdAtDup text and body. Glide uses the
        // round placeholder when the portrait URL is null.
        commentAdapter = new CommonAdapter<IndexGoodDetailBean.DataBeanX.CommentsBean.DataBean>(this, R.layout.list_comment_index, commentListData) {
            @Override
            protected void convert(ViewHolder holder, IndexGoodDetailBean.DataBeanX.CommentsBean.DataBean dataBean, int position) {
                RoundImageView imageView = (RoundImageView) holder.getView(R.id.img_public_thumb);
                imageView.setMode(1);
                Glide.with(AutoGoodDetailActivity.this).load(dataBean.getPortrait()).fallback(R.mipmap.img_zhanweitu_round).into(imageView);
                holder.setText(R.id.tv_public_name, dataBean.getUsername());
                holder.setText(R.id.tv_public_location, dataBean.getCreatedAtDup());
                holder.setText(R.id.tv_coment_cntent, dataBean.getContent());
            }
        };
        recyclerViewContent.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewContent.setAdapter(commentAdapter);

        recommentListData = new ArrayList<>();
        recommentAdapter = new CommonAdapter<IndexGoodDetailBean.DataBeanX.RecommendationBean>(this, R.layout.adapter_tuijian, recommentListData) {
            @Override
            protected void convert(ViewHolder holder, IndexGoodDetailBean.DataBeanX.RecommendationBean recommendationBean, int position) {
                holder.setText(R.id.tv_title, recommendationBean.getDesc());
                holder.setText(R.id.tv_price, recommendationBean.getPrice());
                // Joins the buy count with a fixed suffix; for example, a count of 12 gives
                // "12人想要".
                holder.setText(R.id.tv_think, recommendationBean.getBuy() + "人想要");
                Glide.with(mContext).load(recommendationBean.getCover()).fallback(R.mipmap.img_zhanweitu).into((ImageView) holder.getView(R.id.img_thumb));
                holder.setGone(R.id.layout_public, true);
            }
        };
        recommentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reloads this same screen with the tapped recommendation's id, and loadData then
                // replaces every section. initState does not run again, so the action buttons keep
                // reading gid from the Intent.
                requestData(recommentListData.get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Two columns: items fill left then right, row by row.
        recyclerViewTuijian.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerViewTuijian.setAdapter(recommentAdapter);


        imageList = new ArrayList<>();
        imageAdapter = new CommonAdapter<String>(this, R.layout.list_image, imageList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                Glide.with(mContext).load(s).fallback(R.mipmap.img_zhanweitu).into((ImageView) holder.getView(R.id.img_thumb));
            }
        };
        // Turns off the image list's own nested scrolling so the images scroll together with the
        // enclosing layout.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(imageAdapter);
        // A missing gid extra sends id 0 to the detail endpoint.
        requestData(getIntent().getIntExtra("gid", 0));

        // A missing state extra falls back to 0, which gives the same buttons as -1.
        initState(getIntent().getIntExtra("state", 0));
    }


    /**
     * Sets the visibility, labels and click handlers of the three action buttons for a listing
     * state. States -1 and 0 give delete plus edit, 1 gives delete plus unshelve, 2 shows delete
     * only, and 3 gives delete, edit and shelve. Any other value leaves the buttons unchanged. It
     * can run repeatedly, because each setOnClickListener replaces the previous handler. unshelve
     * and shelve call it with 3 and 1 after a success.
     */
    private void initState(int intExtra) {
        switch (intExtra) {
            case -1:
                tvSubmitType1.setVisibility(View.VISIBLE);
                tvSubmitType2.setVisibility(View.VISIBLE);
                tvSubmitType3.setVisibility(View.GONE);
                tvSubmitType1.setText("删除");
                tvSubmitType2.setText("编辑修改");

                // Opens EditLeaveActivity with the same gid. This screen stays open underneath it.
                tvSubmitType2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AutoGoodDetailActivity.this, EditLeaveActivity.class);
                        intent.putExtra("gid", getIntent().getIntExtra("gid", 0));
                        startActivity(intent);
                    }
                });
                // The delete button goes through the confirmation dialog with type "删除" rather
                // than calling deleteOrder directly.
                tvSubmitType1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog("是否确认删除商品", "删除", getIntent().getIntExtra("gid", 0));
                    }
                });
                break;
            case 0:
                tvSubmitType1.setVisibility(View.VISIBLE);
                tvSubmitType2.setVisibility(View.VISIBLE);
                tvSubmitType3.setVisibility(View.GONE);
                tvSubmitType1.setText("删除");
                tvSubmitType2.setText("编辑修改");

                tvSubmitType2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AutoGoodDetailActivity.this, EditLeaveActivity.class);
                        intent.putExtra("gid", getIntent().getIntExtra("gid", 0));
                        startActivity(intent);
                    }
                });
                tvSubmitType1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog("是否确认删除商品", "删除", getIntent().getIntExtra("gid", 0));
                    }
                });
                break;
            case 1:
                tvSubmitType1.setVisibility(View.VISIBLE);
                tvSubmitType2.setVisibility(View.VISIBLE);
                tvSubmitType3.setVisibility(View.GONE);
                tvSubmitType1.setText("删除");
                tvSubmitType2.setText("下架");

                // In this state the second button's confirm path leads to unshelve, through the
                // "下架" type.
                tvSubmitType2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog("是否确认下架商品", "下架", getIntent().getIntExtra("gid", 0));
                    }
                });
                tvSubmitType1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog("是否确认删除商品", "删除", getIntent().getIntExtra("gid", 0));
                    }
                });
                break;
            // Only the delete button is visible in this state. The second button still gets a
            // label and a handler but stays hidden.
            case 2:
                tvSubmitType1.setVisibility(View.VISIBLE);
                tvSubmitType2.setVisibility(View.GONE);
                tvSubmitType3.setVisibility(View.GONE);
                tvSubmitType1.setText("删除");
                tvSubmitType2.setText("重新发布");

                tvSubmitType2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog("是否确认下架商品", "下架", getIntent().getIntExtra("gid", 0));
                    }
                });
                tvSubmitType1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog("是否确认删除商品", "删除", getIntent().getIntExtra("gid", 0));
                    }
                });
                break;
            case 3:
                tvSubmitType1.setVisibility(View.VISIBLE);
                tvSubmitType2.setVisibility(View.VISIBLE);
                tvSubmitType3.setVisibility(View.VISIBLE);
                tvSubmitType1.setText("删除");
                tvSubmitType2.setText("编辑修改");
                tvSubmitType3.setText("上架");

                tvSubmitType2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AutoGoodDetailActivity.this, EditLeaveActivity.class);
                        intent.putExtra("gid", getIntent().getIntExtra("gid", 0));
                        startActivity(intent);
                    }
                });
                tvSubmitType1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog("是否确认删除商品", "删除", getIntent().getIntExtra("gid", 0));
                    }
                });
                // The third button is visible only in this state, and its confirm path leads to
                // shelve.
                tvSubmitType3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog("是否确认上架商品", "上架", getIntent().getIntExtra("gid", 0));
                    }
                });
                break;
        }
    }


    /**
     * Posts the token saved in preferences and the listing id as form fields. The progress dialog
     * shown first is dismissed on both the reply path and the error path.
     */
    private void requestData(int aid) {
        showProgressDialog();
        // RxLife.asOnMain delivers the callbacks on the main thread and ends the subscription with
        // this activity's lifecycle. That is why loadData can touch views directly.
        RxHttp.postForm("/api/market/goods/detail")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", aid)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // The reply is parsed first as BaseBean only to read code and message.
                        // Only on code 200 is the same string parsed again into the full detail
                        // type, so an error reply never has to fit that shape.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            IndexGoodDetailBean indexDetailBean = gson.fromJson(s, IndexGoodDetailBean.class);
                            loadData(indexDetailBean.getData());
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // Request failures end here with a fixed toast. The screen keeps whatever
                        // it showed before.
                        dismissProgressDialog();
                        showErrorToast("网络请求失败");

                    }
                });
    }

    /**
     * Copies one detail payload into the header views and refills the three lists. It expects
     * goods, the goods' user, comments and the comment data list to be present, since it reads
     * them without checks.
     */
    private void loadData(IndexGoodDetailBean.DataBeanX dataBeanX) {
        googBeans = dataBeanX;
        Glide.with(this).load(dataBeanX.getGoods().getUser().getPortrait()).fallback(R.mipmap.img_zhanweitu_round).into(imgPublicThumb);
        tvPublicName.setText(dataBeanX.getGoods().getUser().getUsername());
        // Shows beforeAt, then a fixed joining word, then the city, all in one label.
        tvPublicLocation.setText(dataBeanX.getGoods().getBeforeAt() + "发布于" + dataBeanX.getGoods().getCity());
        tvPrice.setText(dataBeanX.getGoods().getPrice());
        tvOldPrice.setText("￥" + dataBeanX.getGoods().getRef_price());
        // setFlags replaces the paint's flag set with strike-through alone, which draws a line
        // through the reference price.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvDianzan.setText(dataBeanX.getGoods().getLikes() + "点赞");
        tvThink.setText(dataBeanX.getGoods().getWants() + "想要");
        tvLiulang.setText(dataBeanX.getGoods().getViews() + "浏览");
        // TextUtils.isEmpty is true for both null and an empty string, so either case shows the
        // placeholder text.
        if (TextUtils.isEmpty(dataBeanX.getGoods().getPromise())) {
            tvChengruo.setText("无");
        } else {
            tvChengruo.setText(dataBeanX.getGoods().getPromise());
        }

        // For a total of 5, the label ends in （5）. The number is the server's total, not the size
        // of the comment list loaded below.
        tvTotalComment.setText("全部留言（" + dataBeanX.getComments().getTotal() + "）");

        // Each list is cleared and refilled in place, and then its adapter is told the whole data
        // set changed, so a reload replaces rows instead of appending them. addAll throws if the
        // payload's list is null.
        commentListData.clear();
        commentListData.addAll(dataBeanX.getComments().getData());
        commentAdapter.notifyDataSetChanged();

        recommentListData.clear();
        recommentListData.addAll(dataBeanX.getRecommendation());
        recommentAdapter.notifyDataSetChanged();

        // Only is_pinkage 1 gets the first tag; 0 or any other value gets the second. For example,
        // 1 with desc "abc" shows "#包邮abc".
        if (dataBeanX.getGoods().getIs_pinkage() == 1) {
            tvContent.setText("#包邮" + dataBeanX.getGoods().getDesc());
        } else {
            tvContent.setText("#不包邮" + dataBeanX.getGoods().getDesc());
        }

        // The image rows are refilled the same way, from goods.getImages.
        imageList.clear();
        imageList.addAll(dataBeanX.getGoods().getImages());
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a two-button confirmation dialog; cancel and dismiss do nothing. On confirm, the type
     * string picks the action: "删除" calls deleteOrder, "下架" calls unshelve and "上架" calls shelve.
     * Three other types are matched but do nothing, and so does any type that matches no branch.
     */
    private void showDeleteDialog(String msg, String type, int id) {
        DialogUtil.showTwoBtnDialog(this, true, "温馨提示", getResources().getColor(R.color.color_33), msg, getResources().getColor(R.color.color_33), "取消", getResources().getColor(R.color.color_cc), "确定", getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                // Comparison uses TextUtils.equals, so a null type matches no branch.
                if (TextUtils.equals(type, "取消订单")) {
                } else if (TextUtils.equals(type, "下架")) {
                    unshelve(id);
                } else if (TextUtils.equals(type, "上架")) {
                    shelve(id);
                } else if (TextUtils.equals(type, "立即付款")) {
                } else if (TextUtils.equals(type, "确认收货")) {
                } else if (TextUtils.equals(type, "删除")) {
                    deleteOrder(id);
                }
            }

            @Override
            public void onDismiss() {

            }
        });
    }


    /**
     * Posts token and id to the delete endpoint. On code 200 it shows the server message and
     * closes the screen. Otherwise it shows the server message and stays.
     */
    private void deleteOrder(int orderId) {
        showProgressDialog();
        RxHttp.postForm("/api/market/goods/delete")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", orderId)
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
                            // Closes this screen after a successful delete.
                            finish();
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("网络请求失败");

                    }
                });

    }

    /**
     * Same request pattern as deleteOrder, against the unshelve endpoint. On success the screen
     * stays open and only the buttons change.
     */
    private void unshelve(int orderId) {
        showProgressDialog();
        RxHttp.postForm("/api/market/my/goods/unshelve")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", orderId)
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
                            // Switches to the state-3 button set, which offers edit and shelve
                            // alongside delete.
                            initState(3);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("网络请求失败");

                    }
                });

    }

    /**
     * Same request pattern as unshelve, against the shelve endpoint.
     */
    private void shelve(int orderId) {
        showProgressDialog();
        RxHttp.postForm("/api/market/my/goods/shelve")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", orderId)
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
                            // Switches to the state-1 button set, whose second button unshelves
                            // again. Successful shelve and unshelve calls therefore toggle the
                            // buttons between states 1 and 3.
                            initState(1);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("网络请求失败");

                    }
                });
    }
}
