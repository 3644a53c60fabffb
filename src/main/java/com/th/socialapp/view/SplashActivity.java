/*
 * Launch screen that, 50 ms after creation, routes the user either to MainActivity or through a
 * privacy-policy consent dialog. onCreate sets full-screen immersive flags and posts message 0 to
 * a static handler that holds the activity weakly; handleMessage calls setGuide, which calls skip.
 * skip checks the stored consent flag. Once consent is given, MainActivity starts and the splash
 * finishes. Otherwise showYsDialog runs, and declining leads to a second dialog that either exits
 * the process or shows the consent dialog again. initViewPage builds a four-page guide whose
 * buttons also lead to skip.
 */
package com.th.socialapp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.th.baselibrary.adapter.ViewPagerByViewAdapter;
import com.th.baselibrary.dialog.DialogUtil;
import com.th.baselibrary.util.DisplayUtil;
import com.th.baselibrary.util.OnMultiClickListener;
import com.th.baselibrary.util.UserUtil;
import com.th.baselibrary.widget.TextViewSpace;
import com.th.socialapp.MainActivity;
import com.th.socialapp.R;
import com.th.socialapp.view.login.RuleActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity{

    /**
     * Created together with the activity. Its weak reference lets the delayed message run without
     * keeping a destroyed activity alive.
     */
    MyHandler myHandler = new MyHandler(this);

    public static void launch(Context context){
        context.startActivity(new Intent(context, SplashActivity.class));
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // The translucent navigation bar plus the flags below make the splash layout fill the
        // whole screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        //实现全屏和沉浸式状态栏
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // SYSTEM_UI_FLAG_IMMERSIVE keeps the hidden navigation bar hidden while the user touches
        // the screen, until they swipe from an edge; with HIDE_NAVIGATION alone, the first touch
        // would bring the bar back.
        attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(attributes);
        // MyHandler acts only on what == 0; after 50 ms this leads to setGuide and then skip.
        // onDestroy removes the message if the activity goes away first.
        myHandler.sendEmptyMessageDelayed(0,50);
    }

    /**
     * Decides where the splash leads, using the consent flag persisted by UserUtil. It is reached
     * from the handler and from the guide-page buttons.
     */
    public void skip(){
        if(!UserUtil.getInstanse().getIsAgreeYS()){
            showYsDialog();
        }else {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            // finish removes the splash, so pressing Back in MainActivity does not return here.
            finish();

        }

    }

    private void showYsDialog() {
        // Each callback receives the dialog so it can close it. onDismiss does nothing, so other
        // ways of closing the dialog leave the user on the splash.
        DialogUtil.showPrivacyPolicyDialog(SplashActivity.this, new DialogUtil.DialogClickLisenterYS() {
            @Override
            public void cancel(Dialog dialog) {
                dialog.dismiss();
                // Declining opens a second dialog. Its cancel ends the process and its confirm
                // reopens this consent dialog, so the user loops until they agree or quit.
                DialogUtil.showNotPrivacyPolicyDialog(SplashActivity.this, new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {
                        // System.exit(0) stops the whole process, not only this activity.
                        System.exit(0);
                    }

                    @Override
                    public void confirm() {
                        showYsDialog();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });

            }

            @Override
            public void confirm(Dialog dialog) {
                dialog.dismiss();
                // Storing the consent means later launches take the direct branch in skip.
                UserUtil.getInstanse().setIsAgreeYS(true);
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void openRule1(Dialog dialog) {
                // Both rule links open RuleActivity and differ only in the "type" extra. The
                // consent dialog is not dismissed, so it stays open behind the new screen.
                Intent intent = new Intent(SplashActivity.this, RuleActivity.class).putExtra("type", "0");
                startActivity(intent);
            }

            @Override
            public void openRule2(Dialog dialog) {
                Intent intent = new Intent(SplashActivity.this, RuleActivity.class).putExtra("type", "隐私政策");
                startActivity(intent);
            }
        });
    }

    //启动应用页面
    public void setGuide(){
        // Only forwards to skip; the handler calls this rather than calling skip directly.
        skip();
    }


    /**
     * Builds four full-screen pages, each a white RelativeLayout holding a fit-centre image. Pages
     * 0 to 2 get a small top-right skip label and page 3 gets a large bottom button; all of them
     * call skip.
     */
    private void initViewPage(){

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        List<View> views = new ArrayList<View>();

        for (int i = 0; i < 4; i++) {

            ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
            layoutParams.width = ViewPager.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewPager.LayoutParams.MATCH_PARENT;
            RelativeLayout relativeLayout=new RelativeLayout(this);
            relativeLayout.setLayoutParams(layoutParams);
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.white));
            ImageView img = new ImageView(this);

            relativeLayout.addView(img);
            // The layout params are read only after addView, because addView gives the child
            // default RelativeLayout.LayoutParams. Before that the call returns null, and the cast
            // and field writes would fail.
            RelativeLayout.LayoutParams  lp= (RelativeLayout.LayoutParams) img.getLayoutParams();
            lp.height= RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.width= RelativeLayout.LayoutParams.MATCH_PARENT;
            img.setLayoutParams(lp);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // The small skip label goes on pages 0, 1 and 2 only; the last page (i == 3) gets the
            // larger button from the switch instead.
            if (i!=3){

                TextViewSpace skip = new TextViewSpace(this);
                skip.setText("跳过");
                skip.setSpacing(2);
                // The text size is set in pixels, converted from 13 dp by DisplayUtil, so it
                // scales with screen density like the box sizes.
                skip.setTextSize(TypedValue.COMPLEX_UNIT_PX,DisplayUtil.dip2px(getApplicationContext(), 13));
                skip.setGravity(Gravity.CENTER);
                skip.setBackgroundResource(R.drawable.bg_radiu2_stroke_main);
                skip.setTextColor(getResources().getColor(R.color.main_color_org));
                relativeLayout.addView(skip);
                RelativeLayout.LayoutParams  lp3= (RelativeLayout.LayoutParams) skip.getLayoutParams();
                lp3.width= DisplayUtil.dip2px(getApplicationContext(), 50);
                lp3.height=  DisplayUtil.dip2px(getApplicationContext(), 25);
                lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // Together with the size above, this gives a 50 x 25 dp label pinned to the right
                // edge, 40 dp from the top and 20 dp from the right.
                lp3.setMargins(0,DisplayUtil.dip2px(getApplicationContext(), 40),DisplayUtil.dip2px(getApplicationContext(), 20),0);
                skip.setLayoutParams(lp3);
                skip.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {

                        skip();
                    }
                });
            }
            switch (i){
                case 0:
                    img.setImageResource(R.mipmap.ic_launcher);
                    break;
                case 1:
                    img.setImageResource(R.mipmap.ic_launcher);
                    break;
                case 2:
                    img.setImageResource(R.mipmap.ic_launcher);
                    break;
                case 3:
                    img.setImageResource(R.mipmap.ic_launcher);
                    TextViewSpace textView =new TextViewSpace(this);
                    textView.setText("马上体验");
                    textView.setSpacing(7);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,DisplayUtil.dip2px(getApplicationContext(), 20));
                    textView.setGravity(Gravity.CENTER);
                    textView.setBackgroundResource(R.drawable.bg_radiu2_stroke_main);
                    textView.setTextColor(getResources().getColor(R.color.main_color_org));

                    relativeLayout.addView(textView);
                    RelativeLayout.LayoutParams  lp1= (RelativeLayout.LayoutParams) textView.getLayoutParams();
                    // Gives a 150 x 47 dp button, centred horizontally at the bottom and lifted 40
                    // dp from the bottom edge.
                    lp1.width= DisplayUtil.dip2px(getApplicationContext(), 150);
                    lp1.height=  DisplayUtil.dip2px(getApplicationContext(), 47);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);

                    lp1.setMargins(0,0,0,DisplayUtil.dip2px(getApplicationContext(), 40));
                    textView.setLayoutParams(lp1);
                    textView.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            skip();
                        }
                    });
                    break;
                default:
                    break;
            }

            views.add(relativeLayout);
        }
        //2. 准备适配器
        ViewPagerByViewAdapter viewPagerByViewAdapter = new ViewPagerByViewAdapter(views,this);
        viewPager.setAdapter(viewPagerByViewAdapter);
        // A limit of 4 covers all four pages, so the ViewPager keeps every page attached instead
        // of destroying and rebuilding pages while swiping.
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null clears every pending message and callback, so the delayed message 0 cannot
        // reach skip after the activity is destroyed.
        myHandler.removeCallbacksAndMessages(null);
    }

    static class MyHandler extends Handler {

        /**
         * Held weakly so a queued message does not keep the activity reachable; get returns null
         * once the activity has been collected.
         */
        WeakReference<Context> contextWeakReference;

        public MyHandler(Context context) {
            contextWeakReference = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast relies on the handler being built with a SplashActivity, as the field
            // initializer does. The null check skips navigation when the activity is already gone.
            SplashActivity splashActivity = (SplashActivity) contextWeakReference.get();
            if (msg.what == 0&&splashActivity!=null){
                splashActivity.setGuide();
            }
        }
    }
}
