/*
 * Wires twelve views of StoreItemDetailActivity so that a click on any of them reaches the
 * activity's single onViewClicked(View) with that view. These range from the back and share icons
 * to the buy-now and hospital entries. The constructor finds each view under a root in a fixed
 * order and keeps it in its own field. unbind later walks the same twelve fields, drops each
 * listener and clears the reference. The target field doubles as the flag that detects a second
 * unbind.
 */
package com.torvador.beautifulspell.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvador.beautifulspell.R;

public final class StoreItemDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; null here means unbind has already run.
     */
    private StoreItemDetailActivity target;

    /**
     * Each view field is kept only so unbind can reach the view again to remove its listener.
     */
    private View viewImgBackHomeStoreItemDetail;

    private View viewImgContactServiceStoreItemDetail;

    private View viewTvAppointReckonStoreItemDetail;

    private View viewImgShareStoreItemDetail;

    private View viewTvOpenVipStoreItemDetail;

    private View viewTvCheckOtherHospitalStoreItemDetail;

    private View viewLlHospitalAddressStoreItemDetail;

    private View viewTvCheckHospitalDetailStoreItemDetail;

    private View viewLlBottomHomeStoreItemDetail;

    private View viewTvBuyNowStoreItemDetail;

    private View viewLlTopDetailStoreItemDetail;

    private View viewLlTopGoodsStoreItemDetail;

    /**
     * Looks the views up under the window's decor view, so the layout must already be set on the
     * activity; otherwise the first lookup, for the back icon, throws.
     */
    public StoreItemDetailActivity_ViewBinding(StoreItemDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous listener captures this parameter, not the field.
     * Clearing the field in unbind therefore does not stop a listener from calling the activity;
     * only removing the listener does.
     */
    public StoreItemDetailActivity_ViewBinding(final StoreItemDetailActivity target,
            View source) {
        this.target = target;

        // One local is reused for every lookup, and each result is stored in its field before its
        // listener is attached, so field and listener refer to the same view.
        View view;
        // The string names the bound method in the exception findRequiredView throws when the ID
        // is absent under source.
        view = Utils.findRequiredView(source, R.id.imgBackHomeStoreItemDetail, "method 'onViewClicked'");
        viewImgBackHomeStoreItemDetail = view;
        // The debouncing listener filters a second tap that arrives before the first has been
        // dispatched, so a quick double tap does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v lets one handler serve all twelve sources; the activity must tell them
                // apart by the view it receives.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgContactServiceStoreItemDetail, "method 'onViewClicked'");
        viewImgContactServiceStoreItemDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAppointReckonStoreItemDetail, "method 'onViewClicked'");
        viewTvAppointReckonStoreItemDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgShareStoreItemDetail, "method 'onViewClicked'");
        viewImgShareStoreItemDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvOpenVipStoreItemDetail, "method 'onViewClicked'");
        viewTvOpenVipStoreItemDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCheckOtherHospitalStoreItemDetail, "method 'onViewClicked'");
        viewTvCheckOtherHospitalStoreItemDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llHospitalAddressStoreItemDetail, "method 'onViewClicked'");
        viewLlHospitalAddressStoreItemDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCheckHospitalDetailStoreItemDetail, "method 'onViewClicked'");
        viewTvCheckHospitalDetailStoreItemDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llBottomHomeStoreItemDetail, "method 'onViewClicked'");
        viewLlBottomHomeStoreItemDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBuyNowStoreItemDetail, "method 'onViewClicked'");
        viewTvBuyNowStoreItemDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llTopDetailStoreItemDetail, "method 'onViewClicked'");
        viewLlTopDetailStoreItemDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last lookup. If an earlier ID is missing, construction stops at that point, and the
        // views after it are never stored.
        view = Utils.findRequiredView(source, R.id.llTopGoodsStoreItemDetail, "method 'onViewClicked'");
        viewLlTopGoodsStoreItemDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * A second call throws IllegalStateException here, because target was nulled on the first
     * call.
     */
    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each listener is removed before its field is cleared, since a null field could no longer
        // reach the view; removing it ends the link from view back to activity.
        viewImgBackHomeStoreItemDetail.setOnClickListener(null);
        viewImgBackHomeStoreItemDetail = null;
        viewImgContactServiceStoreItemDetail.setOnClickListener(null);
        viewImgContactServiceStoreItemDetail = null;
        viewTvAppointReckonStoreItemDetail.setOnClickListener(null);
        viewTvAppointReckonStoreItemDetail = null;
        viewImgShareStoreItemDetail.setOnClickListener(null);
        viewImgShareStoreItemDetail = null;
        viewTvOpenVipStoreItemDetail.setOnClickListener(null);
        viewTvOpenVipStoreItemDetail = null;
        viewTvCheckOtherHospitalStoreItemDetail.setOnClickListener(null);
        viewTvCheckOtherHospitalStoreItemDetail = null;
        viewLlHospitalAddressStoreItemDetail.setOnClickListener(null);
        viewLlHospitalAddressStoreItemDetail = null;
        viewTvCheckHospitalDetailStoreItemDetail.setOnClickListener(null);
        viewTvCheckHospitalDetailStoreItemDetail = null;
        viewLlBottomHomeStoreItemDetail.setOnClickListener(null);
        viewLlBottomHomeStoreItemDetail = null;
        viewTvBuyNowStoreItemDetail.setOnClickListener(null);
        viewTvBuyNowStoreItemDetail = null;
        viewLlTopDetailStoreItemDetail.setOnClickListener(null);
        viewLlTopDetailStoreItemDetail = null;
        viewLlTopGoodsStoreItemDetail.setOnClickListener(null);
        viewLlTopGoodsStoreItemDetail = null;
    }
}
