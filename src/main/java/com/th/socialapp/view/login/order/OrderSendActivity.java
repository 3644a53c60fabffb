/*
 * Lets the user enter a tracking number and pick a courier company for an order, then posts the
 * shipment to the server. initData fetches the courier list, and its titles and ids fill two
 * parallel lists behind a wheel picker that is built only after that load. Choosing an option
 * writes the title into the company label and the id into eid. The commit button reads an order id
 * and a type flag from the launching Intent, posts the token, order id, eid and tracking number to
 * one of two endpoints, and closes the screen when the response code is 200.
 */
package com.th.socialapp.view.login.order;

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
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class OrderSendActivity extends BaseActivity {
    @Bind(R.id.et_number)
    EditText etNumber;
    @Bind(R.id.tv_company)
    TextView tvCompany;
    @Bind(R.id.layout_company)
    LinearLayout layoutCompany;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    /**
     * Stays null until the courier list has loaded, which is why the company-row click checks it
     * before showing anything.
     */
    OptionsPickerView mHobbyPickerView;
    /**
     * Parallel to dataList: index i in both lists refers to the same courier, and the picker
     * relies on this to map a selected position back to an id.
     */
    List<CompannyBean.DataBean> compannyList = new ArrayList<>();
    ArrayList<String> dataList = new ArrayList<>();
    /**
     * Courier id sent as eid on commit; it stays 0 if the user never makes a selection.
     */
    int eid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_send);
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
        // The loading layout is hidden at once, and the progress dialog shown by requestData marks
        // the wait instead.
        hideLoadingLayout();
        requestData();
    }

    /**
     * Posts the stored token to the courier-list endpoint. RxLife ties the subscription to this
     * activity and delivers results on the main thread, so the callbacks can touch views directly.
     */
    private void requestData() {
        showProgressDialog();
        RxHttp.postForm("/api/express/list")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String str) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // The body is parsed twice: first as BaseBean to read the code and
                        // message, then, only when the code is 200, as CompannyBean for the list.
                        BaseBean baseBean = gson.fromJson(str, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            CompannyBean addressListBean = gson.fromJson(str, CompannyBean.class);
                            loadData(addressListBean.getData());
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo errorInfo) throws Exception {
                        dismissProgressDialog();
                        // On a transport failure the picker is never built, so later taps on the
                        // company row do nothing.
                        showErrorToast("网络错误");
                    }
                });
    }

    /**
     * Appends to both lists in the same order rather than replacing them. For example, three
     * couriers give titles at indexes 0 to 2 that match compannyList entries 0 to 2.
     */
    private void loadData(List<CompannyBean.DataBean> data) {
        compannyList.addAll(data);
        for (CompannyBean.DataBean dataBean:data){
            dataList.add(dataBean.getTitle());

        }
        initCompanny();
    }

    /**
     * Builds the single-column picker. The builder only sets styling, the title, the listener and
     * a default selection of index 0, because the options are attached later by setPicker.
     */
    private void initCompanny() {
        //条件选择器初始化
        mHobbyPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = dataList.get(options1);
                tvCompany.setText(tx);
                eid = compannyList.get(options1).getId();
            }
        })
                .setTitleText("选择快递公司")
                .setTitleSize(20)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelText("取消")
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setContentTextSize(20)//滚轮文字大小
                .setTextColorCenter(Color.RED)
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(Color.BLACK)
                .setSelectOptions(0)//默认选中项
                .build();
    }

    /**
     * Shared handler for both clickable views, which dispatches on the view id.
     */
    @OnClick({R.id.layout_company, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_company:
                    // the company list may not have loaded yet
                    if (mHobbyPickerView == null) {
                        break;
                    }
                    // setPicker runs before every show, passing the current dataList.
                    mHobbyPickerView.setPicker(dataList);
                    //条件选择器弹出
                    mHobbyPickerView.show();
                break;
            case R.id.btn_commit:
                // Only the tracking number is checked for emptiness; a commit without a chosen
                // company still goes out, with eid 0.
                if (TextUtils.isEmpty(etNumber.getText().toString())){
                    showTipToast("内容不能为空");
                }else {
                    // A type of 0, which is also the default when the extra is missing, uses the
                    // market endpoint. Any other value uses the mall endpoint, and both requests
                    // carry the same parameters.
                    if (getIntent().getIntExtra("type", 0) == 0) {
                        showProgressDialog();
                        RxHttp.postForm("/api/market/my/sale/order/send")
                                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                                .add("id", getIntent().getIntExtra("orderId", 0))
                                .add("eid", eid)
                                .add("exp_number", etNumber.getText().toString())
                                .asObject(String.class)
                                .as(RxLife.asOnMain(this))
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String str) throws Exception {
                                        dismissProgressDialog();
                                        Gson gson = new Gson();
                                        BaseBean baseBean = gson.fromJson(str, BaseBean.class);
                                        // A 200 code closes the screen. Any other code keeps it
                                        // open with the server's message, so the entered number
                                        // survives for another attempt.
                                        if (baseBean.getCode() == 200) {
                                            showSuccessToast(baseBean.getMessage());
                                            finish();
                                        } else {
                                            showErrorToast(baseBean.getMessage());
                                        }
                                    }
                                }, new OnError() {
                                    @Override
                                    public void onError(ErrorInfo errorInfo) throws Exception {
                                        dismissProgressDialog();
                                        showErrorToast("网络错误");
                                    }
                                });
                    } else {
                        showProgressDialog();
                        // Same parameters and response handling as the branch above, sent to the
                        // mall endpoint.
                        RxHttp.postForm("/api/mall/my/sale/order/send")
                                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                                .add("id", getIntent().getIntExtra("orderId", 0))
                                .add("eid", eid)
                                .add("exp_number", etNumber.getText().toString())
                                .asObject(String.class)
                                .as(RxLife.asOnMain(this))
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String str) throws Exception {
                                        dismissProgressDialog();
                                        Gson gson = new Gson();
                                        BaseBean baseBean = gson.fromJson(str, BaseBean.class);
                                        if (baseBean.getCode() == 200) {
                                            showSuccessToast(baseBean.getMessage());
                                            finish();
                                        } else {
                                            showErrorToast(baseBean.getMessage());
                                        }
                                    }
                                }, new OnError() {
                                    @Override
                                    public void onError(ErrorInfo errorInfo) throws Exception {
                                        // A network failure dismisses the dialog but leaves the
                                        // screen and its input in place.
                                        dismissProgressDialog();
                                        showErrorToast("网络错误");
                                    }
                                });
                    }
                }
                break;
        }
    }
}
