/*
 * Lists the hospitals passed in the "data" extra, all except the first one, under the title "other
 * stores". Tapping a row opens HospitalDetailActivity for that hospital. Tapping a child view
 * inside a row opens an external map app with a marker at that hospital.
 */
package com.torvador.beautifulspell.ui.activity

import android.os.Bundle
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.BaseAbstractActivity
import com.torvador.beautifulspell.base.BaseToolbar
import com.torvador.beautifulspell.http.message.bean.HospitalBean
import com.torvador.beautifulspell.ui.adapter.HospitalListAdapter
import com.torvador.beautifulspell.util.ActivityTools
import com.torvador.beautifulspell.util.OpenExternalMapAppUtils
import com.torvador.beautifulspell.util.SystemUtil
import kotlinx.android.synthetic.main.activity_hospital_list.*

class HospitalListActivity : BaseAbstractActivity() {

    override fun setToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder {
        builder.setTitle("其他门店")
        return builder
    }

    override fun loadLayout(): Int = R.layout.activity_hospital_list

    override fun onCreate() {
        // The extra must be an ArrayList of HospitalBean; the unchecked cast throws on any other
        // type.
        val datas = intent.getSerializableExtra("data") as java.util.ArrayList<HospitalBean>
        // The first entry is dropped, so one hospital in the extra gives an empty list, and an
        // empty extra throws IndexOutOfBoundsException.
        datas.removeAt(0)
        val adapter = HospitalListAdapter(datas)
        recyclerview_hospital_list.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as HospitalBean
            val bundle = Bundle()
            // This is the same "hospital_id" key that HospitalDetailActivity reads when it is not
            // opened from a link.
            bundle.putString("hospital_id", bean.hospital_id)
            ActivityTools.startActivityBundle(HospitalDetailActivity::class.java, bundle, false)
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as HospitalBean
            val name = bean.name
            val address = bean.address
            val lng = bean.lng
            val lat = bean.lat
            // Longitude comes before latitude in this call, and both are forced non-null, so a
            // hospital without coordinates throws when its child view is tapped; the app name and
            // true are also passed to the map helper.
            OpenExternalMapAppUtils.openMapMarker(mContext, lng!!, lat!!, name, address,
                    SystemUtil.getAppName(mContext), true)
        }
    }
}
