package com.torvador.beautifulspell.widget;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.torvador.beautifulspell.R;
import com.torvador.beautifulspell.util.ImageLoaderUtils;

/**
 * One ConvenientBanner page (layout_banner): the image URL is shown with placeholder and rounded corners.
 */
public class NetWorkImageHolderView extends Holder<String> {
    // No initializer: the super constructor assigns it through initView first.
    private ImageView mImageView;

    public NetWorkImageHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        mImageView = itemView.findViewById(R.id.iv_banner);
    }

    @Override
    public void updateUI(String url) {
        ImageLoaderUtils.displayRectanglePlaceCorner(mImageView.getContext(), mImageView, url);
    }
}
