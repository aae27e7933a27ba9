/*
 * Builds a self-contained header for the hospital detail list. The constructor inflates a fixed
 * layout into this view, looks up its children and attaches two adapters. updateHospitalInfo then
 * fills everything from one HospitalDetailResult. Each call replaces all shown data and recomputes
 * both sections' visibility, so it can be repeated when the data is reloaded.
 */
package com.torvador.beautifulspell.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvador.beautifulspell.R;
import com.torvador.beautifulspell.http.message.bean.DoctorBean;
import com.torvador.beautifulspell.http.message.result.HospitalDetailResult;
import com.torvador.beautifulspell.ui.adapter.HospitalDocumentListAdapter;
import com.torvador.beautifulspell.ui.adapter.HospitalDoctorListAdapter;
import com.torvador.beautifulspell.util.ImageLoaderUtils;

import java.util.List;

/**
 * List header of the hospital detail page: logo, name and address, then the doctor team and the
 * certificate images in two horizontal lists. A section without entries hides its title and list.
 */
public class HospitalDetailHeader extends LinearLayout {
    private final ImageView mIvLogo;
    private final TextView mTvName;
    private final TextView mTvAddress;
    private final TextView mTvDoctorTitle;
    private final RecyclerView mRvDoctor;
    private final TextView mTvDocumentTitle;
    private final RecyclerView mRvDocument;
    /**
     * Both adapters start without data, are filled later through setNewData and live as long as
     * the header.
     */
    private final HospitalDoctorListAdapter mDoctorAdapter = new HospitalDoctorListAdapter(null);
    private final HospitalDocumentListAdapter mDocumentAdapter = new HospitalDocumentListAdapter(null);

    public HospitalDetailHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Full width and content height are set here, so the header has layout params even when
        // its parent supplies none.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Adds the layout's views to this LinearLayout itself, so the findViewById calls below
        // must come after it.
        inflate(context, R.layout.layout_hospital_detail_header, this);
        mIvLogo = findViewById(R.id.iv_logo_hospital_header);
        mTvName = findViewById(R.id.tv_name_hospital_header);
        mTvAddress = findViewById(R.id.tv_address_hospital_header);
        mTvDoctorTitle = findViewById(R.id.tv_doctor_title_hospital_header);
        mRvDoctor = findViewById(R.id.recyclerview_doctor_hospital_header);
        mTvDocumentTitle = findViewById(R.id.tv_document_title_hospital_header);
        mRvDocument = findViewById(R.id.recyclerview_document_hospital_header);
        mRvDoctor.setAdapter(mDoctorAdapter);
        mRvDocument.setAdapter(mDocumentAdapter);
    }

    public void updateHospitalInfo(HospitalDetailResult result) {
        ImageLoaderUtils.display(getContext(), mIvLogo, result.getLogo());
        mTvName.setText(result.getName());
        mTvAddress.setText(result.getAddress());

        List<DoctorBean> doctors = result.getDoctors();
        // The list is passed even when null or empty. Visibility then depends only on whether it
        // has entries, so an empty list hides both the title and the list.
        mDoctorAdapter.setNewData(doctors);
        showSection(mTvDoctorTitle, mRvDoctor, doctors != null && !doctors.isEmpty());

        List<String> certificates = result.getCertificates();
        mDocumentAdapter.setNewData(certificates);
        showSection(mTvDocumentTitle, mRvDocument, certificates != null && !certificates.isEmpty());
    }

    /**
     * Title and list always share one visibility; GONE also frees their space in the vertical
     * layout.
     */
    private static void showSection(View title, View list, boolean show) {
        int visibility = show ? VISIBLE : GONE;
        title.setVisibility(visibility);
        list.setVisibility(visibility);
    }
}
