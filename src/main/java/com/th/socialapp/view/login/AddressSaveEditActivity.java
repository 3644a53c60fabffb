/*
 * Form screen for adding a new delivery address or editing an existing one, with the mode chosen
 * by the boolean "type" extra. initData sets the title and mode; in edit mode it registers for the
 * sticky "address" event, whose handler fills the fields, id and region from an
 * AddressListBean.DataBean. It then posts to /api/areas and flattens the province, city and
 * district tree into parallel name lists, which the three-column picker in showAddressDialog
 * reads. Clicks go through onViewClicked to the picker, the default-address switch, delete or
 * save. Delete and save post a form with the stored token and, on code 200, broadcast "refresh" on
 * EventBus and close the screen.
 */
package com.th.socialapp.view.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.util.ClickUtil;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.baselibrary.widget.SwitchXView;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.ProviceBean;
import com.th.socialapp.bean.personal.AddressListBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

/**
 * 功    能：收货地址 编辑添加
 */
public class AddressSaveEditActivity extends BaseActivity {
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.ll_name)
    LinearLayout llName;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.ll_phone)
    LinearLayout llPhone;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.ll_area)
    LinearLayout llArea;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.sv_state)
    SwitchXView svState;
    @Bind(R.id.rl_default_address)
    RelativeLayout rlDefaultAddress;
    @Bind(R.id.tv_save_edit)
    TextView tvSaveEdit;

    /**
     * Rebuilt on each tap of ll_area in showAddressDialog, and null until the first tap.
     */
    OptionsPickerView mHobbyPickerView;
    /**
     * Tracks the switch's next action: true means the address is currently not default, so the
     * next tap turns it on; kept in step with defaultNum.
     */
    private boolean svSelect = true;
    /**
     * True in edit mode and false when adding; it is read from the "type" extra in initData and
     * decides in saveAddress whether the id is sent.
     */
    private boolean type;
    /**
     * First set from the "addressId" extra, then overwritten with the id from the sticky address
     * event; it is sent by delete and by edit-save.
     */
    private String addressId;
    /**
     * Sent as the "status" form field: 1 marks the default address, 0 otherwise.
     */
    private int defaultNum = 0;
    private static boolean isLoaded = false;
    /**
     * The bean lists and the string lists below share indexes: cityStrings.get(p) holds the city
     * names of province p, and areaStrings.get(p).get(c) holds the district names of city c in
     * that province.
     */
    List<ProviceBean.DataBean.ListBean> proviceBeans = new ArrayList<>();
    List<List<ProviceBean.DataBean.ListBean.CitiesBean>> cityBeans = new ArrayList<>();
    List<List<List<ProviceBean.DataBean.ListBean.CitiesBean.AreasBean>>> areaBeans = new ArrayList<>();
    List<String> proviceStrings = new ArrayList<>();
    List<List<String>> cityStrings = new ArrayList<>();
    List<List<List<String>>> areaStrings = new ArrayList<>();
    /**
     * Filled by a confirmed picker selection or from the edited address; in add mode it stays null
     * until a selection is confirmed.
     */
    private String province;
    private String city;
    private String district;


    /**
     * Opens the form in edit mode when type is true and in add mode otherwise; only the "type"
     * extra is put here.
     */
    public static void launch(Activity activity, boolean type) {
        Intent intent = new Intent(activity, AddressSaveEditActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_edit_address);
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
        hideLoadingLayout();
        // The default false means a missing extra opens the add form.
        type = getIntent().getBooleanExtra("type", false);
        if (type) {
            addressId = getIntent().getStringExtra("addressId");
            // A sticky "address" event that was already posted is delivered to getEditAddress on
            // registration, so edit mode can fill the form from it.
            EventBus.getDefault().registerSticky(this);
            setTitleText("编辑地址");
            setRightText("删除");
        } else {
            // A new address starts as non-default, which matches svSelect's initial true and
            // defaultNum 0.
            svState.setStatus(false);
            setTitleText("添加地址");
        }
        // The request always sends type 1, and the id argument is null here.
        requestAddress(null, 0);

    }

    //省市区数据获取
    private void requestAddress(String id, int type) {
        showProgressDialog();
        // RxLife.asOnMain delivers the callbacks on the main thread and ties them to this
        // activity's lifecycle, so the callbacks can touch views.
        RxHttp.postForm("/api/areas")
                .add("id", id)
                .add("type", 1)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   dismissProgressDialog();
                                   Gson gson = new Gson();
                                   // The body is parsed twice: first as BaseBean just to read code
                                   // and message, then as ProviceBean only when the code is 200.
                                   BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                                   if (baseBean.getCode() == 200) {//成功
                                       ProviceBean proviceBean = gson.fromJson(s, ProviceBean.class);
                                       // The int parameter type is passed on here, not the boolean
                                       // field of the same name.
                                       loadData(proviceBean.getData(), type);
                                   } else {
                                       showErrorToast(baseBean.getMessage());
                                   }
                               }
                           }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        // Transport failures hide the dialog and show one generic network message.
                        showErrorToast("网络错误，请稍后重试");
                    }
                });

    }

    /**
     * Flattens the tree: for each province it appends the province name, its city names, and one
     * list of district names per city. As a result, index p in the province lists lines up with
     * index p in every nested list.
     */
    private void loadData(ProviceBean.DataBean proviceBean, int type) {
        proviceBeans.clear();
        cityBeans.clear();
        areaBeans.clear();
        proviceBeans.addAll(proviceBean.getList());
        for (ProviceBean.DataBean.ListBean listBean : proviceBean.getList()) {
            cityBeans.add(listBean.getCities());
            List<List<ProviceBean.DataBean.ListBean.CitiesBean.AreasBean>> itemArea = new ArrayList<>();
            proviceStrings.add(listBean.getName());
            List<String> itemCitys = new ArrayList<>();
            List<List<String>> itemAreaStrins = new ArrayList<>();
            for (ProviceBean.DataBean.ListBean.CitiesBean citiesBean : listBean.getCities()) {
                // For a province with city A (districts x, y) and city B (no districts), itemCitys
                // becomes [A, B] and itemAreaStrins becomes [[x, y], []].
                itemArea.add(citiesBean.getAreas());
                itemCitys.add(citiesBean.getName());
                List<String> itemAreaStrings = new ArrayList<>();
                for (ProviceBean.DataBean.ListBean.CitiesBean.AreasBean areasBean : citiesBean.getAreas()) {
                    itemAreaStrings.add(areasBean.getName());
                }
                itemAreaStrins.add(itemAreaStrings);
            }
            cityStrings.add(itemCitys);
            areaStrings.add(itemAreaStrins);
            areaBeans.add(itemArea);
        }
    }


    @OnClick({R.id.ll_area, R.id.sv_state, R.id.tv_right, R.id.tv_save_edit})
    public void onViewClicked(View view) {
        // Clicks for which ClickUtil.isDoubleClick() returns true are ignored, on top of the
        // binder's debouncing.
        if (!ClickUtil.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.ll_area://省市区
                    showAddressDialog();
                    break;
                case R.id.sv_state:
                    // With svSelect true the switch turns on and defaultNum becomes 1; the next
                    // tap reverses both.
                    if (svSelect) {
                        svSelect = false;
                        svState.setStatus(true);
                        defaultNum = 1;
                    } else {
                        svSelect = true;
                        svState.setStatus(false);
                        defaultNum = 0;
                    }
                    break;
                case R.id.tv_right:
                    deleteAddress();
                    break;
                case R.id.tv_save_edit:
                    saveAddress();
                    break;
            }
        }

    }

    private void showAddressDialog() {
        // The listener receives the three wheel indexes, which index proviceStrings, cityStrings
        // and areaStrings in the order that loadData built them.
        mHobbyPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // A confirmation made before the region list has loaded would index empty lists,
                // so the selection is dropped.
                if (proviceStrings.isEmpty()) {
                    return;
                }
                List<String> areas = areaStrings.get(options1).get(option2);
                // A city with no districts gives an empty list, so the district becomes "" instead
                // of being looked up by index.
                String area = areas.isEmpty() ? "" : areas.get(options3);
                // Names are joined with no separator; for example, province P, city C and district
                // D show as PCD.
                tvArea.setText(proviceStrings.get(options1) + cityStrings.get(options1).get(option2)
                        + area);
                province = proviceStrings.get(options1);
                city = cityStrings.get(options1).get(option2);
                district = area;
            }
        }).setTitleText("选择地址")
                .setTitleSize(20)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelText("取消")
                .setCancelColor(Color.BLACK)
                .setSubmitText("确定")
                .setSubmitColor(Color.BLACK)
                .setContentTextSize(20)
                .setTextColorCenter(Color.RED)
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(Color.BLACK)
                .setSelectOptions(0)
                .build();
        // A fresh picker is built on each tap and handed the three parallel lists from loadData.
        mHobbyPickerView.setPicker(proviceStrings, cityStrings, areaStrings);
        mHobbyPickerView.show();
    }


    //删除地址
    private void deleteAddress() {
        showProgressDialog();
        // Sends the stored token and addressId. On code 200 it posts true under "refresh" so
        // listeners reload, then finishes.
        RxHttp.postForm("/api/user/address/delete")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", addressId)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   dismissProgressDialog();
                                   Gson gson = new Gson();
                                   BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                                   if (baseBean.getCode() == 200) {//成功
                                       // Receivers go by the "refresh" tag; the payload posted
                                       // here is always true.
                                       EventBus.getDefault().post(true, "refresh");//刷新
                                       finish();
                                   } else {
                                       showErrorToast(baseBean.getMessage());
                                   }
                               }
                           }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("网络错误，请稍后重试");
                    }
                });

    }

    //保存地址
    private void saveAddress() {
        //非空校验 检查合法性
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String address = etAddress.getText().toString();
        // Checks require a non-empty name, a phone of exactly 11 characters and an address of at
        // least 5 characters. The message shown favours the phone, then the address, then the
        // generic one; for example, an empty name with an 11-digit phone and a 6-character address
        // shows 请完善信息.
        if (TextUtils.isEmpty(name) || phone.length() != 11 || address.length() <= 4) {
            if (phone.length() != 11) {
                showTipToast("请输入11位手机号码");
            } else if (address.length() < 5) {
                showTipToast("请输入5-50个字符，不能包含非法字符");
            } else {
                showTipToast("请完善信息");
            }
        } else {
            // Edit and add send the same fields, except that only edit includes id.
            if (type) {//编辑 保存地址
                showProgressDialog();
                RxHttp.postForm("/api/user/address/save")
                        .add("token", PreferenceManager.getInstance().spLoadString("token"))
                        .add("id", addressId)
                        .add("name", etName.getText().toString())
                        .add("phone", etPhone.getText().toString())
                        .add("address", etAddress.getText().toString())
                        .add("province", province)
                        .add("city", city)
                        .add("area", district)
                        .add("status", defaultNum)
                        .asObject(String.class)
                        .as(RxLife.asOnMain(this))
                        .subscribe(new Consumer<String>() {
                                       @Override
                                       public void accept(String s) throws Exception {
                                           dismissProgressDialog();
                                           Gson gson = new Gson();
                                           BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                                           if (baseBean.getCode() == 200) {//成功
                                               // Same success path as delete: a refresh broadcast,
                                               // then finish.
                                               EventBus.getDefault().post(true, "refresh");//刷新
                                               finish();
                                           } else {
                                               showErrorToast(baseBean.getMessage());
                                           }
                                       }
                                   }, new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                dismissProgressDialog();
                                showErrorToast("网络错误，请稍后重试");
                            }
                        });
            } else {//新建 保存地址
                showProgressDialog();
                // No id is sent on this branch, which is the one taken in add mode.
                RxHttp.postForm("/api/user/address/save")
                        .add("token", PreferenceManager.getInstance().spLoadString("token"))
                        .add("name", etName.getText().toString())
                        .add("phone", etPhone.getText().toString())
                        .add("address", etAddress.getText().toString())
                        .add("province", province)
                        .add("city", city)
                        .add("area", district)
                        .add("status", defaultNum)
                        .asObject(String.class)
                        .as(RxLife.asOnMain(this))
                        .subscribe(new Consumer<String>() {
                                       @Override
                                       public void accept(String s) throws Exception {
                                           dismissProgressDialog();
                                           Gson gson = new Gson();
                                           BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                                           if (baseBean.getCode() == 200) {//成功
                                               EventBus.getDefault().post(true, "refresh");//刷新
                                               finish();
                                           } else {
                                               showErrorToast(baseBean.getMessage());
                                           }
                                       }
                                   }, new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                dismissProgressDialog();
                                showErrorToast("网络错误，请稍后重试");
                            }
                        });
            }

        }
    }

    private void initJsonData() {


    }


    @Subscriber(tag = "address")
    public void getEditAddress(AddressListBean.DataBean addressBean) {
        defaultNum = addressBean.getStatus();
        svSelect = defaultNum != 1;
        if (defaultNum == 1) {
            svState.setStatus(true);
        } else {
            svState.setStatus(false);
        }
        // The numeric id becomes a String by concatenation with "" and replaces any value taken
        // from the intent extra.
        addressId = addressBean.getId() + "";
        etName.setText(addressBean.getName());
        etPhone.setText(addressBean.getPhone());
        etAddress.setText(addressBean.getAddress());
        province = addressBean.getProvince();
        city = addressBean.getCity();
        district = addressBean.getArea();
        // The region is shown joined without separators, the same format the picker uses.
        tvArea.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getArea());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the sticky event stops a later instance from receiving this address again.
        EventBus.getDefault().removeStickyEvent(AddressListBean.DataBean.class, "address");
        defaultNum = 1;
    }

}
