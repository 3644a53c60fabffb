/*
 * Runs the screen for publishing an item: the user picks images, a type, a postage choice and a
 * category, fills in text fields, then submits. initData builds the image grid and the two bottom
 * popups, and starts a one-shot location request whose callback fills the coordinate and region
 * fields and the location text. Images chosen in PictureSelector come back in onActivityResult;
 * the compressed files are uploaded at once, and the URLs returned by the server replace
 * imageBeans. The category comes back from SortActivity with result code 1. onViewClicked checks
 * login, the identity flag, the required fields and the agreement checkbox, in that order. It then
 * joins the image URLs and posts them with the other fields.
 */
package com.th.socialapp.view.index;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.dialog.DialogUtil;
import com.th.baselibrary.util.DisplayUtil;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.util.ToastUtils;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.ImageBean;
import com.th.socialapp.bean.UploadImageBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.networking.RequestParamUtils;
import com.th.socialapp.view.index.adapter.PublicAdapter;
import com.th.socialapp.view.login.IdeatifyActivity;
import com.th.socialapp.view.login.LoginActivity;
import com.th.socialapp.view.login.RuleActivity;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class PublicLeaveActivity extends BaseActivity {

    @Bind(R.id.recyclerView_banner)
    RecyclerView recyclerViewBanner;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.layout_location)
    LinearLayout layoutLocation;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_price)
    EditText tvPrice;
    @Bind(R.id.tv_shichang)
    EditText tvShichang;
    @Bind(R.id.tv_youfei)
    TextView tvYoufei;
    @Bind(R.id.tv_sort)
    EditText tvSort;
    @Bind(R.id.edit_maijia)
    EditText editMaijia;
    @Bind(R.id.btn_public)
    Button btnPublic;
    @Bind(R.id.edit_content)
    EditText editContent;
    @Bind(R.id.check)
    CheckBox check;
    @Bind(R.id.tv_rule)
    TextView tvRule;
    /**
     * Holds the URLs returned by the last successful upload. The adapter displays this list, and a
     * publish click joins it into imgeUrls.
     */
    List<ImageBean> imageBeans = new ArrayList<>();
    /**
     * The adapter shares the imageBeans list object. Any code that changes the list must call
     * notifyDataSetChanged afterwards.
     */
    PublicAdapter mPublicAdapter;
    //定位
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Holds the compressed files from the latest selection. It is rebuilt on each pick and always
     * uploaded as a whole set.
     */
    ArrayList<File> imgPath = new ArrayList<>();
    /**
     * Passed back to the picker as the preselected media, so reopening the gallery starts from the
     * current picks. The delete handler removes the same index from this list and from imageBeans.
     */
    List<LocalMedia> localMediaArrayList = new ArrayList<>();
    /**
     * Rebuilt on each publish click with a comma after every URL: two images give "u1,u2,", and
     * the trailing comma is cut before sending.
     */
    String imgeUrls = "";
    PopupWindow window;
    PopupWindow windowYou;
    /**
     * Defaults to "0", the same value the tv_two option of the type popup sets.
     */
    String typeValue = "0";
    /**
     * Stays empty until SortActivity returns. It then holds the returned pid as text, or "0" when
     * that extra is missing.
     */
    String sortValue = "";
    /**
     * Defaults to "1", the same value the tv_one option of the postage popup sets.
     */
    String youValue = "1";
    /**
     * This field and the four after it stay null until the first successful location fix. They are
     * sent to the publish request as they stand.
     */
    String lat;//定位latitude	定位-纬度
    String lng;//longitude	定位-经度
    String area;//	区域
    String city;//	市
    String provice;//	省
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_leave);
        // Binding has to follow setContentView, because the views it looks up only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        // Returning false keeps the base class title bar visible. That bar carries the title text
        // and the right-hand text button.
        return false;
    }

    @Override
    protected String setTitleText() {
        return "发布闲置";
    }

    /**
     * The title bar's right button opens RuleActivity with type "1", while the tv_rule link opens
     * it with type "2".
     */
    @Override
    public void onRightClick() {
        super.onRightClick();
        Intent intent = new Intent(PublicLeaveActivity.this, RuleActivity.class);
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    @Override
    protected void initData() {
        // Sets up the grid, both popups and the location request once. Later clicks only show the
        // prepared popups.
        hideLoadingLayout();
        setRightText("操作说明");


        mPublicAdapter = new PublicAdapter(PublicLeaveActivity.this, imageBeans);
        // Three columns, matching the 3 passed to the spacing decoration below. The 10 dp gap goes
        // through dip2px so the spacing is in pixels.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(PublicLeaveActivity.this, 3);//分组件展示的列数
        recyclerViewBanner.setLayoutManager(gridLayoutManager);
        recyclerViewBanner.addItemDecoration(
                new GridSpacingItemDecoration(3,
                        DisplayUtil.dip2px(PublicLeaveActivity.this, 10), false));
        recyclerViewBanner.setAdapter(mPublicAdapter);
        // The adapter reports type 1 for the add tile, and type 2 with a position for deleting an
        // image.
        mPublicAdapter.setOnclickListener(new PublicAdapter.OnclickListener() {
            @Override
            public void onClicked(int type, int postion) {
                if (type == 1) {
                    //添加
                    selectImg();
                } else if (type == 2) {
                    //删除
                    imageBeans.remove(postion);
                    // Removing the same index here keeps the deleted image out of the picker's
                    // preselection the next time the gallery opens.
                    localMediaArrayList.remove(postion);
                    mPublicAdapter.notifyDataSetChanged();
                }
            }
        });
        initTypepopu();
        initYoufeipopu();
        initLocation();
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        DialogUtil.showTwoBtnDialog(this, true, "提示",
                getResources().getColor(R.color.color_33), "退出后内容将会清除，确定退出吗？",
                getResources().getColor(R.color.color_66), "取消", getResources().getColor(R.color.color_cc),
                "确定", getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm() {
                        finish();
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Only a non-null result with error code 0 updates the fields. Any other code is logged
        // and leaves the fields unchanged.
        AMapLocationListener mLocationListener;
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        amapLocation.getLocationType();//获取当前定位结果来源
                        // Coordinates are kept as strings, for example 30.5 becomes "30.5",
                        // because they go straight into the form parameters.
                        lat = String.valueOf(amapLocation.getLatitude());//获取纬度
                        lng = String.valueOf(amapLocation.getLongitude());//获取经度
                        amapLocation.getAccuracy();//获取精度信息
                        amapLocation.getAddress();//地址
                        amapLocation.getCountry();//国家信息
                        provice = amapLocation.getProvince();//省信息
                        city = amapLocation.getCity();//城市信息
                        area = amapLocation.getDistrict();//城区信息
                        amapLocation.getStreet();//街道信息
                        amapLocation.getStreetNum();//街道门牌号信息
                        amapLocation.getCityCode();//城市编码
                        amapLocation.getAdCode();//地区编码
                        amapLocation.getAoiName();//获取当前定位点的AOI信息
                        amapLocation.getBuildingId();//获取当前室内定位的建筑物Id
                        amapLocation.getFloor();//获取当前室内定位的楼层
                        amapLocation.getGpsAccuracyStatus();//获取GPS的当前状态
                        //获取定位时间
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(amapLocation.getTime());
                        df.format(date);
                        Log.e("地位--》》", amapLocation.getProvince() +  amapLocation.getCity() + amapLocation.getDistrict());
                        // The label joins province, city and district with no separator.
                        // Publishing checks this text for emptiness, so it stays blocked until a
                        // fix succeeds.
                        tvLocation.setText(amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict());
                    } else {
                        //定位失败
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            }
        };
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        // The options request one fresh high-accuracy fix with the cache off, so each opening of
        // the screen gets a new position.
        mLocationOption = new AMapLocationClientOption();
        //设置定位场景为签到
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //单次定位并返回最新结果
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        //关闭缓存
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        if (mLocationClient != null) {
            // The options must be set before startLocation for the one-shot settings to apply.
            // stopLocation clears any request already running.
            mLocationClient.setLocationOption(mLocationOption);
            //先停止定位
            mLocationClient.stopLocation();
            //启动定位请求
            mLocationClient.startLocation();
        }
    }

    /**
     * 发布类型popu
     */
    private void initTypepopu() {
        // Each popup is inflated once, fills the screen and takes focus. The background drawable
        // lets touches outside the content dismiss it.
        View contentView = LayoutInflater.from(PublicLeaveActivity.this)
                .inflate(R.layout.popu_choose_type, null, false);
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setTouchable(true);

        // Cancel only closes the popup and keeps the current type.
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_one maps to typeValue "1" and tv_two maps to "0". The label and the value
                // change together, so the shown text matches what is sent.
                tvType.setText("官方收购");
                typeValue = "1";
                window.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvType.setText("自助挂卖");
                typeValue = "0";
                window.dismiss();
            }
        });
    }

    /**
     * 邮费
     */
    private void initYoufeipopu() {
        // Inflates its own copy of the same popup layout, so relabelling the two options and
        // attaching listeners here leaves the type popup untouched.
        View contentView = LayoutInflater.from(PublicLeaveActivity.this)
                .inflate(R.layout.popu_choose_type, null, false);
        windowYou = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        windowYou.setBackgroundDrawable(new ColorDrawable(0));
        windowYou.setOutsideTouchable(true);
        windowYou.setTouchable(true);

        ((TextView) contentView.findViewById(R.id.tv_one)).setText("包邮");
        ((TextView) contentView.findViewById(R.id.tv_two)).setText("不包邮");

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowYou.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_one maps to youValue "1" and tv_two maps to "0", mirroring the type popup.
                tvYoufei.setText("包邮");
                youValue = "1";
                windowYou.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvYoufei.setText("不包邮");
                youValue = "0";
                windowYou.dismiss();
            }
        });
    }

    /**
     * 选择图片
     */
    private void selectImg() {

        // Opens a multi-select gallery of up to 9 images with camera and compression on. Passing
        // localMediaArrayList makes the returned list the complete new selection rather than an
        // addition. The result arrives in onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(PublicLeaveActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)// 最大图片选择数量

                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f) // glide 加载图片大小 0~1之间
                .setOutputCameraPath("/life")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .circleDimmedLayer(false)// 是否圆形裁剪
                .selectionMedia(localMediaArrayList)// 是否传入已选图片
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are matched on RESULT_OK plus the request code. The category result is
        // matched on result code 1 alone.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList;
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Both lists are cleared because the picker returns the whole selection,
                    // earlier picks included.
                    localMediaArrayList.clear();
                    imgPath.clear();
                    for (LocalMedia localMedia : selectList) {
                        // Only compressed entries are kept, in both lists at once. For example, if
                        // three images come back and two are compressed, two files are uploaded.
                        if (localMedia.isCompressed()) {
                            imgPath.add(new File(localMedia.getCompressPath()));
                            localMediaArrayList.add(localMedia);
                        }
                    }
                    // The full set is uploaded again each time, so images picked earlier are sent
                    // once more.
                    uploadImg(imgPath);
                    break;
            }
        } else if (resultCode == 1) {
            //分类
            sortValue = data.getIntExtra("pid", 0) + "";
            tvSort.setText(data.getStringExtra("name"));
        }
    }

    /**
     * 上传图片
     *
     * @param imgPath
     */
    private void uploadImg(ArrayList<File> imgPath) {
        // Sends every file under the form field "file[]" in one request. RxLife delivers the
        // result on the main thread, bound to this activity's lifecycle.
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
                        // The upload response replaces the list instead of appending to it,
                        // because each upload carries the whole selection.
                        imageBeans.clear();
                        for (String ss : bean.getData().getSrc()) {
                            imageBeans.add(new ImageBean(false, ss));
                        }
                        mPublicAdapter.notifyDataSetChanged();
                    }
                }, new OnError() {
                    // On failure, both image lists are emptied, so the grid and the picker's
                    // preselection reset together.
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        imageBeans.clear();
                        localMediaArrayList.clear();
                        mPublicAdapter.notifyDataSetChanged();
                        showErrorToast("图片上传失败");
                    }
                });
    }

    @OnClick({R.id.btn_public, R.id.tv_type, R.id.tv_youfei, R.id.tv_sort, R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_public:
                //发布
                imgeUrls = "";
                for (ImageBean imageBean : imageBeans) {
                    imgeUrls += imageBean.getImgPath() + ",";
                }
                // Checks run in order. An empty token shows the login dialog; an "idtify" value of
                // "0" shows the identity dialog. Only after both pass are the fields checked.
                if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                    showLoginDialog();
                } else if (PreferenceManager.getInstance().spLoadString("idtify").equals("0")) {
                    shoidDialog();
                } else {
                    // tvShichang and editMaijia are not required. imgeUrls is empty when no upload
                    // has succeeded, so at least one image is needed.
                    if (TextUtils.isEmpty(editContent.getText().toString()) ||
                            TextUtils.isEmpty(tvPrice.getText().toString()) ||
                            TextUtils.isEmpty(tvLocation.getText().toString()) ||
                            TextUtils.isEmpty(tvSort.getText().toString()) ||
                            TextUtils.isEmpty(typeValue) ||
                            TextUtils.isEmpty(youValue) ||
                            TextUtils.isEmpty(imgeUrls)) {
                        ToastUtils.getInstanse().showTipText(PublicLeaveActivity.this, "内容不能为空");
                    } else {
                        // The agreement checkbox is checked last. The user is only told to read it
                        // once every required field is filled.
                        if (check.isChecked()) {
                            //发布
                            imgeUrls = imgeUrls.substring(0, imgeUrls.length() - 1);
                            String arrays[] = imgeUrls.split(",");

                            showProgressDialog();
                            RxHttp.postForm("/api/market/goods/publish")
                                    .add(RequestParamUtils.publicIndex(null, typeValue,
                                            arrays[0], imgeUrls, editContent.getText().toString(),
                                            tvPrice.getText().toString(), tvShichang.getText().toString(),
                                            sortValue, editMaijia.getText().toString(), provice, city,
                                            area, lng, lat, youValue))
                                    .asObject(String.class)
                                    .as(RxLife.asOnMain(this))
                                    .subscribe(new Consumer<String>() {
                                        @Override
                                        public void accept(String s) throws Exception {
                                            dismissProgressDialog();
                                            Gson gson = new Gson();
                                            BaseBean bean = gson.fromJson(s, BaseBean.class);
                                            // A code of 200 shows the server message and closes
                                            // the screen. Any other code shows the message and
                                            // keeps the form, so the user can try again.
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
                                            // A transport or parse error only hides the progress
                                            // dialog and reports the failure; the form contents
                                            // stay as they are.
                                            dismissProgressDialog();
                                            showErrorToast("发布失败");
                                        }
                                    });
                        } else {
                            showTipToast("请先阅读协议");
                        }
                    }
                }

                break;
            case R.id.tv_rule:
                //挂卖协议
                Intent intent1 = new Intent(PublicLeaveActivity.this, RuleActivity.class);
                intent1.putExtra("type", "2");
                startActivity(intent1);
                break;
            case R.id.tv_type:
                // Shows the prepared type popup from the bottom of the screen. The choice is
                // applied by that popup's own listeners, not here.
                View rootview = LayoutInflater.from(PublicLeaveActivity.this).inflate(R.layout.activity_public_leave, null);
                window.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_youfei:
                View rootview1 = LayoutInflater.from(PublicLeaveActivity.this).inflate(R.layout.activity_public_leave, null);
                windowYou.showAtLocation(rootview1, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_sort:
                // Opens the category list with type 1 and waits for its result. onActivityResult
                // reads the result from the result-code-1 branch.
                Intent intent = new Intent(PublicLeaveActivity.this, SortActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * activity回收定位
     */
    @Override
    public void onDestroy() {
        // Stops and destroys the location client so it no longer runs after the screen is gone.
        // The null check covers the case where initData never ran.
        super.onDestroy();
        if (mLocationClient != null) {
            //结束定位
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * Built on first use and reused afterwards.
     */
    Dialog loginDialog;

    public void showLoginDialog() {
        // The dialog is built once. The isShowing check keeps repeated publish clicks from showing
        // it twice.
        if (loginDialog == null) {
            loginDialog = DialogUtil.showOKDialog(PublicLeaveActivity.this, "提示", "请先登录", "确定", new DialogUtil.DialogClickLisenter() {
                @Override
                public void cancel() {

                }

                @Override
                public void confirm() {
                    //登录
                    Intent intent = new Intent(PublicLeaveActivity.this, LoginActivity.class);
                    // Confirming opens login but leaves this screen in place, so the form is still
                    // there after the user returns.
                    startActivity(intent);
                }

                @Override
                public void onDismiss() {

                }
            });
        }
        if (!loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

    Dialog idDialog;

    /**
     * Follows the same build-once, show-if-hidden pattern as showLoginDialog, and confirming opens
     * IdeatifyActivity.
     */
    public void shoidDialog() {
        if (idDialog == null) {
            idDialog = DialogUtil.showOKDialog(PublicLeaveActivity.this, "提示", "请先实名认证", "确定", new DialogUtil.DialogClickLisenter() {
                @Override
                public void cancel() {

                }

                @Override
                public void confirm() {
                    //实名认证
                    Intent intent = new Intent(PublicLeaveActivity.this, IdeatifyActivity.class);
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
}
