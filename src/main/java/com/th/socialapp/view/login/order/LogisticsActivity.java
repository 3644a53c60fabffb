/*
 * Shows a shipment's tracking history as a vertical list of time and location rows. initData
 * builds an empty list and adapter. It then posts the "code" and "num" intent extras to
 * /api/express/detail as exp_sub and exp_number. The reply is first parsed as BaseBean to check
 * its code. Only on 200 is it parsed again as LogisticsBean, and its entries are appended to the
 * list the adapter already holds.
 */
package com.th.socialapp.view.login.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.adapter.CommonAdapter;
import com.th.socialapp.adapter.ViewHolder;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.LogisticsBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class LogisticsActivity extends BaseActivity {

	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;
	/**
	 * The adapter and requestData share dataBeanList by reference. Reassigning the list after the
	 * adapter is built would leave the adapter showing the old one.
	 */
	CommonAdapter<LogisticsBean.DataBean> commonAdapter;
	List<LogisticsBean.DataBean> dataBeanList;

	@Override
	public boolean titleBarIsGone() {
		return false;
	}

	@Override
	protected String setTitleText() {
		return "物流详情";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics);
		ButterKnife.bind(this);
	}

	@Override
	protected void initData() {
		hideLoadingLayout();
		dataBeanList = new ArrayList<>();
		commonAdapter =
				new CommonAdapter<LogisticsBean.DataBean>(this, R.layout.list_logistics, dataBeanList) {
					@Override
					protected void convert(ViewHolder holder, LogisticsBean.DataBean dataBean,
					                       int position) {
						// the last item has no connecting line
						if (position == dataBeanList.size() - 1) {
							holder.getView(R.id.view_line).setVisibility(View.GONE);
						} else {
							// This branch is needed because holders are recycled. A holder that
							// last showed the final row would otherwise keep its line hidden when
							// reused for an earlier row.
							holder.getView(R.id.view_line).setVisibility(View.VISIBLE);
						}
						holder.setText(R.id.tv_time, dataBean.getTime());
						// The entry's time fills tv_time, and its context text fills tv_point.
						holder.setText(R.id.tv_point, dataBean.getContext());
					}
				};
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(commonAdapter);
		requestData(getIntent().getStringExtra("code"), getIntent().getStringExtra("num"));
	}

	private void requestData(String codes, String num) {
		// The progress dialog is shown here and dismissed in both the success and the error
		// callback.
		showProgressDialog();
		RxHttp.postForm("/api/express/detail").add("token",
		                                           PreferenceManager.getInstance().spLoadString("token"))
				.add("exp_sub", codes)
				.add("exp_number", num)
				.asObject(String.class)
				.as(RxLife.asOnMain(this))
				.subscribe(new Consumer<String>() {
					@Override
					public void accept(String s) throws Exception {
						dismissProgressDialog();
						Gson gson = new Gson();
						BaseBean bean = gson.fromJson(s, BaseBean.class);
						if (bean.getCode() == 200) {
							LogisticsBean autoGoodListBean = gson.fromJson(s, LogisticsBean.class);
							// Entries are appended, not replaced. requestData runs once from
							// initData, so the list starts empty.
							dataBeanList.addAll(autoGoodListBean.getData());
							commonAdapter.notifyDataSetChanged();
						} else {
							showErrorToast(bean.getMessage());
						}

					}
				}, new OnError() {
					@Override
					public void onError(ErrorInfo error) throws Exception {
						dismissProgressDialog();
						// Network or parsing failures show a generic retry message, and the list
						// stays empty.
						showErrorToast("网络异常，请稍后重试");
					}
				});
	}
}
