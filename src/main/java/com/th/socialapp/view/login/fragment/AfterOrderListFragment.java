/*
 * Shows one tab of after-sale orders, chosen by the "title" argument, as a paged list loaded from
 * the after-sale list endpoint. initData builds the adapter and wires the refresh layout, whose
 * autoRefresh starts the first load. Refresh resets page to 1 and load-more increments it before
 * requestData posts the tab's status code with that page. Each row's buttons open logistics or
 * shipping screens or a confirm dialog, and confirming cancel or delete posts that request and, on
 * success, reloads from page 1. Event bus posts tagged "refresh" also trigger a reload.
 */
package com.th.socialapp.view.login.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.th.baselibrary.adapter.CommonAdapter;
import com.th.baselibrary.adapter.MultiItemTypeAdapter;
import com.th.baselibrary.adapter.ViewHolder;
import com.th.baselibrary.dialog.DialogUtil;
import com.th.baselibrary.util.AliPayUtil;
import com.th.baselibrary.util.ImageUtil;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseFragment;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.afterOrder.AfterListOrderBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.login.SendGoodsActivity;
import com.th.socialapp.view.login.order.AfterOrderDeailActivity;
import com.th.socialapp.view.login.order.LogisticsActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

public class AfterOrderListFragment extends BaseFragment {

	@Bind(R.id.rv_list)
	RecyclerView rvList;
	@Bind(R.id.srl)
	SmartRefreshLayout srl;
	/**
	 * Backing list shared with the adapter; requestData clears or appends to it in place, so
	 * notifyDataSetChanged is enough and the adapter is never rebuilt for new data.
	 */
	private List<AfterListOrderBean.DataBeanX.DataBean> data;
	private int pay_type;
	private CommonAdapter<AfterListOrderBean.DataBeanX.DataBean> commonAdapter;
	private AliPayUtil aliPayUtil;
	/**
	 * Current page number: onRefresh and a successful cancel or delete set it to 1, onLoadMore
	 * increments it, and requestData sends it unchanged.
	 */
	private int page;
	/**
	 * Tab label from the arguments; it picks both the row branch in convert and the status code in
	 * requestData, so it must equal one of the five labels for either to act.
	 */
	private String title;
	private String user_price;
	/**
	 * Status code sent to the list endpoint; the argument value survives only when title matches
	 * none of requestData's cases, otherwise requestData overwrites it.
	 */
	private int type;
	private String typePay = "请选择付款方式";
	private Dialog showOrderPasswordDialog;
	private String orderSn;
	private String phone;
	private int orderId;

	@Override
	protected void initData() {
		// A missing arguments bundle makes getArguments() return null; the exception is logged
		// instead of thrown, leaving title null and type 0.
		try {
			title = getArguments().getString("title");
			type = getArguments().getInt("type");
		} catch (NullPointerException e) {
			HttpLoggingInterceptor.Logger.DEFAULT.log(e.getMessage());
		}
		// Reuse the existing list and adapter if initData runs again on the same instance, so
		// already loaded rows are kept.
		if (data == null) {
			data = new ArrayList<>();
		}
		if (commonAdapter == null) {
			commonAdapter = new CommonAdapter<AfterListOrderBean.DataBeanX.DataBean>(getContext(),
					R.layout.list_my_order, data) {

				@Override
				protected void convert(ViewHolder holder, AfterListOrderBean.DataBeanX.DataBean bean, int position) {
					// title is fixed for the fragment, so every row takes the same branch; each
					// branch sets visibility on all three buttons because holders are recycled
					// between rows.
					switch (title) {
						case "待确认":
							holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
							holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
							holder.setText(R.id.tv_submit_type2, "取消退款");
							holder.setText(R.id.tv_submit_type1, "删除");
							holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
							TextView textView = holder.getView(R.id.tv_submit_type1);
							textView.setTextColor(getResources().getColor(R.color.color_ba));
							TextView spend = holder.getView(R.id.tv_submit_type2);
							spend.setTextColor(getResources().getColor(R.color.color_ba));
							holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
							holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
							holder.setText(R.id.tv_state, "待确认");
							// Listeners are set on every bind so a recycled holder acts on the
							// bean it now shows, not the one it first displayed.
							textView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									showDeleteDialog("是否确认删除订单？", "删除", bean.getId());
								}
							});
							spend.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									showDeleteDialog("是否确认取消退款订单？", "取消", bean.getId());
								}
							});
							break;
						// Only the first button is visible in this tab, so the logistics lookup is
						// the sole action attached.
						case "待收货":
							holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
							holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
							holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
							holder.setText(R.id.tv_submit_type2, "重新发布");
							holder.setText(R.id.tv_submit_type1, "查看物流");
							holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
							TextView textView1 = holder.getView(R.id.tv_submit_type1);
							textView1.setTextColor(getResources().getColor(R.color.color_ba));
							TextView spend1 = holder.getView(R.id.tv_submit_type2);
							spend1.setTextColor(getResources().getColor(R.color.color_ba));
							holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
							holder.setText(R.id.tv_state, "待收货");
							textView1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// The logistics screen reads the row's courier code and
									// tracking number under the keys "code" and "num".
									Intent intent = new Intent(getActivity(), LogisticsActivity.class);
									intent.putExtra("code",bean.getExp_sub());
									intent.putExtra("num",bean.getExp_number());
									startActivity(intent);
								}
							});
							break;
						case "待退货":
							holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
							holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
							holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
							holder.setText(R.id.tv_submit_type2, "取消交易");
							holder.setText(R.id.tv_submit_type1, "去发货");
							holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
							TextView textView2 = holder.getView(R.id.tv_submit_type1);
							textView2.setTextColor(getResources().getColor(R.color.color_ba));
							TextView spend2 = holder.getView(R.id.tv_submit_type2);
							spend2.setTextColor(getResources().getColor(R.color.color_ba));
							holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
							holder.setText(R.id.tv_state, "待退货");
							textView2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The shipping screen gets two ids: "gid" is the after-sale
									// record's id and "orderId" is the id of its nested order.
									Intent intent = new Intent(getActivity(), SendGoodsActivity.class);
									intent.putExtra("gid",bean.getId());
									intent.putExtra("orderId",bean.getOrder().getId());
									startActivity(intent);
								}
							});
							// Uses the same "取消" dialog path as the "待确认" tab, so confirming posts
							// to the after-sale cancel endpoint.
							spend2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									showDeleteDialog("是否确认取消退款订单？", "取消", bean.getId());
								}
							});
							break;
						case "待退款":
							// All three buttons are hidden in this tab and no click listeners are
							// attached, so rows here respond only to the item click.
							holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
							holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
							holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
							holder.setText(R.id.tv_submit_type2, "上架");
							holder.setText(R.id.tv_submit_type1, "编辑修改");
							holder.setText(R.id.tv_submit_type1, "删除");
							TextView textView3 = holder.getView(R.id.tv_submit_type1);
							holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
							textView3.setTextColor(getResources().getColor(R.color.color_ba));
							TextView spend3 = holder.getView(R.id.tv_submit_type2);
							spend3.setTextColor(getResources().getColor(R.color.color_ba));
							holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
							TextView tvC = holder.getView(R.id.tv_submit_type3);
							tvC.setTextColor(getResources().getColor(R.color.color_ba));
							holder.getView(R.id.tv_submit_type3).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
							holder.setText(R.id.tv_state, "待退款");
							break;
						case "已处理":
							holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
							holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
							holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
							holder.setText(R.id.tv_submit_type2, "编辑修改");
							holder.setText(R.id.tv_submit_type1, "删除");
							holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
							TextView textView4 = holder.getView(R.id.tv_submit_type1);
							textView4.setTextColor(getResources().getColor(R.color.color_ba));
							TextView spend4 = holder.getView(R.id.tv_submit_type2);
							spend4.setTextColor(getResources().getColor(R.color.color_ba));
							holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
							holder.getView(R.id.tv_tip).setVisibility(View.VISIBLE);
							holder.setText(R.id.tv_state, "已处理");
							textView4.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									showDeleteDialog("是否确认删除订单？", "删除", bean.getId());
								}
							});
							break;
						default:
							break;
					}

					// These values come from the nested order, so each bean needs a non-null
					// getOrder() for the row to bind.
					holder.setText(R.id.tv_time, "订单编号：" + bean.getOrder().getOrder_sn());
					holder.setText(R.id.tv_order_gold, bean.getOrder().getGoods_price());
					holder.setText(R.id.tv_order_title, bean.getOrder().getGoods_desc());

					ImageView ivImg = holder.getView(R.id.iv_order_img);
					ImageUtil.setImage(getContext(), bean.getOrder().getGoods_cover(), ivImg, R.mipmap.img_zhanweitu);
				}
			};
		} else {
			// The existing adapter already wraps data, so only a redraw is needed.
			commonAdapter.notifyDataSetChanged();
		}
		commonAdapter.setEmptyLayoutId(R.layout.empty_order);
		commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
		// The detail screen receives the after-sale record's own id under "orderId", read from
		// data at the clicked position.
		commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				Intent intent = new Intent(getActivity(), AfterOrderDeailActivity.class);
				intent.putExtra("orderId",data.get(position).getId());
				startActivity(intent);
			}
		});


		rvList.setLayoutManager(new LinearLayoutManager(getContext()));
		rvList.setAdapter(commonAdapter);

		// Both gestures go through requestData and differ only in page; for example, refresh sends
		// page 1 and replaces the list, then two load-mores send pages 2 and 3 and append each
		// result.
		srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				page++;
				requestData();
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				page = 1;
				requestData();
			}
		});
		// Keeps the list scrollable and clickable while a refresh is running.
		srl.setDisableContentWhenRefresh(false);
		// Starts the first load: autoRefresh fires onRefresh, which sets page to 1 and calls
		// requestData.
		srl.autoRefresh();
	}

	//删除弹窗
	private void showDeleteDialog(String content, String type, int orderId) {
		// Dialog title, button labels and colours are fixed; the caller's content becomes the
		// message, and type decides what confirm does.
		DialogUtil.showTwoBtnDialog(getActivity(), true, "温馨提示", getResources().getColor(R.color.color_33),
				content, getResources().getColor(R.color.color_33), "取消", getResources().getColor(R.color.color_cc), "确定",
				getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {
					@Override
					public void cancel() {

					}

					// Only "取消" and "删除" lead to a request: the first cancels the after-sale
					// record, the second deletes it; no other type value sends anything.
					@Override
					public void confirm() {
						//确认 在这里进行删除的操作
						if (TextUtils.equals(type, "取消")) {
							cancelOrder(orderId);
						} else if (TextUtils.equals(type, "评价订单")) {

						} else if (TextUtils.equals(type, "申请售后")) {
						} else if (TextUtils.equals(type, "立即付款")) {

						} else if (TextUtils.equals(type, "确认收货")) {
						} else if (TextUtils.equals(type, "删除")) {

							deleteOrder(orderId);
						}
					}

					@Override
					public void onDismiss() {

					}
				});
	}

	private void cancelOrder(int order) {
		showProgressDialog();

		// Cancels the after-sale record with the given id, sending the stored login token; RxLife
		// delivers the result on the main thread and drops it if the fragment's lifecycle ends
		// first.
		RxHttp.postForm("/api/market/my/buy/aftersale/cancel")
				.add("token", PreferenceManager.getInstance().spLoadString("token"))
				.add("id", order)
				.asObject(String.class)
				.as(RxLife.asOnMain(this))
				.subscribe(new Consumer<String>() {
							@Override
							public void accept(String s) throws Exception {
								// The progress dialog is dismissed first on both the success and
								// error paths, so it does not stay up after the call ends.
								dismissProgressDialog();
								Gson gson = new Gson();
								BaseBean bean = gson.fromJson(s, BaseBean.class);

								// Success is judged by the body's code field being 200, not by
								// HTTP status; any other code shows the server's message.
								if (bean.getCode() == 200) {
									showSuccessToast(bean.getMessage());
									// This reloads the list from page 1.
									page = 1;
									requestData();
								} else {

									showErrorToast(bean.getMessage());
								}

							}
						}, new OnError() {
							@Override
							public void onError(ErrorInfo error) throws Exception {
								dismissProgressDialog();
								showErrorToast("网络请求失败");
							}
						}
				);
	}

	private void deleteOrder(int order) {
		showProgressDialog();

		// Same flow as cancelOrder, against the order delete endpoint with the same token and id
		// fields.
		RxHttp.postForm("/api/market/my/buy/order/delete")
				.add("token", PreferenceManager.getInstance().spLoadString("token"))
				.add("id", order)
				.asObject(String.class)
				.as(RxLife.asOnMain(this))
				.subscribe(new Consumer<String>() {
							@Override
							public void accept(String s) throws Exception {
								dismissProgressDialog();
								Gson gson = new Gson();
								BaseBean bean = gson.fromJson(s, BaseBean.class);

								if (bean.getCode() == 200) {
									showSuccessToast(bean.getMessage());
									page = 1;
									requestData();
								} else {

									showErrorToast(bean.getMessage());
								}

							}
						}, new OnError() {
							@Override
							public void onError(ErrorInfo error) throws Exception {
								dismissProgressDialog();
								showErrorToast("网络请求失败");
							}
						}
				);
	}

	/**
	 * Handles event bus posts tagged "refresh"; srl is null once the views are unbound, and the
	 * check skips refreshes that arrive then.
	 */
	@Subscriber(tag = "refresh")
	public void addressRefresh(boolean isRefresh) {
		if (isRefresh && srl != null)
			srl.autoRefresh();
	}

	private void requestData() {
		// Both indicators are finished before the request is sent, so the pull-down or load-more
		// spinner closes at once and the progress dialog shows the wait instead.
		srl.finishRefresh();
		srl.finishLoadMore();

		// Maps the tab label to the server's status code; the order differs from convert's
		// branches, e.g. "待退货" sends 1 while "待收货" sends 2.
		switch (title) {
			case "待确认":
				type = 0;
				break;
			case "待退货":
				type = 1;
				break;
			case "待收货":
				type = 2;
				break;
			case "待退款":
				type = 3;
				break;
			case "已处理":
				type = 4;
				break;
			default:
				break;
		}

		showProgressDialog();

		RxHttp.postForm("/api/market/my/buy/aftersale/list")
				.add("token", PreferenceManager.getInstance().spLoadString("token"))
				.add("status", type)
				.add("page", page)
				.asObject(String.class)
				.as(RxLife.asOnMain(this))
				.subscribe(new Consumer<String>() {
					@Override
					public void accept(String s) throws Exception {
						dismissProgressDialog();
						Gson gson = new Gson();
						// The body is parsed twice: first as BaseBean to read code and message,
						// then, only on 200, as the full list bean.
						BaseBean bean = gson.fromJson(s, BaseBean.class);
						if (bean.getCode() == 200) {
							AfterListOrderBean autoGoodListBean = gson.fromJson(s, AfterListOrderBean.class);
							// Page 1 replaces the list (a refresh or the reload after an action);
							// later pages append. An empty later page still leaves page
							// incremented, so the next load-more asks for the page after it.
							if (page == 1) {
								data.clear();
								data.addAll(autoGoodListBean.getData().getData());
							} else {
								data.addAll(autoGoodListBean.getData().getData());
							}
							commonAdapter.notifyDataSetChanged();
						} else {
							showErrorToast(bean.getMessage());
						}

					}
				}, new OnError() {
					@Override
					public void onError(ErrorInfo error) throws Exception {
						dismissProgressDialog();
						showErrorToast("网络请求失败");
					}
				});
	}

	@Override
	public void onDestroy() {
		// Releases the pay helper, if one was created, before the base class teardown runs.
		if (aliPayUtil != null) {
			aliPayUtil.onDestroy();
		}
		super.onDestroy();

		// Drops the adapter and dialog references so they do not outlive the fragment.
		if (commonAdapter != null) {
			commonAdapter = null;
		}
		if (showOrderPasswordDialog != null) {
			showOrderPasswordDialog = null;
		}
	}

	@Override
	protected int setLayoutId() {
		// Layout supplied to BaseFragment; it must contain rv_list and srl, since the binder
		// requires both.
		return R.layout.fragment_order_list;
	}
}
