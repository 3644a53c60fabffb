/*
 * A horizontal row with a left label and a right value, inflated from a layout and attached to
 * this view. init reads both texts, plus whether to show a right-hand icon, from XML attributes.
 * After that, the setters and getters change or read the two text views directly.
 */
package com.th.socialapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.th.socialapp.R;

public class OptingView extends LinearLayout {

    private TextView mLeft;
    private TextView mRight;
    private String mLeftText;
    private String mRightText;
    private boolean mRightImg;

    public OptingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.opting_layout, this,true);
        mLeft = (TextView) view.findViewById(R.id.operation_left);
        mRight = (TextView) view.findViewById(R.id.operation_right);

        // Indices within the OptingStye styleable: 0 left text, 2 right text, 3 icon flag. Index 1
        // is not read here.
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.OptingStye);
        if (array != null) {
            mLeftText = array.getString(0);
            mLeft.setText(mLeftText);

            mRightText = array.getString(2);
            mRight.setText(mRightText);

            // When the flag is false or absent, the right drawables are cleared. When it is true,
            // the gray more icon goes at the right end.
            mRightImg = array.getBoolean(3, false);
            if (!mRightImg){
                mRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }else{
                Drawable img = getResources().getDrawable(R.mipmap.icon_more_gray);
                mRight.setCompoundDrawablesWithIntrinsicBounds(null, null,img, null);
            }

        }
        array.recycle();
    }

    public void setLeftText(String leftText) {
        mLeft.setText(leftText);
    }
    public void setLeftTextColor(int leftTextColor) {
        mLeft.setTextColor(leftTextColor);
    }

    public void setRightText(String rightText) {
        mRight.setText(rightText);
    }
    public void setRightTextColor(int color) {
        mRight.setTextColor(color);
    }


    public String getRightText() {
        // Both getters return trimmed text, so leading and trailing spaces shown in the view are
        // dropped.
        return mRight.getText().toString().trim();
    }
    public String getLeftText() {
        return mLeft.getText().toString().trim();
    }

    public void setLeftTextBold(){
        mLeft.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Applies the same icon toggling as the XML flag in init, for changes at run time.
     */
    public void setShowImg(boolean isShow){
        if (!isShow){
            mRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }else{
            Drawable img = getResources().getDrawable(R.mipmap.icon_more_gray);
            mRight.setCompoundDrawablesWithIntrinsicBounds(null, null,img, null);
        }
    }
}
