/*
 * Shows the signed-in user's profile page. It has a header with name, phone, verification label,
 * avatar and counters, rows of order and shop shortcuts, and a four-column grid of six setting
 * shortcuts. onCreateView binds the views, and initData builds the grid and calls requestData.
 * requestData picks the logged-in or logged-out header from the stored token and fetches the
 * user's data, and loadingData fills the views, caches the user and saves a few fields to
 * preferences. Pull-to-refresh and the "personal" bus event both run requestData again. Taps on
 * bound views go to onViewClicked, which uses the cached userBean only after a successful load.
 */
package com.th.socialapp.view.index.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.util.DisplayUtil;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseFragment;
import com.th.baselibrary.widget.RoundImageView;
import com.th.socialapp.R;
import com.th.socialapp.adapter.CommonAdapter;
import com.th.socialapp.adapter.MultiItemTypeAdapter;
import com.th.socialapp.adapter.ViewHolder;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.PersonalBean;
import com.th.socialapp.bean.SettingLocationBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.login.AddressActivity;
import com.th.socialapp.view.login.AllOrderActivity;
import com.th.socialapp.view.login.AllOutOrderActivity;
import com.th.socialapp.view.login.AutoPayActivity;
import com.th.socialapp.view.login.BalanceActivity;
import com.th.socialapp.view.login.CollectionActivity;
import com.th.socialapp.view.login.FootMarkActivity;
import com.th.socialapp.view.login.JoinUsActivity;
import com.th.socialapp.view.login.LoginActivity;
import com.th.socialapp.view.login.PersonalInfoActivity;
import com.th.socialapp.view.login.QuestionActivity;
import com.th.socialapp.view.login.SettingActivity;
import com.th.socialapp.view.login.WaitRecoverActivity;
import com.th.socialapp.view.login.order.AfterOrderListActivity;
import com.th.socialapp.view.login.store.StoreAfterAllOrderListActivity;
import com.th.socialapp.view.store.GoodManageActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

public class PeronalFragment extends BaseFragment {

    /**
     * All bound fields are package-private so the binder in this package can assign and clear them
     * directly.
     */
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.img_thumb)
    RoundImageView imgThumb;
    @Bind(R.id.tv_update)
    TextView tvUpdate;
    @Bind(R.id.layout_login)
    LinearLayout layoutLogin;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_fensi)
    TextView tvFensi;
    @Bind(R.id.tv_guanzhu)
    TextView tvGuanzhu;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_one_num)
    TextView tvOneNum;
    @Bind(R.id.layout_order_one)
    LinearLayout layoutOrderOne;
    @Bind(R.id.tv_two_num)
    TextView tvTwoNum;
    @Bind(R.id.layout_order_two)
    LinearLayout layoutOrderTwo;
    @Bind(R.id.tv_three_num)
    TextView tvThreeNum;
    @Bind(R.id.layout_order_three)
    LinearLayout layoutOrderThree;
    @Bind(R.id.tv_forth_num)
    TextView tvForthNum;
    @Bind(R.id.layout_order_forth)
    LinearLayout layoutOrderForth;
    @Bind(R.id.tv_five_num)
    TextView tvFiveNum;
    @Bind(R.id.layout_order_five)
    LinearLayout layoutOrderFive;
    @Bind(R.id.tv_public_one_num)
    TextView tvPublicOneNum;
    @Bind(R.id.layout_public_one)
    LinearLayout layoutPublicOne;
    @Bind(R.id.tv_public_two_num)
    TextView tvPublicTwoNum;
    @Bind(R.id.layout_public_two)
    LinearLayout layoutPublicTwo;
    @Bind(R.id.tv_public_three_num)
    TextView tvPublicThreeNum;
    @Bind(R.id.layout_public_three)
    LinearLayout layoutPublicThree;
    @Bind(R.id.tv_public_forth_num)
    TextView tvPublicForthNum;
    @Bind(R.id.layout_public_forth)
    LinearLayout layoutPublicForth;
    @Bind(R.id.tv_reone_num)
    TextView tvReoneNum;
    @Bind(R.id.layout_reorder_one)
    LinearLayout layoutReorderOne;
    @Bind(R.id.tv_retwo_num)
    TextView tvRetwoNum;
    @Bind(R.id.layout_reorder_two)
    LinearLayout layoutReorderTwo;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.layout_fensi)
    LinearLayout layoutFensi;
    @Bind(R.id.layout_guanzhu)
    LinearLayout layoutGuanzhu;
    @Bind(R.id.layout_yue)
    LinearLayout layoutYue;
    @Bind(R.id.sl)
    SwipeRefreshLayout sl;

    /**
     * Uses imgThumb, recyclerView and sl, so it depends on onCreateView having bound the views
     * first.
     */
    @Override
    protected void initData() {
        // The order of these six entries is the adapter position that the click switch below
        // relies on: 0 is the first entry added and 5 is the last.
        List<SettingLocationBean> datas = new ArrayList<>();
        SettingLocationBean be1 = new SettingLocationBean();
        be1.setContent("我的收藏");
        be1.setIds(R.mipmap.btn_wdsc);
        datas.add(be1);
        SettingLocationBean be2 = new SettingLocationBean();
        be2.setContent("我的足迹");
        be2.setIds(R.mipmap.btn_wdzj);
        datas.add(be2);
        SettingLocationBean be3 = new SettingLocationBean();
        be3.setContent("加盟入驻");
        be3.setIds(R.mipmap.btn_jmrz);
        datas.add(be3);
        SettingLocationBean be4 = new SettingLocationBean();
        be4.setContent("常见问题");
        be4.setIds(R.mipmap.btn_cjwt);
        datas.add(be4);
        SettingLocationBean be5 = new SettingLocationBean();
        be5.setContent("常用地址");
        be5.setIds(R.mipmap.btn_cydz);
        datas.add(be5);
        SettingLocationBean be6 = new SettingLocationBean();
        be6.setContent("系统设置");
        be6.setIds(R.mipmap.btn_xtsz);
        datas.add(be6);

        // For each entry, convert puts its label into tv_content and its icon resource into
        // img_icon of the row layout.
        CommonAdapter<SettingLocationBean> adapter = new CommonAdapter<SettingLocationBean>(getActivity(), R.layout.adapter_personal_setting, datas) {
            @Override
            protected void convert(ViewHolder holder, SettingLocationBean bean, int position) {
                holder.setText(R.id.tv_content,bean.getContent());
                holder.setImageResource(R.id.img_icon,bean.getIds());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
              // Cases 0 to 5 follow the order of datas. If an entry is inserted or moved, these
              // cases must be renumbered or the wrong screen opens.
              switch (position){
                  case 0:
                      Intent intent = new Intent(getActivity(), CollectionActivity.class);
                      startActivity(intent);
                      break;
                  case 1:
                      Intent it = new Intent(getActivity(), FootMarkActivity.class);
                      startActivity(it);
                      break;
                  case 2:
                      Intent it3 = new Intent(getActivity(), JoinUsActivity.class);
                      startActivity(it3);
                      break;
                  case 3:
                      Intent it2 = new Intent(getActivity(), QuestionActivity.class);
                      startActivity(it2);
                      break;
                  case 4:
                      Intent it4 = new Intent(getActivity(), AddressActivity.class);
                      startActivity(it4);
                      break;
                  case 5:
                      Intent it5 = new Intent(getActivity(), SettingActivity.class);
                      startActivity(it5);
                      break;
              }
            }

            // Returning false leaves a long press unconsumed, so nothing happens on long press.
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        imgThumb.setMode(1);
        // With four columns, the six entries lay out as a row of four followed by a row of two.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4));
        // The 10 dp spacing is converted to pixels for the current screen density before it is
        // passed to the decoration.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, DisplayUtil.dip2px(getActivity(), 10), false));
        recyclerView.setAdapter(adapter);

        // The first load starts only after the grid is set up, and it runs again on each refresh.
        requestData();

        sl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
                // requestData only starts an asynchronous call, so the pull spinner stops at once.
                // The progress dialog covers the wait, and no dialog appears at all when there is
                // no token.
                sl.setRefreshing(false);
            }
        });

    }

    @Override
    protected int setLayoutId() {
        Log.e("初始化p","personal");
        return R.layout.fragment_peronal;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("初始化p","onResume");
    }

    /**
     * Chooses the header from the stored token. With no token, it shows the login button and sends
     * no request. With a token, it shows the profile block and posts the token to the
     * user-information endpoint, and the reply drives loadingData or an error state.
     */
    private void requestData() {
        String token = PreferenceManager.getInstance().spLoadString("token");
        // TextUtils.isEmpty treats both null and "" as no token. Views filled by an earlier load
        // keep their old text.
        if (TextUtils.isEmpty(token)){
            layoutLogin.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
        }else {
            layoutLogin.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.GONE);
            // The dialog is dismissed in both the success and the error callback, so neither path
            // leaves it open.
            showProgressDialog();
            // The reply is taken as a raw String and parsed by hand. RxLife.asOnMain delivers the
            // callbacks on the main thread and ties the subscription to this fragment's lifecycle.
            RxHttp.postForm("/api/user/information")
                    .add("token",PreferenceManager.getInstance().spLoadString("token"))
                    .asObject(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            dismissProgressDialog();

                            Gson gson = new Gson();
                            // The JSON is parsed twice. The first pass reads only the code and
                            // message, and only a 200 reply is parsed again into the full
                            // PersonalBean.
                            BaseBean base = gson.fromJson(s, BaseBean.class);
                            if (base.getCode() == 200){
                                PersonalBean bean = gson.fromJson(s, PersonalBean.class);
                                loadingData(bean);
                            }else if (base.getCode() == 401){
                                layoutLogin.setVisibility(View.GONE);
                                btnLogin.setVisibility(View.VISIBLE);
                                showTipToast("请先登录");
                            }else {
                                // Any code other than 200 or 401 shows the server's own message.
                                showErrorToast(base.getMessage());
                            }

                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            // Any failure reaching this handler shows one generic message. The
                            // profile block set visible above stays visible.
                            dismissProgressDialog();
                            showErrorToast("加载失败");
                        }
                    });
        }

    }

    private void loadingData(PersonalBean bean) {
        // Caches the user for the avatar and balance clicks. userBean stays null until the first
        // successful load and is not cleared on a 401.
        userBean = bean.getData().getUser();

        tvNick.setText(bean.getData().getUser().getUsername());
        tvPhone.setText(bean.getData().getUser().getPhone());
        // Only 0 gives the unverified label, and any other value shows as verified.
        if (bean.getData().getUser().getIdentified() == 0){
            tvType.setText("未认证");
        }else {
            tvType.setText("已认证");
        }
        imgThumb.setMode(1);
        // Glide shows the fallback image when the portrait URL is null.
        Glide.with(getActivity())
                .load(bean.getData().getUser().getPortrait())
                .fallback(R.mipmap.img_zhanweitu_round)
                .into(imgThumb);
        tvFensi.setText(bean.getData().getUser().getFans());
        tvGuanzhu.setText(bean.getData().getUser().getFollows());
        tvBalance.setText(bean.getData().getUser().getBalance());
        // The five buy-side counters fill badges in row order: not paid, unshipped, not received,
        // not commented, after-sale.
        initNum(tvOneNum,bean.getData().getBuy().getNotPaid());
        initNum(tvTwoNum,bean.getData().getBuy().getUnshipped());
        initNum(tvThreeNum,bean.getData().getBuy().getNotReceived());
        initNum(tvForthNum,bean.getData().getBuy().getNotCommented());
        initNum(tvFiveNum,bean.getData().getBuy().getAfterSale());

        // Profile fields are saved to preferences under these keys. The identified flag is stored
        // as text, so 1 is saved as "1".
        PreferenceManager.getInstance().spSaveString("thumb",bean.getData().getUser().getPortrait());
        PreferenceManager.getInstance().spSaveString("userName",bean.getData().getUser().getUsername());
        PreferenceManager.getInstance().spSaveInt("uid",bean.getData().getUser().getId());
        PreferenceManager.getInstance().spSaveString("idtify",bean.getData().getUser().getIdentified()+"");
    }

    /**
     * Shows a count badge only when it is non-zero. For example, 0 hides the view and 7 shows "7",
     * while a negative value such as -1 is shown as "-1".
     */
    private void initNum(TextView tv, int num) {
        if (num == 0){
            tv.setVisibility(View.GONE);
        }else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(num+"");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the binder's unbind, which sets every bound view field to null once the view is
        // destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * Set only by loadingData and kept across later failures, so it holds the last user who loaded
     * successfully.
     */
    PersonalBean.DataBean.UserBean userBean;

    /**
     * The ids listed here are the ones the binder wires to onViewClicked. A view only reaches this
     * method if its id is both listed here and bound in the layout.
     */
    @OnClick({R.id.btn_login, R.id.img_thumb, R.id.layout_login, R.id.layout_order_one, R.id.layout_order_two,
            R.id.layout_order_three, R.id.layout_order_forth, R.id.layout_order_five,
            R.id.layout_public_one, R.id.layout_public_two, R.id.layout_public_three,
            R.id.layout_public_forth, R.id.layout_reorder_one, R.id.layout_reorder_two,
            R.id.layout_fensi, R.id.layout_guanzhu, R.id.layout_yue})
    public void onViewClicked(View view) {
        // Listed ids that have no case below fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.btn_login:
                Intent in = new Intent(getActivity(),LoginActivity.class);
                startActivity(in);
                break;
            case R.id.img_thumb:
                // If no user has loaded yet, the tap is ignored instead of opening the info screen
                // with no data.
                if (userBean == null) {
                    break;
                }
                Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                intent.putExtra("personal",userBean);
                startActivity(intent);
                break;
            case R.id.layout_order_one:
                Intent it1 = new Intent(getActivity(), AllOrderActivity.class);
                // The state extra, 1 to 4, tells AllOrderActivity which of the first four counter
                // rows was tapped.
                it1.putExtra("state",1);
                startActivity(it1);
                break;
            case R.id.layout_order_two:
                Intent it2 = new Intent(getActivity(), AllOrderActivity.class);
                it2.putExtra("state",2);
                startActivity(it2);
                break;
            case R.id.layout_order_three:
                Intent it3 = new Intent(getActivity(), AllOrderActivity.class);
                it3.putExtra("state",3);
                startActivity(it3);
                break;
            case R.id.layout_order_forth:
                Intent it4 = new Intent(getActivity(), AllOrderActivity.class);
                it4.putExtra("state",4);
                startActivity(it4);
                break;
            // The fifth row opens a separate after-sale list and sends no state extra.
            case R.id.layout_order_five:
                Intent it5 = new Intent(getActivity(), AfterOrderListActivity.class);
                startActivity(it5);
                break;
            case R.id.layout_public_one:
                Intent it6 = new Intent(getActivity(), AutoPayActivity.class);
                startActivity(it6);
                break;
            case R.id.layout_public_two:
                Intent it7 = new Intent(getActivity(), WaitRecoverActivity.class);
                startActivity(it7);
                break;
            case R.id.layout_public_forth:
                Intent it8 = new Intent(getActivity(), GoodManageActivity.class);
                startActivity(it8);
                break;
            case R.id.layout_reorder_one:
                Intent it9 = new Intent(getActivity(), AllOutOrderActivity.class);
                startActivity(it9);
                break;
            case R.id.layout_reorder_two:
                Intent it10 = new Intent(getActivity(), StoreAfterAllOrderListActivity.class);
                startActivity(it10);
                break;
            case R.id.layout_yue:
                // The balance screen needs both amounts from the cached user, so the tap is
                // ignored until a load has succeeded.
                if (userBean == null) {
                    break;
                }
                Intent it11 = new Intent(getActivity(), BalanceActivity.class);
                it11.putExtra("balance",userBean.getBalance());
                it11.putExtra("unBalance",userBean.getOutstanding());
                startActivity(it11);
                break;
        }
    }

    @Subscriber(tag = "personal")
    public void refashPersonal(String res){
        requestData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView supplies the root view that the layout ids are looked up in.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here fills every field before initData and other code touch them. A required id
        // missing from the layout fails at this call.
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
