/*
 * Search screen that shows saved search keywords as tappable tags. Pressing Enter with non-empty
 * text, or tapping a history tag, stores the keyword through DBManager and opens a result screen,
 * then closes itself. The "type" intent extra picks the target: 1 opens the store result screen,
 * while 0 or a missing extra opens SearchResultActivity. Either way the keyword travels as the
 * "content" extra. Each DBManager use here is followed by closeConnection.
 */
package com.th.socialapp.view.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.HistorykeyBean;
import com.th.socialapp.db.DBManager;
import com.th.socialapp.widget.flowlayout.FlowLayout;
import com.th.socialapp.widget.flowlayout.TagAdapter;
import com.th.socialapp.widget.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 搜索页
 */

public class SearchActivity extends BaseActivity {

    /**
     * No "type" extra is added, so searches started from this entry always open
     * SearchResultActivity.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.ivDelete)
    ImageView ivDelete;
    @Bind(R.id.flowLayoutHistroy)
    TagFlowLayout flowLayoutHistroy;
    @Bind(R.id.flowLayoutHot)
    TagFlowLayout flowLayoutHot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    protected int setUi() {
        return 2;
    }

    /**
     * 标题栏是否隐藏
     *
     * @return true为隐藏
     */
    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        et.setFocusable(true);
        et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Enter produces both a down and an up event, so checking ACTION_DOWN runs the
                // search once per press, and empty text is ignored. Returning false lets the
                // EditText still handle the key itself.
                if (!TextUtils.isEmpty(et.getText().toString()) && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    search(et.getText().toString());
                }
                return false;
            }
        });
        // History is read once when the screen opens, and again only after the delete button
        // clears it.
        loadHistroy();
    }

    private void getHot() {
        showProgressDialog();
    }

    /**
     * 搜索
     *
     * @param content
     */
    private void search(String content) {
        // The keyword is saved before navigating, because finish() follows right after.
        saveHistroy(content);
        // For example, type 1 opens SearchStoreResultActivity, and type 0, 2 or no extra opens
        // SearchResultActivity.
        if (getIntent().getIntExtra("type", 0) == 1) {
            Intent intent=new Intent(SearchActivity.this,com.th.socialapp.view.store.SearchStoreResultActivity.class);
            intent.putExtra("content",content);
            startActivity(intent);
            // Finishing removes the search screen, so pressing back on the results skips it.
            finish();
        } else {
            Intent intent=new Intent(SearchActivity.this,SearchResultActivity.class);
            intent.putExtra("content",content);
            startActivity(intent);
            finish();
        }
    }


    /**
     * 保存历史
     *
     * @param content
     */
    private void saveHistroy(String content) {
        // An existing record with the same text is reused and only its time is refreshed, so a
        // repeated keyword does not build a second bean.
        List<HistorykeyBean> list = DBManager.getInstance(this).queryHistorykeyListByKey(content);
        HistorykeyBean historykeyBean;
        if (list == null||list.size()==0) {
            historykeyBean = new HistorykeyBean();
            historykeyBean.setText(content);
            historykeyBean.setTime(System.currentTimeMillis());
        } else {
            historykeyBean = list.get(0);
            historykeyBean.setTime(System.currentTimeMillis());
        }
        DBManager.getInstance(this).insertOrReplaceHistorykey(historykeyBean);
        DBManager.getInstance(this).closeConnection();
    }

    /**
     * Last history list read from the database, replaced on every loadHistroy call.
     */
    List<HistorykeyBean> listHistroy;

    /**
     * 加载历史
     */
    private void loadHistroy() {
        listHistroy = DBManager.getInstance(this).queryHistorykeyList();
        DBManager.getInstance(this).closeConnection();
        // A new adapter is set on each load, replacing all tags previously shown.
        setHistoryData(listHistroy);
    }

    private void setHistoryData(final List<HistorykeyBean> historykeyBeans) {
        flowLayoutHistroy.setAdapter(new TagAdapter<HistorykeyBean>(historykeyBeans) {

            @Override
            public View getView(FlowLayout parent, int position, HistorykeyBean historykeyBean) {
                // attachToRoot is false because the flow layout adds the returned view itself.
                TextView textView = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_tv, flowLayoutHistroy, false);
                textView.setText(historykeyBean.getText());
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                view.setBackground(getResources().getDrawable(R.drawable.bg_radiu5_solidf5_strokemain));
                // The position indexes the list this adapter was built with, and search() then
                // finishes the activity.
                search(historykeyBeans.get(position).getText());
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                // Restores the unselected background that onSelected replaced.
                view.setBackground(getResources().getDrawable(R.drawable.bg_radiu5_f5));
            }
        });
    }

    @OnClick({R.id.tvCancel, R.id.ivDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.ivDelete:
                DBManager.getInstance(this).deleteAllHistorykey();
                DBManager.getInstance(this).closeConnection();
                // Reloading after the delete shows the now-empty list, which clears the tags on
                // screen.
                loadHistroy();
                showSuccessToast("删除成功");
                break;
        }
    }
}
