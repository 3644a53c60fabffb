/*
 * Shows the About screen with the installed version name and three option rows. One row checks the
 * server for a newer build and the other two open RuleActivity. checkUpdata posts to the version
 * endpoint, and setUpdataInfo compares the version numbers part by part. It then opens either a
 * "latest version" dialog or an update dialog. Confirming the update dialog calls showDown, which
 * sets up XUpdate, downloads the APK with a progress dialog and starts the install.
 */
package com.th.socialapp.view.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.dialog.DialogUtil;
import com.th.baselibrary.util.SelectorImageUtil;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.UpdataBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.networking.Url;
import com.th.socialapp.utils.HProgressDialogUtils;
import com.th.socialapp.utils.OKHttpUpdateHttpService;
import com.th.socialapp.widget.OptingView;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Arrays;

import rxhttp.wrapper.param.RxHttp;

public class AboutUsActivity extends BaseActivity {


    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.ov_updates)
    OptingView ovUpdates;
    @Bind(R.id.ov_terms)
    OptingView ovTerms;
    @Bind(R.id.ov_service)
    OptingView ovService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Fills the @Bind fields and attaches the row click listeners; those fields stay null
        // until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "关于我们";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            tvVersion.setText("当前版本\t\t" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ovTerms.setLeftTextBold();
        ovService.setLeftTextBold();
        ovUpdates.setLeftTextBold();
    }

    @OnClick({R.id.ov_updates, R.id.ov_terms, R.id.ov_service})
    public void onViewClicked(View view) {
        Intent intent;
        // One handler serves all three rows and the view id picks the action. Terms and service
        // both open RuleActivity and differ only in the "type" extra, "3" versus "2".
        switch (view.getId()) {
            case R.id.ov_updates:
                checkUpdata();
                break;
            case R.id.ov_terms:
                intent = new Intent(AboutUsActivity.this, RuleActivity.class);
                intent.putExtra("type", "3");
                startActivity(intent);
                break;
            case R.id.ov_service:
                intent = new Intent(AboutUsActivity.this, RuleActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);

                break;
        }
    }

    private void checkUpdata() {
        showProgressDialog();
        // The body is taken as a raw string. RxLife.asOnMain ties the request to this activity, so
        // the callbacks run on the main thread and stop once the activity's lifecycle ends.
        RxHttp.postForm("/api/user/version/last")
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // The body is parsed twice: first as BaseBean only to read code and
                        // message, then, only for code 200, as UpdataBean for the version data.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            UpdataBean updataBean = gson.fromJson(s, UpdataBean.class);
                            setUpdataInfo(updataBean);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        // Every failure, whatever its cause, ends in the same "request timed out"
                        // toast.
                        showErrorToast("请求超时");
                    }
                });
    }

    /**
     * 判断获取的服务端数据与本地数据
     *
     * @param versionsNewBean
     */
    private void setUpdataInfo(UpdataBean versionsNewBean) {
        // Any exception inside also ends in the latest-version dialog. This covers a non-numeric
        // part, a null data object, or an installed version such as "1.2" whose missing third part
        // the comparison reaches.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String currentVersion = packageInfo.versionName;
            String[] currentVersionArray = currentVersion.split("\\.");  //记住字符.需要转译
            Log.e("UpdateTag", "versionArray = " + Arrays.toString(currentVersionArray));
            String versionNew = versionsNewBean.getData().getVersion();
            // A leading V or v is stripped before splitting, so "V1.3.0" and "1.3.0" both give
            // ["1","3","0"].
            String[] newVersionArray = versionNew.replace("V", "").replace("v", "").split("\\.");
            Log.e("UpdateTag", "netVetsionArray = " + Arrays.toString(newVersionArray));

            // An empty download link goes straight to the latest-version dialog before any number
            // is compared.
            if (TextUtils.isEmpty(versionsNewBean.getData().getLink())) {
                showNewDialog();
            } else if (Integer.valueOf(currentVersionArray[0]) < Integer.valueOf(newVersionArray[0])) {//大版本号
                showUpdataInfoDialog(versionsNewBean.getData().getLink(), versionsNewBean.getData().getDescDup());
            } else if (Integer.parseInt(currentVersionArray[0]) == Integer.parseInt(newVersionArray[0]) && (newVersionArray.length > 1)
                    && (Integer.valueOf(currentVersionArray[1]) < Integer.valueOf(newVersionArray[1]))) {//第二位版本号
                showUpdataInfoDialog(versionsNewBean.getData().getLink(), versionsNewBean.getData().getDescDup());
            } else if (Integer.parseInt(currentVersionArray[0]) == Integer.parseInt(newVersionArray[0])
                    && Integer.parseInt(currentVersionArray[1]) == Integer.parseInt(newVersionArray[1])
                    && (newVersionArray.length > 2)
                    && Integer.valueOf(currentVersionArray[2]) < Integer.valueOf(newVersionArray[2])) {//第三位版本号
                showUpdataInfoDialog(versionsNewBean.getData().getLink(), versionsNewBean.getData().getDescDup());
            } else {
                // Reached when the server version is equal or lower, or has too few parts to show
                // it is higher. For example, installed 1.2.3 against server 1.2 ends here.
                showNewDialog();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            showNewDialog();
        } catch (Exception e) {
            //数字转换异常
            showNewDialog();
        }
    }

    private void showNewDialog() {
        // All three callbacks are empty, so this dialog only informs.
        DialogUtil.showOKDialog(AboutUsActivity.this, "提示", "已是最新版本", "确定", new DialogUtil.DialogClickLisenter() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void showUpdataInfoDialog(String downUrl, String desc) {
        // Only the confirm callback acts, handing the link to showDown; cancel and dismiss do
        // nothing.
        DialogUtil.showDefaultDialog(AboutUsActivity.this, "更新提示",
                desc, "取消", "下载",
                getResources().getColor(R.color.color_text),
                getResources().getColor(R.color.color_text), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {
                        showDown(downUrl);
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }


    private void showDown(String url) {
        // The global XUpdate setup is repeated on every download, before newBuild, and update
        // failures it reports are only logged.
        XUpdate.get()
                .debug(true)
                .isWifiOnly(false)
                .isAutoMode(false)                                              //设置非自动模式
                .setOnUpdateFailureListener(new OnUpdateFailureListener() {     //设置版本更新出错的监听
                    @Override
                    public void onFailure(UpdateError error) {
                        Log.e("UpdateTag", "onFailure error = " + error.toString());
                    }
                })
                .supportSilentInstall(false)                                     //设置是否支持静默安装
                .setIUpdateHttpService(new OKHttpUpdateHttpService())           //设置网络请求框架
                .init(getApplication());
        // A link not starting with "http" (which also covers "https") is joined to Url.baseUrl, so
        // "/apk/app.apk" becomes Url.baseUrl + "/apk/app.apk". The APK is stored under
        // SelectorImageUtil.getPath().
        XUpdate.newBuild(AboutUsActivity.this)
                .apkCacheDir(SelectorImageUtil.getPath())
                .build().download(url.startsWith("http") ? url : Url.baseUrl + url, new OnFileDownloadListener() {
            @Override
            public void onStart() {
                Log.e("UpdateTag", "onStart  ");
                HProgressDialogUtils.showHorizontalProgressDialog(AboutUsActivity.this, "下载进度", false);
            }

            @Override
            public void onProgress(float progress, long total) {
                Log.e("UpdateTag", "onProgress total = " + total + ",progress = " + progress);
                // The progress value is scaled by 100 and rounded for the dialog, so 0.456 becomes
                // 46.
                HProgressDialogUtils.setProgress(Math.round(progress * 100));
            }

            @Override
            public boolean onCompleted(File file) {
                Log.e("UpdateTag", "onCompleted  file = " + file.getPath());
                // The progress dialog is cancelled on both completion and error, so it does not
                // stay up after the download ends.
                HProgressDialogUtils.cancel();
                _XUpdate.startInstallApk(AboutUsActivity.this, file);
                return false;
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("UpdateTag", "onError ");
                HProgressDialogUtils.cancel();
            }
        });
    }
}
