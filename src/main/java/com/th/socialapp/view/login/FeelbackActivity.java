/*
 * Collects written feedback with optional pictures and sends it to the opinion endpoint. Tapping
 * the add cell of the image grid opens a gallery picker. The compressed images that are picked are
 * appended to the grid and uploaded at once, and the returned URLs build up in imgeUrls as a
 * comma-terminated list. Submitting checks the text, trims the final comma from that list and
 * posts the text, the URLs and the saved token. The adapter created in initData must exist before
 * onActivityResult runs, because that method notifies it.
 */
package com.th.socialapp.view.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;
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

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class FeelbackActivity extends BaseActivity {


    @Bind(R.id.et_input)
    EditText etInput;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.recyclerView_banner)
    RecyclerView recyclerViewBanner;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Backs the grid adapter; each entry holds the compressed path of one picked image, and
     * onActivityResult caps the list at 9.
     */
    List<ImageBean> imageBeans = new ArrayList<>();
    PublicAdapter mPublicAdapter;
    /**
     * Files from the latest pick only; the list is cleared on each picker result before it is
     * refilled and uploaded.
     */
    ArrayList<File> imgPath = new ArrayList<>();
    List<LocalMedia> localMediaArrayList = new ArrayList<>();
    /**
     * Uploaded image URLs, each followed by a comma. For example, an upload returning a and b
     * followed by one returning c gives "a,b,c,", and onViewClicked strips the last comma before
     * sending.
     */
    String imgeUrls = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feelback);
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
        mPublicAdapter = new PublicAdapter(this, imageBeans);
        // Three columns with 10dp spacing converted to pixels for the screen density; the false
        // flag leaves the outer edges without spacing.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerViewBanner.setLayoutManager(gridLayoutManager);
        recyclerViewBanner.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtil.dip2px(this, 10), false));
        recyclerViewBanner.setAdapter(mPublicAdapter);
        mPublicAdapter.setOnclickListener(new PublicAdapter.OnclickListener() {
            @Override
            public void onClicked(int postion1, int postion2) {
                // Any other value of postion1 is ignored here.
                if (postion1 == 1) {
                    selectImg();
                }

            }
        });
    }


    private void selectImg() {
        // Allows up to 9 images from the gallery or the camera, with compression on and cropping
        // off, and returns the choice to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(PictureMimeType.PNG)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/life")// 自定义拍照保存路径
                .enableCrop(false)
                .compress(true)
                .circleDimmedLayer(false)
                .withAspectRatio(1, 1)
                .showCropFrame(false)
                .showCropGrid(false)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, or any other non-OK result, leaves all the lists and the grid
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Clearing here means only this pick's files are uploaded, while images from
                // earlier picks stay in the grid.
                imgPath.clear();
                // 只保留压缩过的图片
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia media = selectList.get(i);
                    // getCompressPath is read only when isCompressed is true. This keeps the grid
                    // and the media list the same length; the upload list holds this pick only.
                    if (media.isCompressed() && imageBeans.size() < 9) {
                        // The size check counts the images already in the grid. With 7 shown and 4
                        // picked, only the first 2 compressed ones are added and uploaded.
                        imgPath.add(new File(media.getCompressPath()));
                        imageBeans.add(new ImageBean(false, media.getCompressPath()));
                        mPublicAdapter.notifyDataSetChanged();
                        localMediaArrayList.add(media);
                    }
                }

                // Skips the request when nothing was compressed or the grid was already full.
                if (!imgPath.isEmpty()) {
                    uploadImg(imgPath);
                }
                break;
        }
    }

    /**
     * Sends all the files of one pick in a single form under the array field file[]. Each returned
     * src URL is appended to imgeUrls, in reply order, followed by a comma.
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
                        for (String ss : bean.getData().getSrc()){
                            imgeUrls = imgeUrls + ss + ",";
                        }

                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // On failure imgeUrls is left as it was, so these images stay in the grid
                        // but are not sent with the feedback.
                        showErrorToast("图片上传失败");
                    }
                });


    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // Text is required but images are optional; an empty imgeUrls is sent as an empty value.
        if (TextUtils.isEmpty(etInput.getText().toString())){
            showTipToast("内容不能为空");
            return;
        }
        // 去掉末尾的逗号
        String images = imgeUrls;
        if (!TextUtils.isEmpty(images)) {
            // Turns "a,b," into "a,b". The empty check avoids calling substring(0, -1), which
            // would throw.
            images = images.substring(0, images.length() - 1);
        }
        showProgressDialog();

        RxHttp.postForm("/api/user/opinion")
                .add("token",PreferenceManager.getInstance().spLoadString("token"))
                .add("content",etInput.getText().toString())
                .add("images",images)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        // A 200 code shows the server's message as a success and closes the
                        // screen; any other code shows that message as an error.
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
                        showErrorToast("提交失败");
                    }
                });
    }


}
