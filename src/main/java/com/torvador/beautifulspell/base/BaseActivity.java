package com.torvador.beautifulspell.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.torvador.beautifulspell.util.MyActivityManager;

/**
 * Registers every activity with MyActivityManager from onCreate until onDestroy, so that
 * currentActivity() is the page on top.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getActivityManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyActivityManager.getActivityManager().removeActivity(this);
    }
}
