/*
 * Loads an existing market goods entry by the intent's gid, fills the form with it, lets the user
 * change photos, type, shipping, category and text, and posts the edited form back. Setup in
 * initData builds the photo grid, the two choice popups and a single location request, then
 * fetches the detail. loadData sets the shared strings typeValue, youValue, sortValue and
 * imgeUrls, which the popups, the category reply and later photo uploads overwrite or extend. On
 * publish the comma-joined imgeUrls is sent both whole and with its first entry separately,
 * together with the last location fix.
 */
package com.th.socialapp.view.login.good;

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
import com.th.baselibrary.util.DisplayUtil;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.util.ToastUtils;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.EditGoodDetailBean;
import com.th.socialapp.bean.ImageBean;
import com.th.socialapp.bean.UploadImageBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.networking.RequestParamUtils;
import com.th.socialapp.view.index.SortActivity;
import com.th.socialapp.view.index.adapter.PublicAdapter;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 闲置编辑
 *
 * */
public class EditLeaveActivity extends BaseActivity {
    /**
     * Filled by the generated binder when ButterKnife.bind runs in onCreate; each bound field is
     * null before that.
     */
    @Bind(R.id.recyclerView_banner)
    RecyclerView recyclerViewBanner;
    /**
     * Adapter over imageBeans; the list is shared, so every change to imageBeans needs
     * notifyDataSetChanged before the grid shows it.
     */
    PublicAdapter mPublicAdapter;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.layout_location)
    LinearLayout layoutLocation;
    @Bind(R.id.tv_type)
    TextView tvType;
    /**
     * Despite the tv prefix, tvPrice, tvShichang and tvSort are EditTexts; tvSort also opens the
     * category screen when clicked.
     */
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
    /**
     * window sets typeValue and windowYou sets youValue; both inflate the same popup layout.
     */
    PopupWindow window;
    PopupWindow windowYou;
    /**
     * Grid items: remote URLs from loadData, followed by local compressed paths from each picker
     * result, in that order.
     */
    List<ImageBean> imageBeans = new ArrayList<>();
    /**
     * Files from the latest picker result only; cleared before each upload batch.
     */
    ArrayList<File> imgPath = new ArrayList<>();
    /**
     * Keeps every compressed LocalMedia across all picks.
     */
    List<LocalMedia> localMediaArrayList = new ArrayList<>();
    /**
     * Comma-terminated list of remote image URLs, e.g. 'a,b,' after two images. Both loadData and
     * the upload reply append to it, and publish drops the last comma. While it is empty,
     * publishing is refused.
     */
    String imgeUrls = "";
    /**
     * Sale type sent on publish: '1' for the type popup's tv_one, '0' for tv_two, matching the
     * detail's type field.
     */
    String typeValue = "0";
    /**
     * Category id as a string; set by loadData or by the category screen's reply.
     */
    String sortValue = "";
    /**
     * Shipping flag sent on publish: '1' for tv_one, '0' for tv_two, default '1'.
     */
    String youValue = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_leave);
        // Must follow setContentView, since the binder looks the views up in the content just set.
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
        // The loading layout is hidden at once; the detail request shows a progress dialog
        // instead.
        hideLoadingLayout();
        mPublicAdapter = new PublicAdapter(this, imageBeans);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerViewBanner.setLayoutManager(gridLayoutManager);
        // Three columns with 10 dp gaps converted to pixels; false leaves no spacing at the outer
        // edges.
        recyclerViewBanner.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtil.dip2px(this, 10), false));
        recyclerViewBanner.setAdapter(mPublicAdapter);
        mPublicAdapter.setOnclickListener(new PublicAdapter.OnclickListener() {
            @Override
            public void onClicked(int type, int postion) {
                // Only click type 1 opens the picker; any other type is ignored here.
                if (type == 1)
                    selectImg();
            }
        });
        // The popups are built once here and only shown later by onViewClicked, so they must exist
        // before the first click.
        initTypepopu();
        initYoufeipopu();
        initLocation();
        // gid 0 is sent when the intent has no id.
        requestData(getIntent().getIntExtra("gid",0));

    }

    /**
     * Posts token and id to the detail endpoint, then reads the reply twice: first as BaseBean to
     * check for code 200, then as EditGoodDetailBean to fill the form. RxLife.asOnMain delivers
     * results on the main thread and ends the request with the activity's lifecycle.
     */
    private void requestData(int gid) {
        showProgressDialog();
       RxHttp.postForm("/api/market/my/goods/acquisition/detail")
               .add("token", PreferenceManager.getInstance().spLoadString("token"))
               .add("id",gid)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            EditGoodDetailBean bean = gson.fromJson(s, EditGoodDetailBean.class);
                            loadData(bean);
                        } else {
                            // Any other code shows the server message and leaves the form
                            // unchanged.
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        // A network or parse failure ends up here and shows a fixed message.
                        showErrorToast("加载失败");
                    }
                });
    }
    /**
     * 加载信息
     *
     * */
    private void loadData(EditGoodDetailBean data) {
        // Rebuilds the grid from the server's image URLs and appends each URL with a trailing
        // comma to imgeUrls, e.g. [u1, u2] adds 'u1,u2,'.
        imageBeans.clear();
        for (String s : data.getData().getImages()) {
            ImageBean imageBean = new ImageBean(false,s);
            imageBeans.add(imageBean);
            imgeUrls+=s+",";
        }
        mPublicAdapter.notifyDataSetChanged();
        editContent.setText(data.getData().getDesc());
        tvPrice.setText(data.getData().getPrice());
        tvShichang.setText(data.getData().getRef_price());
        // A type other than 0 or 1 leaves typeValue and the label as they were.
        if (data.getData().getType() == 0){
            typeValue = "0";
            tvType.setText("自助挂卖");
        }else if (data.getData().getType() == 1){
            typeValue = "1";
            tvType.setText("官方收购");
        }
        Log.e("分类---》》",data.getData().getCate().getName());
        // The category name fills tvSort, and its id, turned into a string, becomes sortValue for
        // publish.
        tvSort.setText(data.getData().getCate().getName());
        sortValue = data.getData().getCate().getId()+"";
        // is_pinkage maps to youValue and the label in the same way; any other value keeps the
        // default '1'.
        if (data.getData().getIs_pinkage() == 1){
            youValue = "1";
            tvYoufei.setText("包邮");
        }else if (data.getData().getIs_pinkage() ==0){
            youValue = "0";
            tvYoufei.setText("不包邮");
        }
        editMaijia.setText(data.getData().getPromise());

    }

    /**
     * Set only by a successful location fix. Until then they stay null and are passed to publish
     * as they are.
     */
    String lat, lng;
    String provice;
    String city;
    String area;

    /**
     * Builds a listener that copies the coordinates and the province, city and district into the
     * fields and tvLocation, then starts a single high-accuracy fix with the cache disabled.
     */
    private void initLocation() {
        AMapLocationListener mLocationListener = new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    // Error code 0 means success. Of the getter calls below, only the coordinates
                    // and the three region names are kept; the other results are discarded.
                    if (amapLocation.getErrorCode() == 0) {
                        amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                        lat = String.valueOf(amapLocation.getLatitude());//获取纬度
                        lng = String.valueOf(amapLocation.getLongitude());//获取经度
                        amapLocation.getAccuracy();//获取精度信息
                        amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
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
                        Log.e("地位--》》", amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict());
                        // tvLocation must be non-empty to publish, so the form cannot be sent
                        // until a fix has succeeded.
                        tvLocation.setText(amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict());
                    } else {
                        //定位失败的时候，可以通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            }
        };
        // The application context keeps the client from holding a reference to this activity.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //签到场景（设置定位间隔）
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //单次定位
        mLocationOption.setOnceLocation(true);
        //单次定位最新
        mLocationOption.setOnceLocationLatest(true);
        //禁用定位缓存
        mLocationOption.setLocationCacheEnable(false);
//给定位客户端对象设置定位参数
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            //停止定位后，本地定位服务并不会被销毁
            mLocationClient.stopLocation();
            // With setOnceLocation(true), one fix is delivered to the listener and no more updates
            // follow.
            mLocationClient.startLocation();//启动定位
        }
    }

    private void initTypepopu() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popu_choose_type, null, false);
        // Full-screen and focusable; the transparent background together with setOutsideTouchable
        // lets a touch outside the content close it.
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_one means type 1 and tv_two means type 0, the same mapping loadData uses.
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

    private void initYoufeipopu() {
        // Reuses the type popup layout with its two option texts replaced, so here tv_one means
        // youValue '1' and tv_two means '0'.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popu_choose_type, null, false);
        windowYou = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        windowYou.setBackgroundDrawable(new ColorDrawable(0));
        windowYou.setOutsideTouchable(true);
        windowYou.setTouchable(true);
        TextView tvyou1 = (TextView) contentView.findViewById(R.id.tv_one);
        tvyou1.setText("包邮");
        TextView tvyou2 = (TextView) contentView.findViewById(R.id.tv_two);
        tvyou2.setText("不包邮");
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowYou.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


    private void selectImg() {
        // Opens the gallery for up to 9 images, cropped 1:1 and compressed; the result comes back
        // in onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(EditLeaveActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)// 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/life")// 自定义拍照保存路径
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .circleDimmedLayer(false)// 是否圆形裁剪
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Any other result code that comes with non-null data is read as
        // the category screen's reply.
        if (resultCode == -1) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    imgPath.clear();
                    // Only compressed items are kept; an item that is not compressed is neither
                    // shown nor uploaded.
                    for (LocalMedia localMedia : selectList) {
                        if (localMedia.isCompressed()) {
                            imgPath.add(new File(localMedia.getCompressPath()));
                            imageBeans.add(new ImageBean(false,localMedia.getCompressPath()));
                            mPublicAdapter.notifyDataSetChanged();
                            localMediaArrayList.add(localMedia);
                        }
                    }
                    // Uploads only this batch; earlier batches have already added their URLs to
                    // imgeUrls.
                    uploadImg(imgPath);
                    break;
                default:
                    // Request code 1 from the category screen lands here when its result is -1,
                    // and then nothing is read.
                    break;
            }
        }else if (data != null) {
            // A missing pid gives '0'.
            sortValue = data.getIntExtra("pid",0)+"";
            tvSort.setText(data.getStringExtra("name"));
        }
    }

    /**
     * 上传图片
     */
    private void uploadImg(ArrayList<File> imgPath) {
       // Posts the files as repeated 'file[]' parts and appends each returned src URL, with a
       // trailing comma, to imgeUrls. Until this reply arrives, the new images are shown in the
       // grid but are not yet in imgeUrls.
       RxHttp.postForm("/api/uploads")
               .addFile("file[]",imgPath)
               .asObject(String.class)
               .as(RxLife.asOnMain(this))
               .subscribe(new Consumer<String>() {
                   @Override
                   public void accept(String s) throws Exception {
                       dismissProgressDialog();
                       Gson gson = new Gson();
                       UploadImageBean bean = gson.fromJson(s,UploadImageBean.class);
                       for (String ss : bean.getData().getSrc()) {
                           imgeUrls+=ss+",";
                       }
                   }
               }, new OnError() {
                   @Override
                   public void onError(ErrorInfo error) throws Exception {
                       dismissProgressDialog();
                       // The thumbnails stay in the grid, but their URLs are never added, so
                       // publish sends only the images uploaded earlier.
                       showErrorToast("图片上传失败");
                   }
               });
    }


    /**
     * Created in initLocation and released in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Handles the five bound clicks by view id; the location row's case does nothing.
     */
    @OnClick({R.id.layout_location, R.id.tv_type, R.id.tv_youfei, R.id.tv_sort, R.id.btn_public})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_location:
                break;
            case R.id.tv_type:
                // Shows the popup at the bottom; a new copy of the page layout is inflated just to
                // serve as the parent.
                window.showAtLocation(LayoutInflater.from(this).inflate(R.layout.activity_public_leave, null), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_youfei:
                windowYou.showAtLocation(LayoutInflater.from(this).inflate(R.layout.activity_public_leave, null), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_sort:
                Intent intent = new Intent(this, SortActivity.class);
                intent.putExtra("type", 1);
                // Request code 1; onActivityResult reads the category only when the result code is
                // not -1 and data is present.
                startActivityForResult(intent,1);
                break;
            case R.id.btn_public:
                // The checks run in order: login token, then the 'idtify' flag, then the required
                // fields; the first one that fails shows a tip and stops.
                if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                    ToastUtils.getInstanse().showTipText(this, "请先登录");
                    return;
                }
                if (PreferenceManager.getInstance().spLoadString("idtify").equals("0")) {
                    ToastUtils.getInstanse().showTipText(this, "请先实名认证");
                    return;
                }
                // tvShichang and editMaijia may be empty; typeValue and youValue have defaults, so
                // in practice a missing image or fix blocks publishing.
                if (TextUtils.isEmpty(editContent.getText().toString()) ||
                        TextUtils.isEmpty(tvPrice.getText().toString()) ||
                        TextUtils.isEmpty(tvLocation.getText().toString()) ||
                        TextUtils.isEmpty(tvSort.getText().toString()) ||
                        TextUtils.isEmpty(typeValue)||
                        TextUtils.isEmpty(youValue)||
                        TextUtils.isEmpty(imgeUrls)) {
                    ToastUtils.getInstanse().showTipText(this, "内容不能为空");
                } else {
                    // Drops the trailing comma, e.g. 'a,b,' becomes 'a,b', and arrays[0] 'a' is
                    // sent as the first image. imgeUrls is non-empty here, so the cut is always
                    // valid.
                    String urls = imgeUrls.substring(0,imgeUrls.length()-1);
                    String[] arrays = urls.split(",");
                    showProgressDialog();
                    // The intent's gid is sent back as the id of the goods being edited; province,
                    // city, area, lng and lat may still be null.
                    RxHttp.postForm("/api/market/goods/publish")
                            .add(RequestParamUtils.editIndex(getIntent().getIntExtra("gid",0)+"",typeValue,arrays[0],urls,editContent.getText().toString(),tvPrice.getText().toString(),tvShichang.getText().toString(),sortValue,editMaijia.getText().toString(),provice,city,area,lng,lat,youValue))
                            .asObject(String.class)
                            .as(RxLife.asOnMain(this))
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    dismissProgressDialog();
                                    Gson gson = new Gson();
                                    BaseBean bean = gson.fromJson(s,BaseBean.class);
                                    // Only code 200 closes the screen; otherwise the form stays
                                    // open so the user can try again.
                                    if (bean.getCode() == 200){
                                        showSuccessToast(bean.getMessage());
                                        finish();
                                    }else
                                        showErrorToast(bean.getMessage());
                                }
                            }, new OnError() {
                                @Override
                                public void onError(ErrorInfo error) throws Exception {
                                    dismissProgressDialog();
                                    showErrorToast("发布失败");
                                }
                            });
                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        if (mLocationClient != null) {
            // Stopping and then destroying the client releases the local location service along
            // with it.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }
}
