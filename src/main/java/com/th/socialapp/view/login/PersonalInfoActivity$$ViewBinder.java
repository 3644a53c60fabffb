/*
 * Connects PersonalInfoActivity's layout to its fields for ButterKnife. bind looks up each view in
 * source by id, casts it into the matching field of target, and adds a debounced click listener to
 * five of them. Those five are the avatar image, the avatar text, sex, birth date and
 * verification, and each listener forwards the click to target.onViewClicked, which switches on
 * the view id. unbind sets all eight view fields back to null so the activity stops holding them,
 * but it leaves the click listeners attached to the views.
 */
package com.th.socialapp.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.baselibrary.widget.RoundImageView;
import com.th.socialapp.R;

public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only appears in the error ButterKnife raises when this id is
        // missing from the layout, so every id looked up here must exist in the activity's content
        // view.
        view = finder.findRequiredView(source, R.id.img_thumb, "field 'imgThumb' and method 'onViewClicked'");
        target.imgThumb = finder.castView(view, R.id.img_thumb, "field 'imgThumb'");
        // DebouncingOnClickListener drops a click that follows too closely on one it just handled,
        // so a fast double tap opens one sheet or picker rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_thumb, "field 'tvThumb' and method 'onViewClicked'");
        target.tvThumb = finder.castView(view, R.id.tv_thumb, "field 'tvThumb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Nickname, id and signature get no listener, and onViewClicked has no case for them
        // either; they are plain editable fields.
        view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
        target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
        view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
        target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
        view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
        target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
        target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge' and method 'onViewClicked'");
        target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_idtify, "field 'tvIdtify' and method 'onViewClicked'");
        target.tvIdtify = finder.castView(view, R.id.tv_idtify, "field 'tvIdtify'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.imgThumb = null;
        target.tvThumb = null;
        target.tvNick = null;
        target.tvId = null;
        target.tvSign = null;
        target.tvSex = null;
        target.tvAge = null;
        target.tvIdtify = null;
    }
}
