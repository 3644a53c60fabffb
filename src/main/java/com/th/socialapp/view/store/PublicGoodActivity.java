/*
 * Collects the first part of a goods listing and passes it to PublicGoodSpecActivity: banner
 * images, a description, detail images, an optional seller note, a category and acceptance of the
 * posting agreement. Each image grid keeps three related structures: the picker selections, the
 * compressed files to upload, and the ImageBean entries holding the server paths that the adapter
 * shows. Picking images in a grid replaces that grid's whole selection and uploads it; a
 * successful upload rebuilds the grid from the returned paths, and a failed one empties it.
 * Publishing validates the inputs, joins each grid's paths with commas into a PublicModel, and
 * closes this screen.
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
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.ImageBean;
import com.th.socialapp.bean.UploadImageBean;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.index.SortActivity;
import com.th.socialapp.view.index.adapter.PublicAdapter;
import com.th.socialapp.view.login.RuleActivity;
import com.th.socialapp.view.store.bean.PublicModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class PublicGoodActivity extends BaseActivity {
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
     * Banner grid state: imageBannerBeans holds the uploaded paths the adapter shows,
     * localMediaBannerArrayList holds the picker items passed back as the preselection, and
     * imgBannerPath holds the compressed files of the last pick. A delete removes the same index
     * from the first two lists, so they must stay in the same length and order.
     */
    PublicAdapter mPublicBannerAdapter;
    List<ImageBean> imageBannerBeans = new ArrayList<>();
    ArrayList<File> imgBannerPath = new ArrayList<>();
    List<LocalMedia> localMediaBannerArrayList = new ArrayList<>();
    /**
     * Rebuilt from scratch on each publish click as the comma-joined banner paths.
     */
    String imgeBannerUrls = "";


    /**
     * Detail grid state, kept the same way as the banner fields above.
     */
    PublicAdapter mPublicDetailAdapter;
    List<ImageBean> imageDetailBeans = new ArrayList<>();
    ArrayList<File> imgDetailPath = new ArrayList<>();
    List<LocalMedia> localMediaDetailArrayList = new ArrayList<>();
    String imgeDetailUrls = "";

    /**
     * Category id as text. It stays empty until a category result arrives, and that is what the
     * publish check tests.
     */
    String sortValue = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_good);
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

    /**
     * Both grids use three columns with 10 dp gaps and no outer edge spacing, the same
     * three-per-row layout the picker uses.
     */
    @Override
    protected void initData() {
        hideLoadingLayout();
        mPublicBannerAdapter = new PublicAdapter(this, imageBannerBeans);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerViewBanner.setLayoutManager(gridLayoutManager);
        // 网格间距
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(3, DisplayUtil.dip2px(this, 10), false);
        recyclerViewBanner.addItemDecoration(gridSpacingItemDecoration);

        recyclerViewBanner.setAdapter(mPublicBannerAdapter);
        mPublicBannerAdapter.setOnclickListener(new PublicAdapter.OnclickListener() {
            @Override
            public void onClicked(int type, int postion) {
                if (type == 1) {
                    selectImg();
                } else if (type == 2) {
                    imageBannerBeans.remove(postion);
                    localMediaBannerArrayList.remove(postion);
                    mPublicBannerAdapter.notifyDataSetChanged();
                }
            }
        });


        mPublicDetailAdapter = new PublicAdapter(this, imageDetailBeans);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 3);
        recyclerViewContnet.setLayoutManager(gridLayoutManager2);


        // 网格间距
        GridSpacingItemDecoration gridSpacingItemDecoration2 = new GridSpacingItemDecoration(3, DisplayUtil.dip2px(this, 10), false);
        recyclerViewContnet.addItemDecoration(gridSpacingItemDecoration2);

        recyclerViewContnet.setAdapter(mPublicDetailAdapter);
        mPublicDetailAdapter.setOnclickListener(new PublicAdapter.OnclickListener() {
            @Override
            public void onClicked(int type, int postion) {
                if (type == 1) {
                    selectImgDetail();
                } else if (type == 2) {
                    imageDetailBeans.remove(postion);
                    localMediaDetailArrayList.remove(postion);
                    mPublicDetailAdapter.notifyDataSetChanged();
                }
            }
        });


    }


    @OnClick({R.id.btn_public, R.id.tv_rule, R.id.tv_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_rule:
                Intent intent1 = new Intent(this, RuleActivity.class);
                // The rule screen gets type as the string "2", while the category screen below
                // gets the int 1.
                intent1.putExtra("type", "2");
                startActivity(intent1);
                break;
            case R.id.tv_type:
                Intent intent = new Intent(this, SortActivity.class);
                intent.putExtra("type", 1);
                // onActivityResult matches the category result by result code 1, not by this
                // request code.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_public:
                // Both strings are reset so that repeated taps after a failed check do not append
                // to the previous join.
                imgeBannerUrls = "";
                imgeDetailUrls = "";
                // Each path is followed by a comma, so the paths a.png and b.png give
                // "a.png,b.png,". With no images the string stays empty, which the checks below
                // treat as missing.
                for (ImageBean imageBean : imageBannerBeans) {
                    imgeBannerUrls += (imageBean.getImgPath() + ",");
                }

                for (ImageBean imageBean : imageDetailBeans) {
                    imgeDetailUrls += (imageBean.getImgPath() + ",");
                }
                // The checks run in this order: banner, description, detail images, category,
                // agreement. The first failure shows a toast and stops; the seller note is never
                // checked.
                if (TextUtils.isEmpty(imgeBannerUrls)) {
                    showTipToast("商品轮播图不能为空");
                    return;
                }

                if (TextUtils.isEmpty(editContent.getText().toString())) {
                    showTipToast("商品描述内容不能为空");
                    return;
                }

                if (TextUtils.isEmpty(imgeDetailUrls)) {
                    showTipToast("商品详情图不能为空");
                    return;
                }

                if (TextUtils.isEmpty(sortValue)) {
                    showTipToast("商品分类不能为空");
                    return;
                }

                if (!check.isChecked()) {
                    showTipToast("请先勾选发布协议");
                    return;
                }
                // Strips the one trailing comma, so "a.png,b.png," becomes "a.png,b.png". Both
                // strings passed the empty checks above, so each has at least one character to
                // strip.
                imgeBannerUrls = imgeBannerUrls.substring(0, imgeBannerUrls.length() - 1);
                imgeDetailUrls = imgeDetailUrls.substring(0, imgeDetailUrls.length() - 1);
                PublicModel publicModel = new PublicModel();
                publicModel.setBannerImages(imgeBannerUrls);
                publicModel.setContentImages(imgeDetailUrls);
                publicModel.setContent(editContent.getText().toString());
                publicModel.setMaijiachengruo(editMaijia.getText().toString());
                publicModel.setSortId(sortValue);
                // PublicModel travels as an intent extra, so it has to be Parcelable or
                // Serializable.
                Intent intent2 = new Intent(this, PublicGoodSpecActivity.class);
                intent2.putExtra("publicModel", publicModel);
                startActivity(intent2);

                // This screen closes once the next one starts, so going back from the next screen
                // does not return here.
                finish();
                break;
        }
    }

    /**
     * Opens the picker for up to nine banner images with compression on. It preselects
     * localMediaBannerArrayList, so the result is the full new selection rather than an addition,
     * and the result arrives under PictureConfig.CHOOSE_REQUEST.
     */
    private void selectImg() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)// 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效

                .setOutputCameraPath("/life")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .circleDimmedLayer(false)// 是否圆形裁剪
                .selectionMedia(localMediaBannerArrayList)// 传入已选图片
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
    /**
     * Same picker setup for detail images; request code 2 tells this result apart from the banner
     * pick.
     */
    private void selectImgDetail() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)// 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效

                .setOutputCameraPath("/life")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .circleDimmedLayer(false)// 是否圆形裁剪
                .selectionMedia(localMediaDetailArrayList)// 传入已选图片
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(2);//结果回调onActivityResult code
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Image picks are read only on RESULT_OK, and any other request code is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:// 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    localMediaBannerArrayList.clear();
                    imgBannerPath.clear();
                    // Only items with a compressed copy are kept, and each goes into both the file
                    // list and the preselection list. For example, a pick of three where one has
                    // no compressed copy uploads two.
                    for (LocalMedia localMedia : selectList) {
                        if (localMedia.isCompressed()) {
                            imgBannerPath.add(new File(localMedia.getCompressPath()));
                            localMediaBannerArrayList.add(localMedia);
                        }
                    }
                    // Uploads the whole current selection. The grid keeps showing the previous
                    // paths until the upload callback replaces them.
                    uploadImg(imgBannerPath, 1);
                    break;
                case 2:// 图片选择结果回调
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
            }
        } else if (resultCode == 1) {
            // 分类选择结果
            sortValue = data.getIntExtra("pid", 0) + "";
            // sortValue holds pid as text, so pid 12 gives "12" and a missing pid gives "0". After
            // any category result, the empty check on sortValue passes.
            tvType.setText(data.getStringExtra("name"));
        }
    }


    /**
     * Posts all files under the repeated form field file[] and parses the reply as
     * UploadImageBean. Type 1 updates the banner grid and any other value updates the detail grid.
     * RxLife.asOnMain delivers both callbacks on the main thread and ends the request with this
     * activity's lifecycle, so the adapters are only touched on the UI thread.
     */
    private void uploadImg(ArrayList<File> imgPath, int type) {
        RxHttp.postForm("/api/uploads")
                .addFile("file[]", imgPath)
                .asObject(String.class).as(RxLife.asOnMain(this))

                .subscribe(s -> {
                    dismissProgressDialog();
                    Gson gson = new Gson();
                    UploadImageBean bean = gson.fromJson(s, UploadImageBean.class);

                    // The grid is rebuilt from the server's src list in its order, replacing every
                    // earlier entry.
                    if (type == 1) {
                        imageBannerBeans.clear();
                        for (String ss : bean.getData().getSrc()) {
                            imageBannerBeans.add(new ImageBean(false, ss));
                        }
                        mPublicBannerAdapter.notifyDataSetChanged();
                    } else {
                        imageDetailBeans.clear();
                        for (String ss : bean.getData().getSrc()) {
                            imageDetailBeans.add(new ImageBean(false, ss));
                        }
                        mPublicDetailAdapter.notifyDataSetChanged();
                    }


                }, (OnError) error -> {
                    dismissProgressDialog();
                    // The picker selection was already replaced, so the thumbnails are cleared
                    // with it to keep both lists the same length.
                    if (type == 1) {
                        imageBannerBeans.clear();
                        localMediaBannerArrayList.clear();
                        mPublicBannerAdapter.notifyDataSetChanged();
                    } else {
                        imageDetailBeans.clear();
                        localMediaDetailArrayList.clear();
                        mPublicDetailAdapter.notifyDataSetChanged();
                    }
                    showTipToast("图片上传失败，请重新选择");
                });
    }

    /**
     * After the base back handling, asks for confirmation. Only confirm finishes the screen;
     * cancel and dismiss leave it open with its inputs unchanged.
     */
    @Override
    public void onBackClick() {
        super.onBackClick();
        DialogUtil.showTwoBtnDialog(this, true, "提示", getResources().getColor(R.color.color_33), "退出后内容将会清除，确定退出吗？", getResources().getColor(R.color.color_66),
                "取消", getResources().getColor(R.color.color_cc), "确定", getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {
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
}
