/*
 * Lists the user's saved addresses in one of two modes chosen by the "where" extra. requestData
 * posts the stored token to the address-list endpoint, and loadData fills the list the adapter was
 * built over. Tapping a row either hands the address back to the order screen through EventBus or
 * opens AddressSaveEditActivity with it. The add button opens that screen with false instead of
 * true, and a "refresh" event carrying true reloads the list.
 */
package com.th.socialapp.view.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.adapter.CommonAdapter;
import com.th.baselibrary.adapter.MultiItemTypeAdapter;
import com.th.baselibrary.adapter.ViewHolder;
import com.th.baselibrary.util.ClickUtil;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.personal.AddressListBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

public class AddressActivity extends BaseActivity {

    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.btn_add)
    Button btnAdd;

    private String where;
    List<AddressListBean.DataBean> data;
    CommonAdapter<AddressListBean.DataBean> commonAdapter;

    /**
     * The value "下单" selects picking mode; any other value, null included, gives the editing mode.
     */
    public static void launch(Activity context,String where ) {
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra("where",where);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "常用地址";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        where = getIntent().getStringExtra("where");
        // The response arrives on the main thread only after initData returns, so data and
        // commonAdapter exist by the time loadData uses them.
        requestData();
        data = new ArrayList<>();
        if (commonAdapter==null){

            // The adapter is built over data, which loadData later refills before notifying the
            // adapter.
            commonAdapter = new CommonAdapter<AddressListBean.DataBean>(getApplicationContext(),R.layout.list_address, data) {
                @Override
                protected void convert(ViewHolder holder, AddressListBean.DataBean dataBean, int position) {
                    TextView tv_default = holder.getView(R.id.tv_default);
                    ImageView iv_edit = holder.getView(R.id.iv_edit);
                    //如果是下单跳转来的
                    if (TextUtils.equals(where, "下单")) {
                        // INVISIBLE rather than GONE keeps the icon's space, so rows are laid out
                        // the same in both modes.
                        iv_edit.setVisibility(View.INVISIBLE);
                    } else {
                        iv_edit.setVisibility(View.VISIBLE);

                    }
                    holder.setText(R.id.tv_name, dataBean.getName());
                    holder.setText(R.id.tv_phone, dataBean.getPhone());
                    // Province, city and area are joined without separators on the first line,
                    // with the street address on the second.
                    holder.setText(R.id.tv_address, dataBean.getProvince()+dataBean.getCity()+dataBean.getArea()+"\n"+dataBean.getAddress());

                    // Status 1 shows the default label; any other value hides it.
                    if (dataBean.getStatus() == 1) {
                        tv_default.setVisibility(View.VISIBLE);
                    } else {
                        tv_default.setVisibility(View.INVISIBLE);
                    }
                }
            };
        }
        else {
            commonAdapter.notifyDataSetChanged();
        }

        commonAdapter.setEmptyLayoutId(R.layout.layout_empty);
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvList.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // In picking mode the tapped address is posted under "order_address" and this
                // screen closes. Otherwise it is posted sticky under "address", so the edit screen
                // can still receive it after it starts, and that screen then opens with true.
                if (TextUtils.equals(where, "下单")) {
                    EventBus.getDefault().post(data.get(position),"order_address");
                    finish();
                } else {
                    EventBus.getDefault().postSticky(data.get(position),"address");
                    AddressSaveEditActivity.launch(AddressActivity.this, true);
                }
                }
        });

    }

    private void requestData() {
        showProgressDialog();
        RxHttp.postForm("/api/user/address/list")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        // Same two-step parse: BaseBean for code and message, then AddressListBean
                        // only when code is 200.
                        if (baseBean.getCode() == 200) {
                            AddressListBean addressListBean = gson.fromJson(s, AddressListBean.class);
                            loadData(addressListBean);

                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        // Every failure gets the same generic "load failed, try again later"
                        // toast.
                        showErrorToast("加载失败，请稍后重试");
                    }
                });
    }

    private void loadData(AddressListBean addressListBean) {
        // Clearing before adding replaces the whole list, so a refresh never duplicates rows.
        data.clear();
        data.addAll(addressListBean.getData());
        commonAdapter.notifyDataSetChanged();
    }


    @OnClick({R.id.btn_add})
    public void onViewClicked(View view) {
        // A tap that ClickUtil.isDoubleClick() flags is dropped before the switch.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {

            case R.id.btn_add:
                AddressSaveEditActivity.launch(this, false);

                break;
        }
    }

    @Subscriber(tag = "refresh")
    public void addressRefresh(boolean isRefresh) {
        // A false value is ignored; only true triggers a reload.
        if (isRefresh) {
            requestData();
        }

    }
}
