/*
 * Shows the current user's published goods for one status tab as a paged, pull-to-refresh list,
 * with row buttons to relist, unlist, delete or edit a good. initData reads the tab's title and
 * type from the arguments, builds an adapter over the shared data list and starts an auto refresh.
 * The refresh and load-more callbacks set page and call requestData, whose response replaces or
 * extends data. The title string decides both which buttons a row shows and which status number is
 * sent. Row actions pass through a confirm dialog whose label picks the request, and each
 * successful action reloads from page 1.
 */
package com.th.socialapp.view.store.fragment;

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
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.store.EditGoodActivity;
import com.th.socialapp.view.store.bean.StoreGoodListBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

public class StoreGoodListFragment extends BaseFragment {

    /**
     * Filled in by the generated view binder and set to null again by its unbind.
     */
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * Kept so that onDestroy can drop the reference to the password dialog.
     */
    private Dialog showOrderPasswordDialog;
    /**
     * Starts as the prompt text, which matches no payment case in showOrderDialog, so pressing OK
     * before choosing a method only shows a tip.
     */
    private String typePay = "请选择付款方式";
    /**
     * Set from the chosen method when OK is pressed: 1 for "余额", 2 for "微信", 3 for "支付宝".
     */
    private int pay_type;
    /**
     * Tab label read from the arguments; it drives both the row buttons in convert and the status
     * number in requestData.
     */
    private String title;
    /**
     * Status filter sent with the list request; it starts as the argument value and requestData
     * overwrites it for the four titles it knows.
     */
    private int type;
    private int orderId;
    private CommonAdapter<StoreGoodListBean.DataBeanX.DataBean> commonAdapter;
    /**
     * The adapter is built on this same list instance, so requestData changes rows only by
     * clearing and adding to it, never by assigning a new list.
     */
    private List<StoreGoodListBean.DataBeanX.DataBean> data;
    /**
     * Page number starting at 1; it is reset to 1 on refresh and after each successful action, and
     * incremented on load more.
     */
    private int page;
    private String orderSn;
    private String phone;
    private String user_price;
    private AliPayUtil aliPayUtil;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order_list;
    }


    @Override
    protected void initData() {
        // If there are no arguments, the resulting NullPointerException is caught and logged, and
        // title and type keep their current values.
        try {
            title = getArguments().getString("title");
            type = getArguments().getInt("type");
        } catch (NullPointerException e) {
            HttpLoggingInterceptor.Logger.DEFAULT.log(e.getMessage());
        }
        // The list and the adapter are created only once and reused if initData runs again, so
        // rows that are already loaded stay on screen.
        if (data == null) {
            data = new ArrayList<>();
        }
        if (commonAdapter == null) {
            // A row's buttons and state label come from the tab title, not from the bean, so every
            // row in one tab gets the same actions and differs only in its bean fields.
            commonAdapter = new CommonAdapter<StoreGoodListBean.DataBeanX.DataBean>(getContext(), R.layout.list_my_order, data) {
                @Override
                protected void convert(ViewHolder holder, final StoreGoodListBean.DataBeanX.DataBean bean, int position) {

                    // Rows are recycled, so each case sets the visibility of the buttons it uses.
                    // The label passed to showDeleteDialog must match a branch in its confirm
                    // handler exactly, or confirming does nothing.
                    switch (title) {
                        // Off-shelf tab: three buttons. Relisting and deleting go through the
                        // confirm dialog; editing opens straight away.
                        case "已下架":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_submit_type1, "上架");
                            holder.setText(R.id.tv_submit_type2, "编辑修改");
                            holder.setText(R.id.tv_submit_type3, "删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv1 = holder.getView(R.id.tv_submit_type1);
                            tv1.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv2 = holder.getView(R.id.tv_submit_type2);
                            tv2.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv3 = holder.getView(R.id.tv_submit_type3);
                            tv3.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type3).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, "已下架");
                            holder.setOnClickListener(R.id.tv_submit_type3, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDeleteDialog("是否确认删除商品", "删除", bean.getId());
                                }
                            });
                            holder.setOnClickListener(R.id.tv_submit_type2, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the editor with only the good's id as "gid"; no
                                    // confirmation is asked.
                                    Intent intent = new Intent(getActivity(), EditGoodActivity.class);
                                    intent.putExtra("gid", bean.getId());
                                    startActivity(intent);
                                }
                            });
                            holder.setOnClickListener(R.id.tv_submit_type1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDeleteDialog("是否确认上架商品", "上架", bean.getId());
                                }
                            });
                            break;
                        // On-sale tab: the third button is hidden, the first deletes and the
                        // second unlists, and both are confirmed first.
                        case "在售中":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "下架");
                            holder.setText(R.id.tv_submit_type1, "删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv6 = holder.getView(R.id.tv_submit_type1);
                            tv6.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv7 = holder.getView(R.id.tv_submit_type2);
                            tv7.setTextColor(getResources().getColor(R.color.color_ba));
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
                        // Pending-review tab: delete and edit. The state label is set to text that
                        // differs from the tab title.
                        case "待审核":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_submit_type2, "编辑修改");
                            holder.setText(R.id.tv_submit_type1, "删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv8 = holder.getView(R.id.tv_submit_type1);
                            tv8.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv9 = holder.getView(R.id.tv_submit_type2);
                            tv9.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_state, "审核中");
                            holder.setOnClickListener(R.id.tv_submit_type2, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(getActivity(), EditGoodActivity.class);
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
                        // Rejected tab: this is the only case that makes tv_tip visible, and its
                        // edit button also passes the good's status as "state".
                        case "被拒绝":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "编辑修改");
                            holder.setText(R.id.tv_submit_type1, "删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv12 = holder.getView(R.id.tv_submit_type1);
                            tv12.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv13 = holder.getView(R.id.tv_submit_type2);
                            tv13.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.getView(R.id.tv_tip).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_state, "审核不通过");
                            holder.setOnClickListener(R.id.tv_submit_type1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDeleteDialog("是否确认删除商品", "删除", bean.getId());
                                }
                            });
                            holder.setOnClickListener(R.id.tv_submit_type2, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(getActivity(), EditGoodActivity.class);
                                    intent.putExtra("gid", bean.getId());
                                    intent.putExtra("state", bean.getStatus());
                                    startActivity(intent);
                                }
                            });
                            break;
                        // Sold tab: only the first button, delete, stays visible.
                        case "已售出":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "重新发布");
                            holder.setText(R.id.tv_submit_type1, "删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv15 = holder.getView(R.id.tv_submit_type1);
                            tv15.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv16 = holder.getView(R.id.tv_submit_type2);
                            tv16.setTextColor(getResources().getColor(R.color.color_ba));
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

                    // These bean fields are set for every tab, after the tab-specific buttons.
                    holder.setText(R.id.tv_time, bean.getCreatedAtDup());
                    holder.setText(R.id.tv_order_gold, bean.getPrice());
                    holder.setText(R.id.tv_order_title, bean.getDesc());
                    ImageView ivImg = ((ImageView) holder.getView(R.id.iv_order_img));
                    ImageUtil.setImage(getContext(), bean.getCover(), ivImg, R.mipmap.img_zhanweitu);
                }

            };
        } else {
            // The reused adapter already holds data, so it only needs to redraw.
            commonAdapter.notifyDataSetChanged();
        }
        commonAdapter.setEmptyLayoutId(R.layout.empty_order);

        // A tap elsewhere on a row opens the editor with the id and status of data at that
        // position. The listener is set again on every initData.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), EditGoodActivity.class);
                intent.putExtra("gid", data.get(position).getId());
                intent.putExtra("state", data.get(position).getStatus());
                startActivity(intent);
            }
        });
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(commonAdapter);
        // Refresh resets to page 1 and load more moves to the next page. Both call requestData,
        // which uses page to decide whether to replace or append rows.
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

        // Leaves the list usable while the refresh header is showing.
        srl.setDisableContentWhenRefresh(false);
        // Starts the first load: autoRefresh fires onRefresh, which sets page to 1 and calls
        // requestData.
        srl.autoRefresh();
    }

    /**
     * Despite its name, this confirms any row action. The parameter type is the action label and
     * hides the type field here. For example, the unlist button on the "在售中" tab passes "下架", and
     * confirming calls unshelve with that row's id.
     */
    private void showDeleteDialog(String content, String type, int id) {
        DialogUtil.showTwoBtnDialog(getActivity(), true, "温馨提示",
                getResources().getColor(R.color.color_33)
                , content, getResources().getColor(R.color.color_33),
                "取消",
                getResources().getColor(R.color.color_cc),
                "确定",
                getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {
                        // The label picks the request. Row buttons pass only "上架", "下架" or "删除",
                        // which lead to shelve, unshelve and deleteOrder with the row's id; cancel
                        // and dismiss do nothing.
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
                            deleteOrder(id);
                        }
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * Posts the stored token and the good's id. The progress dialog shown first is dismissed in
     * both the success callback and the error callback.
     */
    private void deleteOrder(int id) {
        showProgressDialog();
        // RxLife delivers the result on the main thread and ties the request to this fragment's
        // lifecycle, so the callbacks can touch views and show toasts.
        RxHttp.postForm("/api/mall/my/publish/goods/delete")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", id)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // The body is parsed as BaseBean only to read code and message; a code of
                        // 200 counts as success.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
                            // On success the list is reloaded from page 1, so the row shows its
                            // new state.
                            page = 1;
                            requestData();
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // Network and parse failures all show the same generic toast, and the list
                        // stays as it was.
                        dismissProgressDialog();
                        showErrorToast("请求失败");
                    }
                });
    }

    /**
     * Unlists a good. It uses the same endpoint as shelve with type "0", while shelve sends "1".
     */
    private void unshelve(int id) {
        showProgressDialog();
        RxHttp.postForm("/api/mall/my/publish/goods/on-off")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", id)
                .add("type", "0")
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
                            // Reloads from page 1 so that the list shows the state the server now
                            // returns.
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

    /**
     * Relists a good with type "1". Success and failure are handled as in unshelve.
     */
    private void shelve(int id) {
        showProgressDialog();
        RxHttp.postForm("/api/mall/my/publish/goods/on-off")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", id)
                .add("type", "1")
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

    private void confirmOrder() {

    }

    private void cancelOrder() {

    }

    /**
     * Loads one page for the current tab. The refresh header and footer are closed at once, before
     * the request is sent, and the progress dialog covers the wait instead.
     */
    private void requestData() {

        srl.finishRefresh();
        srl.finishLoadMore();
        // Maps the tab title to the status filter: "在售中" sends status 1 and "被拒绝" sends -1, for
        // example. Any other title, such as "已售出", leaves type as it was read from the arguments.
        switch (title) {
            case "待审核":
                type = 0;
                break;
            case "在售中":
                type = 1;
                break;
            case "已下架":
                type = 2;
                break;
            case "被拒绝":
                type = -1;
                break;
        }
        showProgressDialog();
        RxHttp.postForm("/api/mall/my/publish/goods/list")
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
                        // The body is parsed twice: first as BaseBean for the code, then, on 200,
                        // as StoreGoodListBean for the rows.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            StoreGoodListBean autoGoodListBean = gson.fromJson(s, StoreGoodListBean.class);
                            // Page 1 replaces all rows, so a refresh or a reload after an action
                            // never shows duplicates; later pages append. With 10 rows shown, a
                            // page 2 holding 10 more leaves 20 in data.
                            if (page == 1) {
                                data.clear();
                                data.addAll(autoGoodListBean.getData().getData());
                            } else {
                                data.addAll(autoGoodListBean.getData().getData());
                            }
                            commonAdapter.notifyDataSetChanged();
                        } else {
                            // On a non-200 code only the server's message is shown, and data is
                            // left unchanged.
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("请求失败");
                        // Undoes the load-more increment so the next load more asks for the same
                        // page again. If page 3 fails, page goes back to 2, and the next pull
                        // requests page 3 again. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * Lets the user pick a payment method. typePay records the choice, and the OK button turns it
     * into pay_type.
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
                // The balance option's label includes user_price as it stands when the dialog is
                // built.
                rbYue.setText("余额￥(" + user_price + ")");
                // Each checked radio button overwrites typePay; it keeps the prompt text until one
                // is checked.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_yue:
                                typePay = "余额";
                                break;
                            case R.id.rb_wechat:
                                typePay = "微信";
                                break;
                            case R.id.rb_alipay:
                                typePay = "支付宝";
                                break;
                        }
                    }
                });
                conentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only "余额" goes on to the password dialog; the other two set pay_type and
                        // close the dialog. The prompt text falls to the default case, which shows
                        // a tip and leaves the dialog open.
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
     * 输入密码
     */
    private void showInputPwd() {
        // The returned dialog is stored so that onDestroy can clear the reference.
        showOrderPasswordDialog = DialogUtil.showOrderPasswordDialog(getActivity(), new DialogUtil.DialogOrderClickLisenter() {
            @Override
            public void forget() {

            }

            @Override
            public void finish(String password, Dialog mBottomSheetDialog) {

            }
        }, "请输入密码");
    }

    @Override
    public void onDestroy() {
        // aliPayUtil is released before super.onDestroy; after that, the adapter and
        // password-dialog references are dropped.
        if (aliPayUtil != null) {
            aliPayUtil.onDestroy();
        }
        super.onDestroy();
        if (commonAdapter != null) {
            commonAdapter = null;
        }
        if (showOrderPasswordDialog != null) {
            showOrderPasswordDialog = null;
        }
    }

    /**
     * An event posted with the tag "refresh" and a value of true reloads the list through
     * autoRefresh, which starts again from page 1.
     */
    @Subscriber(tag = "refresh")
    public void addressRefresh(boolean isRefresh) {
        // srl is null once the binder's unbind has run, so an event that arrives after that does
        // nothing.
        if (isRefresh && srl != null) {
            srl.autoRefresh();
        }
    }


}
