/*
 * Shows a user's profile in an editable form and saves it back to the server. initData fills the
 * fields from the profile passed in the "personal" extra, and the pickers and action sheets opened
 * from onViewClicked change the shown text plus the sex and imgUrl fields. A new avatar goes
 * through a choose, crop, upload cycle: the selector result arrives in onActivityResult, the
 * cropped file is uploaded, and the returned URL replaces imgUrl. The title-bar right button
 * triggers onRightClick, which posts nickname, imgUrl, sex, the birth text and signature. On
 * success it raises a "personal" event and closes.
 */
package com.th.socialapp.view.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.util.TimeUtil;
import com.th.baselibrary.view.BaseActivity;
import com.th.baselibrary.widget.RoundImageView;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.PersonalBean;
import com.th.socialapp.bean.UploadImagesBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class PersonalInfoActivity extends BaseActivity {
    @Bind(R.id.img_thumb)
    RoundImageView imgThumb;
    @Bind(R.id.tv_thumb)
    TextView tvThumb;
    @Bind(R.id.tv_nick)
    EditText tvNick;
    @Bind(R.id.tv_id)
    EditText tvId;
    @Bind(R.id.tv_sign)
    EditText tvSign;
    @Bind(R.id.tv_sex)
    EditText tvSex;
    @Bind(R.id.tv_age)
    EditText tvAge;
    @Bind(R.id.tv_idtify)
    EditText tvIdtify;
    /**
     * Profile received through the "personal" intent extra; it is read once in initData to fill
     * the form and is never written back, since edits live in the views and in sex and imgUrl.
     */
    PersonalBean.DataBean.UserBean userBean;
    /**
     * Sex picker, rebuilt each time the sex field is tapped.
     */
    OptionsPickerView mHobbyPickerView;
    /**
     * Picker labels; an entry's index plus one becomes the sex code, so the order of the two
     * entries matters.
     */
    ArrayList<String> dataList = new ArrayList<>();
    /**
     * Sex code sent on save: initData treats 0, 1 and 2 as the three labels, and the picker can
     * only set 1 or 2.
     */
    int sex;
    /**
     * Portrait URL sent on save; it starts as the current portrait and is replaced only after an
     * upload succeeds.
     */
    String imgUrl;
    private TimePickerView pvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // Binding has to follow setContentView because the views are looked up in the layout set
        // just before.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "个人资料";
    }

    @Override
    protected void initData() {
        setRightText("保存");
        hideLoadingLayout();
        // The launching screen must put a profile under "personal"; every line below reads from
        // it.
        userBean = (PersonalBean.DataBean.UserBean) getIntent().getSerializableExtra("personal");
        // Mode 1 for RoundImageView is taken as given here; the placeholder drawable is shown when
        // the portrait value is null.
        imgThumb.setMode(1);
        Glide.with(this).load(userBean.getPortrait())
                .fallback(R.mipmap.img_zhanweitu_round).into(imgThumb);
        tvNick.setText(userBean.getUsername());
        // On save this text is parsed back with the pattern yyyy-MM-dd, so the shown birth date
        // must follow that pattern to round-trip.
        String time = TimeUtil.timeToData(userBean.getBirth(), null);
        tvAge.setText(time);
        // Concatenating an empty string turns the code value into text before it is shown.
        tvId.setText(userBean.getCodeX() + "");
        tvSign.setText(userBean.getSignature());
        sex = userBean.getSex();
        imgUrl = userBean.getPortrait();
        // Identified 0 leaves the field tappable so the user can open the verification screen; any
        // other value shows the verified label and disables clicks.
        if (userBean.getIdentified() == 0) {
            tvIdtify.setText("未认证");
        } else {
            tvIdtify.setClickable(false);
            tvIdtify.setText("已认证");
        }
        // Sex 0, 1 and 2 get their own labels; any other value leaves whatever text the layout
        // holds.
        if (userBean.getSex() == 0) {
            tvSex.setText("保密");
        } else if (userBean.getSex() == 1) {
            tvSex.setText("男");
        } else if (userBean.getSex() == 2) {
            tvSex.setText("女");
        }
        // Added in this order so index 0 maps to code 1 and index 1 to code 2.
        dataList.add("男");
        dataList.add("女");
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // The nickname is the only field checked; an empty one stops the request before any dialog
        // is shown.
        if (TextUtils.isEmpty(tvNick.getText().toString())) {
            showTipToast("昵称不能为空");
        } else {
            showProgressDialog();
            // The token comes from stored preferences, and the birth text is converted to a
            // timestamp by TimeUtil.dateToTimestamp using yyyy-MM-dd. The id and verification
            // fields are not sent.
            RxHttp.postForm("/api/user/information/edit")
                    .add("token", PreferenceManager.getInstance().spLoadString("token"))
                    .add("username", tvNick.getText().toString())
                    .add("portrait", imgUrl)
                    .add("sex", sex)
                    .add("birth", TimeUtil.dateToTimestamp(tvAge.getText().toString(), "yyyy-MM-dd"))
                    .add("signature", tvSign.getText().toString())
                    .asObject(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // Dismissed before parsing, so the dialog closes whatever code the
                            // server returns.
                            dismissProgressDialog();
                            Gson gson = new Gson();
                            // Parsed as BaseBean first just to read code and message; 200 is the
                            // only success code.
                            BaseBean bean = gson.fromJson(s, BaseBean.class);
                            if (bean.getCode() == 200) {
                                showSuccessToast(bean.getMessage());
                                // Posts the string "personal" under the tag "personal" so
                                // subscribers for that tag can refresh before this screen
                                // finishes.
                                EventBus.getDefault().post("personal","personal");
                                finish();
                            } else {
                                showErrorToast(bean.getMessage());
                            }
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            dismissProgressDialog();
                            // Network or parse failures get a fixed failure toast instead of a
                            // server message.
                            showErrorToast("保存失败");
                        }
                    });
        }
    }

    @OnClick({R.id.img_thumb, R.id.tv_thumb, R.id.tv_sex, R.id.tv_age, R.id.tv_idtify})
    public void onViewClicked(View view) {
        // The five ids here match the ones given listeners in the view binder; any other id falls
        // through with no action.
        switch (view.getId()) {
            case R.id.img_thumb:
                // Index 0 of the sheet opens the camera and index 1 the gallery. Both ask for
                // CHOOSE_REQUEST so onActivityResult handles them the same way, and the cancel
                // button and dismissals do nothing.
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("拍摄", "相册")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                // Both sources use the same settings: exactly one image, cropping
                                // with a circular dimmed layer, and compression. onActivityResult
                                // reads getCutPath, which relies on enableCrop(true) here.
                                switch (index) {
                                    case 0:
                                        PictureSelector.create(PersonalInfoActivity.this)
                                                .openCamera(PictureMimeType.ofImage())
                                                .maxSelectNum(1)
                                                .minSelectNum(1)
                                                .imageSpanCount(4)
                                                .enableCrop(true)
                                                .compress(true)
                                                .circleDimmedLayer(true)
                                                .showCropFrame(true)
                                                .showCropGrid(true)
                                                .selectionMode(2)
                                                .forResult(PictureConfig.CHOOSE_REQUEST);
                                        break;
                                    case 1:
                                        PictureSelector.create(PersonalInfoActivity.this)
                                                .openGallery(PictureMimeType.ofImage())
                                                .maxSelectNum(1)
                                                .minSelectNum(1)
                                                .imageSpanCount(4)
                                                .enableCrop(true)
                                                .compress(true)
                                                .circleDimmedLayer(true)
                                                .showCropFrame(true)
                                                .showCropGrid(true)
                                                .selectionMode(2)
                                                .forResult(PictureConfig.CHOOSE_REQUEST);
                                        break;
                                }
                            }
                        }).show();
                break;
            case R.id.tv_thumb:
                // Same flow as tapping the avatar image; only the button labels differ.
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("拍摄图片", "从相册获取")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                switch (index) {
                                    case 0:
                                        PictureSelector.create(PersonalInfoActivity.this)
                                                .openCamera(PictureMimeType.ofImage())
                                                .maxSelectNum(1)
                                                .minSelectNum(1)
                                                .imageSpanCount(4)
                                                .enableCrop(true)
                                                .compress(true)
                                                .circleDimmedLayer(true)
                                                .showCropFrame(true)
                                                .showCropGrid(true)
                                                .selectionMode(2)
                                                .forResult(PictureConfig.CHOOSE_REQUEST);
                                        break;
                                    case 1:
                                        PictureSelector.create(PersonalInfoActivity.this)
                                                .openGallery(PictureMimeType.ofImage())
                                                .maxSelectNum(1)
                                                .minSelectNum(1)
                                                .imageSpanCount(4)
                                                .enableCrop(true)
                                                .compress(true)
                                                .circleDimmedLayer(true)
                                                .showCropFrame(true)
                                                .showCropGrid(true)
                                                .selectionMode(2)
                                                .forResult(PictureConfig.CHOOSE_REQUEST);
                                        break;
                                }
                            }
                        }).show();
                break;
            case R.id.tv_sex:
                initSex();
                break;
            case R.id.tv_idtify:
                // Started with request code 1, but onActivityResult branches on the result code 1,
                // not on this request code.
                Intent intent = new Intent(PersonalInfoActivity.this, IdeatifyActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_age:
                // The picker opens on today's date.
                Calendar select = Calendar.getInstance();

                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                Calendar nowDate = Calendar.getInstance();
                // Calendar months are zero-based, so (1900, 0, 1) is 1 January 1900; the range
                // runs from then through today.
                startDate.set(1900, 0, 1);
                endDate.set(nowDate.get(Calendar.YEAR), nowDate.get(Calendar.MONTH), nowDate.get(Calendar.DATE));
                pvTime = new TimePickerBuilder(PersonalInfoActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Formats with yyyy-MM-dd, the same pattern onRightClick parses, so a
                        // picked date such as 5 March 1990 shows as 1990-03-05 and saves
                        // correctly.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        tvAge.setText(format.format(date));
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setTitleSize(20)
                        .setTitleText("")
                        .setOutSideCancelable(false)
                        .isCyclic(true)
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(Color.BLACK)
                        .setCancelColor(Color.BLACK)
                        .setTitleBgColor(Color.WHITE)
                        .setBgColor(Color.WHITE)
                        .setDate(select)
                        .setRangDate(startDate, endDate)
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .isCenterLabel(false)
                        .isDialog(true)
                        .setGravity(Gravity.CENTER)
                        .build();

                // isDialog(true) makes the picker build a dialog. Its container is stretched to
                // full width and anchored at the bottom, and the window gets a slide animation
                // with the background dimmed to 0.3.
                Dialog mDialog = pvTime.getDialog();
                if (mDialog != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM);
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    pvTime.getDialogContainerLayout().setLayoutParams(params);
                    Window dialogWindow = mDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                        dialogWindow.setGravity(Gravity.BOTTOM);
                        dialogWindow.setDimAmount(.3f);
                    }
                }
                mDialog.show();

                break;
        }
    }

    private void initSex() {
        // Built anew on each tap and always starts at index 0, whatever sex is currently shown.
        mHobbyPickerView = new OptionsPickerBuilder(this,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        String tx = dataList.get(options1);
                        tvSex.setText(tx);
                        // Worked case: choosing the second entry gives options1 = 1, so the field
                        // shows that label and sex becomes 2.
                        sex = options1 + 1;
                    }
                })
                .setTitleText("选择性别")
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
        // The options come from dataList, filled in initData.
        mHobbyPickerView.setPicker(dataList);
        mHobbyPickerView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 is checked first and treated as a verification outcome. Its "result"
        // extra defaults to 0 when absent: 0 shows the unverified label and any other value the
        // verified one. RESULT_OK is -1, so the two branches cannot overlap.
        if (resultCode == 1) {
            int result = data.getIntExtra("result", 0);
            if (result == 0) {
                tvIdtify.setText("未认证");
            } else {
                tvIdtify.setText("已认证");
            }
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Only the first selected item is used, which matches maxSelectNum(1).
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media = selectList.get(0);
                    // getCutPath is the cropped file produced because cropping was enabled when
                    // the selector was opened.
                    String compressPath = media.getCutPath();
                    showProgressDialog();
                    // Uploads the cropped image as the multipart field "file", using the same
                    // main-thread and lifecycle handling as the save request.
                    RxHttp.postForm("/api/uploads")
                            .addFile("file", new File(compressPath))
                            .asObject(String.class)
                            .as(RxLife.asOnMain(this))
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    dismissProgressDialog();
                                    Gson gson = new Gson();
                                    BaseBean bean = gson.fromJson(s, BaseBean.class);
                                    // On code 200 the same JSON is parsed again as
                                    // UploadImagesBean to read data.src. That URL becomes imgUrl,
                                    // to be sent on the next save, and is loaded into the avatar.
                                    // Any other code only closes the dialog, with no message.
                                    if (bean.getCode() == 200) {
                                        UploadImagesBean beana = gson.fromJson(s, UploadImagesBean.class);
                                        imgUrl = beana.getData().getSrc();
                                        Glide.with(PersonalInfoActivity.this).load(imgUrl)
                                                .fallback(R.mipmap.img_zhanweitu_round).into(imgThumb);

                                    }
                                }
                            }, new OnError() {
                                @Override
                                public void onError(ErrorInfo error) throws Exception {
                                    dismissProgressDialog();
                                    // A failed upload leaves imgUrl and the shown avatar
                                    // unchanged.
                                    showErrorToast("头像上传失败");
                                }
                            });
                    break;
            }
        }
    }

}
