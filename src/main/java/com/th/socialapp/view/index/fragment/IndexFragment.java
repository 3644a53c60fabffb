/*
 * Builds a market home screen from a single form POST to api/market/index: a category grid, a
 * horizontal list of featured items, an auto-scrolling banner, and a tab strip with one page per
 * category name. initData creates the two list adapters around shared lists and then calls
 * requestData. On success, loadData refills those same lists in place and notifies the adapters,
 * while the banner and the page adapter are rebuilt on every load. Swipe-to-refresh runs the
 * request again. Clicks open the detail, category, search or posting screens, and posting is gated
 * by a stored token and a stored identity flag.
 */
package com.th.socialapp.view.index.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.dialog.DialogUtil;
import com.th.baselibrary.util.DisplayUtil;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseFragment;
import com.th.baselibrary.widget.tablayout.XTabLayout;
import com.th.socialapp.R;
import com.th.socialapp.adapter.CommonAdapter;
import com.th.socialapp.adapter.MultiItemTypeAdapter;
import com.th.socialapp.adapter.ViewHolder;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.IndexBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.index.IndexDetailActivity;
import com.th.socialapp.view.index.PublicLeaveActivity;
import com.th.socialapp.view.index.SearchActivity;
import com.th.socialapp.view.index.SortActivity;
import com.th.socialapp.view.index.adapter.BannerViewHolder;
import com.th.socialapp.view.index.adapter.SortListFragmentAdapter;
import com.th.socialapp.view.login.IdeatifyActivity;
import com.th.socialapp.view.login.LoginActivity;
import com.th.socialapp.view.login.RuleActivity;
import com.th.socialapp.widget.WrapContentHeightViewPager;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class IndexFragment extends BaseFragment {

    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.banner)
    BannerViewPager<IndexBean.DataBean.BannerBean, BannerViewHolder> banner;
    @Bind(R.id.recycler_sort)
    RecyclerView recyclerSort;
    @Bind(R.id.recycler_youxuan)
    RecyclerView recyclerYouxuan;
    @Bind(R.id.tab_layout)
    XTabLayout tabLayout;
    @Bind(R.id.NavigationView_FABtn)
    ImageView NavigationViewFABtn;
    @Bind(R.id.nest)
    NestedScrollView nest;
    @Bind(R.id.vp)
    WrapContentHeightViewPager vp;
    @Bind(R.id.sl)
    SwipeRefreshLayout sl;

    //分类数据源
    List<Class> fragmentList = new ArrayList<>();
    /**
     * Created again on every successful load from that load's category names.
     */
    SortListFragmentAdapter fragmentAdapter;
    /**
     * Backing list handed to mIndexYouxuanAdapter. loadData clears and refills this same instance,
     * so a new list object here would leave the adapter showing the old one.
     */
    List<IndexBean.DataBean.OptimizationsBean> optimizationsBeans = new ArrayList<>();
    /**
     * Backing list shared with mSortAdapter. It is refilled in place for the same reason as
     * optimizationsBeans.
     */
    List<IndexBean.DataBean.CategoriesBean> categoriesBeans = new ArrayList<>();
    /**
     * Filled by initBanner; the banner click handler reads it by page position.
     */
    List<IndexBean.DataBean.BannerBean> bannerBeans = new ArrayList<>();//轮播
    CommonAdapter<IndexBean.DataBean.OptimizationsBean> mIndexYouxuanAdapter;
    CommonAdapter<IndexBean.DataBean.CategoriesBean> mSortAdapter;//分类

    /**
     * Each dialog is created the first time it is needed and reused after that.
     */
    Dialog idDialog, loginDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_index;
    }

    /**
     * initSort and initYouxuan run before requestData, so both adapters exist by the time loadData
     * notifies them.
     */
    @Override
    protected void initData() {
        initSort();
        initYouxuan();
        choosePopupWindow();
        requestData();
        sl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
                // The swipe spinner is hidden as soon as the request starts; the progress dialog
                // from requestData stands in while the load runs.
                sl.setRefreshing(false);
            }
        });
    }

    /**
     * Shows the progress dialog, and every path out of the subscription dismisses it.
     */
    private void requestData() {
        showProgressDialog();
        // The body is taken as a raw string and parsed twice: first into BaseBean to read the code
        // and message, then into IndexBean only when the code is 200. RxLife ties the subscription
        // to this fragment and delivers results on the main thread.
        RxHttp.postForm("api/market/index")
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    dismissProgressDialog();
                    Gson mGson = new Gson();
                    BaseBean base = mGson.fromJson(s, BaseBean.class);
                    if (base.getCode() == 200) {
                        IndexBean bean = mGson.fromJson(s, IndexBean.class);
                        loadData(bean);
                    } else {
                        // For any code other than 200, the server message is shown and the lists
                        // keep what they held before.
                        showErrorToast(base.getMessage());
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // On a request error, only the dialog is dismissed; no message is shown
                        // and the current content stays.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Refills categories and featured items, rebuilds the banner, then recreates the page adapter
     * and restyles the tab strip from the same response.
     */
    private void loadData(IndexBean bean) {
        //添加分类看数据
        Log.e("长度--》》", (bean).toString());
        // Clearing and then adding keeps the list instance that the adapter was built on.
        categoriesBeans.clear();
        categoriesBeans.addAll(bean.getData().getCategories());
        mSortAdapter.notifyDataSetChanged();
        //添加优选数据
        optimizationsBeans.clear();
        optimizationsBeans.addAll(bean.getData().getOptimizations());
        Log.e("长度--》》", optimizationsBeans.size() + "");
        mIndexYouxuanAdapter.notifyDataSetChanged();
        initBanner(bean.getData().getBanner());

        // Refills fragmentList with one IndexSortFragment page class per entry in cateNames.
        fragmentList.clear();
        // The page count equals the number of category names; for example, 5 names give 5 entries,
        // all IndexSortFragment.class.
        for (int i = 0; i < bean.getData().getCateNames().size(); i++) {
            fragmentList.add(IndexSortFragment.class);
        }

        // The adapter receives cateNames and fragmentList when it is created, so each load
        // creates it again with the current names.
        fragmentAdapter = new SortListFragmentAdapter(getChildFragmentManager(), bean.getData().getCateNames(), fragmentList);
        vp.setAdapter(fragmentAdapter);
        // The tabs are linked after setAdapter, so they take their titles from the adapter just
        // created.
        tabLayout.setupWithViewPager(vp);
        tabLayout.setTabMode(0);
        tabLayout.setTabGravity(0);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_fe));
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_ba),
                getResources().getColor(R.color.color_fe));
        // The indicator margin and height are given in dp and converted to pixels for the current
        // display.
        tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getActivity(),25f));
        tabLayout.setSelectedTabIndicatorHeight(DisplayUtil.dip2px(getActivity(),3f));
        tabLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
    }


    /**
     * Each row shows the description, price and a "wants" count, plus a cover image loaded with
     * Glide.
     */
    private void initYouxuan() {
        mIndexYouxuanAdapter = new CommonAdapter<IndexBean.DataBean.OptimizationsBean>(getActivity(), R.layout.adapter_index_youxuan, optimizationsBeans) {
            @Override
            protected void convert(ViewHolder holder, IndexBean.DataBean.OptimizationsBean optimizationsBean, int position) {
                holder.setText(R.id.tv_title, optimizationsBean.getDesc());
                holder.setText(R.id.tv_price, optimizationsBean.getPrice());
                // The wants count is joined to a fixed suffix, so a count of 12 shows as "12人想要".
                holder.setText(R.id.tv_think, optimizationsBean.getWants() + "人想要");

                // When the cover value is null, the fallback placeholder image is shown.
                Glide.with(mContext).load(optimizationsBean.getCover())
                        .fallback(R.mipmap.img_zhanweitu)
                        .into((ImageView) holder.getView(R.id.img_thumb));
            }
        };
        // Opens the detail screen with the id of the tapped item as the goodId extra.
        mIndexYouxuanAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent=new Intent(getActivity(),IndexDetailActivity.class);
                intent.putExtra("goodId",optimizationsBeans.get(position).getId());
                startActivity(intent);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // A horizontal linear layout makes the featured items scroll sideways in one row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerYouxuan.setLayoutManager(linearLayoutManager);
        recyclerYouxuan.setAdapter(mIndexYouxuanAdapter);
    }

    /**
     * Each category cell shows its name. Its icon comes from the position in the list rather than
     * only from the data.
     */
    private void initSort() {
        mSortAdapter = new CommonAdapter<IndexBean.DataBean.CategoriesBean>(getActivity(), R.layout.adapter_index_sort, categoriesBeans) {
            @Override
            protected void convert(ViewHolder holder, IndexBean.DataBean.CategoriesBean categoriesBean, int position) {
                holder.setText(R.id.tv_content, categoriesBean.getName());
                // Positions 0 to 2 load the category image, with a fallback icon when it is null.
                // Position 3 always shows the fixed btn_all icon, whatever image it has. Positions
                // 4 and above set only the text.
                switch (position) {
                    case 0:
                        Glide.with(mContext).load(categoriesBean.getImage())
                                .fallback(R.mipmap.btn_esjj)
                                .into((ImageView) holder.getView(R.id.img_sort_one));
                        break;
                    case 1:
                        Glide.with(mContext).load(categoriesBean.getImage())
                                .fallback(R.mipmap.btn_esjj)
                                .into((ImageView) holder.getView(R.id.img_sort_one));
                        break;
                    case 2:
                        Glide.with(mContext).load(categoriesBean.getImage())
                                .fallback(R.mipmap.btn_esjj)
                                .into((ImageView) holder.getView(R.id.img_sort_one));
                        break;
                    case 3:
                        holder.setImageResource(R.id.img_sort_one, R.mipmap.btn_all);
                        break;
                }
            }
        };
        // Every category tap opens SortActivity with no extras; the position is not passed on.
        mSortAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent=new Intent(getActivity(),SortActivity.class);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Four columns, so 8 categories fill two rows.
        recyclerSort.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerSort.setAdapter(mSortAdapter);
    }

    /**
     * Copies the beans into bannerBeans, then configures the banner and builds it from that list.
     */
    private void initBanner(List<IndexBean.DataBean.BannerBean> beans) {
        bannerBeans.clear();
        bannerBeans.addAll(beans);
        // Pages advance every 3000 ms, and each page change is animated over 1000 ms.
        banner.setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1),BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4),BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder(getActivity()))
                .setOnPageClickListener(position -> {
                })
                .create(bannerBeans);
        // Set after create. It looks up the bean by the clicked position in bannerBeans.
        banner.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                // Type 0 passes link, as an int, as the goodId of the detail page, type 1 opens link in
                // RuleActivity; any other type does nothing.
                switch (bannerBeans.get(position).getType()){
                    //商品详情
                    case 0:
                        Intent intent = new Intent(getActivity(), IndexDetailActivity.class);
                        // A link that is not a decimal integer makes parseInt throw here.
                        intent.putExtra("goodId", Integer.parseInt(bannerBeans.get(position).getLink()));
                        startActivity(intent);
                        break;
                    //链接
                    case 1:
                        RuleActivity.launch(getActivity(),false,bannerBeans.get(position).getLink());
                        break;

                }
            }
        });
    }

    public static String getStringFromDrawableRes(Context context, int id) {
        Resources resources = context.getResources();
        String path = "android.resource://"
                + resources.getResourcePackageName(id) + "/"
                + resources.getResourceTypeName(id) + "/"
                + resources.getResourceEntryName(id);

        return path;
    }

    /**
     * After the unbind, the view fields are null, so code that runs later in the lifecycle has to
     * check them first, as onDestroy does.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Both bound views call this method, and the view id picks the branch.
     */
    @OnClick({R.id.NavigationView_FABtn, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //发布留言
            case R.id.NavigationView_FABtn:
                // An empty or missing token shows the login prompt instead of opening the posting
                // screen.
                if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                    showLoginDialog();
                } else {
                    // A stored identity flag of "0" shows the identity prompt; any other value
                    // opens PublicLeaveActivity.
                    if (PreferenceManager.getInstance().spLoadString("idtify").equals("0")) {
                        shoidDialog();
                    } else {
                        Intent intent = new Intent(getActivity(), PublicLeaveActivity.class);
                        startActivity(intent);
                    }
                }

                break;
            //搜索
            case R.id.tv_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 未登录
     */
    public void showLoginDialog() {
        // The dialog is built once, and its confirm button opens LoginActivity.
        if (loginDialog == null) {
            loginDialog = DialogUtil.showOKDialog(getActivity(), "提示", "请先登录",
                    "确定", new DialogUtil.DialogClickLisenter() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void confirm() {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
        }
        // The isShowing check keeps a second tap from calling show on a dialog that is already
        // visible.
        if (!loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

    /**
     * 未实名认证
     */
    public void shoidDialog() {
        // Same pattern as showLoginDialog, except that confirm opens IdeatifyActivity.
        if (idDialog == null) {
            idDialog = DialogUtil.showOKDialog(getActivity(), "提示", "请先实名认证",
                    "确定", new DialogUtil.DialogClickLisenter() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void confirm() {
                            Intent intent = new Intent(getActivity(), IdeatifyActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
        }
        if (!idDialog.isShowing()) {
            idDialog.show();
        }
    }

    PopupWindow window;

    /**
     * Inflates the choice layout into a full-width, focusable popup. Both of its items only
     * dismiss it.
     */
    void choosePopupWindow() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popu_choose, null, false);
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, transparent here, is what lets a touch outside the popup close
        // it.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        //拍照项：仅关闭弹窗
        contentView.findViewById(R.id.layout_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        //相册项：仅关闭弹窗
        contentView.findViewById(R.id.layout_pictrue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy runs after onDestroyView has cleared the field, so banner can be null here.
        if (banner != null) {
            banner.stopLoop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping on onStop and restarting on onResume pauses auto-scroll while the fragment is
        // not visible.
        if (banner != null) {
            banner.stopLoop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            // The null check covers a resume before the fields have been bound.
            banner.startLoop();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the root, and binding to it fills every @Bind field.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


}
