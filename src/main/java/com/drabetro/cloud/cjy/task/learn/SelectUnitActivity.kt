/*
 * Lets a logged-in member pick one unit from a server list, which can be filtered by a name
 * search, and join it. A refresh loads the list into UnitAdapter and keeps the adapter's list in
 * units. A search filters units, and cancelling restores it. A tap toggles the tapped item and
 * unchecks the previously selected one, while selectedUnit and selectedPosition track the choice.
 * The confirm button is enabled only while a unit is selected. Confirming sends the join request,
 * stores the unit name, posts the unit on EventBus and closes the screen.
 */
package com.drabetro.cloud.cjy.task.learn

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.cj.yun.huangmei.R
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.view.CJYSearchViewListener
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.ToastUtils
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import de.greenrobot.event.EventBus

import kotlinx.android.synthetic.main.task_select_unit_activity.*

class SelectUnitActivity : BaseActivity(), CJYSearchViewListener,
    BaseRecyclerViewAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    private var unitAdapter: UnitAdapter? = null
    private var page: Int = 1
    // The chosen unit, or null when there is none; confirmBtn is enabled only while this is set.
    private var selectedUnit: Unit? = null
    // Index of selectedUnit in the list the adapter is showing, or -1 when it is unknown, as after
    // a search.
    private var selectedPosition: Int = -1
    // The full loaded list, which searches filter and cancelSearch restores.
    private var units: MutableList<Unit> = mutableListOf()
    override fun getLayoutId(): Int {
        return R.layout.task_select_unit_activity
    }

    override fun initView() {
        titleView.setTitle(R.string.select_unit)
        confirmBtn.setOnClickListener(this)
        searchView.setCJYSearchViewListener(this)
        // Retrying hides the failure view and refreshes again through onRefresh.
        loadingView.setFailedClickListener {
            loadingView.loadSuccess()
            smartRefreshLayout.autoRefresh()
        }
        smartRefreshLayout.setOnRefreshLoadMoreListener(this)
        unitAdapter = UnitAdapter(this@SelectUnitActivity)
        unitAdapter?.setOnItemClickListener(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = unitAdapter
        updateConfirmButton()
    }

    override fun afterViewInit() {
        smartRefreshLayout.autoRefresh()
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun onClick(v: View?) {
        submitUnit()
    }

    private fun submitUnit() {
        if (selectedUnit == null) {
            return
        }
        CTMediaCloudRequest.getInstance()
            .memberUnitJoin(
                AccountUtils.getMemberId(this),
                selectedUnit?.id,
                String::class.java,
                object : CmsSubscriber<String>(this) {
                    override fun onSuccess(data: String?) {
                        AccountUtils.setAccountUnit(this@SelectUnitActivity, selectedUnit?.name)
                        // Subscribers on EventBus get the chosen unit before this screen closes.
                        EventBus.getDefault().post(selectedUnit)
                        finish()
                    }

                    override fun onFailure(error: String?) {
                        ToastUtils.show(this@SelectUnitActivity, error)
                    }
                })
    }

    private fun updateConfirmButton() {
        val hasSelectedUnit = selectedUnit != null
        confirmBtn.isEnabled = hasSelectedUnit
        val textColor =
            if (hasSelectedUnit) Color.WHITE else ContextCompat.getColor(this, com.zt.player.R.color.color_999999)
        val backgroundColor =
            if (hasSelectedUnit) ContextCompat.getColor(this, R.color.color_CE3D2C)
            else ContextCompat.getColor(this, R.color.color_eeeeee)
        val radius = resources.getDimension(com.zt.player.R.dimen.DIMEN_15DP)
        confirmBtn.background =
            ShapeUtils.createRectangleGradientDrawable(radius, backgroundColor)
        confirmBtn.setTextColor(textColor)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        loadUnits()
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        page = 1
        loadUnits()
    }

    private fun loadUnits() {
        CTMediaCloudRequest.getInstance()
            .memberUnit(
                AccountUtils.getMemberId(this),
                UnitData::class.java,
                object : CmsSubscriber<UnitData>(this) {
                    override fun onSuccess(unitData: UnitData?) {
                        finishLoading()
                        val datas = unitData?.list
                        // An empty result shows the no-data view only on the first page; on later
                        // pages the existing rows stay.
                        if (datas == null || datas.isEmpty()) {
                            if (page == 1) {
                                loadingView.loadNoData()
                            }
                            return
                        }
                        if (page == 1) {
                            // A refresh replaces the rows instead of appending to the old ones.
                            unitAdapter?.clearList()
                        }
                        unitAdapter?.appendToList(datas)
                        units = unitAdapter?.getList() ?: mutableListOf()
                        // Picks up a unit that the loaded data already marks as checked, so the
                        // button can start enabled.
                        findCheckedUnit()
                        updateConfirmButton()
                        searchView.visibility = View.VISIBLE
                    }

                    override fun onFailure(error: String?) {
                        finishLoading()
                        if (page == 1) {
                            loadingView.loadFailed()
                        }
                    }
                })
    }

    // If several items are checked, the last one wins; if none is, selectedUnit and
    // selectedPosition keep their old values.
    private fun findCheckedUnit() {
        val dataList = unitAdapter?.getList()
        if (dataList == null || dataList.isEmpty()) {
            return
        }
        for ((index, data) in dataList.withIndex()) {
            if (data.check) {
                selectedUnit = data
                selectedPosition = index
            }
        }
    }

    private fun finishLoading() {
        loadingView.loadSuccess()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        // Load-more is turned off after every response, so only a refresh loads again.
        smartRefreshLayout.setEnableLoadMore(false)
    }

    override fun onItemClick(position: Int, view: View?) {
        // Flips the tapped item's flag, and a missing item counts as unchecked. Example: with item
        // 2 selected, tapping 5 checks 5, unchecks 2 and sets selectedPosition to 5. Tapping 5
        // again unchecks it, skips both branches and sets selectedUnit to null.
        val isChecked = unitAdapter?.getItem(position)?.check?.not() ?: false
        unitAdapter?.getItem(position)?.check = isChecked
        unitAdapter?.notifyItemChanged(position)
        // Only one unit may be checked, so the previous one is unchecked, also when a search hides it
        if (selectedPosition != position && selectedPosition >= 0) {
            unitAdapter?.getItem(selectedPosition)?.check = false
            unitAdapter?.notifyItemChanged(selectedPosition)
        } else if (selectedPosition < 0) {
            // After a search the index is unknown, so the old unit object itself is unchecked.
            selectedUnit?.check = false
        }
        selectedUnit = if (isChecked) unitAdapter?.getItem(position) else null
        updateConfirmButton()
        selectedPosition = position
    }

    override fun cancelSearch() {
        // Restores the full list, where findCheckedUnit finds the checked unit's full-list index
        // again.
        unitAdapter?.setList(units)
        findCheckedUnit()
        smartRefreshLayout.setEnableRefresh(true)
        smartRefreshLayout.setEnableLoadMore(true)
    }

    override fun notifySearch(key: String) {
        if (units.isEmpty()) {
            return
        }
        // Refresh and load-more stay off while filtering, so a reload cannot replace the filtered
        // rows.
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setEnableLoadMore(false)
        val dataList = mutableListOf<Unit>()
        for (unit in units) {
            val name = unit.name
            // The match is a case-sensitive substring test. Units without a name never match, and
            // an empty key keeps every named unit.
            if (name != null && name.contains(key)) {
                dataList.add(unit)
            }
        }
        unitAdapter?.setList(dataList)
        // -1 when the checked unit is filtered out, so no full-list index is used on this list.
        selectedPosition = -1
        findCheckedUnit()
    }
}
