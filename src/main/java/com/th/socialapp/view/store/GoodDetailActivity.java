/*
 * Shows one store item's detail page. It reads the item id from the starting intent, posts it with
 * the saved token to the goods detail endpoint, and fills the banner, prices, seller block,
 * comments, detail images and recommendations from the reply. initData builds the comment and
 * recommendation adapters over lists that loadData later fills and then starts the request, so
 * loadData relies on initData having run. Clicks reach onViewClicked by view id. Collecting asks
 * the server and shows the state it returns. Buying opens a bottom dialog that matches the chosen
 * specifications against the item's attribute entries, then opens the order screen with the
 * matched entry and the quantity.
 */
package com.th.socialapp.view.store;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mob.MobSDK;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.adapter.CommonAdapter;
import com.th.baselibrary.adapter.MultiItemTypeAdapter;
import com.th.baselibrary.adapter.ViewHolder;
import com.th.baselibrary.dialog.DialogUtil;
import com.th.baselibrary.util.DisplayUtil;
import com.th.baselibrary.util.ImageUtil;
import com.th.baselibrary.util.OnMultiClickListener;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.baselibrary.widget.RoundImageView;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.login.LoginActivity;
import com.th.socialapp.view.store.adapter.DetailBannerViewHolder;
import com.th.socialapp.view.store.bean.ContactBean;
import com.th.socialapp.view.store.bean.StoreGoodDetailBean;
import com.th.socialapp.widget.ArrowView;
import com.th.socialapp.widget.MyRatingBar;
import com.th.socialapp.widget.OnSelectedListener;
import com.th.socialapp.widget.ShoppingSelectView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class GoodDetailActivity extends BaseActivity {
    @Bind(R.id.banner)
    BannerViewPager banner;
    @Bind(R.id.rl_banner)
    RelativeLayout rlBanner;
    @Bind(R.id.tv_context)
    TextView tvContext;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_money_tag)
    TextView tvMoneyTag;
    @Bind(R.id.tv_old_money)
    TextView tvOldMoney;
    @Bind(R.id.rl_gold)
    RelativeLayout rlGold;
    @Bind(R.id.tv_sales)
    TextView tvSales;
    @Bind(R.id.tv_express)
    TextView tvExpress;
    @Bind(R.id.iv_collection)
    ImageView ivCollection;
    @Bind(R.id.iv_collection_tag)
    TextView ivCollectionTag;
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.rl_format)
    RelativeLayout rlFormat;
    @Bind(R.id.ll_price)
    LinearLayout llPrice;
    @Bind(R.id.av)
    ArrowView av;
    @Bind(R.id.tv_comment_num)
    TextView tvCommentNum;
    @Bind(R.id.rl_comment)
    RelativeLayout rlComment;
    @Bind(R.id.rv_comment)
    RecyclerView rvComment;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.nsv)
    NestedScrollView nsv;
    @Bind(R.id.bt_buy)
    Button btBuy;
    @Bind(R.id.ll_btn)
    LinearLayout llBtn;
    @Bind(R.id.av_back)
    ImageView avBack;
    @Bind(R.id.tv_goods_titles)
    TextView tvGoodsTitles;
    @Bind(R.id.ll_goods_titles)
    LinearLayout llGoodsTitles;
    @Bind(R.id.fl_main)
    RelativeLayout flMain;
    @Bind(R.id.tv_title_maijia)
    TextView tvTitleMaijia;
    @Bind(R.id.tv_chengruo)
    TextView tvChengruo;
    @Bind(R.id.img_maijia_thumb)
    RoundImageView imgMaijiaThumb;
    @Bind(R.id.layout_maijia)
    LinearLayout layoutMaijia;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_pay_number)
    TextView tvPayNumber;
    @Bind(R.id.recyclerViewTuijian)
    RecyclerView recyclerViewTuijian;
    @Bind(R.id.layout_contact)
    LinearLayout layoutContact;
    /**
     * This adapter holds recommendationBeanList by reference, so loadData refreshes the two-column
     * grid by clearing and refilling that list and calling notifyDataSetChanged, not by creating a
     * new adapter.
     */
    CommonAdapter<StoreGoodDetailBean.DataBean.RecommendationBean> recommendationBeanCommonAdapter;

    List<StoreGoodDetailBean.DataBean.RecommendationBean> recommendationBeanList;


    private List<String> imgUrlData;
    private int goodId;
    /**
     * goodBean is assigned only in loadData. It stays null until the detail request returns code
     * 200, and the comment, share and buy handlers do nothing while it is null.
     */
    StoreGoodDetailBean storeGoodDetailBean;
    StoreGoodDetailBean.DataBean goodBean;
    /**
     * Set when a specification combination matches in the buy dialog and reset to null on every
     * new selection, so it only holds the match for the current selection.
     */
    StoreGoodDetailBean.DataBean.GoodsBean.AttrsBean attrsBean;
    @Bind(R.id.tv_redeem_now)
    TextView tvRedeemNow;
    @Bind(R.id.bt_shopping_cart)
    Button btShoppingCart;
    @Bind(R.id.av_share)
    ImageView avShare;

    /**
     * ButterKnife.bind must follow setContentView, because it looks the ids up in the view
     * hierarchy that call creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    private CommonAdapter<StoreGoodDetailBean.DataBean.CommentsBean.ListBean> adapterComment;
    private List<StoreGoodDetailBean.DataBean.CommentsBean.ListBean> commentData;

    /**
     * Sets up the comment list and the recommendation grid over empty lists, attaching each
     * adapter to its RecyclerView before any data exists.
     */
    @Override
    protected void initData() {
        hideLoadingLayout();
        // Draws the former price crossed out, next to the current price in tvMoney.
        tvOldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // loadData appends the reply's comments to this list, which the adapter built below
        // shares.
        commentData = new ArrayList<>();
        if (adapterComment == null) {
            adapterComment = new CommonAdapter<StoreGoodDetailBean.DataBean.CommentsBean.ListBean>(GoodDetailActivity.this, R.layout.item_comment, commentData) {
                @Override
                protected void convert(ViewHolder holder, StoreGoodDetailBean.DataBean.CommentsBean.ListBean bean, final int position) {
                    // Visibility is set back to VISIBLE on every bind because a recycled item view
                    // may come from any earlier row.
                    holder.itemView.setVisibility(View.VISIBLE);   //评论列表
                    RecyclerView imgRlist = holder.getView(R.id.rl_list_comment_img);
                    RoundImageView img = holder.getView(R.id.iv_img);
                    TextView tvComment = holder.getView(R.id.tv_comment);
                    // Each comment shows at most two lines and ends in an ellipsis when it is
                    // longer.
                    tvComment.setLines(2);
                    tvComment.setEllipsize(TextUtils.TruncateAt.END);
                    MyRatingBar scoreStartView = holder.getView(R.id.ssv);
                    ImageUtil.setImage(getApplicationContext(), bean.getPortrait(), img, R.drawable.img_defaulthead);
                    holder.setText(R.id.tv_name, bean.getUsername());
                    holder.setText(R.id.tv_time, bean.getCreatedAtDup());
                    holder.setText(R.id.tv_comment, bean.getContent());
                    // star arrives as a string and must hold a number: Float.parseFloat throws on
                    // null or non-numeric text, while "4.5" gives a rating of 4.5.
                    String score = bean.getStar();
                    scoreStartView.setStarRating(Float.parseFloat(score));
                    holder.getView(R.id.rl_user).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                        }
                    });
                    tvComment.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {


                        }
                    });
                    // A comment without an image list gets no grid. When images exist, medias is
                    // built in the same order as getImages(), so a tapped grid position is also
                    // the correct index into medias for the preview.
                    if (bean.getImages() != null) {
                        final List<LocalMedia> medias = new ArrayList<>();
                        for (String imgList : bean.getImages()) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(imgList);
                            medias.add(localMedia);
                        }
                        CommonAdapter commonAdapter = new CommonAdapter<String>(GoodDetailActivity.this, R.layout.img_details, bean.getImages()) {

                            @Override
                            protected void convert(ViewHolder holder, final String s, final int position) {
                                ImageView img = holder.getView(R.id.iv_img);
                                Context applicationContext = getApplicationContext();
                                if (s.equals(s.startsWith("http"))) {
                                }
                                ImageUtil.setImage(applicationContext, s, img, R.drawable.img_defaultimg);
                            }
                        };
                        // Four thumbnails per row. A new adapter is set each time the row binds,
                        // so the grid follows the comment now bound to this row.
                        imgRlist.setLayoutManager(new GridLayoutManager(GoodDetailActivity.this, 4));
                        imgRlist.setAdapter(commonAdapter);
                        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                // Opens PictureSelector's full-screen preview at the tapped
                                // position, covering all of this comment's images.
                                PictureSelector.create(GoodDetailActivity.this)
                                        //指定外部预览样式theme
                                        .themeStyle(R.style.picture_default_style)
                                        //开启外部预览功能
                                        .openExternalPreview(position, medias);
                            }
                        });
                    }
                }
            };
        } else {
            adapterComment.notifyDataSetChanged();
        }
        rvComment.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvComment.setAdapter(adapterComment);

        recommendationBeanList = new ArrayList<>();
        recommendationBeanCommonAdapter = new CommonAdapter<StoreGoodDetailBean.DataBean.RecommendationBean>(this, R.layout.adapter_tuijian, recommendationBeanList) {
            @Override
            protected void convert(ViewHolder holder, StoreGoodDetailBean.DataBean.RecommendationBean recommendationBean, int position) {
                holder.setText(R.id.tv_title, recommendationBean.getDesc());
                holder.setText(R.id.tv_price, recommendationBean.getPrice());
                // The sales count is shown with a fixed label appended after it.
                holder.setText(R.id.tv_think, recommendationBean.getSales() + "月销量");
                Glide.with(mContext).load(recommendationBean.getCover()).fallback(R.mipmap.img_zhanweitu).into((ImageView) holder.getView(R.id.img_thumb));
                holder.setGone(R.id.layout_public, true);
            }
        };
        recyclerViewTuijian.setLayoutManager(new GridLayoutManager(GoodDetailActivity.this, 2));
        recyclerViewTuijian.setAdapter(recommendationBeanCommonAdapter);
        // Runs last, so both adapters and their lists exist before any reply can call loadData.
        requestData();
    }

    /**
     * Posts the saved token and the intent's goodId extra (0 when the extra is missing) to the
     * detail endpoint. RxLife binds the request to this activity's lifecycle and delivers the
     * callbacks on the main thread. The progress dialog shown first is dismissed in both
     * callbacks.
     */
    private void requestData() {
        showProgressDialog();
        RxHttp.postForm("/api/mall/goods/detail")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", getIntent().getIntExtra("goodId", 0))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // The reply is parsed twice: first into BaseBean just to read the code and
                        // message, then, for code 200 only, into the full StoreGoodDetailBean. Any
                        // other code shows the server's message and fills nothing.
                        BaseBean base = gson.fromJson(s, BaseBean.class);
                        if (base.getCode() == 200) {
                            StoreGoodDetailBean goodListBean = gson.fromJson(s, StoreGoodDetailBean.class);
                            loadData(goodListBean.getData());
                        } else {
                            showTipToast(base.getMessage());
                        }

                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // A network or parse failure only shows a fixed toast, with no retry, so
                        // the page stays as initData left it.
                        dismissProgressDialog();
                        showTipToast("网络异常，请稍后重试");
                    }
                });
    }

    /**
     * Copies one detail reply onto the screen. getGoods(), its user, getComments(), the comment
     * list and getRecommendation() are all dereferenced without checks, so each must be non-null
     * in the reply.
     */
    private void loadData(StoreGoodDetailBean.DataBean data) {
        goodBean = data;
        // initBanner appends these images to bannerBeans instead of replacing its contents.
        initBanner(data.getGoods().getImages());
        tvGoodsTitles.setText(data.getGoods().getDesc());
        tvMoney.setText(data.getGoods().getPrice());
        tvOldMoney.setText(data.getGoods().getSales_price());
        tvSales.setText("月销" + data.getGoods().getSales());
        // An is_pinkage value of 1 selects the first shipping text; any other value, including 0,
        // selects the second.
        if (data.getGoods().getIs_pinkage() == 1) {
            tvExpress.setText("快递包邮");

        } else {
            tvExpress.setText("快递不包邮");
        }
        tvCommentNum.setText("" + data.getComments().getTotal());
        // The icon follows the server's isCollected flag: 1 shows the pressed icon and any other
        // value shows the default one. isCollection takes the same state.
        if (data.getGoods().getIsCollected() == 1) {
            isCollection = true;
            ivCollection.setImageResource(R.mipmap.btn_sc_pressed);
        } else {
            isCollection = false;
            ivCollection.setImageResource(R.mipmap.btn_sc_default);
        }

        imgMaijiaThumb.setMode(1);

        Glide.with(this)
                .load(data.getGoods().getUser().getPortrait())
                .fallback(R.mipmap.img_zhanweitu_round)
                .into(imgMaijiaThumb);
        // TextUtils.isEmpty covers both null and an empty promise, and in either case a fixed
        // placeholder is shown instead of a blank row.
        if (TextUtils.isEmpty(data.getGoods().getPromise())) {
            tvChengruo.setText("无");
        } else {
            tvChengruo.setText(data.getGoods().getPromise());
        }
        tvUserName.setText(data.getGoods().getUser().getUsername());

        tvPayNumber.setText("在销商品" + data.getGoods().getUser().getSaling() + "件");

        // The reply's comments are appended to the list adapterComment already holds, so notifying
        // is enough and no adapter swap is needed.
        commentData.addAll(data.getComments().getList());
        adapterComment.notifyDataSetChanged();

        // The detail images get a new adapter on each call: a vertical list with one row per image
        // URL and a placeholder when an image cannot load.
        CommonAdapter<String> commonAdapterDetail = new CommonAdapter<String>(this, R.layout.list_image, data.getGoods().getDetails()) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                Glide.with(GoodDetailActivity.this).load(s).fallback(R.mipmap.img_zhanweitu).into((ImageView) holder.getView(R.id.img_thumb));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commonAdapterDetail);

        // The list is cleared before refilling, so the grid shows exactly this reply's
        // recommendations.
        recommendationBeanList.clear();
        recommendationBeanList.addAll(data.getRecommendation());
        recommendationBeanCommonAdapter.notifyDataSetChanged();
    }

    /**
     * Backing list for the banner; initBanner appends to it and hands it to create.
     */
    List<String> bannerBeans = new ArrayList<>();

    private void initBanner(List<String> beans) {
        bannerBeans.addAll(beans);
        // The banner auto-plays in a loop, changing page every 3000 ms with a 1000 ms scroll
        // animation. Its indicators are 4dp high, with widths of 4dp and 10dp and a 1dp radius.
        // Page clicks are accepted but do nothing.
        banner.setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new DetailBannerViewHolder(this))
                .setOnPageClickListener(position -> {


                })
                .create(bannerBeans);
    }

    /**
     * Holds the last collection state set by loadData or by a collection reply.
     */
    boolean isCollection = false;
    /**
     * Purchase quantity for the buy dialog. Because it is a field, it keeps its value when the
     * dialog is closed and opened again.
     */
    int indexNum = 1;
    /**
     * Cached so that showLoginDialog builds this dialog only once.
     */
    Dialog loginDialog;

    /**
     * Receives clicks from the seven bound views. The switch picks the action by view id, and an
     * id without a case does nothing.
     */
    @OnClick({R.id.ll_comment, R.id.bt_buy, R.id.iv_collection, R.id.rl_format, R.id.layout_contact, R.id.av_back, R.id.av_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.av_back:
                finish();
                break;
            case R.id.ll_comment:
                if (goodBean == null) {
                    break;
                }
                // Opens the full comment list for the same item id and passes along the item's
                // star value from the loaded reply.
                Intent intent1 = new Intent(GoodDetailActivity.this, CommentListActivity.class);
                intent1.putExtra("goodId", getIntent().getIntExtra("goodId", 0));
                intent1.putExtra("star", goodBean.getGoods().getStar());
                startActivity(intent1);
                break;
            case R.id.iv_collection:
                // Collecting needs a stored token. Without one, the token dialog appears and no
                // request is sent.
                if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                    showTokenInvalidDialog();
                    return;
                }
                showProgressDialog();
                // The icon is set from isCollected in the reply instead of being flipped locally,
                // so the screen shows whatever state the server reports. A reply with any other
                // code shows its message and leaves the icon unchanged.
                RxHttp.postForm("/api/mall/goods/collection")
                        .add("token", PreferenceManager.getInstance().spLoadString("token"))
                        .add("gid", getIntent().getIntExtra("goodId", 0))
                        .asObject(String.class)
                        .as(RxLife.asOnMain(this))
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                dismissProgressDialog();
                                Gson gson = new Gson();
                                BaseBean base = gson.fromJson(s, BaseBean.class);
                                if (base.getCode() == 200) {
                                    ContactBean contactBean = gson.fromJson(s, ContactBean.class);
                                    if (contactBean.getData().getIsCollected() == 1) {
                                        isCollection = true;
                                        ivCollection.setImageResource(R.mipmap.btn_sc_pressed);

                                    } else {
                                        isCollection = false;
                                        ivCollection.setImageResource(R.mipmap.btn_sc_default);
                                    }
                                } else {
                                    showTipToast(base.getMessage());
                                }
                            }
                        }, new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                dismissProgressDialog();
                                showTipToast("网络异常，请稍后重试");
                            }
                        });
                break;
            // Opens the order screen with only the item id, with no token check and no
            // specification.
            case R.id.layout_contact:
                Intent intent = new Intent(GoodDetailActivity.this, TrueOrderActivity.class);
                intent.putExtra("goodId", getIntent().getIntExtra("goodId", 0));
                startActivity(intent);
                break;
            // A stored token is required before the specification dialog opens; the pay button
            // checks the token again later.
            case R.id.bt_buy:
                if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                    showTokenInvalidDialog();
                    return;
                }
                showDialogBuy();
                break;
            case R.id.av_share:
                if (goodBean == null) {
                    break;
                }
                // Shares the item's description as both title and text and its cover as the image,
                // with one fixed page URL for both the title link and the content link.
                OnekeyShare oks = new OnekeyShare();
                oks.setTitle(goodBean.getGoods().getDesc());
                oks.setTitleUrl("http://www.shop.example/");
                oks.setText(goodBean.getGoods().getDesc());
                oks.setImageUrl(goodBean.getGoods().getCover());
                oks.setUrl("http://www.shop.example/");
                //启动分享GUI
                oks.show(MobSDK.getContext());

                break;
        }
    }



    /**
     * Builds the bottom purchase dialog around goodBean: a quantity stepper, a specification
     * selector and a pay button. Prices start from the item's own values, shown with a currency
     * sign. They are replaced by the matched attribute entry's values once a selection matches.
     */
    private void showDialogBuy() {
        if (goodBean == null) {
            return;
        }
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {

                return R.layout.popwindow_buy;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                Button btPay = conentView.findViewById(R.id.bt_pay);
                TextView tvNum = conentView.findViewById(R.id.tv_num_tag);
                LinearLayout layout = conentView.findViewById(R.id.ll_num);
                tvNum.setTextSize(DisplayUtil.dip2px(getApplicationContext(), 5));
                RoundImageView ivPic = conentView.findViewById(R.id.iv_goods_img);
                TextView tvText = conentView.findViewById(R.id.tv_text);
                TextView tvSelectNum = conentView.findViewById(R.id.tv_select_num);
                TextView tvIntegral = conentView.findViewById(R.id.tv_integral);

                TextView tvIntegralTag1 = conentView.findViewById(R.id.tv_integral_tag1);
                TextView tvIntegralTag2 = conentView.findViewById(R.id.tv_integral_tag2);
                TextView tvOldPric = conentView.findViewById(R.id.tv_old_price);
                tvOldPric.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvOldPric.setText("￥" + goodBean.getGoods().getSales_price());
                tvIntegral.setText("￥" + goodBean.getGoods().getPrice());
                TextView tvLess = conentView.findViewById(R.id.tv_less);
                TextView tvAdd = conentView.findViewById(R.id.tv_add);
                tvSelectNum.setText(indexNum + "");
                tvLess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The minus button stops at 1, so the quantity never reaches zero. The
                        // plus button has no upper limit, because stock is checked only when
                        // paying.
                        if (indexNum > 1) {
                            indexNum--;
                        }
                        tvSelectNum.setText(indexNum + "");
                    }
                });
                tvAdd.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        indexNum++;
                        tvSelectNum.setText(indexNum + "");
                    }
                });

                ShoppingSelectView shoppingSelectView = conentView.findViewById(R.id.ssv);
                shoppingSelectView.setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(String title, String smallTitle, int id, int speId) {
                        // Clearing attrsBean first means a selection that matches nothing leaves
                        // it null, and the pay button then refuses with the out-of-stock toast.
                        attrsBean = null;
                        Logger.e(id + "规格Id" + smallTitle);
                        List<String> goodsID = shoppingSelectView.getSelectId();
                        List<String> specId = shoppingSelectView.getSelectSpecId();
                        TextUtils.join(",", goodsID);
                        // Matching runs only when the two selection lists from the selector have
                        // the same length; otherwise it only logs.
                        if (goodsID.size() == specId.size()) {
                            Logger.e(id + "规格Id1" + smallTitle);
                            // Scans the attribute entries in order and stops at the first one
                            // whose specification values equal the selected values, position by
                            // position.
                            for (int i = 0; i < goodBean.getGoods().getAttrs().size(); i++) {
                                Logger.e(id + "规格Id2" + smallTitle);

                                boolean isChecked = false;
                                for (int j = 0; j < goodBean.getGoods().getAttrs().get(i).getSpecifications().size(); j++) {
                                    // Position 0 is always compared, and later positions are
                                    // compared only while every earlier one matched, so the first
                                    // mismatch ends the inner loop with isChecked false. For
                                    // example, a selection [red, L] against entry [red, M] matches
                                    // at j=0 but fails at j=1, so the entry is skipped; entry
                                    // [red, L] matches at both positions and is taken. An entry
                                    // with no specifications never matches.
                                    if (isChecked || j == 0) {
                                        Logger.e(id + "规格Id3" + goodsID.get(j));
                                        Logger.e(id + "规格Id3" + goodBean.getGoods().getAttrs().get(i).getSpecifications().get(j).getValue());
                                        if (goodsID.get(j).equals(goodBean.getGoods().getAttrs().get(i).getSpecifications().get(j).getValue())) {
                                            isChecked = true;
                                        } else {
                                            isChecked = false;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                if (isChecked) {
                                    attrsBean = goodBean.getGoods().getAttrs().get(i);
                                    Log.e("选好规格库存", attrsBean.getInventory() + "");
                                    // Shows the matched entry's inventory and prices, then returns
                                    // so the out-of-stock toast below is skipped.
                                    tvNum.setText(attrsBean.getInventory() + "");
                                    tvOldPric.setText(attrsBean.getSales_price());
                                    tvIntegral.setText(attrsBean.getPrice());
                                    return;
                                }
                            }
                            // Reached only when no entry matches the selection.
                            showTipToast("库存不足，请重选");
                        } else {
                            Logger.e("请选择规格");
                        }
                    }
                });
                shoppingSelectView.setData(goodBean.getGoods().getAttrsGroup());
                ImageUtil.setImage(getApplicationContext(), goodBean.getGoods().getCover(), ivPic, R.drawable.img_defaultimg);
                btPay.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {

                        // The quantity is read back from the displayed text. Only indexNum ever
                        // writes that text, so it always parses as a whole number of at least 1.
                        String num = tvSelectNum.getText().toString();
                        List<String> goodsID = shoppingSelectView.getSelectId();
                        List<String> specId = shoppingSelectView.getSelectSpecId();
                        // The checks run in order: the same length test as in onSelected, then the
                        // token, then stock. Stock needs a matched attrsBean and a quantity no
                        // larger than its inventory; with inventory 5, a quantity of 5 passes and
                        // 6 is refused.
                        if (goodsID.size() == specId.size()) {
                            if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                                showTokenInvalidDialog();
                                return;
                            } else {
                                int storNum = Integer.valueOf(num);
                                // no matching specification has been picked yet
                                if (attrsBean == null || storNum > attrsBean.getInventory()) {
                                    showTipToast("库存不足");
                                } else {
                                    // Passes the good id as "gid", the matched entry id as
                                    // "spescId" and the quantity as "num".
                                    Intent intent = new Intent(GoodDetailActivity.this, TrueOrderActivity.class);
                                    intent.putExtra("gid", getIntent().getIntExtra("goodId", 0));
                                    intent.putExtra("spescId", attrsBean.getId());
                                    intent.putExtra("num", num);
                                    startActivity(intent);
                                }
                            }
                        } else {
                            showTipToast("请选择规格");
                        }
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Creates the login prompt on the first call and reuses it afterwards. Confirming opens
     * LoginActivity, and cancelling or dismissing does nothing.
     */
    public void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = DialogUtil.showOKDialog(GoodDetailActivity.this, "提示", "请先登录", "确定", new DialogUtil.DialogClickLisenter() {
                @Override
                public void cancel() {

                }

                @Override
                public void confirm() {
                    Intent intent = new Intent(GoodDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onDismiss() {

                }
            });
        }
        // show() is skipped when the cached dialog is already on screen, so repeated calls do not
        // stack it.
        if (!loginDialog.isShowing()) {
            loginDialog.show();
        }

    }

}
