/*
 * Drives a list of editable rows, one per GuigeBean, where each row has price, index price and
 * kucun fields plus one to three named extra price fields whose labels come from arrayList.
 * onBindViewHolder fills each field from its bean and attaches a MyTextChangedListener that writes
 * edits back into that same bean, keyed by the field it serves. Each watcher is attached only
 * while its field has focus. bindFocusListener swaps the field's focus listener and detaches the
 * previous binding's watcher first, so a recycled view does not keep writing into a bean it no
 * longer shows. The delete area removes the row's bean from mContent, which is the list the caller
 * passed in, and redraws all rows.
 */
package com.th.socialapp.view.store.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.th.socialapp.R;
import com.th.socialapp.view.store.bean.GuigeBean;

import java.util.ArrayList;
import java.util.List;

public class GuigeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this with the caller's own list, so edits and deletions land in
     * that list; each entry backs one row.
     */
    List<GuigeBean> mContent=new ArrayList<>();
    Context mContext;
    /**
     * Labels for the extra price fields, also taken from the caller. Only sizes 1, 2 and 3 are
     * handled in onBindViewHolder; any other size leaves the three groups' visibility as it was.
     */
    ArrayList<String> arrayList=new ArrayList<>();

    public GuigeAdapter(Context contex,List<GuigeBean>content,ArrayList<String> arrayList) {
        this.mContent = content;
        this.mContext=contex;
        this.arrayList=arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_public_good_next, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        Log.e("position-->>",position+mContent.get(position).getPrice());
        final ViewHolder viewHolder=(ViewHolder)holder;

        // Each watcher holds the bean at this position and a key naming the field. For example,
        // the key "price" makes afterTextChanged call setPrice on that bean.
        final MyTextChangedListener priceChangeListener=new MyTextChangedListener("price",position,mContent.get(position));
        // The watcher is added when the field gains focus and removed when focus leaves, so text
        // set in code while the field is unfocused is not written back.
        bindFocusListener(viewHolder.edPrice, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    viewHolder.edPrice.addTextChangedListener(priceChangeListener);
                }else{
                    viewHolder.edPrice.removeTextChangedListener(priceChangeListener);
                }
            }
        });


        final MyTextChangedListener indexPriceChangedListener=new MyTextChangedListener("indexPrice",position,mContent.get(position));
        bindFocusListener(viewHolder.edIndexPrice, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    viewHolder.edIndexPrice.addTextChangedListener(indexPriceChangedListener);
                }else{
                    viewHolder.edIndexPrice.removeTextChangedListener(indexPriceChangedListener);
                }
            }
        });

        final MyTextChangedListener kucunChangedListener=new MyTextChangedListener("kucun",position,mContent.get(position));
        bindFocusListener(viewHolder.edKucun, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    viewHolder.edKucun.addTextChangedListener(kucunChangedListener);
                }else{
                    viewHolder.edKucun.removeTextChangedListener(kucunChangedListener);
                }
            }
        });

        // Shows as many name and price groups as there are names. With two names, groups one and
        // two are visible and group three is gone; each visible price field gets a watcher keyed
        // "1", "2" or "3".
        switch (arrayList.size()){
            case 1:
                viewHolder.layoutOne.setVisibility(View.VISIBLE);
                viewHolder.layoutTwo.setVisibility(View.GONE);
                viewHolder.layoutThree.setVisibility(View.GONE);
                viewHolder.tvNameOne.setText(arrayList.get(0));
                final MyTextChangedListener oneListener=new MyTextChangedListener("1",position,mContent.get(position));
                bindFocusListener(viewHolder.edPriceOne, new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if(b){
                            viewHolder.edPriceOne.addTextChangedListener(oneListener);
                        }else{
                            viewHolder.edPriceOne.removeTextChangedListener(oneListener);
                        }
                    }
                });
                break;
            case 2:
                viewHolder.layoutOne.setVisibility(View.VISIBLE);
                viewHolder.layoutTwo.setVisibility(View.VISIBLE);
                viewHolder.layoutThree.setVisibility(View.GONE);
                viewHolder.tvNameOne.setText(arrayList.get(0));
                final MyTextChangedListener oneListener1=new MyTextChangedListener("1",position,mContent.get(position));
                bindFocusListener(viewHolder.edPriceOne, new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if(b){
                            viewHolder.edPriceOne.addTextChangedListener(oneListener1);
                        }else{
                            viewHolder.edPriceOne.removeTextChangedListener(oneListener1);
                        }
                    }
                });
                viewHolder.tvNameTwo.setText(arrayList.get(1));
                final MyTextChangedListener twoListener=new MyTextChangedListener("2",position,mContent.get(position));
                bindFocusListener(viewHolder.edPriceTwo, new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if(b){
                            viewHolder.edPriceTwo.addTextChangedListener(twoListener);
                        }else{
                            viewHolder.edPriceTwo.removeTextChangedListener(twoListener);
                        }
                    }
                });
                break;
            case 3:
                viewHolder.layoutOne.setVisibility(View.VISIBLE);
                viewHolder.layoutTwo.setVisibility(View.VISIBLE);
                viewHolder.layoutThree.setVisibility(View.VISIBLE);
                viewHolder.tvNameOne.setText(arrayList.get(0));
                final MyTextChangedListener oneListener2=new MyTextChangedListener("1",position,mContent.get(position));
                bindFocusListener(viewHolder.edPriceOne, new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if(b){
                            viewHolder.edPriceOne.addTextChangedListener(oneListener2);
                        }else{
                            viewHolder.edPriceOne.removeTextChangedListener(oneListener2);
                        }
                    }
                });

                viewHolder.tvNameTwo.setText(arrayList.get(1));
                final MyTextChangedListener twoListener1=new MyTextChangedListener("2",position,mContent.get(position));
                bindFocusListener(viewHolder.edPriceTwo, new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if(b){
                            viewHolder.edPriceTwo.addTextChangedListener(twoListener1);
                        }else{
                            viewHolder.edPriceTwo.removeTextChangedListener(twoListener1);
                        }
                    }
                });

                viewHolder.tvNameThree.setText(arrayList.get(2));
                final MyTextChangedListener threeListener1=new MyTextChangedListener("3",position,mContent.get(position));
                bindFocusListener(viewHolder.edPriceThree, new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if(b){
                            viewHolder.edPriceThree.addTextChangedListener(threeListener1);
                        }else{
                            viewHolder.edPriceThree.removeTextChangedListener(threeListener1);
                        }
                    }
                });
                break;
        }
        // The fields show the bound item's own values. A focused field's watcher now targets that
        // item, so the text it writes back is unchanged.
        GuigeBean bean = mContent.get(position);
        viewHolder.edPrice.setText(bean.getPrice());
        viewHolder.edIndexPrice.setText(bean.getOldPrice());
        viewHolder.edKucun.setText(bean.getNumber());
        viewHolder.edPriceOne.setText(bean.getContentsOne());
        viewHolder.edPriceTwo.setText(bean.getContentsTwo());
        viewHolder.edPriceThree.setText(bean.getContentsThree());


        // Removes by the position captured at bind time, then redraws with notifyDataSetChanged,
        // which rebinds every visible row so later rows pick up their shifted positions.
        viewHolder.layoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContent.remove(position);
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mContent.size();
    }

    /**
     * First tells the field's old listener that focus was lost, so it removes the watcher it added
     * for the previous binding. Then it installs the new listener, and if the field already has
     * focus it reports a gain at once so the new watcher is attached. Without the first step a
     * recycled field would go on writing into the previous row's bean.
     */
    private void bindFocusListener(EditText field, View.OnFocusChangeListener listener) {
        View.OnFocusChangeListener old = field.getOnFocusChangeListener();
        if (old != null) old.onFocusChange(field, false);
        field.setOnFocusChangeListener(listener);
        if (field.hasFocus()) listener.onFocusChange(field, true);
    }

     /**
      * Holds one row's views; ButterKnife fills the fields in the constructor, so they are usable
      * as soon as onCreateViewHolder returns.
      */
     static class ViewHolder extends RecyclerView.ViewHolder {
         @Bind(R.id.tv_name_one)
         TextView tvNameOne;
         @Bind(R.id.ed_price_one)
         EditText edPriceOne;
         @Bind(R.id.layout_one)
         LinearLayout layoutOne;
         @Bind(R.id.tv_name_two)
         TextView tvNameTwo;
         @Bind(R.id.ed_price_two)
         EditText edPriceTwo;
         @Bind(R.id.layout_two)
         LinearLayout layoutTwo;
         @Bind(R.id.tv_name_three)
         TextView tvNameThree;
         @Bind(R.id.ed_price_three)
         EditText edPriceThree;
         @Bind(R.id.layout_three)
         LinearLayout layoutThree;
         @Bind(R.id.ed_price)
         EditText edPrice;
         @Bind(R.id.ed_index_price)
         EditText edIndexPrice;
         @Bind(R.id.ed_kucun)
         EditText edKucun;
         @Bind(R.id.layout_delete)
         LinearLayout layoutDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * TextWatcher that copies a field's final text into one property of guigeBean, chosen by the
     * key stored in contents; position is used only in the log line.
     */
    public class MyTextChangedListener implements TextWatcher {
        public  String contents;
        public int position;
        public com.th.socialapp.adapter.ViewHolder holder;
        public MyTextChangedListener(String key, int position, GuigeBean guigeBean) {
            this.contents = key;
            this.position = position;
            this.guigeBean=guigeBean;
        }
        GuigeBean guigeBean;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A null key would make the string switch throw, hence the guard; an unknown key
            // matches no case and changes nothing.
            if (contents != null) {
                Log.e("Position--->>",""+position);
                switch (contents){
                    case "price":
                        // Text is stored exactly as typed, with no number parsing; for example,
                        // "12." is saved as that string.
                        guigeBean.setPrice(editable.toString());
                        break;
                    case "indexPrice":
                        guigeBean.setOldPrice(editable.toString());
                        break;
                    case "kucun":
                        guigeBean.setNumber(editable.toString());
                        break;
                    case "1":
                        guigeBean.setContentsOne(editable.toString());
                        break;
                    case "2":
                        guigeBean.setContentsTwo(editable.toString());
                        break;
                    case "3":
                        guigeBean.setContentsThree(editable.toString());
                        break;
                }

            }
        }
    }

}
