/*
 * Shows the comments for one store item. initData builds an adapter over commentData and then
 * calls requestData, which posts the token and the item id from the launching Intent to the
 * comments endpoint. A successful reply goes to loadingBean, which sets the top rating from the
 * Intent's "star" extra and appends the returned comments. Each row renders the avatar, name,
 * time, a two-line comment and its star score. When the comment has images, the row also shows a
 * grid that opens a full-screen preview on tap.
 */
package com.th.socialapp.view.store;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.adapter.CommonAdapter;
import com.th.baselibrary.adapter.MultiItemTypeAdapter;
import com.th.baselibrary.adapter.ViewHolder;
import com.th.baselibrary.util.ImageUtil;
import com.th.baselibrary.util.OnMultiClickListener;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.baselibrary.widget.RoundImageView;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.store.bean.CommentListBean;
import com.th.socialapp.widget.MyRatingBar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class CommentListActivity extends BaseActivity {


    @Bind(R.id.rating)
    MyRatingBar rating;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * adapterComment wraps commentData itself, so appending to the list and notifying is all
     * loadingBean needs to do to refresh.
     */
    private CommonAdapter<CommentListBean.DataBeanX.ListBean.DataBean> adapterComment;
    private List<CommentListBean.DataBeanX.ListBean.DataBean> commentData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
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

        commentData = new ArrayList<>();
        adapterComment = new CommonAdapter<CommentListBean.DataBeanX.ListBean.DataBean>(CommentListActivity.this, R.layout.item_comment, commentData) {
            @Override
            protected void convert(ViewHolder holder, CommentListBean.DataBeanX.ListBean.DataBean bean, int position) {

                holder.itemView.setVisibility(View.VISIBLE);
                RecyclerView imgRlist = holder.getView(R.id.rl_list_comment_img);
                RoundImageView img = holder.getView(R.id.iv_img);
                TextView tvComment =holder.getView(R.id.tv_comment);
                // Limits each comment to two lines and cuts the rest with a trailing ellipsis.
                tvComment.setLines(2);
                tvComment.setEllipsize(TextUtils.TruncateAt.END);
                MyRatingBar scoreStartView = holder.getView(R.id.ssv);

                ImageUtil.setImage(getApplicationContext(), bean.getPortrait(), img, R.drawable.img_defaulthead);
                holder.setText(R.id.tv_name, bean.getUsername());
                holder.setText(R.id.tv_time, bean.getCreatedAtDup());
                holder.setText(R.id.tv_comment, bean.getContent());
                // star arrives as a string and is parsed into the bar's float value, so "4.5"
                // becomes 4.5f. parseFloat throws NumberFormatException for non-numeric text.
                String score = bean.getStar();
                scoreStartView.setStarRating(Float.parseFloat(score));

                holder.getView(R.id.rl_user).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                    }
                });
                tvComment.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                    }
                });


                if (bean.getImages() != null) {
                    // medias mirrors the image paths in the same order, so a tap at grid position
                    // n previews the nth path.
                    List<LocalMedia> medias = new ArrayList<>();
                    for (String imgList : bean.getImages()) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(imgList);
                        medias.add(localMedia);
                    }
                    CommonAdapter<String> commonAdapter = new CommonAdapter<String>(CommentListActivity.this, R.layout.img_details, bean.getImages()) {
                        @Override
                        protected void convert(ViewHolder holder, String s, int position) {
                            ImageView img = holder.getView(R.id.iv_img);
                            ImageUtil.setImage(getApplicationContext(), s.startsWith("http") ? s : s, img, R.drawable.img_defaultimg);
                        }
                    };
                    // Images sit in a 4-column grid, so a comment with 6 images fills one full row
                    // and half of a second.
                    imgRlist.setLayoutManager(new GridLayoutManager(CommentListActivity.this, 4));
                    imgRlist.setAdapter(commonAdapter);
                    commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            PictureSelector.create(CommentListActivity.this).themeStyle(R.style.picture_default_style)
                                    .openExternalPreview(position, medias);
                        }
                    });
                } else {
                    // Clearing the adapter keeps a recycled row from still showing the previous
                    // comment's images when this comment has none.
                    imgRlist.setAdapter(null);
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapterComment);

        requestData();
    }

    /**
     * 请求接口
     */
    private void requestData() {
        showProgressDialog();
        // The form fields are the saved token and the item id from the "goodId" extra, which
        // becomes 0 if the extra is absent. RxLife.asOnMain delivers the result on the main
        // thread, tied to this activity's lifecycle.
        RxHttp.postForm("/api/mall/goods/comments/list")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("gid", getIntent().getIntExtra("goodId", 0))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // The body is parsed twice. It is first read as BaseBean for code and
                        // message, and only when code is 200 is it read again as CommentListBean
                        // for the comment list. Any other code shows the message as an error
                        // toast.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            CommentListBean bean = gson.fromJson(s, CommentListBean.class);
                            loadingBean(bean);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // On a request error only the progress dialog is closed, and the list
                        // stays empty.
                        dismissProgressDialog();
                    }
                });
    }

    private void loadingBean(CommentListBean bean) {
        // The overall score comes from the "star" extra passed by the launching screen, not from
        // the response.
        rating.setStarRating(Float.parseFloat(getIntent().getStringExtra("star")));
        // addAll appends, so the list grows rather than being replaced if this runs again.
        commentData.addAll(bean.getData().getList().getData());
        adapterComment.notifyDataSetChanged();
    }
}
