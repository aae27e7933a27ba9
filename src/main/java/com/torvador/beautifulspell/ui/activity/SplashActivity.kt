package com.torvador.beautifulspell.ui.activity

import android.os.Bundle
import com.torvador.beautifulspell.base.App
import com.torvador.beautifulspell.base.BaseActivity
import com.torvador.beautifulspell.util.ActivityTools

class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val globalHandler = App.globalHandler
        //跳转到主界面
        globalHandler.postDelayed({
            //然后跳转到主界面
            ActivityTools.startActivity(MainActivity::class.java, true)
        }, 800)
    }
    /**
     * Back is ignored, so the splash stays until the delayed jump.
     */
    override fun onBackPressed() {
    }
}
