/*
 * Locks the app behind the current user's gesture pattern. A drawn pattern that matches the stored
 * one closes the screen, and three wrong ones reset the pattern and send the user to login with a
 * hint. The background image is loaded from the user's lockPageImage. The message shows a Umeng
 * online-parameter event text, otherwise a random configured joke, otherwise a fixed line. The
 * back key is swallowed, so only a correct pattern or skip leaves.
 */
package com.obbedex.easyhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.library.model.UserInfo;
import com.obbedex.easyhouse.library.image.ImageLoadTask;
import com.obbedex.easyhouse.library.db.DataStore;
import com.obbedex.easyhouse.library.util.ParseUtils;
import com.obbedex.easyhouse.library.util.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.way.locus.LocusPassWordView;

import java.util.Random;

public class ActivityLockPattern extends BaseActivity {

    LocusPassWordView patternView;

    TextView messageView;

    ImageView backgroundView;

    TextView skipButton;

    Animation shakeAnimation;

    /**
     * Wrong attempts in this screen instance; it is not reset after a miss.
     */
    int attemptCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockpattern_pattern);
        initLockView();
    }

    private void initLockView() {
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        patternView = (LocusPassWordView) findViewById(R.id.lockpattern);

        patternView.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
            @Override
            public void onComplete(String psw) {
                // A match simply finishes, uncovering whatever screen lies beneath.
                if (psw.equals(UserInfo.currentUser.lockPattern)) {
                    finish();
                } else {
                    showToast("手势密码错误");
                    patternView.startAnimation(shakeAnimation);
                    attemptCount++;
                    // Only the exact third miss triggers the reset and the move to login.
                    if (attemptCount == 3) {
                        DataStore.resetLockPattern();
                        Intent intent = new Intent(ActivityLockPattern.this, ActivityLogin.class);
                        intent.putExtra("hint", "连续三次输入密码错误, 已为您重置密码, 请您用密码登录并重设手势密码");
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

        messageView = (TextView) findViewById(R.id.text_view_title);
        backgroundView = (ImageView) findViewById(R.id.image_view_background);

        new ImageLoadTask(UserInfo.currentUser.lockPageImage, backgroundView).start();
        // 优先显示友盟在线参数中的事件文字, 否则随机显示一条笑话
        String specialTextFromUmeng = MobclickAgent.getConfigParams(this, "lockView_event");
        if (StringUtils.isNotEmpty(specialTextFromUmeng)) {
            messageView.setText(specialTextFromUmeng);
            Log.v("event_lockview", "start" + specialTextFromUmeng);

        } else {
            // A count of 0 falls through to the fixed text. Otherwise one index in 0..count-1 is
            // drawn; for example, a count of 5 may pick the key lockView_joke3.
            int jokeCount = ParseUtils.toInt(MobclickAgent.getConfigParams(this, "lockView_jokeCount"));
            if (jokeCount != 0) {
                Random ran = new Random();
                int jokeNumber = ran.nextInt(jokeCount);
                String joke = ParseUtils.toText(MobclickAgent.getConfigParams(this, "lockView_joke" + jokeNumber));
                messageView.setText(joke);
                Log.v("lockView_joke" + jokeNumber, "start" + joke);

            } else {
                messageView.setText("今天也好好加油吧!");
            }
        }

        skipButton = (TextView) findViewById(R.id.text_view_lockpattern_skip);
        skipButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Skipping also clears the stored pattern, so login is the only way back in.
                DataStore.resetLockPattern();
                Intent intent = new Intent(ActivityLockPattern.this, ActivityLogin.class);
                intent.putExtra("hint", "您已重置手势密码, 请您用密码登录!");
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes back, so it cannot dismiss the lock screen.
            return true;
        }
        return false;
    }
}
