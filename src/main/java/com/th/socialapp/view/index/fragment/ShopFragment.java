/*
 * Builds the shop home screen: a banner, a category grid, a horizontal strip of hot goods and a
 * two-column grid of recommendations, all filled from one POST to the mall index endpoint.
 * initData sets up the three list adapters over fixed list instances and then calls requestData.
 * Each successful response goes through loadData, which refills those lists in place and rebuilds
 * the banner. Pull-to-refresh repeats the same request. Clicks on items and on the bound views
 * open detail, list, search or publish screens, and publishing is gated by a stored token and a
 * verification flag.
 */
package com.th.socialapp.view.index.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.dialog.DialogUtil;
import com.th.baselibrary.util.DisplayUtil;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseFragment;
import com.th.socialapp.R;
import com.th.socialapp.adapter.CommonAdapter;
import com.th.socialapp.adapter.MultiItemTypeAdapter;
import com.th.socialapp.adapter.ViewHolder;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.index.SearchActivity;
import com.th.socialapp.view.login.IdeatifyActivity;
import com.th.socialapp.view.login.LoginActivity;
import com.th.socialapp.view.login.RuleActivity;
import com.th.socialapp.view.store.GoodDetailActivity;
import com.th.socialapp.view.store.GoodListActivity;
import com.th.socialapp.view.store.PublicGoodActivity;
import com.th.socialapp.view.store.SortGoodListActivity;
import com.th.socialapp.view.store.adapter.BannerViewHolder;
import com.th.socialapp.view.store.bean.StoreIndexBean;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class ShopFragment extends BaseFragment {

    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.banner)
    BannerViewPager banner;
    @Bind(R.id.recycler_sort)
    RecyclerView recyclerSort;
    @Bind(R.id.tv_all_you)
    TextView tvAllYou;
    @Bind(R.id.recycler_youxuan)
    RecyclerView recyclerYouxuan;
    @Bind(R.id.tv_all_tui)
    TextView tvAllTui;
    @Bind(R.id.recycler_tuijian)
    RecyclerView recyclerTuijian;
    @Bind(R.id.nest)
    NestedScrollView nest;
    @Bind(R.id.NavigationView_FABtn)
    ImageView NavigationViewFABtn;
    @Bind(R.id.sl)
    SwipeRefreshLayout sl;
    /**
     * These four lists are the same instances handed to the adapters and the banner. Code that
     * refreshes the screen must clear and refill them rather than assign new lists.
     */
    CommonAdapter<StoreIndexBean.DataBean.RecommendationBean> recommendationBeanCommonAdapter;
    List<StoreIndexBean.DataBean.RecommendationBean> recommendationBeanList = new ArrayList<>();
    List<StoreIndexBean.DataBean.HotBean> optimizationsBeans=new ArrayList<>();
    CommonAdapter<StoreIndexBean.DataBean.HotBean> mIndexYouxuanAdapter;
    List<StoreIndexBean.DataBean.CategoriesBean> categoriesBeans =new ArrayList<>();
    CommonAdapter<StoreIndexBean.DataBean.CategoriesBean> mSortAdapter;
    List<StoreIndexBean.DataBean.BannerBean> bannerBeans=new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_shop;
    }

    /**
     * Uses views bound in onCreateView, so it relies on ButterKnife.bind having run. The adapters
     * are created before requestData, because loadData calls notifyDataSetChanged on them.
     */
    @Override
    protected void initData() {
        initSort();
        initYouxuan();
        initComment();
        requestData();
        sl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
                // Hides the swipe spinner right after starting the request. Progress is then shown
                // only by the dialog that requestData opens.
                sl.setRefreshing(false);
            }
        });
    }

    /**
     * Sets up the recommendation grid: two columns, with 10dp spacing converted to pixels for the
     * decoration.
     */
    private void initComment() {
        recommendationBeanCommonAdapter=new CommonAdapter<StoreIndexBean.DataBean.RecommendationBean>(getActivity(),R.layout.adapter_tuijian,recommendationBeanList) {
            @Override
            protected void convert(ViewHolder holder, StoreIndexBean.DataBean.RecommendationBean optimizationsBean, int position) {
                holder.setText(R.id.tv_title,optimizationsBean.getDesc());
                holder.setText(R.id.tv_price,optimizationsBean.getPrice());
                holder.setText(R.id.tv_think,optimizationsBean.getSales()+"人购买");
                // Recommendation cells reuse a layout that has a publish section, which is always
                // hidden here.
                holder.setGone(R.id.layout_public,true);
                // Glide's fallback image is shown when the cover URL is null.
                Glide.with(mContext).load(optimizationsBean.getCover()).fallback(R.mipmap.img_zhanweitu).into((ImageView) holder.getView(R.id.img_thumb));
            }
        };
        recommendationBeanCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                // The position indexes recommendationBeanList, the same list the adapter renders,
                // so the clicked cell and the goods id match.
                intent.putExtra("goodId", recommendationBeanList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);
        recyclerTuijian.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtil.dip2px(getActivity(), 10), false));
        recyclerTuijian.setLayoutManager(gridLayoutManager);
        recyclerTuijian.setAdapter(recommendationBeanCommonAdapter);
    }

    /**
     * Copies the given banners into bannerBeans, then configures and builds the pager from that
     * list: pages change every 3000 ms with a 1000 ms scroll and loop. It runs on every successful
     * load, so each refresh rebuilds the banner.
     */
    private void initBanner(List<StoreIndexBean.DataBean.BannerBean> beans) {
        bannerBeans.clear();
        bannerBeans.addAll(beans);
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
                .setHolderCreator(new BannerViewHolder(getActivity())).setOnPageClickListener(position -> {

        })
                .create(bannerBeans);
        banner.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                // The banner type picks the action. Type 0 treats the link as a numeric goods id,
                // so link "42" opens goods detail with goodId 42. Type 1 opens RuleActivity with
                // the link. Any other type does nothing.
                switch(bannerBeans.get(position).getType()){
                    case 0:
                        Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                        intent.putExtra("goodId", Integer.parseInt(bannerBeans.get(position).getLink()));
                        startActivity(intent);
                        break;
                    case 1:
                        RuleActivity.launch(getActivity(),false, bannerBeans.get(position).getLink());
                        break;
                }
            }
        });
    }

    /**
     * Sets up the category grid with four columns over categoriesBeans. A tap opens the sorted
     * goods list for that category.
     */
    private void initSort() {
        mSortAdapter=new CommonAdapter<StoreIndexBean.DataBean.CategoriesBean>(getActivity(),R.layout.adapter_index_sort,categoriesBeans) {
            @Override
            protected void convert(ViewHolder holder, StoreIndexBean.DataBean.CategoriesBean categoriesBean, int position) {
                holder.setText(R.id.tv_content,categoriesBean.getName());
                // Positions 0 to 2 load the category's image, with a local icon when the URL is
                // null. Position 3 always shows the fixed "all" icon whatever the data holds.
                // Positions from 4 onward get no image set in this method.
                switch (position){
                    case 0:
                        Glide.with(mContext).load(categoriesBean.getImage()).fallback(R.mipmap.btn_esjj).into((ImageView) holder.getView(R.id.img_sort_one));
                        break;
                    case 1:
                        Glide.with(mContext).load(categoriesBean.getImage()).fallback(R.mipmap.btn_esjj).into((ImageView) holder.getView(R.id.img_sort_one));
                        break;
                    case 2:
                        Glide.with(mContext).load(categoriesBean.getImage()).fallback(R.mipmap.btn_esjj).into((ImageView) holder.getView(R.id.img_sort_one));
                        break;
                    case 3:
                        holder.setImageResource(R.id.img_sort_one,R.mipmap.btn_all);
                        break;
                }
            }
        };
        mSortAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), SortGoodListActivity.class);
                intent.putExtra("cid", categoriesBeans.get(position).getId());
                intent.putExtra("sortName", categoriesBeans.get(position).getName());
                // The list screen receives the category id, the category name and the constant
                // type 2.
                intent.putExtra("type", 2);
                startActivity(intent);
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerSort.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerSort.setAdapter(mSortAdapter);
    }
    /**
     * Sets up the hot-goods strip as a single horizontally scrolling row over optimizationsBeans.
     * A tap opens goods detail by id.
     */
    private void initYouxuan() {
        mIndexYouxuanAdapter=new CommonAdapter<StoreIndexBean.DataBean.HotBean>(getActivity(),R.layout.adapter_index_youxuan,optimizationsBeans) {
            @Override
            protected void convert(ViewHolder holder, StoreIndexBean.DataBean.HotBean optimizationsBean, int position) {
                holder.setText(R.id.tv_title,optimizationsBean.getDesc());
                holder.setText(R.id.tv_price,optimizationsBean.getPrice());
                // The sales count is shown with a fixed text suffix appended.
                holder.setText(R.id.tv_think,optimizationsBean.getSales()+"人购买");
                Glide.with(mContext).load(optimizationsBean.getCover()).fallback(R.mipmap.img_zhanweitu).into((ImageView) holder.getView(R.id.img_thumb));
            }
        };
        mIndexYouxuanAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                intent.putExtra("goodId", optimizationsBeans.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerYouxuan.setLayoutManager(linearLayoutManager);
        recyclerYouxuan.setAdapter(mIndexYouxuanAdapter);
    }

    /**
     * Shows the progress dialog and posts the index request. Both the success and error paths
     * dismiss the dialog before doing anything else, so it never stays open after a reply.
     */
    private void requestData() {
        showProgressDialog();
        RxHttp.postForm("/api/mall/index")
             .asObject(String.class)
             .as(RxLife.asOnMain(this))
             .subscribe(new Consumer<String>() {
                 @Override
                 public void accept(String s) throws Exception {
                     dismissProgressDialog();
                     Gson gson=new Gson();
                     // The body is parsed twice. The first pass reads only the common envelope to
                     // check the code. The full StoreIndexBean is parsed only when the code is
                     // 200, so an error body never reaches loadData.
                     BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                     if(baseBean.getCode()==200){
                         StoreIndexBean indexBean = gson.fromJson(s, StoreIndexBean.class);
                         loadData(indexBean);
                     }else{
                         // A reply that is not 200 shows the server's own message. The lists stay
                         // as they were.
                         showErrorToast(baseBean.getMessage());
                     }
                 }
             }, new OnError() {
                 @Override
                 public void onError(ErrorInfo error) throws Exception {
                     dismissProgressDialog();
                     // Network or parse failures from RxHttp land here and show a fixed message.
                     // Previously loaded content is kept.
                     showErrorToast("加载失败，请稍后重试");
                 }
             });

    }

    /**
     * Replaces the banner and then the three lists with the new response. Each list is refilled
     * before its own adapter is notified, so an adapter never redraws from a half-filled list.
     */
    private void loadData(StoreIndexBean indexBean) {
        initBanner(indexBean.getData().getBanner());
        // a refresh replaces the previous content
        categoriesBeans.clear();
        categoriesBeans.addAll(indexBean.getData().getCategories());
        mSortAdapter.notifyDataSetChanged();
        optimizationsBeans.clear();
        optimizationsBeans.addAll(indexBean.getData().getHot());
        mIndexYouxuanAdapter.notifyDataSetChanged();
        recommendationBeanList.clear();
        recommendationBeanList.addAll(indexBean.getData().getRecommendation());
        recommendationBeanCommonAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout. The views are bound here so the fields are set
        // before anything uses them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the view is destroyed. A later view creation binds them
        // again.
        ButterKnife.unbind(this);
    }

    /**
     * Each dialog is created on first use and then reused. A second tap shows the same instance
     * instead of building a new one.
     */
    Dialog loginDialog;
    Dialog idDialog;
    @OnClick({R.id.NavigationView_FABtn,R.id.tv_search,R.id.tv_all_tui,R.id.tv_all_you})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.NavigationView_FABtn:
                // Checks run in order. An empty stored token asks the user to log in. A stored
                // "idtify" value of "0" asks for identity verification. Only when both checks pass
                // does the publish screen open.
                if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                    showLoginDialog();
                } else if (PreferenceManager.getInstance().spLoadString("idtify").equals("0")) {
                    shoidDialog();
                }else{
                    Intent intent = new Intent(getActivity(), PublicGoodActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_all_tui:
                Intent intent2 = new Intent(getActivity(), GoodListActivity.class);
                intent2.putExtra("type", 2);
                startActivity(intent2);
                break;
            case R.id.tv_all_you:
                Intent intent = new Intent(getActivity(), GoodListActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_search:
                // Reuses the intent variable declared in the tv_all_you case. A variable declared
                // in one case of a switch is in scope in the later cases, but it must be assigned
                // before use, which this line does.
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the login prompt once. Its confirm opens LoginActivity, and its cancel and dismiss do
     * nothing.
     */
    public void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = DialogUtil.showOKDialog(getActivity(), "提示", "请先登录", "确定", new DialogUtil.DialogClickLisenter() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

                @Override
                public void cancel() {

                }

                @Override
                public void onDismiss() {

                }
            });
        }
        // show is skipped while the dialog is already visible, so repeated taps don't stack the
        // same prompt.
        if (!loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

    /**
     * Works the same way as showLoginDialog, using idDialog. Its confirm opens the identity
     * verification screen.
     */
    public void shoidDialog() {

        if (idDialog == null) {
            idDialog = DialogUtil.showOKDialog(getActivity(), "提示", "请先实名认证", "确定", new DialogUtil.DialogClickLisenter() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(getActivity(), IdeatifyActivity.class);
                    startActivity(intent);
                }

                @Override
                public void cancel() {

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


}
