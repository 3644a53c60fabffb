/*
 * Sets up the second publishing step, where each product variant gets a price, sales price,
 * inventory and one value per specification name, and then sends it with the data carried over
 * from the previous screen. The names come back from AddGuigeActivity, and their count (the code
 * handles one to three) decides how many spec columns each row shows and submits. Each column has
 * a map from row index to typed text, filled by one TextWatcher per row; watcher i always writes
 * key i. The adapter moves those watchers onto recycled EditTexts as rows are bound, and deleting
 * a row trims the watcher lists and renumbers the map keys, so the row order, the watcher order
 * and the map keys stay in line.
 */
package com.th.socialapp.view.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.store.bean.CommitGuigeBean;
import com.th.socialapp.view.store.bean.GuigeBean;
import com.th.socialapp.view.store.bean.PublicModel;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 发布商品--》下一步
 *
 */

public class PublicGoodNextActivity extends BaseActivity {


    /**
     * 规格设置
     **/
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.btn_public)
    Button btnPublic;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.tv_add_name)
    TextView tvAddName;
    /**
     * Created only in initRecylview, so tv_add must not run before names have been chosen; the
     * arrayNameList check in onViewClicked ensures this.
     */
    CommonAdapter<GuigeBean> commonAdapter;
    /**
     * One entry per variant row. The GuigeBean contents are never read back; the typed values live
     * in valueMap0..5, keyed by the row's index here.
     */
    List<GuigeBean> list;

    /**
     * Data from the previous step (text, banner and content images, category, promise); read only
     * when publishing.
     */
    PublicModel publicModel;

    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "设置规格属性";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because bind looks the annotated
        // views up in it.
        setContentView(R.layout.activity_public_good_next);
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // Null if the caller did not pass "publicModel"; publishing then reads its getters.
        publicModel = (PublicModel) getIntent().getSerializableExtra("publicModel");
        commitGuigeBean = new CommitGuigeBean();
        list = new ArrayList<>();
    }


    @Override
    public void onBackClick() {
        super.onBackClick();
        // After the base back handling, a confirm dialog is shown; only its confirm button
        // finishes the activity, and cancel or dismiss keeps the entered data.
        DialogUtil.showTwoBtnDialog(this, true,
                "提示", getResources().getColor(R.color.color_33),
                "退出后内容将会清除，确定退出吗？", getResources().getColor(R.color.color_66),
                "取消", getResources().getColor(R.color.color_cc),
                "确定", getResources().getColor(R.color.color_fe),
                new DialogUtil.DialogClickLisenter() {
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

    /**
     * Writes the price of one row into valueMap0. The row index is fixed when the watcher is
     * built, and convert attaches the watcher to whichever EditText currently shows that row.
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
            //保存该位置的输入内容
            valueMap0.put(position, s.toString());
        }
    }

    /**
     * Row index to price text. Watchers only store Strings, which the String casts in
     * onViewClicked and convert depend on.
     */
    Map<Integer, Object> valueMap0 = new HashMap<>();
    // 新建一个list，作为存放MyTextWatcher的容器

    private List<MyTextWatcher0> mWatcherList0 = new ArrayList<>();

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
            //保存该位置的输入内容
            valueMap1.put(position, s.toString());
        }
    }

    /**
     * Row index to sales price text, written by MyTextWatcher1.
     */
    Map<Integer, Object> valueMap1 = new HashMap<>();

    private List<MyTextWatcher1> mWatcherList1 = new ArrayList<>();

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
            //保存该位置的输入内容
            valueMap2.put(position, s.toString());
        }
    }

    /**
     * Row index to inventory text, written by MyTextWatcher2.
     */
    Map<Integer, Object> valueMap2 = new HashMap<>();

    private List<MyTextWatcher2> mWatcherList2 = new ArrayList<>();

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
            //保存该位置的输入内容
            valueMap3.put(position, s.toString());
        }
    }

    /**
     * Row index to the value of the first specification name.
     */
    Map<Integer, Object> valueMap3 = new HashMap<>();

    private List<MyTextWatcher3> mWatcherList3 = new ArrayList<>();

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
            //保存该位置的输入内容
            valueMap4.put(position, s.toString());
        }
    }

    /**
     * Row index to the value of the second specification name; used only when two or three names
     * are set.
     */
    Map<Integer, Object> valueMap4 = new HashMap<>();

    private List<MyTextWatcher4> mWatcherList4 = new ArrayList<>();

    public class MyTextWatcher5 implements TextWatcher {
        private int position;

        public MyTextWatcher5(int position) {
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
            //保存该位置的输入内容
            valueMap5.put(position, s.toString());
        }
    }

    /**
     * Row index to the value of the third specification name; used only when three names are set.
     */
    Map<Integer, Object> valueMap5 = new HashMap<>();

    private List<MyTextWatcher5> mWatcherList5 = new ArrayList<>();

    @OnClick({R.id.btn_public, R.id.tv_add, R.id.tv_add_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_public:
                // Builds one group per row, in row order, from the values typed so far. A row
                // whose field was never bound or typed in has no key, so its value is null.
                List<CommitGuigeBean.GroupBean> groupBeanList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    CommitGuigeBean.GroupBean groupBean = new CommitGuigeBean.GroupBean();
                    groupBean.setPrice((String) valueMap0.get(i));
                    groupBean.setSales_price((String) valueMap1.get(i));
                    groupBean.setInventory((String) valueMap2.get(i));
                    List<CommitGuigeBean.GroupBean.SpeciBean> speciBeans = new ArrayList<>();
                    // Pairs each chosen name with the column it was typed into: name 0 with
                    // valueMap3, name 1 with valueMap4, name 2 with valueMap5. For example, with
                    // two names and row 0 holding "red" and "L", row 0 gets two specifications in
                    // that order. With any other count the group is sent with an empty
                    // specification list.
                    switch (arrayNameList.size()) {
                        case 1:
                            CommitGuigeBean.GroupBean.SpeciBean speciBean = new CommitGuigeBean.GroupBean.SpeciBean();
                            speciBean.setName(arrayNameList.get(0));
                            speciBean.setValue((String) valueMap3.get(i));
                            speciBeans.add(speciBean);

                            break;
                        case 2:
                            CommitGuigeBean.GroupBean.SpeciBean speciBean1 = new CommitGuigeBean.GroupBean.SpeciBean();
                            speciBean1.setName(arrayNameList.get(0));
                            speciBean1.setValue((String) valueMap3.get(i));
                            speciBeans.add(speciBean1);

                            CommitGuigeBean.GroupBean.SpeciBean speciBean2 = new CommitGuigeBean.GroupBean.SpeciBean();
                            speciBean2.setName(arrayNameList.get(1));
                            speciBean2.setValue((String) valueMap4.get(i));
                            speciBeans.add(speciBean2);

                            break;
                        case 3:
                            CommitGuigeBean.GroupBean.SpeciBean speciBean3 = new CommitGuigeBean.GroupBean.SpeciBean();
                            speciBean3.setName(arrayNameList.get(0));
                            speciBean3.setValue((String) valueMap3.get(i));
                            speciBeans.add(speciBean3);

                            CommitGuigeBean.GroupBean.SpeciBean speciBean4 = new CommitGuigeBean.GroupBean.SpeciBean();
                            speciBean4.setName(arrayNameList.get(1));
                            speciBean4.setValue((String) valueMap4.get(i));
                            speciBeans.add(speciBean4);

                            CommitGuigeBean.GroupBean.SpeciBean speciBean5 = new CommitGuigeBean.GroupBean.SpeciBean();
                            speciBean5.setName(arrayNameList.get(2));
                            speciBean5.setValue((String) valueMap5.get(i));
                            speciBeans.add(speciBean5);
                            break;
                    }

                    groupBean.setSpecifications(speciBeans);

                    groupBeanList.add(groupBean);
                }
                Gson gson = new Gson();
                // The whole variant list is serialized into one JSON array string and sent as the
                // single "attrs" form field.
                String result = gson.toJson(groupBeanList);
                Log.e("规格--》》",result);


                // A form POST that carries the saved token and the fields of the previous step.
                // RxLife delivers the result on the main thread and ties the subscription to this
                // activity's lifecycle.
                RxHttp.postForm("/api/mall/publish")
                        .add("token",PreferenceManager.getInstance().spLoadString("token"))
                        .add("desc",publicModel.getContent())
                        .add("images",publicModel.getBannerImages())
                        .add("details",publicModel.getContentImages())
                        .add("cid",publicModel.getSortId())
                        .add("attrs",result)
                        .add("promise",publicModel.getMaijiachengruo())
                        .asObject(String.class)
                        .as(RxLife.asOnMain(this)) //感知生命周期
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                dismissProgressDialog();
                                Gson gson=new Gson();
                                // The body is parsed again as BaseBean; only code 200 counts as
                                // success, and any other code shows the server's message.
                                BaseBean baseBean=gson.fromJson(s,BaseBean.class);
                                if (baseBean.getCode()==200){
                                    Intent intent=new Intent(PublicGoodNextActivity.this,MainActivity.class);
                                    // CLEAR_TOP closes the activities above an existing
                                    // MainActivity in the task, which leaves the publishing
                                    // screens.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }else {
                                    showErrorToast(baseBean.getMessage());
                                }
                            }
                        }, new OnError() {
                            // Network or parse failures end here with a fixed message; no state is
                            // reset, so the user can retry.
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                //异常回调
                                dismissProgressDialog();
                                showErrorToast("发布失败");
                            }
                        });




                break;
            case R.id.tv_add_name://添加名称
                Intent intent0 = new Intent(this, AddGuigeActivity.class);
                // The result is handled in onActivityResult, which accepts only request code and
                // result code 0x001.
                startActivityForResult(intent0, 0x001);
                break;

            case R.id.tv_add:
                //添加
                if (arrayNameList != null && arrayNameList.size() > 0) {

                    // The new row's index is list.size() - 1, and one watcher with that index is
                    // appended to each list in use, so watcher i keeps matching row i.
                    list.add(new GuigeBean("", "", "", "", "", ""));
                    mWatcherList0.add(new MyTextWatcher0(list.size() - 1));
                    mWatcherList1.add(new MyTextWatcher1(list.size() - 1));
                    mWatcherList2.add(new MyTextWatcher2(list.size() - 1));
                    // Only the spec columns shown for the current name count get watchers; convert
                    // reads just those lists.
                    switch (arrayNameList.size()) {
                        case 1:
                            mWatcherList3.add(new MyTextWatcher3(list.size() - 1));
                            break;
                        case 2:
                            mWatcherList3.add(new MyTextWatcher3(list.size() - 1));
                            mWatcherList4.add(new MyTextWatcher4(list.size() - 1));
                            break;
                        case 3:
                            mWatcherList3.add(new MyTextWatcher3(list.size() - 1));
                            mWatcherList4.add(new MyTextWatcher4(list.size() - 1));
                            mWatcherList5.add(new MyTextWatcher5(list.size() - 1));
                            break;
                    }

                    // A full refresh rebinds every visible row, which moves the watchers back onto
                    // the right EditTexts.
                    commonAdapter.notifyDataSetChanged();

                } else {
                    showTipToast("请先添加规格属性名称");
                }
                break;
        }
    }

    /**
     * The spec names from AddGuigeActivity; null until the first result arrives. Its size chooses
     * the column branch in add, bind, delete and publish.
     */
    ArrayList<String> arrayNameList;
    /**
     * Created in initData but not read anywhere in this class.
     */
    CommitGuigeBean commitGuigeBean;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so this relies on AddGuigeActivity always returning
        // an Intent with "names" when it sets result 0x001.
        if (requestCode == 0x001 && resultCode == 0x001) {
            ArrayList<String> array = data.getStringArrayListExtra("names");
            String names = "";

            // An empty selection leaves the label, the names and the rows as they were.
            if (array.size() > 0) {

                for (String name : array) {
                    // The names are joined with "+" and the trailing "+" is cut off: ["a", "b"]
                    // becomes "a+b+" and then "a+b".
                    names = names + name + "+";
                }

                tvAddName.setText(names.substring(0, names.length() - 1));

                // Each accepted result calls this again, which adds another blank row and builds a
                // new adapter over the same list and maps.
                initRecylview(array);


            }


        }
    }

    /**
     * Stores the chosen names, adds one blank row, builds any missing watchers for the row indices
     * in list, then creates and attaches the adapter.
     */
    private void initRecylview(ArrayList<String> array) {
        arrayNameList = array;
        // The first call goes from 0 rows to 1; later calls keep the existing rows and their
        // values.
        list.add(new GuigeBean("", "", "", "", "", ""));
        // The size checks add watchers only for indices that lack one. With 2 rows and 3 existing
        // watchers nothing is added; with 2 rows and 1 watcher, a watcher for index 1 is added.
        for (int i = 0; i < list.size(); i++) {
            if (mWatcherList0.size() <= i) mWatcherList0.add(new MyTextWatcher0(i));
            if (mWatcherList1.size() <= i) mWatcherList1.add(new MyTextWatcher1(i));
            if (mWatcherList2.size() <= i) mWatcherList2.add(new MyTextWatcher2(i));
            switch (arrayNameList.size()) {
                case 1:
                    if (mWatcherList3.size() <= i) mWatcherList3.add(new MyTextWatcher3(i));
                    break;
                case 2:
                    if (mWatcherList3.size() <= i) mWatcherList3.add(new MyTextWatcher3(i));
                    if (mWatcherList4.size() <= i) mWatcherList4.add(new MyTextWatcher4(i));
                    break;
                case 3:
                    if (mWatcherList3.size() <= i) mWatcherList3.add(new MyTextWatcher3(i));
                    if (mWatcherList4.size() <= i) mWatcherList4.add(new MyTextWatcher4(i));
                    if (mWatcherList5.size() <= i) mWatcherList5.add(new MyTextWatcher5(i));
                    break;
            }
        }
        commonAdapter = new CommonAdapter<GuigeBean>(this, R.layout.adapter_public_good_next, list) {
            @Override
            protected void convert(ViewHolder holder, GuigeBean s, final int position) {

                // Recycled EditTexts may still hold the watcher of the row they showed before, so
                // every watcher of the column is removed first. Otherwise typing here would also
                // overwrite the old row's value.
                EditText ed_price = holder.getView(R.id.ed_price);
                for (int i = 0; i < mWatcherList0.size(); i++) {
                    ed_price.removeTextChangedListener(mWatcherList0.get(i));
                }
                ed_price.addTextChangedListener(mWatcherList0.get(position));
                // The watcher is attached before setText, so the value shown is also written back
                // under this row's key.
                ed_price.setText((String) valueMap0.get(position));

                EditText ed_index_price = holder.getView(R.id.ed_index_price);
                for (int i = 0; i < mWatcherList1.size(); i++) {
                    ed_index_price.removeTextChangedListener(mWatcherList1.get(i));
                }
                ed_index_price.addTextChangedListener(mWatcherList1.get(position));
                ed_index_price.setText((String) valueMap1.get(position));

                EditText ed_Inventory = holder.getView(R.id.ed_kucun);
                for (int i = 0; i < mWatcherList2.size(); i++) {
                    ed_Inventory.removeTextChangedListener(mWatcherList2.get(i));
                }
                ed_Inventory.addTextChangedListener(mWatcherList2.get(position));
                ed_Inventory.setText((String) valueMap2.get(position));
                // Shows one layout per chosen name and hides the others, then binds each shown
                // field to its column's watcher and map in the same remove, add, setText order as
                // above.
                switch (arrayNameList.size()) {
                    case 1:
                        holder.setGone(R.id.layout_one, false);
                        holder.setGone(R.id.layout_two, true);
                        holder.setGone(R.id.layout_three, true);

                        holder.setText(R.id.tv_name_one, arrayNameList.get(0));
                        EditText ed_price_one = holder.getView(R.id.ed_price_one);

                        for (int i = 0; i < mWatcherList3.size(); i++) {
                            ed_price_one.removeTextChangedListener(mWatcherList3.get(i));
                        }
                        ed_price_one.addTextChangedListener(mWatcherList3.get(position));
                        ed_price_one.setText((String) valueMap3.get(position));


                        break;
                    case 2:
                        holder.setGone(R.id.layout_one, false);
                        holder.setGone(R.id.layout_two, false);
                        holder.setGone(R.id.layout_three, true);

                        holder.setText(R.id.tv_name_one, arrayNameList.get(0));
                        EditText ed_price_one1 = holder.getView(R.id.ed_price_one);
                        for (int i = 0; i < mWatcherList3.size(); i++) {
                            ed_price_one1.removeTextChangedListener(mWatcherList3.get(i));
                        }
                        ed_price_one1.addTextChangedListener(mWatcherList3.get(position));
                        ed_price_one1.setText((String) valueMap3.get(position));


                        holder.setText(R.id.tv_name_two, arrayNameList.get(1));
                        EditText ed_price_two1 = holder.getView(R.id.ed_price_two);
                        for (int i = 0; i < mWatcherList4.size(); i++) {
                            ed_price_two1.removeTextChangedListener(mWatcherList4.get(i));
                        }
                        ed_price_two1.addTextChangedListener(mWatcherList4.get(position));
                        ed_price_two1.setText((String) valueMap4.get(position));
                        break;
                    case 3:
                        holder.setGone(R.id.layout_one, false);
                        holder.setGone(R.id.layout_two, false);
                        holder.setGone(R.id.layout_three, false);

                       //规格1
                        holder.setText(R.id.tv_name_one, arrayNameList.get(0));
                        EditText ed_price_one3 = holder.getView(R.id.ed_price_one);
                        for (int i = 0; i < mWatcherList3.size(); i++) {
                            ed_price_one3.removeTextChangedListener(mWatcherList3.get(i));
                        }
                        ed_price_one3.addTextChangedListener(mWatcherList3.get(position));
                        ed_price_one3.setText((String) valueMap3.get(position));

                        //规格2
                        holder.setText(R.id.tv_name_two, arrayNameList.get(1));
                        EditText ed_price_two3 = holder.getView(R.id.ed_price_two);
                        for (int i = 0; i < mWatcherList4.size(); i++) {
                            ed_price_two3.removeTextChangedListener(mWatcherList4.get(i));
                        }
                        ed_price_two3.addTextChangedListener(mWatcherList4.get(position));
                        ed_price_two3.setText((String) valueMap4.get(position));

                        //规格3
                        holder.setText(R.id.tv_name_three, arrayNameList.get(2));
                        EditText ed_price_three3 = holder.getView(R.id.ed_price_three);
                        for (int i = 0; i < mWatcherList5.size(); i++) {
                            ed_price_three3.removeTextChangedListener(mWatcherList5.get(i));
                        }
                        ed_price_three3.addTextChangedListener(mWatcherList5.get(position));
                        ed_price_three3.setText((String) valueMap5.get(position));


                        break;
                }
                // position is the index at bind time; the full refresh after a delete rebinds
                // every row, so the listeners get their new indices.
                holder.setOnClickListener(R.id.layout_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is removed from list and the last watcher is dropped from each
                        // watcher list, so those lists stay the same length and watcher i still
                        // serves row i. Map keys after the row move down by one.
                        list.remove(position);
                        mWatcherList0.remove(mWatcherList0.size() - 1);
                        mWatcherList1.remove(mWatcherList1.size() - 1);
                        mWatcherList2.remove(mWatcherList2.size() - 1);
                        shiftKeys(valueMap0, position);
                        shiftKeys(valueMap1, position);
                        shiftKeys(valueMap2, position);
                        switch (arrayNameList.size()) {
                            case 1:
                                mWatcherList3.remove(mWatcherList3.size() - 1);
                                shiftKeys(valueMap3, position);
                                break;
                            case 2:
                                mWatcherList3.remove(mWatcherList3.size() - 1);
                                mWatcherList4.remove(mWatcherList4.size() - 1);
                                shiftKeys(valueMap3, position);
                                shiftKeys(valueMap4, position);
                                break;
                            case 3:
                                mWatcherList3.remove(mWatcherList3.size() - 1);
                                mWatcherList4.remove(mWatcherList4.size() - 1);
                                mWatcherList5.remove(mWatcherList5.size() - 1);
                                shiftKeys(valueMap3, position);
                                shiftKeys(valueMap4, position);
                                shiftKeys(valueMap5, position);
                                break;


                        }

                        // Rebinds all rows so each EditText gets the watcher and value for its new
                        // index.
                        notifyDataSetChanged();

                    }
                });

            }


        };

        // A new layout manager and adapter are set on each call to initRecylview, replacing the
        // previous ones.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commonAdapter);
    }

    /**
     * Renumbers the keys after a deleted row: the entry at position is dropped, lower keys stay
     * and higher keys move down by one. For example, {0:"a", 1:"b", 2:"c"} with position 1 becomes
     * {0:"a", 1:"c"}.
     */
    private void shiftKeys(Map<Integer, Object> map, int position) {
        Map<Integer, Object> shifted = new HashMap<>();
        for (Map.Entry<Integer, Object> e : map.entrySet()) {
            if (e.getKey() < position) shifted.put(e.getKey(), e.getValue());
            else if (e.getKey() > position) shifted.put(e.getKey() - 1, e.getValue());
        }
        // The same map object is refilled rather than replaced, because the watchers and the
        // publish code read these fields directly.
        map.clear();
        map.putAll(shifted);
    }
}
