/*
 * Lets the user build a list of names and return it to the calling screen. Tapping the add text
 * opens a dialog whose confirm button appends the typed text to list, and each row's delete button
 * removes its entry. Both changes refresh commonAdapter, which renders list directly. The publish
 * button puts list into the result Intent under "names" and finishes. onCreate must bind the views
 * before initData configures recyclerView.
 */
package com.th.socialapp.view.store;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.adapter.CommonAdapter;
import com.th.socialapp.adapter.ViewHolder;

import java.util.ArrayList;

public class AddGuigeActivity extends BaseActivity{

    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.btn_public)
    Button btnPublic;
    /**
     * Backing store shared by the adapter, the dialog and the result. The adapter holds this same
     * instance, so changes show once notifyDataSetChanged is called.
     */
    ArrayList<String> list = new ArrayList<>();
    CommonAdapter<String> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_guige);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // Each delete listener captures the position from its own bind. notifyDataSetChanged after
        // a removal rebinds every row, so the remaining rows pick up their shifted positions.
        // Example: removing index 1 of [a, b, c] leaves c at index 1 on the next bind.
        commonAdapter = new CommonAdapter<String>(this, R.layout.adapter_add_name, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_content, s);
                holder.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list.remove(position);
                        commonAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commonAdapter);
    }

    @OnClick({R.id.tv_add, R.id.btn_public})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                showEditDialog();
                break;
            case R.id.btn_public:
                Intent intent = new Intent();
                intent.putStringArrayListExtra("names",list);
                // The result code is 1, not RESULT_OK, so the caller must check for 1 to read
                // "names".
                setResult(1, intent);
                finish();
                break;
        }
    }

    public void showEditDialog() {
        final Dialog dialog = new Dialog(AddGuigeActivity.this, R.style.myDialogTheme);
        View viewDialog = View.inflate(AddGuigeActivity.this, R.layout.dialog_edit_name, null);

        viewDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        EditText editText = viewDialog.findViewById(R.id.et_content);
        viewDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected: text made of spaces passes isEmpty and is
                // added. In both cases the dialog closes.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    list.add(editText.getText().toString());
                    commonAdapter.notifyDataSetChanged();
                } else {
                    showTipToast("内容不能为空");
                }
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(viewDialog);
        dialog.show();

        // Padding is zeroed and the width is set to MATCH_PARENT after show, so the dialog spans
        // the full screen width.
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }
}
