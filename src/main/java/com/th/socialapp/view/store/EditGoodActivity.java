/*
 * Edits a published good before handing it to the spec screen. Startup builds two three-column
 * image grids, banner and detail, then posts the "gid" extra to fetch the good and fill both
 * grids, the description, the promise text and the category id. Picking images opens the gallery
 * with a separate request code per grid. The compressed picks are uploaded, and the returned URLs
 * replace that grid's list. Publishing validates the inputs and joins each grid's paths into a
 * comma-separated string. It passes them in a PublicModel to PublicGoodSpecActivity and closes
 * this screen.
 */
package com.th.socialapp.view.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.ImageBean;
import com.th.socialapp.bean.StoreGoodDetailBean;
import com.th.socialapp.bean.UploadImageBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.index.SortActivity;
import com.th.socialapp.view.index.adapter.PublicAdapter;
import com.th.socialapp.view.login.RuleActivity;
import com.th.socialapp.view.store.bean.PublicModel;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class EditGoodActivity  extends BaseActivity {

    @Bind(R.id.recyclerView_banner)
    RecyclerView recyclerViewBanner;
    @Bind(R.id.edit_content)
    EditText editContent;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.edit_maijia)
    EditText editMaijia;
    @Bind(R.id.check)
    CheckBox check;
    @Bind(R.id.tv_rule)
    TextView tvRule;
    @Bind(R.id.btn_public)
    Button btnPublic;
    @Bind(R.id.recyclerView_contnet)
    RecyclerView recyclerViewContnet;

    /**
     * Banner state is kept in three structures: the ImageBean list the adapter shows, the
     * compressed files of the last pick awaiting upload, and the LocalMedia entries passed back to
     * the picker as its preselection; imgeBannerUrls is built only on publish.
     */
    List<ImageBean> imageBannerBeans = new ArrayList();
    ArrayList<File> imgBannerPath = new ArrayList<>();
    List<LocalMedia> localMediaBannerArrayList = new ArrayList();
    PublicAdapter mPublicBannerAdapter;
    String imgeBannerUrls = "";

    /**
     * The detail fields mirror the banner fields one for one, using request code 2 instead of
     * CHOOSE_REQUEST.
     */
    List<ImageBean> imageDetailBeans = new ArrayList();
    ArrayList<File> imgDetailPath = new ArrayList<>();
    List<LocalMedia> localMediaDetailArrayList = new ArrayList();
    PublicAdapter mPublicDetailAdapter;
    String imgeDetailUrls = "";

    /**
     * Category id kept as a string; it is set from the fetched detail or from the sort screen's
     * result, and an empty value blocks publishing.
     */
    String sortValue = "";

    /**
     * ButterKnife.bind must come after setContentView so the ids resolve in the inflated layout;
     * initData dereferences the bound RecyclerViews and depends on this binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_good);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "编辑商品";
    }


    @Override
    protected void initData() {
        hideLoadingLayout();
        mPublicBannerAdapter = new PublicAdapter(this, imageBannerBeans);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerViewBanner.setLayoutManager(gridLayoutManager);
        // Spaces three columns 10dp apart, converted to pixels; false leaves no spacing on the
        // outer edges.
        recyclerViewBanner.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtil.dip2px(this, 10), false));
        recyclerViewBanner.setAdapter(mPublicBannerAdapter);
        mPublicBannerAdapter.setOnclickListener(new PublicAdapter.OnclickListener() {
            @Override
            public void onClicked(int type, int postion) {
                // Type 1 opens the banner picker; type 2 deletes the image at postion from the
                // shown list and, when one exists at that index, from the picker preselection.
                if (type == 1) {
                    selectImg();
                } else if (type == 2) {
                    imageBannerBeans.remove(postion);
                    // images loaded from the server have no local media entry
                    if (postion < localMediaBannerArrayList.size()) {
                        localMediaBannerArrayList.remove(postion);
                    }
                    mPublicBannerAdapter.notifyDataSetChanged();
                }
            }
        });


        mPublicDetailAdapter = new PublicAdapter(this, imageDetailBeans);
        GridLayoutManager detailLayoutManager = new GridLayoutManager(this, 3);
        recyclerViewContnet.setLayoutManager(detailLayoutManager);
        recyclerViewContnet.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtil.dip2px(this, 10), false));
        recyclerViewContnet.setAdapter(mPublicDetailAdapter);
        mPublicDetailAdapter.setOnclickListener(new PublicAdapter.OnclickListener() {
            @Override
            public void onClicked(int type, int postion) {
                if (type == 1) {
                    selectImgDetail();
                } else if (type == 2) {
                    imageDetailBeans.remove(postion);
                    // images loaded from the server have no local media entry
                    if (postion < localMediaDetailArrayList.size()) {
                        localMediaDetailArrayList.remove(postion);
                    }
                    mPublicDetailAdapter.notifyDataSetChanged();
                }
            }
        });

        // The fetch starts only after both adapters exist, because loadingData notifies them.
        requestData();

    }

    /**
     * Posts the saved token and the "gid" extra (0 when absent). The response is parsed first as
     * BaseBean to read the code, and only on 200 again as the full detail bean. RxLife binds the
     * subscription to this activity and delivers on the main thread, so the views can be updated.
     */
    private void requestData() {
        showProgressDialog();
        RxHttp.postForm("/api/mall/my/publish/goods/detail")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", getIntent().getIntExtra("gid", 0))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            StoreGoodDetailBean storeGoodDetailBean = gson.fromJson(s, StoreGoodDetailBean.class);
                            loadingData(storeGoodDetailBean);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("加载失败");
                    }
                });
    }

    /**
     * Both lists are cleared first, so a repeated load replaces entries instead of appending them.
     * Server images become ImageBean(false, url) with no matching LocalMedia, which is why the
     * delete handlers check the LocalMedia index.
     */
    private void loadingData(StoreGoodDetailBean storeGoodDetailBean) {
        imageBannerBeans.clear();
        imageDetailBeans.clear();
        for (String banners : storeGoodDetailBean.getData().getImages()) {
            imageBannerBeans.add(new ImageBean(false, banners));
        }
        for (String details : storeGoodDetailBean.getData().getDetails()) {
            imageDetailBeans.add(new ImageBean(false, details));
        }
        // Appending "" gives the sort value's string form, e.g. 12 becomes "12".
        sortValue = storeGoodDetailBean.getData().getSort() + "";
        editContent.setText(storeGoodDetailBean.getData().getDesc());
        editMaijia.setText(storeGoodDetailBean.getData().getPromise());
        mPublicBannerAdapter.notifyDataSetChanged();
        mPublicDetailAdapter.notifyDataSetChanged();

    }

    /**
     * Opens the multi-select gallery for banners with up to nine images and compression on.
     * Passing localMediaBannerArrayList preselects the previous pick, and CHOOSE_REQUEST routes
     * the result to the banner branch of onActivityResult.
     */
    private void selectImg() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 图片
                .maxSelectNum(9)// 最大图片选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(2)// 多选
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// 加载图片大小 0~1之间
                .setOutputCameraPath("/life")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .selectionMedia(localMediaBannerArrayList)// 是否传入已选图片
                .withAspectRatio(1, 1)
                .showCropFrame(false)
                .showCropGrid(false)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Same picker settings for detail images; request code 2 is what lets onActivityResult tell
     * this result from the banner one.
     */
    private void selectImgDetail() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 图片
                .maxSelectNum(9)// 最大图片选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(2)// 多选
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// 加载图片大小 0~1之间
                .setOutputCameraPath("/life")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .selectionMedia(localMediaDetailArrayList)// 是否传入已选图片
                .withAspectRatio(1, 1)
                .showCropFrame(false)
                .showCropGrid(false)
                .scaleEnabled(true)
                .forResult(2);//结果回调onActivityResult code
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For either picker, the result replaces both the file list and the LocalMedia list,
        // keeping only compressed items, since the upload reads their compress path; e.g. picking
        // three images where one is not compressed uploads two files.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    List<LocalMedia> selectListDetail = PictureSelector.obtainMultipleResult(data);
                    localMediaDetailArrayList.clear();
                    imgDetailPath.clear();
                    for (LocalMedia localMedia : selectListDetail) {
                        if (localMedia.isCompressed()) {
                            imgDetailPath.add(new File(localMedia.getCompressPath()));
                            localMediaDetailArrayList.add(localMedia);
                        }
                    }
                    uploadImg(imgDetailPath, 2);
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectListBanner = PictureSelector.obtainMultipleResult(data);
                    localMediaBannerArrayList.clear();
                    imgBannerPath.clear();
                    for (LocalMedia localMedia : selectListBanner) {
                        if (localMedia.isCompressed()) {
                            imgBannerPath.add(new File(localMedia.getCompressPath()));
                            localMediaBannerArrayList.add(localMedia);
                        }
                    }
                    uploadImg(imgBannerPath, 1);
                    break;
            }
        } else if (resultCode == 1) {
            // Result code 1 is checked instead of a request code, so the sort screen's result is
            // read here; the category id comes from "pid" (0 when missing) and the label shows the
            // returned name.
            sortValue = data.getIntExtra("pid", 0) + "";
            tvType.setText(data.getStringExtra("name"));
        }

    }

    /**
     * Sends every file under the form key "file[]" in one request; type 1 targets the banner list
     * and any other value the detail list. On success the chosen list is cleared and refilled with
     * the returned src URLs. The grid then holds only this upload's images, and server images
     * loaded earlier are no longer listed.
     */
    private void uploadImg(ArrayList<File> imgPath, int type) {
        RxHttp.postForm("/api/uploads")
                .addFile("file[]", imgPath)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        UploadImageBean uploadImageBean = gson.fromJson(s, UploadImageBean.class);
                        if (type == 1) {
                            imageBannerBeans.clear();
                            for (String ss : uploadImageBean.getData().getSrc()) {
                                imageBannerBeans.add(new ImageBean(false, ss));
                            }
                            mPublicBannerAdapter.notifyDataSetChanged();
                        } else {
                            imageDetailBeans.clear();
                            for (String ss : uploadImageBean.getData().getSrc()) {
                                imageDetailBeans.add(new ImageBean(false, ss));
                            }
                            mPublicDetailAdapter.notifyDataSetChanged();
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        // the shown list was not replaced, so its entries have no local media
                        if (type == 1) {
                            localMediaBannerArrayList.clear();
                        } else {
                            localMediaDetailArrayList.clear();
                        }
                        showErrorToast("图片上传失败");
                    }
                });
    }


    @Override
    public void onBackClick() {
        super.onBackClick();
        DialogUtil.showTwoBtnDialog(this, true
                , "提示"
                , getResources().getColor(R.color.color_33)
                , "退出后内容将会清除，确定退出吗？"
                , getResources().getColor(R.color.color_66)
                , "取消"
                , getResources().getColor(R.color.color_cc)
                , "确定"
                , getResources().getColor(R.color.color_fe)
                , new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void confirm() {
                        finish();
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }


    /**
     * Receives the three debounced clicks wired up by the view binder. The type label starts the
     * sort screen for result with request code 1, and the rule label opens the rules screen with
     * the string extra "2".
     */
    @OnClick({R.id.tv_type, R.id.tv_rule, R.id.btn_public})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_type:
                intent = new Intent(this, SortActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_rule:
                intent = new Intent(this, RuleActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.btn_public:
                // rebuild from the current lists so repeated taps don't duplicate entries
                imgeBannerUrls = "";
                imgeDetailUrls = "";
                // Each path gets a trailing comma, e.g. "a.png" and "b.png" give "a.png,b.png,"; a
                // non-empty string therefore means at least one image, which the checks below rely
                // on.
                for (ImageBean imageBean : imageBannerBeans) {
                    imgeBannerUrls += imageBean.getImgPath() + ",";
                }
                for (ImageBean imageBean : imageDetailBeans) {
                    imgeDetailUrls += imageBean.getImgPath() + ",";
                }
                // Checks run in a fixed order and only the first failure is shown; the promise
                // text is never checked and may be empty.
                if (TextUtils.isEmpty(imgeBannerUrls)) {
                    showTipToast("商品轮播图不能为空");
                } else if (TextUtils.isEmpty(editContent.getText().toString())) {
                    showTipToast("商品描述内容不能为空");
                } else if (TextUtils.isEmpty(imgeDetailUrls)) {
                    showTipToast("商品详情图不能为空");
                } else if (TextUtils.isEmpty(sortValue)) {
                    showTipToast("商品分类不能为空");
                } else if (!check.isChecked()) {
                    showTipToast("请先勾选发布协议");
                } else {
                    // Drops the single trailing comma, turning "a.png,b.png," into "a.png,b.png";
                    // the empty case was rejected above, so the length is at least one here.
                    imgeBannerUrls = imgeBannerUrls.substring(0, imgeBannerUrls.length() - 1);
                    imgeDetailUrls = imgeDetailUrls.substring(0, imgeDetailUrls.length() - 1);
                    PublicModel publicModel = new PublicModel();
                    publicModel.setBannerImages(imgeBannerUrls);
                    publicModel.setContentImages(imgeDetailUrls);
                    publicModel.setContent(editContent.getText().toString());
                    publicModel.setMaijiachengruo(editMaijia.getText().toString());
                    publicModel.setSortId(sortValue);

                    // Forwards the gid from this screen's intent along with type 1; finishing
                    // right after removes this screen from the back stack.
                    intent = new Intent(this, PublicGoodSpecActivity.class);
                    intent.putExtra("publicModel", publicModel);
                    intent.putExtra("type", 1);
                    intent.putExtra("gid", getIntent().getIntExtra("gid", 0));
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

}
