package com.torvador.beautifulspell.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.torvador.beautifulspell.R;

import butterknife.ButterKnife;

/**
 * Base of the app's pages. onCreate(Bundle) registers the page (BaseActivity), puts the layout of
 * loadLayout() into the content frame under a loading overlay, adds the toolbar that
 * setToolbar(builder) asks for (none when it returns null), binds ButterKnife and then calls the
 * onCreate() hook. The content is visible until showLoadingView() is called.
 */
public abstract class BaseAbstractActivity extends BaseActivity {
    protected Activity mContext;
    private BaseToolbar mToolbar;
    private View mLoadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base_activity);
        ViewGroup content = findViewById(R.id.fl_content_base);
        content.addView(LayoutInflater.from(this).inflate(loadLayout(), content, false), 0);
        mLoadingView = findViewById(R.id.layout_loading_base);
        BaseToolbar.Builder builder = setToolbar(new BaseToolbar.Builder());
        if (builder != null) {
            mToolbar = builder.build(this);
            ((ViewGroup) findViewById(R.id.fl_toolbar_base)).addView(mToolbar);
        }
        ButterKnife.bind(this);
        onCreate();
    }

    protected abstract int loadLayout();

    /**
     * @return the builder to show a toolbar, or null for a page without one
     */
    protected abstract BaseToolbar.Builder setToolbar(BaseToolbar.Builder builder);

    /** Called after layout, toolbar and ButterKnife binding are in place. */
    protected abstract void onCreate();

    /** Covers the content with the loading view (the content stays inflated). */
    public void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void showSuccessView() {
        mLoadingView.setVisibility(View.GONE);
    }

    /** Reloads the page after a failed load; pages that can reload override it. */
    protected void ErrorReLoad() {
    }

    /** @return the toolbar, or null when setToolbar returned null */
    public BaseToolbar getToolbar() {
        return mToolbar;
    }

    protected void setToolbarTitle(String title) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    protected void closeInputMethod(Activity activity) {
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Transparent status bar with light icons, for a page drawn under it (e.g. over a banner). */
    protected void setImmersive() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
    }

    /** White status bar with dark icons. */
    protected void setImmersiveWhite() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }
}
