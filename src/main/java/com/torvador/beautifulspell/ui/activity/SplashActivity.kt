package com.torvador.beautifulspell.ui.activity

import android.os.Bundle
import androidx.core.os.HandlerCompat
import com.torvador.beautifulspell.base.App
import com.torvador.beautifulspell.base.BaseActivity
import com.torvador.beautifulspell.util.ActivityTools

class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val globalHandler = App.globalHandler
        //跳转到主界面
        // The jump carries this splash as its token, so onDestroy can drop it while it is pending.
        HandlerCompat.postDelayed(globalHandler, {
            //然后跳转到主界面
            ActivityTools.startActivity(MainActivity::class.java, true)
        }, this, 800)
    }

    override fun onDestroy() {
        super.onDestroy()
        App.globalHandler.removeCallbacksAndMessages(this)
    }

    /**
     * Back is ignored, so the splash stays until the delayed jump.
     */
    override fun onBackPressed() {
    }
}
