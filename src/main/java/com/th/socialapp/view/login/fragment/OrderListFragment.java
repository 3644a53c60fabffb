/*
 * Shows one tab of the user's own published goods as a paged pull-to-refresh list, with the tab
 * picked by the title argument. initData builds the adapter and the refresh listener once, then
 * starts a refresh. Every refresh, load-more, and successful delete, shelve or unshelve then goes
 * through requestData, which maps the title to a status code and posts it with the page. The
 * shared page counter and data list tie these paths together: page 1 replaces the list, higher
 * pages append to it, and a failed request steps page back. Row buttons open a confirm dialog, and
 * its confirm sends the action label to the matching request.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.th.socialapp.bean.AutoGoodListBean;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.login.good.AutoGoodDetailActivity;
import com.th.socialapp.view.login.good.EditLeaveActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

/**
 * The title string decides two things: the button set drawn on every row and the status code sent
 * to the server, so the fragment must get a title argument before initData runs.
 */
public class OrderListFragment extends BaseFragment {
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Page number sent to the server. It starts at 0, and the first automatic refresh sets it to 1
     * before any request, so page numbers are 1-based.
     */
    private int page;
    private CommonAdapter<AutoGoodListBean.DataBeanX.DataBean> commonAdapter;
    /**
     * Read once from the arguments. It is switched on both in convert and in requestData.
     */
    private String title;
    private AliPayUtil aliPayUtil;
    /**
     * The same list object backs the adapter for the fragment's whole life. requestData clears it
     * and refills it in place, and never swaps in a new list, so the adapter keeps seeing the
     * current rows.
     */
    private List<AutoGoodListBean.DataBeanX.DataBean> data;
    private String orderSn;
    private int orderId;
    private String user_price;
    private Dialog showOrderPasswordDialog;
    /**
     * This default text matches no case in the OK handler's switch, so tapping OK before choosing
     * a payment option only shows the tip toast.
     */
    private String typePay = "请选择付款方式";
    private String phone;
    /**
     * Set from the chosen payment option when OK is tapped: 1 for balance, 2 for WeChat, 3 for
     * Alipay.
     */
    private int pay_type;
    /**
     * Starts as the int argument "type". requestData overwrites it when the title is one of the
     * five known tabs.
     */
    private int type;

    @Override
    protected void initData() {
        // If getArguments() returns null, the NullPointerException is caught and only its message
        // is logged, which leaves title null and type 0.
        try {
            title = getArguments().getString("title");
            type = getArguments().getInt("type");
        } catch (NullPointerException e) {
            HttpLoggingInterceptor.Logger.DEFAULT.log(e.getMessage());
        }
        // The null checks let a second initData call reuse the existing list and adapter instead
        // of building new ones.
        if (data == null) {
            data = new ArrayList<>();
        }
        // The adapter is created only once; onDestroy sets it to null, so a later initData would
        // build a fresh one.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<AutoGoodListBean.DataBeanX.DataBean>(getContext(), R.layout.list_my_order, data) {
                @Override
                protected void convert(ViewHolder holder, final AutoGoodListBean.DataBeanX.DataBean bean, int position) {
                    // Every row in the fragment takes the same branch because title is fixed for
                    // the fragment. Recycled row views therefore never carry settings from another
                    // branch.
                    switch (title) {
                        case "已下架":
                            // This tab shows three buttons: shelve, edit, and delete. The other
                            // tabs show at most two.
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_submit_type1, "上架");
                            holder.setText(R.id.tv_submit_type2, "编辑修改");
                            holder.setText(R.id.tv_submit_type3, "删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            ((TextView)holder.getView(R.id.tv_submit_type1)).setTextColor(getResources().getColor(R.color.color_ba));
                            ((TextView)holder.getView(R.id.tv_submit_type2)).setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            ((TextView)holder.getView(R.id.tv_submit_type3)).setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type3).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, "已下架");

                            // Each button passes its action label to showDeleteDialog, and the
                            // dialog's confirm uses that label to choose the request.
                            holder.setOnClickListener(R.id.tv_submit_type3, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDeleteDialog("是否确认删除商品", "删除", bean.getId());
                                }
                            });
                            holder.setOnClickListener(R.id.tv_submit_type2, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), EditLeaveActivity.class);
                                    intent.putExtra("gid", bean.getId());
                                    startActivity(intent);
                                }
                            });
                            // Confirming this button calls the shelve request for this item's id.
                            holder.setOnClickListener(R.id.tv_submit_type1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDeleteDialog("是否确认上架商品", "上架", bean.getId());
                                }
                            });
                            break;
                        case "待审核":
                            // This tab shows a delete button and an edit button, and it hides the
                            // third button.
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_submit_type2, "编辑修改");
                            holder.setText(R.id.tv_submit_type1, "删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            ((TextView)holder.getView(R.id.tv_submit_type1)).setTextColor(getResources().getColor(R.color.color_ba));
                            ((TextView)holder.getView(R.id.tv_submit_type2)).setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_state, "审核中");

                            holder.setOnClickListener(R.id.tv_submit_type2, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), EditLeaveActivity.class);
                                    intent.putExtra("gid", bean.getId());
                                    startActivity(intent);
                                }
                            });
                            holder.setOnClickListener(R.id.tv_submit_type1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDeleteDialog("是否确认删除商品", "删除", bean.getId());
                                }
                            });
                            break;
                        case "被拒绝":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_submit_type2, "编辑修改");
                            holder.setText(R.id.tv_submit_type1, "删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            ((TextView)holder.getView(R.id.tv_submit_type1)).setTextColor(getResources().getColor(R.color.color_ba));
                            ((TextView)holder.getView(R.id.tv_submit_type2)).setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            // Only this tab makes tv_tip visible.
                            holder.getView(R.id.tv_tip).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_state, "审核不通过");
                            holder.setOnClickListener(R.id.tv_submit_type1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDeleteDialog("是否确认删除商品", "删除", bean.getId());
                                }
                            });

                            // Unlike the edit buttons in the other tabs, this one also passes the
                            // item's status to the edit screen.
                            holder.setOnClickListener(R.id.tv_submit_type2, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), EditLeaveActivity.class);
                                    intent.putExtra("gid", bean.getId());
                                    intent.putExtra("state", bean.getStatus());
                                    startActivity(intent);
                                }
                            });

                            break;
                        // Here the second button unshelves the item instead of opening the edit
                        // screen.
                        case "在售中":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "下架");
                            holder.setText(R.id.tv_submit_type1, "删除");

                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            ((TextView)holder.getView(R.id.tv_submit_type1)).setTextColor(getResources().getColor(R.color.color_ba));
                            ((TextView)holder.getView(R.id.tv_submit_type2)).setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, "在售中");

                            holder.setOnClickListener(R.id.tv_submit_type1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDeleteDialog("是否确认删除商品", "删除", bean.getId());
                                }
                            });
                            holder.setOnClickListener(R.id.tv_submit_type2, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDeleteDialog("是否确认下架商品", "下架", bean.getId());
                                }
                            });

                            break;
                        // Only the delete button stays visible in this tab. The second button gets
                        // text but is hidden, and it has no click listener.
                        case "已售出":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "重新发布");
                            holder.setText(R.id.tv_submit_type1, "删除");

                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            ((TextView)holder.getView(R.id.tv_submit_type1)).setTextColor(getResources().getColor(R.color.color_ba));
                            ((TextView)holder.getView(R.id.tv_submit_type2)).setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, "已售出");

                            holder.setOnClickListener(R.id.tv_submit_type1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDeleteDialog("是否确认删除商品", "删除", bean.getId());
                                }
                            });

                            break;
                    }

                    // These fields are filled for every row, whatever the tab.
                    holder.setText(R.id.tv_time, bean.getCreatedAtDup());
                    holder.setText(R.id.tv_order_gold, bean.getPrice());
                    holder.setText(R.id.tv_order_title, bean.getDesc());
                    ImageView ivImg = holder.getView(R.id.iv_order_img);
                    // The placeholder image is used while the cover loads or if it fails.
                    ImageUtil.setImage(getContext(), bean.getCover(), ivImg, R.mipmap.img_zhanweitu);
                }
            };
        } else {
            // Reached only when an adapter already exists from an earlier initData. It redraws the
            // rows with the current contents of data.
            commonAdapter.notifyDataSetChanged();
        }
        //设置空布局
        commonAdapter.setEmptyLayoutId(R.layout.empty_order);


        // The listener is set again on every initData call, including when the adapter is reused.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), AutoGoodDetailActivity.class);
                // The position indexes the shared data list, so the list must match what the
                // adapter shows.
                intent.putExtra("gid",data.get(position).getId());
                intent.putExtra("state",data.get(position).getStatus());
                startActivity(intent);
            }
        });
        // Refreshes through the base adapter after setting the empty layout and item listener, and
        // before the adapter is attached to the list.
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(commonAdapter);
        // Both callbacks share requestData and differ only in how they change page.
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page. If that request fails, the error handler steps page back
                // so the next load-more asks for the same page again.
                page++;
                requestData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes requestData clear data before adding the new results.
                page = 1;
                requestData();
            }
        });
        // Keeps the list usable while a refresh is running.
        srl.setDisableContentWhenRefresh(false);
        // Starts the first load: this fires onRefresh, which sets page to 1 and calls requestData.
        srl.autoRefresh();

    }


    //确认对话框
    private void showDeleteDialog(String content, final String type, final int id) {
        // Shows a two-button dialog with the content text. Cancel and dismiss do nothing. The
        // action label in type selects what confirm does, and id is used only by the delete,
        // unshelve and shelve branches.
        DialogUtil.showTwoBtnDialog(getActivity(), true, "温馨提示", getResources().getColor(R.color.color_33), content,
                getResources().getColor(R.color.color_33), "取消", getResources().getColor(R.color.color_cc), "确定",
                getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm() {
                        // Labels are compared with TextUtils.equals, which also copes with a null
                        // label; a label that matches none of these branches does nothing.
                        if (TextUtils.equals(type, "取消订单")) {
                            cancelOrder();
                        } else if (TextUtils.equals(type, "下架")) {
                            unshelve(id);
                        } else if (TextUtils.equals(type, "上架")) {
                            shelve(id);
                        } else if (TextUtils.equals(type, "立即付款")) {
                        } else if (TextUtils.equals(type, "确认收货")) {
                            confirmOrder();
                        } else if (TextUtils.equals(type, "删除")) {
                            // The row buttons send the label "删除" for delete, so this branch is
                            // reached from the delete button in every tab.
                            deleteOrder(id);
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    //删除
    private void deleteOrder(int id) {
        // The progress dialog opens before the request, and both the success and the error
        // callback close it.
        showProgressDialog();
        // The form carries the stored token and the item id. RxLife.asOnMain delivers the result
        // on the main thread and ties the request to this fragment's lifecycle.
        RxHttp.postForm("/api/market/goods/delete")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", id)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        // The response is parsed into BaseBean only to read code and message. Any
                        // code other than 200 shows the server's message and leaves the list as it
                        // is.
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
                            // After a successful change, the list is fetched again from the
                            // first page with the current status.
                            page = 1;
                            requestData();
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // A network or parse failure shows a fixed error toast and does not reload
                        // the list.
                        dismissProgressDialog();
                        showErrorToast("请求失败");
                    }
                });
    }

    //下架
    private void unshelve(int id) {
        // Same request pattern as deleteOrder, but sent to the unshelve endpoint.
        showProgressDialog();
        RxHttp.postForm("/api/market/my/goods/unshelve")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", id)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
                            // As with delete, the list reloads from page 1, so the unshelved item
                            // drops out of the current tab's status list.
                            page = 1;
                            requestData();
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("请求失败");
                    }
                });
    }
    //上架
    private void shelve(int id) {
        // Same request pattern as deleteOrder, but sent to the shelve endpoint.
        showProgressDialog();
        RxHttp.postForm("/api/market/my/goods/shelve")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", id)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
                            // Reloads from page 1 so that the current tab's list reflects the
                            // item's new state.
                            page = 1;
                            requestData();
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("请求失败");
                    }
                });
    }

    //确认收货
    private void confirmOrder() {
    }


    //取消订单
    private void cancelOrder() {
    }

    /**
     * Fetches one page of the user's goods for the current tab's status and writes it into data.
     * page decides whether the result replaces data or is added to it.
     */
    private void requestData() {
        // The refresh and load-more animations end right away, before the request is sent, and the
        // progress dialog covers the wait instead.
        srl.finishRefresh();
        srl.finishLoadMore();
        // Maps the tab title to the server's status code: 待审核 0, 在售中 1, 已售出 2, 已下架 3, 被拒绝 -1. Any
        // other title keeps the type read from the arguments.
        switch (title) {
            case "待审核":
                type = 0;
                break;
            case "在售中":
                type = 1;
                break;
            case "已售出":
                type = 2;
                break;
            case "已下架":
                type = 3;
                break;
            case "被拒绝":
                type = -1;
                break;
        }
        showProgressDialog();
        // Posts the token, the status code from type, and the page. For example, the tab "在售中" on
        // its second page sends status 1 and page 2.
        RxHttp.postForm("/api/market/my/goods/publish/list")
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
                        // The response is read twice: first as BaseBean for the code, and then,
                        // only on code 200, as AutoGoodListBean for the item list at data.data.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200){
                            AutoGoodListBean autoGoodListBean = gson.fromJson(s, AutoGoodListBean.class);
                            // On page 1, the old rows are cleared first, so a refresh replaces the
                            // list. Later pages append; for example, 10 rows plus a page of 10
                            // gives 20.
                            if (page == 1) {
                                data.clear();
                                data.addAll(autoGoodListBean.getData().getData());
                            } else {
                                data.addAll(autoGoodListBean.getData().getData());
                            }
                            commonAdapter.notifyDataSetChanged();
                        }else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        // Rolls back the increment from onLoadMore. For example, if page 3 fails,
                        // page goes back to 2, and the next load-more asks for page 3 again. Page
                        // 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        showErrorToast("请求失败");
                    }
                });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order_list;
    }

    /**
     * Receives a boolean event tagged "refresh" from the EventBus. true starts the same automatic
     * refresh that initData uses, and false is ignored.
     */
    @Subscriber(tag = "refresh")
    public void addressRefresh(boolean isRefresh) {
        if (isRefresh) {
            // srl is null once the view binder has unbound, so the event is dropped when the view
            // is gone.
            if (srl != null)
                srl.autoRefresh();
        }
    }

    /**
     * Opens a payment-choice dialog. Picking an option stores its label in typePay, and OK turns
     * that label into pay_type.
     */
    private void showOrderDialog() {
        DialogUtil.showViewDialog(getActivity(), new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_orders;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                RadioGroup radioGroup = conentView.findViewById(R.id.rg_button);
                RadioButton rbYue = conentView.findViewById(R.id.rb_yue);
                // The balance option shows the current value of user_price inside its label.
                rbYue.setText("余额￥(" + user_price + ")");
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Unchecked or unknown ids leave typePay unchanged.
                        switch (checkedId) {
                            case R.id.rb_wechat:
                                typePay = "微信";
                                break;
                            case R.id.rb_alipay:
                                typePay = "支付宝";
                                break;
                            case R.id.rb_yue:
                                typePay = "余额";
                                break;
                        }
                    }
                });

                conentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the balance option goes on to the password dialog. WeChat and
                        // Alipay just close this dialog after setting pay_type.
                        switch (typePay) {
                            case "余额":
                                dialog.dismiss();
                                pay_type = 1;
                                showInputPwd();
                                break;
                            case "微信":
                                pay_type = 2;
                                dialog.dismiss();
                                break;
                            case "支付宝":
                                pay_type = 3;
                                dialog.dismiss();
                                break;
                            default:
                                // The dialog stays open, so the user can still make a choice.
                                showTipToast("请选择付款方式");
                                break;
                        }
                    }
                });
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Opens the payment password dialog and keeps its reference in a field, which onDestroy
     * clears.
     */
    private void showInputPwd(){
        showOrderPasswordDialog = DialogUtil.showOrderPasswordDialog(getActivity(), new DialogUtil.DialogOrderClickLisenter() {
            @Override
            public void finish(String password,final Dialog dialog) {
            }

            @Override
            public void forget() {

            }
        }, "请输入密码");
    }

    @Override
    public void onDestroy() {
        // Releases the payment helper before the base class's own destroy steps run, but only if
        // the helper was created.
        if (aliPayUtil != null)
            aliPayUtil.onDestroy();
        super.onDestroy();
        // With the adapter reference cleared, the null check in initData builds a new adapter if
        // initData runs again on this instance.
        if (commonAdapter != null) {
            commonAdapter = null;
        }
        if (showOrderPasswordDialog != null) {
            showOrderPasswordDialog = null;
        }
    }

}
