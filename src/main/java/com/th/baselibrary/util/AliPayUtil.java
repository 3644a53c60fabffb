package com.th.baselibrary.util;

import com.alipay.sdk.app.PayTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** Pays an order string with Alipay off the main thread and reports the outcome on it. */
public class AliPayUtil {

    public interface aliPayCallBack {
        void onSuccess();

        void onFail();
    }

    private Disposable disposable;

    public void startPay(final String orderInfo, final aliPayCallBack callBack) {
        disposable = Observable.fromCallable(() -> new PayTask().payV2(orderInfo, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // 9000 is the only status that means paid.
                    if ("9000".equals(result.get("resultStatus"))) {
                        callBack.onSuccess();
                    } else {
                        callBack.onFail();
                    }
                }, e -> callBack.onFail());
    }

    /** Drops a pending result, so no callback runs after the screen is gone. */
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
