/*
 * Shows a form for sending an order's goods: the address they go to, a courier picker, a
 * tracking-number field and the user's own address. initData fires three separate requests for the
 * order detail, the courier list and the default address. Each request posts a form with the
 * stored token, parses the reply once as BaseBean to check for code 200, and on success parses it
 * again as the specific bean. The courier list fills two parallel lists behind the picker, whose
 * choice sets eid, and the user's address comes from the default-address reply or from an
 * order_address event. The commit click posts eid, the typed number and the address id, and closes
 * the screen on success.
 */
package com.th.socialapp.view.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.CompannyBean;
import com.th.socialapp.bean.DefaultAddressBean;
import com.th.socialapp.bean.RecoverOrderDetailBean;
import com.th.socialapp.bean.personal.AddressListBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

public class SendGoodsActivity extends BaseActivity {
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.layout_address)
    LinearLayout layoutAddress;
    @Bind(R.id.et_number)
    EditText etNumber;
    @Bind(R.id.layout_add_address)
    LinearLayout layoutAddAddress;
    @Bind(R.id.tv_my_name)
    TextView tvMyName;
    @Bind(R.id.tv_my_phone)
    TextView tvMyPhone;
    @Bind(R.id.tv_my_address)
    TextView tvMyAddress;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.layout_recover_address)
    LinearLayout layoutRecoverAddress;
    @Bind(R.id.tv_company)
    TextView tvCompany;
    @Bind(R.id.layout_company)
    LinearLayout layoutCompany;

    /**
     * Courier records, index-aligned with dataList: position i in both lists is the same courier
     * because loadData appends to both in one pass.
     */
    List<CompannyBean.DataBean> compannyList = new ArrayList<>();

    /**
     * Stays null until the courier list has loaded, so until then a tap on the courier row does
     * nothing.
     */
    OptionsPickerView mHobbyPickerView;

    ArrayList<String> dataList = new ArrayList<>();

    /**
     * Id of the chosen courier; it stays 0 if the user never picks one, and that 0 is what the
     * commit request then sends.
     */
    int eid = 0;
    /**
     * Starts as an empty bean so that getAddress has an object to store a picked address id in
     * before the default-address reply arrives; getDefaultAddress replaces it with the server's
     * data.
     */
    DefaultAddressBean.DataBean addressBean = new DefaultAddressBean.DataBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_goods);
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
        // No request waits on another, and each reply touches only its own views, so the replies
        // may arrive in any order.
        hideLoadingLayout();
        requetData();
        requestAddressData();
        getDefaultAddress();
    }

    /**
     * 获取快递公司列表
     */
    private void requestAddressData() {
        showProgressDialog();
        // asOnMain delivers the reply on the main thread and ties the subscription to this
        // activity's lifecycle, so the callbacks can update views directly.
        RxHttp.postForm("/api/express/list")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    dismissProgressDialog();
                    Gson gson = new Gson();
                    // Parsed first as BaseBean only to read code and message; only a reply with
                    // code 200 is parsed again into the full courier bean.
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        CompannyBean addressListBean = gson.fromJson(s, CompannyBean.class);
                        loadData(addressListBean.getData());
                    } else {
                        showErrorToast(baseBean.getMessage());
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
     * 数据的加载
     *
     * @param data
     */
    private void loadData(List<CompannyBean.DataBean> data) {
        // Appends instead of replacing, so both lists grow together; dataList holds only the
        // display names that the picker shows.
        compannyList.addAll(data);
        for (CompannyBean.DataBean dataBean : data) {
            dataList.add(dataBean.getName());
        }
        initCompanny();
    }

    /**
     * 初始化选择快达公司
     */
    private void initCompanny() {
        // The callback's first index selects from both lists. For example, picking the third name
        // sets tvCompany to dataList.get(2) and eid to compannyList.get(2).getId(). The picker is
        // built here without data.
        mHobbyPickerView = new OptionsPickerBuilder(SendGoodsActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = dataList.get(options1);
                tvCompany.setText(tx);
                eid = compannyList.get(options1).getId();
            }
        }).setTitleText("选择快递公司")
                .setTitleSize(20)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(0xFFFFFFFF)
                .setBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelText("取消")
                .setCancelColor(Color.BLACK)
                .setSubmitText("确定")
                .setSubmitColor(Color.BLACK)
                //到文字的大小
                .setContentTextSize(20)
                //选中时的文字颜色
                .setTextColorCenter(Color.RED)
                //分割线之间的文字上下间距
                .setLineSpacingMultiplier(1.8f)
                //设置分割线的颜色
                .setDividerColor(Color.BLACK)
                .setSelectOptions(0)
                .build();
    }

    /**
     * 网络请求回收发货信息
     */
    private void requetData() {
        showProgressDialog();
        // The order id for this request comes from the launching intent's gid extra and defaults
        // to 0 when the extra is absent.
        RxHttp.postForm("/api/market/my/goods/acquisition/detail")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", getIntent().getIntExtra("gid", 0))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    dismissProgressDialog();
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        RecoverOrderDetailBean defaultAddressBean = gson.fromJson(s, RecoverOrderDetailBean.class);
                        loadAddressData(defaultAddressBean.getData());
                    } else {
                        showErrorToast(baseBean.getMessage());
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
     * 加载回收地址
     *
     * @param data
     */
    private void loadAddressData(RecoverOrderDetailBean.DataBean data) {
        tvName.setText(data.getOrder().getRec_name());
        tvPhone.setText(data.getOrder().getRec_phone());
        // The address is shown as province, city, area and street joined with no separator between
        // them.
        tvAddress.setText(data.getOrder().getRec_province() + data.getOrder().getRec_city() + data.getOrder().getRec_area() + data.getOrder().getRec_address());
    }

    /**
     * 网络请求默认地址 回调地址
     */
    private void getDefaultAddress() {
        showProgressDialog();
        RxHttp.postForm("/api/user/address/default")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    dismissProgressDialog();
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        DefaultAddressBean defaultAddressBean = gson.fromJson(s, DefaultAddressBean.class);
                        // A 200 reply with no data leaves the user's address views as they were.
                        if (defaultAddressBean.getData() != null) {
                            loadMyAddressData(defaultAddressBean.getData());
                        }
                        addressBean = defaultAddressBean.getData();
                    } else {
                        showErrorToast(baseBean.getMessage());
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
     * 加载默认地址
     *
     * @param data
     */
    private void loadMyAddressData(DefaultAddressBean.DataBean data) {
        tvMyName.setText(data.getName());
        tvMyPhone.setText(data.getPhone());
        tvMyAddress.setText(data.getProvince() + data.getCity() + data.getArea() + data.getAddress());
        // Once an address is known, the add-address prompt is hidden and the address block is
        // shown; getAddress does the reverse when it receives null.
        layoutAddAddress.setVisibility(View.GONE);
        layoutRecoverAddress.setVisibility(View.VISIBLE);
        tvMyAddress.setVisibility(View.VISIBLE);
    }

    /**
     * 设置默认地址 或者选择地址回调
     *
     * @param data
     */
    @Subscriber(tag = "order_address")
    public void getAddress(AddressListBean.DataBean data) {
        // Handles an address delivered under the order_address event tag. Only its id is copied
        // into addressBean; the name, phone and address text go straight to the views.
        if (data != null) {
            addressBean.setId(data.getId());
            layoutAddAddress.setVisibility(View.GONE);
            layoutRecoverAddress.setVisibility(View.VISIBLE);
            tvMyAddress.setVisibility(View.VISIBLE);
            tvMyName.setText(data.getName());
            // Masks the phone by keeping characters 0 to 2 and 7 to 10 with four asterisks between
            // them, so an 11-digit number shows only its first three and last four digits.
            tvMyPhone.setText(data.getPhone().substring(0, 3) + "****" + data.getPhone().substring(7, 11));
            tvMyAddress.setText(data.getProvince() + data.getCity() + data.getArea() + data.getAddress());
        } else {
            // A null event switches back to the add-address prompt and hides the address block.
            layoutAddAddress.setVisibility(View.VISIBLE);
            layoutRecoverAddress.setVisibility(View.GONE);
            tvMyAddress.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.btn_commit, R.id.layout_add_address, R.id.layout_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // tvMyAddress only has text after a default or picked address has been shown, so
                // this test means an address is set. The courier choice is not checked here.
                if (!TextUtils.isEmpty(tvMyAddress.getText().toString()) && !TextUtils.isEmpty(etNumber.getText().toString())) {
                    showProgressDialog();
                    // This order id comes from the intent's orderId extra. aid is the id held in
                    // addressBean, taken from the default reply or from the last order_address
                    // event.
                    RxHttp.postForm("/api/market/my/goods/acquisition/send")
                            .add("token", PreferenceManager.getInstance().spLoadString("token"))
                            .add("id", getIntent().getIntExtra("orderId", 0))
                            .add("eid", eid)
                            .add("exp_number", etNumber.getText().toString())
                            .add("aid", addressBean.getId())
                            .asObject(String.class)
                            .as(RxLife.asOnMain(this))
                            .subscribe(s -> {
                                dismissProgressDialog();
                                Gson gson = new Gson();
                                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                                if (baseBean.getCode() == 200) {
                                    // On success the screen just closes and returns no result to
                                    // the screen that opened it.
                                    finish();
                                } else {
                                    showErrorToast(baseBean.getMessage());
                                }
                            }, new OnError() {
                                @Override
                                public void onError(ErrorInfo error) throws Exception {
                                    dismissProgressDialog();
                                    showErrorToast("网络请求失败");
                                }
                            });
                } else {
                    showErrorToast("内容不能为空");
                }

                break;
            case R.id.layout_add_address:
                // Opens the address list with a where extra that names this flow; getAddress is
                // the handler for an address sent under order_address.
                Intent intent2 = new Intent(this, AddressActivity.class);
                intent2.putExtra("where", "下单");
                startActivity(intent2);
                break;
            case R.id.layout_company:
                if (mHobbyPickerView != null) {
                    // The picker's data is set again from dataList every time it is shown, so it
                    // shows the names loaded so far.
                    mHobbyPickerView.setPicker(dataList);
                    mHobbyPickerView.show();
                }
                break;
        }
    }
}
