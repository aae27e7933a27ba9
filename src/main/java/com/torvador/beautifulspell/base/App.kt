/*
 * Sets up the app process: the application records itself as the global context, then configures
 * analytics and sharing, an event bus, two log outputs, location, the Sonic web engine, a crash
 * handler and the chat SDK. The companion object holds process-wide state that other code reads.
 * Order matters, because later steps read mAppContext and log through Logger.
 */
package com.torvador.beautifulspell.base

import android.app.Application
import android.content.Context
import android.os.Handler
import android.util.Log
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meiqia.core.callback.OnInitCallback
import com.meiqia.meiqiasdk.util.MQConfig
import com.torvador.beautifulspell.BuildConfig
import com.torvador.beautifulspell.html5.vassonic.SonicRuntimeImpl
import com.torvador.beautifulspell.logger.AndroidLogAdapter
import com.torvador.beautifulspell.logger.CsvFormatStrategy
import com.torvador.beautifulspell.logger.DiskLogAdapter
import com.torvador.beautifulspell.logger.Logger
import com.torvador.beautifulspell.logger.PrettyFormatStrategy
import com.torvador.beautifulspell.util.DensityUtil
import com.torvador.beautifulspell.util.LocationService
import com.torvador.beautifulspell.util.StringUtil
import com.tencent.sonic.sdk.SonicConfig
import com.tencent.sonic.sdk.SonicEngine
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        DensityUtil.setDensity(this, 360f)
        init()
    }

    /**
     * mAppContext is assigned first because it is lateinit, and initUmConfig and initSonicEngine
     * read it. Reading it before assignment throws UninitializedPropertyAccessException. The
     * logger is configured before the first Logger.d call and before the crash handler, so those
     * messages have adapters.
     */
    private fun init() {
        mAppContext = this
        // Any build type name other than exactly "release" counts as debug, and this flag turns
        // Umeng logging on.
        isDebug = BuildConfig.BUILD_TYPE != "release"
        initUmConfig()
        initLiveDataBus()
        initLogger()
        locationService = LocationService(this)
        locationService?.start()
        Logger.d("app onCreate start time = ${System.currentTimeMillis()}")
        initSonicEngine()
        installExceptionCatch()
        initUmConfig()
        initMeiQia()
        Logger.d("app onCreate end time = ${System.currentTimeMillis()}")
    }

    private fun initUmConfig() {
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
        UMShareAPI.get(mAppContext)
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "guanwang", UMConfigure.DEVICE_TYPE_PHONE, "")
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setLogEnabled(isDebug)
    }

    private fun initMeiQia() {
        MQConfig.init(mAppContext, "YOUR_MEIQIA_APP_KEY", object : OnInitCallback {
            override fun onSuccess(clientId: String) {
                Logger.i("美洽初始化成功")
            }

            override fun onFailure(code: Int, message: String) {
                Logger.i("美洽初始化失败")
            }
        })
    }

    private fun initLiveDataBus() {
        // With lifecycleObserverAlwaysActive(false), observers receive events only while their
        // lifecycle is active. autoClear(true) lets the bus drop a channel once it has no
        // observers left.
        LiveEventBus.config()
            .setContext(this)
            .lifecycleObserverAlwaysActive(false)
            .autoClear(true)
    }

    private fun initLogger() {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(false) //是否显示线程信息
            .tag("BeautifulSpell")
            .build()
        // Two adapters are registered under the same tag: one with pretty formatting and no thread
        // info, one writing CSV records to disk.
        Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))
        val csvFormatStrategy = CsvFormatStrategy.newBuilder()
            .tag("BeautifulSpell")
            .build()
        Logger.addLogAdapter(DiskLogAdapter(csvFormatStrategy))
    }


    /**
     * 初始化SonicSDK
     */
    private fun initSonicEngine() {
        // The engine is created only when no instance is available yet, so a repeat call does not
        // build a second one.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(SonicRuntimeImpl(mAppContext), SonicConfig.Builder().build())
        }
    }


    /**
     * 把错误日志记录到日志中
     */
    inner class MyUncaughtExceptionHandler : Thread.UncaughtExceptionHandler {
        // The handler installed before this one. It ends the process once the crash is logged.
        private val previous = Thread.getDefaultUncaughtExceptionHandler()

        override fun uncaughtException(thread: Thread, ex: Throwable) {
            // The logged text is the stack trace, then the build string, then a separator line.
            val error = Log.getStackTraceString(ex) + StringUtil.getBuildString()

            Logger.e(error + "\r\n--------------------App end-----------------------\r\n\r\n")
            // When no handler existed before this one, the crash is only logged here.
            previous?.uncaughtException(thread, ex)
        }
    }

    /**
     * 安装自定义的Crash监听
     */
    private fun installExceptionCatch() {
        // The constructor runs before the new default is set, so the instance captures the handler
        // that was in place until now.
        Thread.setDefaultUncaughtExceptionHandler(MyUncaughtExceptionHandler())
    }

    companion object {
        val TAG = "App"
        lateinit var mAppContext: Context

        /**
         * 获取全局context
         */
        fun getAppContext(): Context {
            return mAppContext
        }

        var locationService: LocationService? = null


        /**
         * Handler() binds to the looper of whichever thread first initialises the companion
         * object. onCreate touches it on the main thread.
         */
        var globalHandler = Handler()

        var isDebug = false
    }
}
