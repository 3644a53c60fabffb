/*
 * Lets the user rate an order with stars, text and up to nine photos. Photos are picked through
 * PictureSelector, and the compressed files are uploaded at once to /api/uploads. The server's
 * returned paths fill imageBeans, which the grid adapter shows. On submit those paths are joined
 * with commas and posted with the text, the star count and the order id from the intent. initData
 * creates mPublicAdapter, so it must run before any grid click or picker result arrives.
 */
package com.th.socialapp.view.login.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.th.baselibrary.util.DisplayUtil;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.ImageBean;
import com.th.socialapp.bean.UploadImageBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.index.adapter.PublicAdapter;
import com.th.socialapp.widget.MyRatingBar;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class CommentOrderActivity extends BaseActivity {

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
    @Bind(R.id.rating)
    MyRatingBar rating;
    @Bind(R.id.edit_comment)
    EditText editComment;
    @Bind(R.id.recyclerView_banner)
    RecyclerView recyclerViewBanner;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Server-side paths of the uploaded photos. This list is shared by reference with
     * mPublicAdapter for display and is read again on submit.
     */
    List<ImageBean> imageBeans = new ArrayList<>();
    PublicAdapter mPublicAdapter;
    /**
     * Compressed files from the latest pick. The list is cleared and refilled on each result, so
     * only the current selection is uploaded.
     */
    ArrayList<File> imgPath = new ArrayList<>();
    /**
     * Passed back to the picker as its preselection, so reopening it shows the photos already
     * chosen. The grid's delete handler removes the same index from this list and from imageBeans.
     */
    List<LocalMedia> localMediaArrayList = new ArrayList<>();
    /**
     * Rebuilt from scratch on every submit and sent as the images form value.
     */
    String imgeUrls="";
    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "评价";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_order);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // The rating starts at five stars until the user changes it.
        rating.setStarRating(5);
        mPublicAdapter = new PublicAdapter(this, imageBeans);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerViewBanner.setLayoutManager(gridLayoutManager);
        // The 10dp gap is converted to pixels for the current screen density before it is handed
        // to the three-column spacing decoration.
        int split = DisplayUtil.dip2px(this, 10.0F);
        recyclerViewBanner.addItemDecoration(new GridSpacingItemDecoration(3, split, false));
        recyclerViewBanner.setAdapter(mPublicAdapter);
        mPublicAdapter.setOnclickListener(new PublicAdapter.OnclickListener() {
            @Override
            public void onClicked(int type, int postion) {
                // Type 1 opens the picker, and type 2 deletes the item at postion. Any other type
                // is ignored.
                if (type == 1) {
                    selectImg();
                } else if (type == 2) {
                    imageBeans.remove(postion);
                    localMediaArrayList.remove(postion);
                    // A full refresh is used, so every remaining cell rebinds with its shifted
                    // position.
                    mPublicAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // The string is reset first so that a repeated submit does not append the paths a second
        // time.
        imgeUrls="";
        for (ImageBean imageBean : imageBeans) {
            imgeUrls=imgeUrls+imageBean.getImgPath()+",";
        }
        // Example: the paths "a.png" and "b.png" build "a.png,b.png,", and cutting one character
        // leaves "a.png,b.png". With no photos the string stays empty and this step is skipped.
        if (imgeUrls.length() > 0) {
            imgeUrls=imgeUrls.substring(0,imgeUrls.length()-1);
        }
        // The comment text is required, but photos are not. An empty comment shows a toast and
        // sends nothing.
        if (TextUtils.isEmpty(editComment.getText().toString())) {
            showTipToast("评价内容不能为空！");
        } else {
            // The order id comes from the "orderId" extra, with 0 when it is absent. The float
            // rating is rounded to an int, so 4.5 stars is sent as 5. RxLife.asOnMain delivers the
            // result on the main thread and ends the subscription with the activity.
            RxHttp.postForm("/api/mall/my/order/comment")
                    .add("token", PreferenceManager.getInstance().spLoadString("token"))
                    .add("id", getIntent().getIntExtra("orderId", 0))
                    .add("content", editComment.getText().toString())
                    .add("star", Math.round(rating.getStarRating()))
                    .add("images", imgeUrls)
                    .asObject(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            dismissProgressDialog();

                            // Only the code and message are read. A code of 200 closes the screen
                            // after the success toast, and any other code shows the server's
                            // message and stays open.
                            BaseBean bean = new Gson().fromJson(s, BaseBean.class);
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
                            // Reached on network or parsing errors. The form is left as it was, so
                            // the user can submit again.
                            dismissProgressDialog();
                            showErrorToast("请求失败");
                        }
                    });
        }
    }

    /**
     * Only images can be chosen, and several may be picked at once. Compression is switched on
     * because onActivityResult uses only compressed paths. The result comes back to
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void selectImg() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)// 最大图片选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(2)// 多选
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1
                .setOutputCameraPath("/life")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .selectionMedia(localMediaArrayList)// 是否传入已选图片 List<LocalMedia> list
                .withAspectRatio(1, 1)
                .showCropFrame(false)// 是否显示裁剪矩形边框 true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick falls outside this check and leaves the current photos and selection
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Both lists are emptied before the loop, so the picker's result replaces the
                    // previous selection rather than adding to it.
                    localMediaArrayList.clear();
                    imgPath.clear();
                    for (LocalMedia localMedia : selectList) {
                        // Only items flagged as compressed are kept. Any others are left out of
                        // both the upload and the preselection.
                        if (localMedia.isCompressed()) {
                            imgPath.add(new File(localMedia.getCompressPath()));
                            localMediaArrayList.add(localMedia);
                        }
                    }
                    uploadImg(imgPath);
                    break;
            }
        }
    }

    /**
     * All files go in one multipart form under "file[]". On success the grid is replaced by the
     * paths in the reply's src list. On failure the grid and the selection are both emptied.
     */
    private void uploadImg(ArrayList<File> imgPath) {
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
                        // The old grid is emptied here, so each reply's src list fully replaces
                        // what was shown.
                        imageBeans.clear();
                        for (String ss :
                                bean.getData().getSrc()) {
                            // Each returned path becomes one grid item built with false as its
                            // first argument. The paths keep the order of the reply.
                            imageBeans.add(new ImageBean(false, ss));
                        }
                        mPublicAdapter.notifyDataSetChanged();

                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        // The selection is cleared along with the grid, so the next time the
                        // picker opens nothing is preselected.
                        imageBeans.clear();
                        localMediaArrayList.clear();
                        mPublicAdapter.notifyDataSetChanged();
                        showErrorToast("图片上传失败");
                    }
                });
    }
}
