/*
 * Screen for filing a refund or a return-and-refund request against one order, selected by the int
 * extras type and orderId. Setup fetches the order detail and the list of reasons, and in return
 * mode only, the list of express companies. Each of those two lists fills a parallel pair of name
 * and id lists behind an options picker, and the picker's selection sets rid or eid. Photos picked
 * from the gallery appear in a three-column grid and are uploaded right away, batch by batch, and
 * the returned addresses collect in imgeUrls. The submit button posts all collected fields in one
 * form, and the screen closes when the server answers with code 200.
 */
package com.th.socialapp.view.login.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.util.DisplayUtil;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.CompannyBean;
import com.th.socialapp.bean.ImageBean;
import com.th.socialapp.bean.IndexOrderDetailBean;
import com.th.socialapp.bean.UploadImageBean;
import com.th.socialapp.bean.afterOrder.AfterResonBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.index.adapter.PublicAdapter;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class AfterOrderActivity extends BaseActivity {
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.layout_type)
    LinearLayout layoutType;
    @Bind(R.id.iv_order_img)
    ImageView ivOrderImg;
    @Bind(R.id.tv_order_title)
    TextView tvOrderTitle;
    @Bind(R.id.tv_total_gold_tag1)
    TextView tvTotalGoldTag1;
    @Bind(R.id.tv_order_gold)
    TextView tvOrderGold;
    @Bind(R.id.ll_detail)
    LinearLayout llDetail;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.tv_reson)
    TextView tvReson;
    @Bind(R.id.et_shuom)
    EditText etShuom;
    @Bind(R.id.layout_reson)
    LinearLayout layoutReson;
    @Bind(R.id.ed_company)
    EditText edCompany;
    @Bind(R.id.layout_logistic_company)
    LinearLayout layoutLogisticCompany;
    @Bind(R.id.et_number)
    EditText etNumber;
    @Bind(R.id.layout_logistic)
    LinearLayout layoutLogistic;
    @Bind(R.id.recyclerView_banner)
    RecyclerView recyclerViewBanner;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    /**
     * Built in initData over imageBeans; this class calls notifyDataSetChanged after each change
     * it makes to that list, so the grid shows what the list holds.
     */
    PublicAdapter mPublicAdapter;
    /**
     * imageBeans and localMediaArrayList grow together, one entry per compressed image kept from
     * the gallery; imgPath holds the current pick's files only.
     */
    List<ImageBean> imageBeans = new ArrayList<>();
    ArrayList<File> imgPath = new ArrayList<>();
    List<LocalMedia> localMediaArrayList = new ArrayList<>();
    /**
     * Comma-terminated list of uploaded image addresses, e.g. "a.png,b.png,". Each successful
     * upload appends to it and nothing in this class removes from it.
     */
    String imgeUrls = "";
    /**
     * resonList and redataList are parallel: position i in the reason picker shows name i from
     * redataList and maps to the id of entry i in resonList.
     */
    List<AfterResonBean.DataBean.ReasonNameBean> resonList = new ArrayList<>();
    ArrayList<String> redataList = new ArrayList<>();
    OptionsPickerView optionsPickerView;
    /**
     * Id of the chosen reason; it stays 0, and is submitted as 0, if the user never picks one.
     */
    int rid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_order);
        // Binding must follow setContentView because ButterKnife searches the inflated layout.
        // Everything that reads the @Bind fields, initData included, depends on this step having
        // run first.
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
        hideLoadingLayout();
        // A missing type extra defaults to 0, which selects refund-only mode. In that mode the
        // logistics block is hidden and express companies are never fetched, so the company picker
        // stays null. Any other value shows the logistics inputs and starts the company request.
        if (getIntent().getIntExtra("type", 0) == 0) {
            setTitle("申请退款");
            tvType.setText("退款");
            layoutLogistic.setVisibility(View.GONE);
        } else {
            setTitle("申请售后");
            tvType.setText("退货退款");
            layoutLogistic.setVisibility(View.VISIBLE);
            requestAddressData();
        }
        mPublicAdapter = new PublicAdapter(this, imageBeans);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerViewBanner.setLayoutManager(gridLayoutManager);
        // Three columns, matching the three-image limit in selectImg, with a 10dp gap converted to
        // pixels for this screen's density.
        recyclerViewBanner.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtil.dip2px(this, 10), false));
        recyclerViewBanner.setAdapter(mPublicAdapter);
        mPublicAdapter.setOnclickListener(new PublicAdapter.OnclickListener() {
            @Override
            public void onClicked(int type, int postion) {
                // Only click type 1 from the adapter opens the gallery; any other type is ignored
                // here.
                if (type == 1) {
                    selectImg();
                }
            }
        });
        // These two requests run alongside the company request that may have been started above.
        // Each one shows and dismisses the progress dialog on its own.
        requestData();
        requestResonData();
    }

    private void requestResonData() {
        showProgressDialog();
        RxHttp.postForm("/api/market/my/buy/aftersale/form")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // The body is parsed first as BaseBean only to read code and message. Only
                        // on 200 is it parsed again into the full type; the other requests in this
                        // class use the same two-step parse.
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        if (bean.getCode() == 200) {
                            AfterResonBean addressListBean = gson.fromJson(s, AfterResonBean.class);
                            loadResonData(addressListBean.getData());
                        } else {
                            showErrorToast(bean.getMessage());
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

    private void loadResonData(AfterResonBean.DataBean data) {
        // Names are appended in resonList's order, so one picker index selects the same entry in
        // both lists.
        resonList.clear();
        resonList.addAll(data.getReasonName());
        for (AfterResonBean.DataBean.ReasonNameBean reasonNameBean : resonList) {
            redataList.add(reasonNameBean.getName());
        }
        // The picker is built without data. Its options are supplied by setPicker each time the
        // reason row is tapped. Until this method runs, optionsPickerView stays null and taps on
        // that row do nothing.
        optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = redataList.get(options1);
                tvReson.setText(tx);
                // options1 is the index on the single wheel. For example, picking the third name
                // writes that name into tvReson and sets rid to resonList.get(2).getId().
                rid = resonList.get(options1).getId();
            }
        })
                .setTitleText("选择原因")//标题文字
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setContentTextSize(20)//滚轮文字大小
                .setTextColorCenter(Color.RED)//设置选中项文字颜色
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(Color.BLACK)
                .setSelectOptions(0)  //设置默认选中项
                .build();
    }

    private void requestData() {
        showProgressDialog();
        // Fetches the order shown at the top of the screen; a missing orderId extra is sent as 0.
        RxHttp.postForm("/api/market/order/detail")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", getIntent().getIntExtra("orderId", 0))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        if (bean.getCode() == 200) {
                            IndexOrderDetailBean afterOrderDetailBean = gson.fromJson(s, IndexOrderDetailBean.class);
                            loadData(afterOrderDetailBean.getData());
                        } else {
                            showErrorToast(bean.getMessage());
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

    private void loadData(IndexOrderDetailBean.DataBean data) {
        tvOrderTitle.setText(data.getGoods_desc());
        tvOrderGold.setText(data.getTotal_price());
        // Glide shows the placeholder mipmap when the cover address is null; fallback applies only
        // to a null model.
        Glide.with(this)
                .load(data.getGoods_cover())
                .fallback(R.mipmap.img_zhanweitu_round)
                .into(ivOrderImg);
        tvTotalPrice.setText(data.getPay_price());
    }


    private void selectImg() {
        // Lets the user pick up to three images, or take one with the camera, with compression
        // turned on. Passing localMediaArrayList preselects images kept earlier, so the gallery
        // shows them as checked. The result comes back through onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(3)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/life")
                .enableCrop(false)
                .compress(true)
                .circleDimmedLayer(false)
                .selectionMedia(localMediaArrayList)
                .withAspectRatio(1, 1)
                .showCropFrame(false)
                .showCropGrid(false)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request code, leaves all image lists unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // imgPath is reset so it holds only this pick's new files. uploadImg relies on
                    // this when it slices the other two lists.
                    imgPath.clear();
                    for (LocalMedia localMedia : selectList) {
                        // Only compressed results are kept, and an image whose original path is
                        // already in localMediaArrayList is skipped. Example: with A kept earlier,
                        // a result of A and B adds only B, so imgPath, imageBeans and
                        // localMediaArrayList each grow by exactly one.
                        if (localMedia.isCompressed() && !isAlreadyAdded(localMedia)) {
                            imgPath.add(new File(localMedia.getCompressPath()));
                            imageBeans.add(new ImageBean(false, localMedia.getCompressPath()));
                            mPublicAdapter.notifyDataSetChanged();
                            localMediaArrayList.add(localMedia);
                        }
                    }
                    // Only the files from this pick are sent; earlier picks are already in imgeUrls.
                    if (!imgPath.isEmpty()) {
                        uploadImg(imgPath);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Compares original paths (getPath), not compressed paths, using TextUtils.equals, which
     * counts two nulls as equal.
     */
    private boolean isAlreadyAdded(LocalMedia media) {
        for (LocalMedia added : localMediaArrayList) {
            if (TextUtils.equals(added.getPath(), media.getPath())) {
                return true;
            }
        }
        return false;
    }

    private void uploadImg(ArrayList<File> imgPath) {
        // The new entries are the last imgPath.size() items of both lists, because
        // onActivityResult appended them together just before this call. Example: 2 kept images
        // plus 1 new one gives subList(2, 3). The ranges are copied because a subList view becomes
        // unusable once its backing list changes.
        final List<ImageBean> addedBeans = new ArrayList<>(imageBeans.subList(imageBeans.size() - imgPath.size(), imageBeans.size()));
        final List<LocalMedia> addedMedia = new ArrayList<>(localMediaArrayList.subList(localMediaArrayList.size() - imgPath.size(), localMediaArrayList.size()));
        //addFile支持直接传入File集合
        RxHttp.postForm("/api/uploads")
                .addFile("file[]", imgPath)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        UploadImageBean bean = gson.fromJson(s, UploadImageBean.class);
                        // Each returned address is appended with a trailing comma, and commitData
                        // strips the final one.
                        for (String src : bean.getData().getSrc()) {
                            imgeUrls = imgeUrls + src + ",";
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // On failure, the batch's entries are removed from both the grid list and
                        // localMediaArrayList. This keeps the grid to images whose upload
                        // succeeded, and it means picking the same images again is not rejected by
                        // isAlreadyAdded.
                        imageBeans.removeAll(addedBeans);
                        localMediaArrayList.removeAll(addedMedia);
                        mPublicAdapter.notifyDataSetChanged();
                        showErrorToast("图片上传失败");
                    }
                });
    }

    private void requestAddressData() {
        showProgressDialog();
        // Runs only in return mode, started from initData when type is non-zero.
        RxHttp.postForm("/api/express/list")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        if (bean.getCode() == 200) {
                            CompannyBean addressListBean = gson.fromJson(s, CompannyBean.class);
                            // Calls the list overload of loadData, which fills the company picker,
                            // not the order-detail overload.
                            loadData(addressListBean.getData());
                        } else {
                            showErrorToast(bean.getMessage());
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
     * compannyList and dataList are parallel, like the reason lists: the company picker shows
     * dataList and maps a chosen index to the id at the same position in compannyList.
     */
    List<CompannyBean.DataBean> compannyList = new ArrayList<>();
    OptionsPickerView mHobbyPickerView;
    ArrayList<String> dataList = new ArrayList<>();

    private void loadData(List<CompannyBean.DataBean> data) {
        // Appends to both lists in the same order, so picker indices line up with company ids.
        compannyList.addAll(data);
        for (CompannyBean.DataBean dataBean : data) {
            dataList.add(dataBean.getName());
        }
        initCompanny();
    }

    /**
     * Id of the chosen express company. It is sent as 0 when none was picked, and in refund-only
     * mode, where the company list is never loaded, it is always 0.
     */
    int eid = 0;

    private void initCompanny() {
        // Built like the reason picker: it is empty when built and filled by setPicker on each
        // tap. A selection writes the name into edCompany and the id into eid.
        mHobbyPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = dataList.get(options1);
                edCompany.setText(tx);
                eid = compannyList.get(options1).getId();
            }
        })
                .setTitleText("选择快递公司")//标题文字
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setContentTextSize(20)//滚轮文字大小
                .setTextColorCenter(Color.RED)//设置选中项文字颜色
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(Color.BLACK)
                .setSelectOptions(0)  //设置默认选中项
                .build();
    }

    /**
     * Handles clicks from the three views named here. Each picker case checks for null because its
     * list may not have arrived yet; in refund-only mode the company list is never requested at
     * all.
     */
    @OnClick({R.id.layout_reson, R.id.ed_company, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_reson:
                if (optionsPickerView != null) {
                    // Handing the list in on every tap makes the picker show the list's current
                    // contents.
                    optionsPickerView.setPicker(redataList);
                    optionsPickerView.show();
                }
                break;
            case R.id.ed_company:
                if (mHobbyPickerView != null) {
                    mHobbyPickerView.setPicker(dataList);
                    mHobbyPickerView.show();
                }
                break;
            case R.id.btn_commit:
                commitData();
                break;
        }
    }

    private void commitData() {
        // The two branches send the same form, except that images is added only when at least one
        // upload has succeeded. For example, imgeUrls "u1,u2," is sent as "u1,u2".
        if (!TextUtils.isEmpty(imgeUrls)) {
            // drop the trailing comma without changing the stored list, so a retry sends the same value
            String images = imgeUrls.substring(0, imgeUrls.length() - 1);
            showProgressDialog();
            RxHttp.postForm("/api/market/my/buy/aftersale/apply")
                    .add("token", PreferenceManager.getInstance().spLoadString("token"))
                    .add("id", getIntent().getIntExtra("orderId", 0))
                    .add("type", getIntent().getIntExtra("type", 0))
                    .add("reason", rid)
                    .add("explain", etShuom.getText().toString())
                    .add("eid", eid).add("exp_number", etNumber.getText().toString())
                    .add("images", images)
                    .asObject(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            dismissProgressDialog();
                            Gson gson = new Gson();
                            BaseBean bean = gson.fromJson(s, BaseBean.class);
                            // Only code 200 closes the screen. Any other code shows the server
                            // message and keeps the inputs, so the user can submit again.
                            if (bean.getCode() == 200) {
                                showSuccessToast(bean.getMessage());
                                finish();
                            } else {
                                showErrorToast(bean.getMessage());
                            }
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            dismissProgressDialog();
                            showErrorToast("网络请求失败");
                        }
                    });
        } else {
            // With no uploaded images, the images field is left out of the form entirely rather
            // than sent empty.
            showProgressDialog();
            RxHttp.postForm("/api/market/my/buy/aftersale/apply")
                    .add("token", PreferenceManager.getInstance().spLoadString("token"))
                    .add("id", getIntent().getIntExtra("orderId", 0))
                    .add("type", getIntent().getIntExtra("type", 0))
                    .add("reason", rid)
                    .add("explain", etShuom.getText().toString())
                    .add("eid", eid).add("exp_number", etNumber.getText().toString())
                    .asObject(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            dismissProgressDialog();
                            Gson gson = new Gson();
                            BaseBean bean = gson.fromJson(s, BaseBean.class);
                            if (bean.getCode() == 200) {
                                showSuccessToast(bean.getMessage());
                                finish();
                            } else {
                                showErrorToast(bean.getMessage());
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
}
