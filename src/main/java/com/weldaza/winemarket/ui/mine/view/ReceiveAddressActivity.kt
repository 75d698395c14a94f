/*
 * Lists the user's delivery addresses and, when opened from an order screen, returns the one the
 * user picks. initViews reads the caller's intent extras and wires up the adapter and listeners.
 * observeAddressList attaches to the view model's LiveData and triggers the first load, and every
 * editor result with RESULT_OK reloads the list. Each load refreshes the count, the empty flag and
 * selectedAddress, which the click handlers share. Picks go back through LiveDataBus under
 * SELECTED_ADDRESS and, for item taps, also through EventBus.
 */
package com.weldaza.winemarket.ui.mine.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.Address_info
import com.weldaza.winemarket.bean.OneFourAddress_info
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.AddressViewModel
import com.weldaza.winemarket.ui.adapter2.AddressAdapter
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.mine.model.AddressListBean
import com.weldaza.winemarket.util.LiveDataBus
import com.weldaza.winemarket.util.getLiveData
import com.weldaza.winemarket.widget.CLinearLayoutManager
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_receive_address.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast

/**
 * 我的收货地址
 */
class ReceiveAddressActivity : AbstractTitleActivity(), StartupComponent {

  /**
   * Must be set by injection before onCreate reaches initViews, which hands it to
   * ViewModelProviders.
   */
  @JvmField
  @Inject
  var viewModelFactory: ViewModelProvider.Factory? = null

  private var addressViewModel: AddressViewModel? = null//地址数据

  private var addressAdapter: AddressAdapter? = null //地址列表

  /**
   * Mirrors the size of the last loaded list; the add button refuses to open the editor at 20 or
   * more.
   */
  private var addressCount: Int = 0

  /**
   * Set when the caller wants an address picked; the back button and item taps then post a result.
   */
  private var fromSubmitOrder = false

  private var selectedAddress: Address_info? = null

  /**
   * With this flag an item tap posts a OneFourAddress_info tagged with oneFourSubmitOrderPos, and
   * the adapter marks the ids from selectedAddressIdList.
   */
  private var fromOneFourSubmitOrder = false

  private var oneFourSubmitOrderPos: Int = 0

  private var selectedAddressIdList: ArrayList<String>? = null

  private var hasMultipleItems = true //是否有不止一个地址

  private var isEmptyList = true

  /**
   * Starts true and is recomputed only when selectedAddress is non-null and the list is non-empty:
   * it stays false until an entry with the same id is found.
   */
  private var selectedMatched = true

  private var showAddressInfoList = ArrayList<AddressListBean>()


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_receive_address)

    initViews()

    observeAddressList()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // 10003 is used for both adding and editing, so either editor's result reloads the list.
    if (requestCode == 10003 && resultCode == Activity.RESULT_OK) {
      requestAddressList()
    }
  }

  private fun initViews() {
    oneFourSubmitOrderPos = intent.getIntExtra("oneFourSubmitOrderPos", 0)
    fromOneFourSubmitOrder = intent.getBooleanExtra("isFromOneFourSubmitOrder", false)
    fromSubmitOrder = intent.getBooleanExtra("isFromSubmitOrder", false)
    // The caller's current address, compared by id with each loaded list to decide what the back
    // button returns.
    selectedAddress = intent.getParcelableExtra<Address_info>("address_info")
    selectedAddressIdList = intent.getStringArrayListExtra("selectedAddressIdList")
    addressViewModel = ViewModelProviders.of(this, viewModelFactory).get(AddressViewModel::class.java)
    addressAdapter = AddressAdapter(this)
    val llm = CLinearLayoutManager(this)
    llm.orientation = LinearLayoutManager.VERTICAL
    rlv_address.layoutManager = llm
    rlv_address.adapter = addressAdapter
    refreshLayout.setEnableLoadmore(false)
    refreshLayout.setEnableRefresh(false)
    rlv_address.adapter = addressAdapter
    tv_tips.visibility = if (fromOneFourSubmitOrder) View.VISIBLE else View.GONE

    setListeners()
  }

  private fun requestAddressList() {
    // Shows the loading dialog; the observer dismisses it when the response arrives.
    LoadingDialog.show(this)
    addressViewModel?.addressList()
  }

  private fun setListeners() {
    btn_back.setOnClickListener {
      if (fromSubmitOrder) {//是要用来进行选择操作的
        // Back posts null when the list is empty and the refreshed selectedAddress when it is
        // still in the list. Otherwise it falls back to the first listed address.
        if (isEmptyList) {
          LiveDataBus.getInstance().getLiveData<Address_info?>(BroadcastActions.SELECTED_ADDRESS).postValue(null)
        } else if (selectedMatched) {//选择了当前收货地址中的其中一个
          LiveDataBus.getInstance().getLiveData<Address_info?>(BroadcastActions.SELECTED_ADDRESS).postValue(selectedAddress)
        } else {
          if (showAddressInfoList.size > 0) {
            val a = showAddressInfoList[0]
            // The bean's ids are strings converted with !!.toInt(), so each must be present and
            // numeric, here and in the other conversions below.
            val addressInfo =
              Address_info(
                a.id!!.toInt(),
                a.tel,
                a.receiver,
                a.province,
                a.provinceid!!.toInt(),
                a.city,
                a.cityid!!.toInt(),
                a.area,
                a.areaid!!.toInt(),
                a.street,
                a.streetid!!.toInt(),
                a.addr,
                a.is_default
              )
            LiveDataBus.getInstance().getLiveData<Address_info?>(BroadcastActions.SELECTED_ADDRESS).postValue(addressInfo)
          } else {
            LiveDataBus.getInstance().getLiveData<Address_info?>(BroadcastActions.SELECTED_ADDRESS).postValue(null)
          }
        }
      }
      finish()
    }
    tv_add_address.setClickListener {
      if (addressCount < 20) {
        // Counted before adding: with one existing address the new one becomes the second, so
        // isCanCancelDefautAddress is passed as true.
        hasMultipleItems = addressCount >= 1
        startActivityForResult<MyAddressEditActivity>(10003, "isCanCancelDefautAddress" to hasMultipleItems)
      } else {
        toast(getString(R.string.max_address))
      }
    }

    addressAdapter?.setOnAddressClickListener(object : AddressAdapter.AddressClickListener {
      override fun onItemClick(item: AddressListBean) {
        //选择后
        if (fromSubmitOrder) {
          val a = item
          val addressInfo =
            Address_info(
              a.id!!.toInt(),
              a.tel,
              a.receiver,
              a.province,
              a.provinceid!!.toInt(),
              a.city,
              a.cityid!!.toInt(),
              a.area,
              a.areaid!!.toInt(),
              a.street,
              a.streetid!!.toInt(),
              a.addr,
              a.is_default
            )
          // Posted on both buses before finishing, so listeners of either one receive the pick.
          EventBus.getDefault().post(addressInfo)
          LiveDataBus.getInstance().getLiveData<Address_info?>(BroadcastActions.SELECTED_ADDRESS).postValue(addressInfo)
          finish()
        }
        if (fromOneFourSubmitOrder) {
          val a = item
          val addressInfo =
            OneFourAddress_info(
              a.id!!.toInt(),
              a.tel,
              a.receiver,
              a.province,
              a.provinceid!!.toInt(),
              a.city,
              a.cityid!!.toInt(),
              a.area,
              a.areaid!!.toInt(),
              a.street,
              a.streetid!!.toInt(),
              a.addr,
              a.is_default,
              oneFourSubmitOrderPos
            )
          EventBus.getDefault().post(addressInfo)
          finish()
        }
      }

      override fun onEditClick(item: AddressListBean) {
        // When editing, the edited address is already counted, so more than one is needed; for
        // example, a count of 1 gives false.
        hasMultipleItems = addressCount > 1
        startActivityForResult<MyAddressEditActivity>(
          10003,
          "isAddFlag" to false, "addressListBean" to item, "isCanCancelDefautAddress" to hasMultipleItems
        )
      }
    })
  }

  private fun observeAddressList() {
    addressViewModel?.addressListBean?.observe(this@ReceiveAddressActivity, Observer {
      // Dismissed before the success check, so a failed request also closes the loading dialog.
      LoadingDialog.dismiss(this)
      if (it.success) {
        it.data?.let { dataList ->
          showAddressInfoList = dataList
          addressAdapter?.setAddressList(dataList)

          addressCount = dataList.size
          hasMultipleItems = dataList.size > 1
          isEmptyList = dataList.isEmpty()
          selectedAddress?.let { sAddress ->
            for (address in dataList) {
              val id = address.id!!.toInt()
              if (id == sAddress.id) {//还是跟当期选中的地址是相同的，则没有删除这个选中的地址，不需要重新选择地址
                selectedMatched = true
                // Replacing selectedAddress with the freshly loaded copy lets the back button
                // return up-to-date details for it.
                selectedAddress =
                  Address_info(
                    address.id!!.toInt(),
                    address.tel,
                    address.receiver,
                    address.province,
                    address.provinceid!!.toInt(),
                    address.city,
                    address.cityid!!.toInt(),
                    address.area,
                    address.areaid!!.toInt(),
                    address.street,
                    address.streetid!!.toInt(),
                    address.addr,
                    address.is_default
                  )
                break
              } else {
                selectedMatched = false
              }
            }
          }
        }
        // Runs on every successful response, even when data is null; outside the one-four flow no
        // ids are marked.
        addressAdapter?.setSelectedIds(
          if (fromOneFourSubmitOrder) selectedAddressIdList ?: arrayListOf() else arrayListOf()
        )
      } else {
        it.error?.let { error -> showError(error) }
      }
    })
    // The observer is attached before the first request, so its response reaches the handler
    // above.
    requestAddressList()
  }
}
