/*
 * Lets the user enter one or more product specification rows, each with price, sales price, stock
 * and a spec value, and publishes them with the product data passed in the starting Intent. Rows
 * are shown in a RecyclerView, and each row's field values are kept in four maps keyed by row
 * index. Per-row TextWatchers write those maps, and the adapter reattaches the matching watcher
 * and restores the stored text each time a row is bound. The right-hand title action checks the
 * stored values, turns the rows into a JSON array and posts it with the product fields in one form
 * request. Adding a row grows the row and watcher lists, and deleting one shifts the map keys
 * down.
 */
package com.th.socialapp.view.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.dialog.DialogUtil;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.MainActivity;
import com.th.socialapp.R;
import com.th.socialapp.adapter.CommonAdapter;
import com.th.socialapp.adapter.ViewHolder;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.GoodSpecBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.store.bean.CommitGuigeBean;
import com.th.socialapp.view.store.bean.PublicModel;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class PublicGoodSpecActivity extends BaseActivity {


    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.nest)
    NestedScrollView nest;

    /**
     * One placeholder bean per row; only the count matters here, since the typed values are read
     * from the value maps and never from these beans.
     */
    List<GoodSpecBean> list;
    CommonAdapter<GoodSpecBean> commonAdapter;

    /**
     * Product data from the "publicModel" Intent extra; commitInfo reads its fields, so it must be
     * present before the user taps the finish action.
     */
    PublicModel publicModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_good_spec);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();

        // Type 0, or no extra at all, means adding; any other value means editing, and only the
        // title differs.
        if (getIntent().getIntExtra("type", 0) == 0) {
            setTitleText("添加属性规格");
        } else {
            setTitleText("编辑属性规格");
        }
        publicModel = (PublicModel) getIntent().getSerializableExtra("publicModel");

        initReclycle();
        setRightText("完成");
        

    }


    /**
     * Starts with a single empty row and creates watcher i of each kind for every row index, so
     * each watcher list is at least as long as the row list before the adapter first calls
     * get(position).
     */
    private void initReclycle() {
        list = new ArrayList<>();
        list.add(new GoodSpecBean("", "", "", ""));

        for (int i = 0; i < list.size(); i++) {
            mWatcherList0.add(new MyTextWatcher0(i));
            mWatcherList1.add(new MyTextWatcher1(i));
            mWatcherList2.add(new MyTextWatcher2(i));
            mWatcherList3.add(new MyTextWatcher3(i));

        }
        commonAdapter = new CommonAdapter<GoodSpecBean>(this, R.layout.adapter_public_good_spec, list) {
            @Override
            protected void convert(ViewHolder holder, GoodSpecBean guigeBean, int position) {

                EditText edPrice = holder.getView(R.id.ed_price);
                // A recycled row view may still carry the watcher of the row it showed before;
                // removing every known watcher first leaves only this row's watcher, so typing
                // writes to one key only.
                for (int i = 0; i < mWatcherList0.size(); i++) {
                    edPrice.removeTextChangedListener(mWatcherList0.get(i));
                }
                edPrice.addTextChangedListener(mWatcherList0.get(position));
                // setText runs after the watcher is attached, so it fires that watcher and writes
                // the text back under the same key; a row with no stored value gets null here,
                // which the EditText shows as empty and the watcher then stores as an empty
                // string.
                edPrice.setText(valueMap0.get(position));


                // The other three fields repeat the same remove, attach and restore steps with
                // their own watcher list and map: ed_index_price uses index 1, ed_kucun 2 and
                // ed_spec_name 3.
                EditText edIndexPrice = holder.getView(R.id.ed_index_price);
                for (int i = 0; i < mWatcherList1.size(); i++) {
                    edIndexPrice.removeTextChangedListener(mWatcherList1.get(i));
                }
                edIndexPrice.addTextChangedListener(mWatcherList1.get(position));
                edIndexPrice.setText(valueMap1.get(position));


                EditText edKucun = holder.getView(R.id.ed_kucun);
                for (int i = 0; i < mWatcherList2.size(); i++) {
                    edKucun.removeTextChangedListener(mWatcherList2.get(i));
                }
                edKucun.addTextChangedListener(mWatcherList2.get(position));
                edKucun.setText(valueMap2.get(position));


                EditText edSpecName = holder.getView(R.id.ed_spec_name);
                for (int i = 0; i < mWatcherList3.size(); i++) {
                    edSpecName.removeTextChangedListener(mWatcherList3.get(i));
                }
                edSpecName.addTextChangedListener(mWatcherList3.get(position));
                edSpecName.setText(valueMap3.get(position));



                // Delete drops the row and moves the later rows' values down one key, then rebinds
                // all rows. Watcher i stays the one for row i, so no watcher is left on a field.
                holder.setOnClickListener(R.id.layout_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // position is the index this row was bound with; the notifyDataSetChanged
                        // below rebinds every row, so each holder's listener gets its current
                        // index again.
                        list.remove(position);
                        for (Map<Integer, String> map : Arrays.asList(valueMap0, valueMap1, valueMap2, valueMap3)) {
                            // Example: with rows 0, 1 and 2 and row 0 deleted, the list size is 2,
                            // keys 0 and 1 take the old values of keys 1 and 2, and key 2 is
                            // removed. Deleting the last row runs no copies and only removes its
                            // own key.
                            for (int i = position; i < list.size(); i++) {
                                map.put(i, map.get(i + 1));
                            }
                            map.remove(list.size());
                        }
                        commonAdapter.notifyDataSetChanged();
                    }
                });
            }
        };

        // With nested scrolling off, the list scrolls as part of the NestedScrollView;
        // onViewClicked scrolls that outer view to the bottom to show a new row.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commonAdapter);
    }


    /**
     * The visible title is set in initData from the type extra, so this returns an empty string.
     */
    @Override
    protected String setTitleText() {
        return "";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * Price text per row index, written only by MyTextWatcher0; its keys follow row positions and
     * are shifted down when a row is deleted.
     */
    Map<Integer, String> valueMap0 = new HashMap<>();
    /**
     * Watcher i always writes key i. The list only grows, so after deletes it can be longer than
     * the row list, and the spare watchers are reused when rows are added again.
     */
    private List<MyTextWatcher0> mWatcherList0 = new ArrayList<>();

    /**
     * Stores the whole field text under its fixed row index after every change; the other two
     * callbacks do nothing.
     */
    public class MyTextWatcher0 implements TextWatcher {

        private int position;

        public MyTextWatcher0(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            valueMap0.put(position, s.toString());
        }
    }

    /**
     * Sales price text per row, filled from ed_index_price through MyTextWatcher1.
     */
    Map<Integer, String> valueMap1 = new HashMap<>();
    private List<MyTextWatcher1> mWatcherList1 = new ArrayList<>();

    public class MyTextWatcher1 implements TextWatcher {

        private int position;

        public MyTextWatcher1(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            valueMap1.put(position, s.toString());
        }
    }


    /**
     * Stock text per row, filled from ed_kucun through MyTextWatcher2.
     */
    Map<Integer, String> valueMap2 = new HashMap<>();
    private List<MyTextWatcher2> mWatcherList2 = new ArrayList<>();

    public class MyTextWatcher2 implements TextWatcher {

        private int position;

        public MyTextWatcher2(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            valueMap2.put(position, s.toString());
        }
    }


    /**
     * Spec text per row, filled from ed_spec_name; onRightClick sends it as the value of each
     * group's single spec entry.
     */
    Map<Integer, String> valueMap3 = new HashMap<>();
    private List<MyTextWatcher3> mWatcherList3 = new ArrayList<>();

    public class MyTextWatcher3 implements TextWatcher {

        private int position;

        public MyTextWatcher3(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            valueMap3.put(position, s.toString());

        }
    }


    Map<Integer, String> valueMap4 = new HashMap<>();
    private List<PublicGoodNextActivity.MyTextWatcher4> mWatcherList4 = new ArrayList<>();

    public class MyTextWatcher4 implements TextWatcher {

        private int position;

        public MyTextWatcher4(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            valueMap4.put(position, s.toString());
        }
    }


    /**
     * Each of the four loops checks every value stored in one map and stops at the first empty one
     * with the same toast, so nothing is built or sent.
     */
    @Override
    public void onRightClick() {
        super.onRightClick();

        for (String price : valueMap0.values()) {
            if (TextUtils.isEmpty(price)) {
                showTipToast("规格信息不能为空");
                return;
            }
        }

        for (String salesPrice : valueMap1.values()) {
            if (TextUtils.isEmpty(salesPrice)) {
                showTipToast("规格信息不能为空");
                return;
            }
        }

        for (String inventory : valueMap2.values()) {
            if (TextUtils.isEmpty(inventory)) {
                showTipToast("规格信息不能为空");
                return;
            }
        }

        for (String spec : valueMap3.values()) {
            if (TextUtils.isEmpty(spec)) {
                showTipToast("规格信息不能为空");
                return;
            }
        }

        // Builds one group per row index i by reading key i from each map. Price, sales price and
        // stock go on the group, and the spec text becomes the value of one spec entry with a
        // fixed name. For two rows the JSON is an array of two such groups.
        List<CommitGuigeBean.GroupBean> groupBeanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CommitGuigeBean.GroupBean groupBean = new CommitGuigeBean.GroupBean();
            groupBean.setPrice(valueMap0.get(i));
            groupBean.setSales_price(valueMap1.get(i));
            groupBean.setInventory(valueMap2.get(i));

            List<CommitGuigeBean.GroupBean.SpeciBean> speciBeans = new ArrayList<>();
            CommitGuigeBean.GroupBean.SpeciBean speciBean = new CommitGuigeBean.GroupBean.SpeciBean();
            speciBean.setName("规格");
            speciBean.setValue(valueMap3.get(i));
            speciBeans.add(speciBean);


            groupBean.setSpecifications(speciBeans);
            groupBeanList.add(groupBean);
        }

        Gson gson = new Gson();
        // The JSON array is logged and then sent as the attrs form field.
        String json = gson.toJson(groupBeanList);
        Log.e("规格--》》",json);
        commitInfo(json);
    }


    /**
     * Posts the product in one form request: the token comes from saved preferences and the id
     * from the gid extra (0 when absent). The description, image lists, category and promise come
     * from publicModel, and the spec JSON goes in as attrs. RxLife.asOnMain ties the subscription
     * to this activity and delivers results on the main thread, so the toasts and startActivity
     * run on the UI thread.
     */
    private void commitInfo(String json) {

        RxHttp.postForm("/api/mall/publish")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", getIntent().getIntExtra("gid", 0))
                .add("desc", publicModel.getContent())
                .add("images", publicModel.getBannerImages())
                .add("details", publicModel.getContentImages())
                .add("cid", publicModel.getSortId())
                .add("attrs", json)
                .add("promise", publicModel.getMaijiachengruo())
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {


                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson g = new Gson();
                        BaseBean baseBean = g.fromJson(s,BaseBean.class);
                        // Code 200 means success: the server message is shown and MainActivity is
                        // started with FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above
                        // an existing MainActivity in the task. Any other code shows the server
                        // message as an error.
                        if (baseBean.getCode()==200){
                            showSuccessToast(baseBean.getMessage());
                            Intent intent = new Intent(PublicGoodSpecActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);


                        }else {
                            showErrorToast(baseBean.getMessage());
                        }



                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // Request failures show a fixed message instead of a server one.
                        dismissProgressDialog();
                        showErrorToast("发布失败，请重试");
                    }
                });
    }

    /**
     * Appends an empty row; a row index with no watchers yet (list.size() - 1) gets them. For
     * example, the third row gets index 2.
     */
    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        list.add(new GoodSpecBean("", "", "", ""));

        // Watcher lists never shrink, so after a delete they may already hold a watcher for the
        // new index. For example, with three rows, one deleted and then one added, the list is
        // back to three rows and watcher 2 is reused instead of duplicated.
        if (mWatcherList0.size() < list.size()) {
            mWatcherList0.add(new MyTextWatcher0(list.size() - 1));
            mWatcherList1.add(new MyTextWatcher1(list.size() - 1));
            mWatcherList2.add(new MyTextWatcher2(list.size() - 1));
            mWatcherList3.add(new MyTextWatcher3(list.size() - 1));
        }
        commonAdapter.notifyDataSetChanged();
        nest.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * After the base handling, asks for confirmation; only confirm finishes the activity, while
     * cancel or dismiss keep the entered rows.
     */
    @Override
    public void onBackClick() {
        super.onBackClick();
        DialogUtil.showTwoBtnDialog(this, true, "提示", getResources().getColor(R.color.color_33),
                "退出后内容将会清除，确定退出吗？", getResources().getColor(R.color.color_66), "取消", getResources().getColor(R.color.color_cc),
                "确定", getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        finish();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });

    }
}
