package com.yixiang.game.yuewan.basic.extend

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.torvador.beautifulspell.base.App

/** Short toast from any context (activities call it with themselves as receiver). */
fun Context.toastShort(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

@JvmName("toastShortIn")
fun toastShort(context: Context, msg: String) = context.toastShort(msg)

/** Hides the soft keyboard of this activity's window. */
fun Activity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow((currentFocus ?: window.decorView).windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

/** Short toast of this text through the application context, for places without a Context. */
fun String.toastNomal() = App.getAppContext().toastShort(this)
