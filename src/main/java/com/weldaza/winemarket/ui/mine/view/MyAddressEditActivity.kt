/*
 * Lets the user add, edit or delete a receiving address: it reads the mode and any existing
 * address from the intent extras, prefills the form, and collects a four-level region chain
 * (province, city, area, street) through a single picker fed by AddressViewModel.getArea. Row
 * clicks, the picker callback and the areaBean observer share currentLevel, areaRequested and the
 * parallel areaNames/areaBeans lists. Those three decide whether a reply opens the picker or only
 * shows or hides the next row. Save validates the fields in a fixed order, then calls addAddress
 * or updateAddress. Successful replies show a toast, set RESULT_OK and finish. onCreate must run
 * initViews before observeViewModels, because the view model is created there.
 */
package com.weldaza.winemarket.ui.mine.view

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.Address_info
import com.weldaza.winemarket.click.StringChecks
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.AddressViewModel
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.mine.model.AddressListBean
import com.weldaza.winemarket.ui.mine.model.AreaBean
import com.weldaza.winemarket.util.LiveDataBus
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.LoadingDialog
import com.tencent.bugly.crashreport.CrashReport
import org.greenrobot.eventbus.EventBus
import java.util.regex.Pattern
import javax.inject.Inject

/**
 * 我的地址编辑
 * */
class MyAddressEditActivity : AbstractTitleActivity(), StartupComponent {


    /**
     * Bean from the "addressListBean" extra. When present it prefills the form, and its id is used
     * by update and delete.
     */
    private var address: AddressListBean? = null //点击的数据
    /**
     * Read from "isAddFlag", default true. It picks addAddress over updateAddress on save and
     * hides the delete button.
     */
    private var isAddMode = true //地址添加或修改
    /**
     * When true, successful add and delete replies are also posted on EventBus and on LiveDataBus
     * under BroadcastActions.getAddressAction().
     */
    private var isFromSubmitOrder = false //是否是从提交订单界面传过来的
    /**
     * Filled from the extra "isCanCancelDefautAddress" with default false. A missing extra
     * therefore starts the default switch on and makes clicks on it do nothing.
     */
    private var isCanCancelDefaultAddress = true //用户是否可以取消默认地址设置
    private var loadingDialog: LoadingDialog? = null //加载框
    /**
     * A region row click sets it and the picker callback clears it. The areaBean observer reads it
     * to choose between filling and showing the picker (true) and only toggling the next row's
     * visibility (false).
     */
    private var areaRequested = false //为 true 时收到区域数据后弹出选择框
    /**
     * Kept parallel to areaBeans: areaNames[i] is the name of areaBeans[i], with null names stored
     * as "". The picker index options1 is used on both lists.
     */
    private var areaNames: ArrayList<String> = ArrayList()
    private var areaBeans = ArrayList<AreaBean>()


    /**
     * Read by initViews. If it was not injected by then, the lateinit access throws and initViews'
     * catch swallows it, which leaves addressViewModel null.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory


    /**
     * Stays null until initViews assigns it. Every call goes through a safe call, so requests and
     * observers are skipped while it is null.
     */
    private var addressViewModel: AddressViewModel? = null

    /**
     * Level tags. They are passed to getArea, stored in currentLevel, and matched in both the
     * observer and the picker callback.
     */
    private val provinceKey = "province"
    private val cityKey = "city"
    private val areaKey = "area"
    private val streetKey = "street"
    /**
     * rootId is sent as the parent when loading provinces. Each chosen province, city or area id
     * becomes the parent for the next level. Streets keep no id.
     */
    private var rootId = ""
    private var provinceId = ""
    private var cityId = ""
    private var areaId = ""

    /**
     * These names are what add and update send. Choosing a different higher level clears all names
     * below it, and save requires province, city and area but does not check street.
     */
    private var provinceName = ""
    private var cityName = ""
    private var areaName = ""
    private var streetName = ""
    /**
     * Sent as the string "1" or "0". Both the switch's click handler and fillAddressFields write
     * it.
     */
    private var isDefault = "0"
    /**
     * Captured from the trimmed EditText contents each time save is clicked.
     */
    private var receiverName = ""
    private var receiverPhone = ""
    private var detailAddress = ""


    /**
     * 关闭加载框
     * */
    private fun dismissLoadingDialog() {
        // Dismisses only a dialog that is showing, so replies that arrive without a prior
        // showLoadingDialog do nothing here.
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * 显示加载框
     * */
    private fun showLoadingDialog() {
        // Safe call: does nothing until onCreate has created the dialog.
        loadingDialog?.show()
    }


    /**
     *  监听
     * */
    private fun observeViewModels() {
        // Each observer is attached only if the view model and its LiveData exist, and each is
        // tied to this activity's lifecycle.
        if (addressViewModel?.areaBean != null) {
            addressViewModel?.areaBean?.observe(this@MyAddressEditActivity, Observer {
                // Dismissed before the success check, so a failed region request also ends the
                // loading state.
                dismissLoadingDialog()
                if (it.success) {
                    val data = it.data
                    if (data != null) {

                        // A row click asked for this list, so the picker is refilled and opened.
                        // The flag is cleared again when the user picks.
                        if (areaRequested) {
                            // The names are filled and the picker shown before areaBeans is
                            // replaced. Both finish in this call, before the user can pick, so the
                            // indexes line up.
                            fillAreaNames(data)
                            this.areaBeans = data
                        } else {
                            // Reply to the child prefetch made in the picker callback.
                            // currentLevel still holds the level just picked, so the next row
                            // shows only if children exist. Example: picking a province sets
                            // currentLevel to provinceKey and fetches its cities; an empty city
                            // list hides rl_city.
                            when (currentLevel) {
                                provinceKey -> {
                                    toggleLayoutVisibility(
                                        data,
                                        getCachedView(WineMarketViewIds.rl_city) as RelativeLayout
                                    )
                                }

                                cityKey -> {
                                    toggleLayoutVisibility(
                                        data,
                                        getCachedView(WineMarketViewIds.rl_area) as RelativeLayout
                                    )
                                }

                                areaKey -> {
                                    toggleLayoutVisibility(
                                        data,
                                        getCachedView(WineMarketViewIds.rl_street) as RelativeLayout
                                    )
                                }
                            }

                        }
                    }
                } else {
                    // Failed replies are passed to showError and leave the form open.
                    it.error?.let { error -> showError(error) }
                }
            })
        }

        if (addressViewModel?.addAddressResponse != null) {
            // Reply to addAddress. On success it may broadcast the new address, then returns
            // RESULT_OK.
            addressViewModel?.addAddressResponse?.observe(this@MyAddressEditActivity, Observer {
                try {
                    dismissLoadingDialog()
                    if (it.success) {
                        // Both a data object and a non-empty successinfo are needed. Otherwise
                        // nothing happens and the activity stays open with the dialog dismissed.
                        if (it.data != null && !it.successinfo.isNullOrEmpty()) {
                            val toast =
                                Toast.makeText(
                                    this@MyAddressEditActivity,
                                    it.successinfo,
                                    Toast.LENGTH_SHORT
                                )
                            toast.show()
                            // The returned address_info is posted on both buses, and only when the
                            // caller was the submit-order flow.
                            if (isFromSubmitOrder && it.data!!.address_info != null) {
                                EventBus.getDefault().post(it.data!!.address_info)
                                LiveDataBus.instance.getLiveData(
                                    BroadcastActions.getAddressAction()
                                ).postValue(it.data!!.address_info)
                            }
                            setResult(RESULT_OK)
                            finish()
                        }
                    } else {
                        it.error?.let { error -> showError(error) }
                    }
                } catch (e: java.lang.Exception) {
                    // Even when handling the reply throws, the error is reported to CrashReport
                    // and the activity still finishes with RESULT_OK.
                    e.printStackTrace()
                    CrashReport.postCatchedException(Throwable("addressViewModel?.addAddressResponse  " + e.message))
                    setResult(RESULT_OK)
                    finish()
                }
            })
        }

        if (addressViewModel?.deletAddressResponse != null) {
            // Reply to deleteAddress. A success with a non-empty successinfo closes the screen.
            addressViewModel?.deletAddressResponse?.observe(this@MyAddressEditActivity, Observer {
                try {
                    dismissLoadingDialog()
                    if (it.success) {
                        if (!TextUtils.isEmpty(it.successinfo)) {
                            val toast =
                                Toast.makeText(
                                    this@MyAddressEditActivity,
                                    it.successinfo,
                                    Toast.LENGTH_SHORT
                                )
                            toast.show()
                            if (isFromSubmitOrder) {
                                // After a delete, listeners receive an empty Address_info on
                                // EventBus and null on LiveDataBus, not the deleted address.
                                EventBus.getDefault().post(Address_info())
                                LiveDataBus.instance.getLiveData(
                                    BroadcastActions.getAddressAction()
                                ).postValue(null)
                            }
                            setResult(RESULT_OK)
                            finish()
                        }
                    } else {
                        it.error?.let { error -> showError(error) }
                    }
                } catch (e: java.lang.Exception) {
                    // Unlike the add observer, an exception here is only reported and the activity
                    // stays open.
                    e.printStackTrace()
                    CrashReport.postCatchedException(Throwable("addressViewModel?.deletAddressResponse:  " + e.message))
                }
            })
        }

        //修改资料成功返回
        if (addressViewModel?.noDataResponese != null) {
            // Success toasts and finishes with RESULT_OK but broadcasts nothing, even when
            // isFromSubmitOrder is set.
            addressViewModel?.noDataResponese?.observe(this@MyAddressEditActivity, Observer {
                dismissLoadingDialog()
                if (it.success) {
                    if (!TextUtils.isEmpty(it.successinfo)) {
                        val toast =
                            Toast.makeText(this@MyAddressEditActivity, it.successinfo, Toast.LENGTH_SHORT)
                        toast.show()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                } else {
                    it.error?.let { error -> showError(error) }
                }
            })
        }

    }

    private fun initViews() {
        try {
            // Missing extras fall back to add mode, no submit-order broadcasts and a forced
            // default switch.
            isAddMode = intent.getBooleanExtra("isAddFlag", true)
            isFromSubmitOrder = intent.getBooleanExtra("isFromSubmitOrder", false)
            isCanCancelDefaultAddress = intent.getBooleanExtra("isCanCancelDefautAddress", false)
            // Reads the parcelable twice: once for the null check and once for the assignment.
            if (intent?.extras?.getParcelable<AddressListBean>("addressListBean") != null) {
                address = intent?.extras?.getParcelable("addressListBean")//获取列表中点击的数据

            }

            // Assigned before any listener is bound. observeViewModels also depends on it, so
            // onCreate calls it after this method.
            addressViewModel =
                ViewModelProviders.of(this, viewModelFactory).get(AddressViewModel::class.java)
            // Only edit mode shows the delete button.
            if (isAddMode) {
                (getCachedView(WineMarketViewIds.tv_delete) as TextView).visibility = View.GONE
            } else {//修改
                (getCachedView(WineMarketViewIds.tv_delete) as TextView).visibility = View.VISIBLE
            }

            (getCachedView(WineMarketViewIds.et_address_ownername) as EditText).filters =
                arrayOf<InputFilter>(
                    InputFilter.LengthFilter(
                        15
                    )
                )
            (getCachedView(WineMarketViewIds.et_ownerphone) as EditText).filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(
                    11
                )
            )
            // Character filter for the detail address, installed ahead of the 100-character length
            // limit.
            val inputFilter: InputFilter = object : InputFilter {
                override fun filter(
                    source: CharSequence,
                    start: Int,
                    end: Int,
                    dest: Spanned?,
                    dstart: Int,
                    dend: Int
                ): CharSequence? {
                    // Matches any character that is not an ASCII letter, an ASCII digit, an
                    // underscore or a CJK ideograph from U+4E00 to U+9FA5.
                    val pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]")
                    val matcher = pattern.matcher(source)
                    // Returning null keeps the inserted text. Returning "" drops the whole
                    // inserted chunk, not only the bad characters. Example: pasting "Room 5"
                    // contains a space, so nothing is inserted and the toast appears.
                    if (!matcher.find()) {
                        return null
                    } else {
                        //替换非法字符
                        ToastUtils.showToast(this@MyAddressEditActivity, "只能输入汉字,英文,数字")
                        return ""
                    }
                }

            }
            (getCachedView(WineMarketViewIds.et_ownerdetailaddress) as EditText).setFilters(
                arrayOf<InputFilter>(
                    inputFilter,
                    InputFilter.LengthFilter(100)
                )
            )
            // Initial switch state. fillAddressFields runs later and replaces isDefault with the
            // saved address's flag in edit mode.
            if (!isCanCancelDefaultAddress) {
                (getCachedView(WineMarketViewIds.iv_isdefault) as ImageView).isSelected = true
                isDefault = "1"
            } else {
                (getCachedView(WineMarketViewIds.iv_isdefault) as ImageView).isSelected = false
                isDefault = "0"
            }
            // Title string chosen by mode.
            setTitle(if (isAddMode) getString(R.string.add_address) else getString(R.string.edit_address))
            // Order matters here. The picker must exist before any row can be clicked. The fields
            // are filled after the filters are set, so prefilled text passes through them: a saved
            // name over 15 characters is cut to 15, and a saved detail address with a space is
            // replaced by "".
            setupAreaPicker()
            fillAddressFields()
            bindListeners()
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(Throwable("initUI: " + e.message))
        }
    }

    /**
     * Copies the saved address into the form. Each present region level shows its row and seeds
     * the id and name that save and later fetches use. An empty level hides its row. Nothing
     * happens in add mode.
     */
    private fun fillAddressFields() {
        if (address != null) {
            (getCachedView(WineMarketViewIds.et_address_ownername) as EditText).setText(address?.receiver)
            (getCachedView(WineMarketViewIds.et_ownerphone) as EditText).setText(address?.tel)
            (getCachedView(WineMarketViewIds.et_ownerdetailaddress) as EditText).setText(address?.addr)
            (getCachedView(WineMarketViewIds.iv_isdefault) as ImageView).isSelected =
                address?.is_default == 1
            // Overrides the isDefault set in initViews with the stored flag, whatever
            // isCanCancelDefaultAddress says.
            isDefault = address?.is_default.toString()
            // Same pattern for each level: a non-empty name shows the row, sets its text and
            // records the id and name.
            if (!TextUtils.isEmpty(address?.province)) {
                (getCachedView(WineMarketViewIds.rl_province) as RelativeLayout).visibility =
                    View.VISIBLE
                (getCachedView(WineMarketViewIds.tv_ownerprovince) as TextView).setText(address?.province)
                provinceId = address?.provinceid ?: ""
                provinceName = address?.province ?: ""
            } else {
                (getCachedView(WineMarketViewIds.rl_province) as RelativeLayout).visibility =
                    View.GONE
            }
            if (!TextUtils.isEmpty(address?.city)) {
                (getCachedView(WineMarketViewIds.rl_city) as RelativeLayout).visibility =
                    View.VISIBLE
                (getCachedView(WineMarketViewIds.tv_ownercity) as TextView).setText(address?.city)
                cityId = address?.cityid ?: ""
                cityName = address?.city ?: ""
            } else {
                (getCachedView(WineMarketViewIds.rl_city) as RelativeLayout).visibility =
                    View.GONE
            }

            if (!TextUtils.isEmpty(address?.area)) {
                (getCachedView(WineMarketViewIds.rl_area) as RelativeLayout).visibility =
                    View.VISIBLE
                (getCachedView(WineMarketViewIds.tv_ownerarea) as TextView).setText(address?.area)
                areaId = address?.areaid ?: ""
                areaName = address?.area ?: ""
            } else {
                (getCachedView(WineMarketViewIds.rl_area) as RelativeLayout).visibility =
                    View.GONE
            }
            // Streets record only a name, because no street id is kept.
            if (!TextUtils.isEmpty(address?.street)) {

                (getCachedView(WineMarketViewIds.rl_street) as RelativeLayout).visibility =
                    View.VISIBLE
                (getCachedView(WineMarketViewIds.tv_ownertownship) as TextView).setText(address?.street)
                streetName = address?.street ?: ""
            } else {
                (getCachedView(WineMarketViewIds.rl_street) as RelativeLayout).visibility =
                    View.GONE
            }

        }
    }

    /**
     * Builds the single-column region picker once. Its callback writes the chosen level's text, id
     * and name, then prefetches that level's children so the observer can show or hide the next
     * row.
     */
    private fun setupAreaPicker() {
        val pvOptions = OptionsPickerBuilder(
            this
        ) { options1, option2, options3, v ->

            when (currentLevel) {
                // options1 is the picked index into areaNames and areaBeans, which were filled by
                // the same reply.
                provinceKey -> {
                    (getCachedView(WineMarketViewIds.tv_ownerprovince) as TextView).setText(areaNames.get(options1))
                    // Prefetch of the cities. areaRequested is still true here and is cleared at
                    // the end of this callback. When the reply arrives after that, the observer
                    // only toggles rl_city instead of reopening the picker.
                    addressViewModel?.getArea(cityKey, areaBeans.get(options1).id)
                    provinceId = areaBeans.get(options1).id ?: ""

                    // Only a different province resets the levels below. Example: the saved
                    // province is A and the user picks B, so cityName, areaName and streetName
                    // become "", the area and street rows hide, and save then asks for a city
                    // again.
                    if (provinceName != areaNames.get(options1)) {
                        (getCachedView(WineMarketViewIds.tv_ownercity) as TextView).setText(resources.getString(R.string.chooseaddress))
                        provinceName = areaNames.get(options1)
                        cityName = ""
                        cityId = ""
                        areaName = ""
                        areaId = ""
                        streetName = ""
                        (getCachedView(WineMarketViewIds.rl_area) as RelativeLayout).visibility =
                            View.GONE
                        (getCachedView(WineMarketViewIds.rl_street) as RelativeLayout).visibility =
                            View.GONE
                    }

                }

                // Same as the province case, one level down: it records cityId, prefetches the
                // areas, and clears area and street only if the city changed.
                cityKey -> {
                    (getCachedView(WineMarketViewIds.tv_ownercity) as TextView).setText(areaNames.get(options1))
                    addressViewModel?.getArea(areaKey, areaBeans.get(options1).id)
                    cityId = areaBeans.get(options1).id ?: ""
                    if (cityName != areaNames.get(options1)) {
                        (getCachedView(WineMarketViewIds.tv_ownerarea) as TextView).setText(resources.getString(R.string.chooseaddress))
                        cityName = areaNames.get(options1)
                        areaName = ""
                        areaId = ""
                        streetName = ""
                        (getCachedView(WineMarketViewIds.rl_street) as RelativeLayout).visibility =
                            View.GONE
                    }
                }

                // Records areaId and prefetches the streets, whose reply toggles rl_street. A
                // changed area clears only streetName.
                areaKey -> {
                    (getCachedView(WineMarketViewIds.tv_ownerarea) as TextView).setText(areaNames.get(options1))
                    addressViewModel?.getArea(streetKey, areaBeans.get(options1).id)
                    areaId = areaBeans.get(options1).id ?: ""
                    if (areaName != areaNames.get(options1)) {
                        (getCachedView(WineMarketViewIds.tv_ownertownship) as TextView).setText(resources.getString(R.string.chooseaddress))
                        areaName = areaNames.get(options1)
                        streetName = ""
                    }
                }
                // The last level sets only the name and fetches nothing further.
                streetKey -> {
                    (getCachedView(WineMarketViewIds.tv_ownertownship) as TextView).setText(areaNames.get(options1))
                    streetName = areaNames.get(options1)
                }

            }
            // Cleared after every pick, so any later reply without a new row click is treated as a
            // prefetch.
            areaRequested = false
        }

        pvOptions.setSubmitColor(ContextCompat.getColor(this, R.color.original_price))
        pvOptions.setTitleColor(-16777216)
        pvOptions.setCancelColor(ContextCompat.getColor(this, R.color.original_price))
        pvOptions.setTextColorCenter(ContextCompat.getColor(this, R.color.color_f3bb52))
        pvOptions.setContentTextSize(20)
        // Tapping outside the picker does not dismiss it.
        pvOptions.setOutSideCancelable(false)

        // Kept and reused. fillAreaNames swaps its data with setPicker for each level.
        areaPicker = pvOptions.build()
    }


    /**
     * Property initializers run at construction, before onCreate, so its place after
     * setupAreaPicker does not matter.
     */
    private var areaPicker: OptionsPickerView<String>? = null

    /**
     * The parameter shadows the areaBeans field, so the field is assigned by the caller
     * afterwards.
     */
    private fun fillAreaNames(areaBeans: ArrayList<AreaBean>) {
        areaNames.clear()
        areaBeans.forEachIndexed { index, area ->
            this.areaNames.add(area.name ?: "")
            // The picker gets its data and opens only at the last index. Example: three areas add
            // indices 0, 1 and 2, then it opens at 2. An empty list never opens it, and only the
            // loading dialog goes away.
            if (index == areaBeans.lastIndex) {
                areaPicker?.setPicker(areaNames)
                // Skips show when the picker is already open.
                if (areaPicker != null && !areaPicker!!.isShowing()) {
                    areaPicker?.show()
                }
            }
        }
    }

    /**
     * Set by each row click and left unchanged by the picker callback. The observer's prefetch
     * branch uses it to know which row to toggle.
     */
    private var currentLevel = ""
    fun toggleLayoutVisibility(
        areaBeans: ArrayList<AreaBean>,
        thisRelativeLayout: RelativeLayout
    ) {
        // Visible only when the fetched level has at least one child.
        thisRelativeLayout.visibility = if (areaBeans.isNotEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
    }

    private var viewCache88: HashMap<Int, View>? = null

    /**
     * Looks each id up with findViewById once, then serves it from the map. The map is created on
     * first use and belongs to this activity instance.
     */
    override fun getCachedView(viewId: Int): View {
        if (viewCache88 == null) {
            viewCache88 = HashMap()
        }
        val cache = viewCache88!!
        return cache[viewId] ?: findViewById<View>(viewId).also { cache[viewId] = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, because every getCachedView call searches it.
        setContentView(R.layout.activity_my_address_edit)
        // Created before initViews so that show and dismiss calls have a dialog.
        loadingDialog = LoadingDialog(this)
        initViews()
        try {
            // Runs after initViews, because observing needs the view model created there.
            observeViewModels()
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(Throwable("initUI: " + e.message))
        }

    }


    /**
     * Wires every click and text listener. initViews calls it last, after the picker and prefilled
     * values are in place.
     */
    fun bindListeners() {

        // 删除资料事件
        (getCachedView(WineMarketViewIds.tv_delete) as TextView).setClickListener() {
            // Delete needs the address passed in. Without one it only shows address_info_error.
            if (address != null) {
                showLoadingDialog()//开启加载框
                addressViewModel?.deleteAddress(address?.id ?: "")
            } else {
                val toast =
                    Toast.makeText(
                        this@MyAddressEditActivity,
                        getString(R.string.address_info_error),
                        Toast.LENGTH_SHORT
                    )
                toast.show()
            }

        }

        (getCachedView(WineMarketViewIds.rl_province) as RelativeLayout).setClickListener() {
            // Each region row follows the same steps: mark the reply as picker-bound, show
            // loading, fetch the children of the parent level's id, and record which level is
            // being picked.
            areaRequested = true
            showLoadingDialog()
            // Provinces are fetched with rootId as the parent.
            addressViewModel?.getArea(provinceKey, rootId)
            currentLevel = provinceKey
        }
        (getCachedView(WineMarketViewIds.rl_city) as RelativeLayout).setClickListener() {
            areaRequested = true
            showLoadingDialog()
            addressViewModel?.getArea(cityKey, provinceId)
            currentLevel = cityKey
        }

        (getCachedView(WineMarketViewIds.rl_area) as RelativeLayout).setClickListener() {
            areaRequested = true
            showLoadingDialog()
            addressViewModel?.getArea(areaKey, cityId)
            currentLevel = areaKey

        }

        (getCachedView(WineMarketViewIds.rl_street) as RelativeLayout).setClickListener() {
            areaRequested = true
            showLoadingDialog()
            addressViewModel?.getArea(streetKey, areaId)
            currentLevel = streetKey

        }

        (getCachedView(WineMarketViewIds.iv_isdefault) as ImageView).setClickListener() {
            // When cancelling is not allowed, the click is ignored and the switch keeps its
            // current state.
            if (isCanCancelDefaultAddress) {

                if (isDefault == "1") {
                    (getCachedView(WineMarketViewIds.iv_isdefault) as ImageView).isSelected = false
                    isDefault = "0"
                } else {
                    (getCachedView(WineMarketViewIds.iv_isdefault) as ImageView).isSelected = true
                    isDefault = "1"
                }
            }
        }

        (getCachedView(WineMarketViewIds.et_address_ownername) as EditText).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, before: Int, start: Int, count: Int) {
                // Each clear button shows only while its field has text. The clear buttons at the
                // bottom empty the field, which hides the button again.
                if (s != null && s.isNotEmpty()) {
                    (getCachedView(WineMarketViewIds.iv_namedelete) as ImageView).visibility =
                        View.VISIBLE
                } else {
                    (getCachedView(WineMarketViewIds.iv_namedelete) as ImageView).visibility =
                        View.GONE
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })

        (getCachedView(WineMarketViewIds.et_ownerphone) as EditText).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, before: Int, start: Int, count: Int) {
                if (s != null && s.isNotEmpty()) {
                    (getCachedView(WineMarketViewIds.iv_phonedelete) as ImageView).visibility = View.VISIBLE
                } else {
                    (getCachedView(WineMarketViewIds.iv_phonedelete) as ImageView).visibility = View.GONE
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })

        (getCachedView(WineMarketViewIds.et_ownerdetailaddress) as EditText).addTextChangedListener(
            object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, before: Int, start: Int, count: Int) {
                    if (s != null && s.isNotEmpty()) {
                        (getCachedView(WineMarketViewIds.iv_detailaddressdelete) as ImageView).visibility =
                            View.VISIBLE
                    } else {
                        (getCachedView(WineMarketViewIds.iv_detailaddressdelete) as ImageView).visibility =
                            View.GONE
                    }
                }

                override fun afterTextChanged(p0: Editable?) {
                }

            })

        //保存修改提交的数据
        (getCachedView(WineMarketViewIds.tv_save) as TextView).setClickListener() {
            // Values are trimmed before validation, so a name of only spaces counts as empty.
            receiverName = (getCachedView(WineMarketViewIds.et_address_ownername) as EditText).text.toString().trim()
            receiverPhone = (getCachedView(WineMarketViewIds.et_ownerphone) as EditText).text.toString().trim()
            detailAddress =
                (getCachedView(WineMarketViewIds.et_ownerdetailaddress) as EditText).text.toString()
                    .trim()
            // Holds the message for the first failed check. Paths that return early show their own
            // toast instead.
            var text = ""
            // Checks run in order: name, name length of at least 2, phone present,
            // StringChecks.isSafeInput on the phone, province, city, area, detail present, detail
            // length of at least 5. Example: the name "A" fails at the length check and shows
            // min_name_str.
            if (receiverName.isNotEmpty()) {
                if (receiverName.length < 2) {
                    text = getString(R.string.min_name_str)
                } else if (receiverPhone.isNotEmpty()) {
                    if (StringChecks.isSafeInput(receiverPhone)) {
                        if (provinceName.isNotEmpty()) {
                            // City and area failures show fixed texts and return at once, skipping
                            // the shared toast at the end.
                            if (cityName.isEmpty()) {
                                val toast =
                                    Toast.makeText(
                                        this@MyAddressEditActivity, "请选择城市",
                                        Toast.LENGTH_SHORT
                                    )
                                toast.show()
                                return@setClickListener
                            }
                            if (areaName.isEmpty()) {
                                val toast =
                                    Toast.makeText(
                                        this@MyAddressEditActivity, "请选择县/区",
                                        Toast.LENGTH_SHORT
                                    )
                                toast.show()
                                return@setClickListener
                            }

                            if (detailAddress.isNotEmpty()) {
                                // Example: a detail address of "1234" has length 4, so it shows
                                // address_str_length and sends nothing.
                                if (detailAddress.length < 5) {
                                    text = getString(R.string.address_str_length)
                                } else {
                                    // The dialog is shown before the mode branch. The view model
                                    // reply dismisses it.
                                    showLoadingDialog()
                                    if (isAddMode) {// 添加地址
                                        addressViewModel?.addAddress(
                                            receiverPhone,
                                            receiverName,
                                            provinceName,
                                            cityName,
                                            areaName,
                                            streetName,
                                            detailAddress,
                                            isDefault
                                        )
                                        return@setClickListener
                                    } else {
                                        // Edit mode needs the original address id. Without it,
                                        // address_info_error is shown and the dialog stays open.
                                        if (address?.id != null) {
                                            addressViewModel?.updateAddress(
                                                receiverPhone,
                                                receiverName,
                                                provinceName,
                                                cityName,
                                                areaName,
                                                streetName,
                                                detailAddress,
                                                isDefault,
                                                address?.id ?: ""
                                            )
                                            return@setClickListener
                                        } else {
                                            text = getString(R.string.address_info_error)
                                        }
                                    }
                                }
                            } else {
                                text = getString(R.string.please_input_detail_address)
                            }

                        } else {
                            text = getString(R.string.please_choose_province)
                        }
                    } else {
                        text = getString(R.string.please_enter_the_correct_phone_number)
                    }
                } else {
                    text = getString(R.string.inputreciverphone)
                }
            } else {
                text = getString(R.string.inputrecivername)
            }

            // Reached only when a check failed, because successful requests return above.
            val toast = Toast.makeText(this@MyAddressEditActivity, text, Toast.LENGTH_SHORT)
            toast.show()
        }
        (getCachedView(WineMarketViewIds.iv_namedelete) as ImageView).setClickListener() {
            (getCachedView(WineMarketViewIds.et_address_ownername) as EditText).setText("")
        }
        (getCachedView(WineMarketViewIds.iv_phonedelete) as ImageView).setClickListener() {
            (getCachedView(WineMarketViewIds.et_ownerphone) as EditText).setText("")
        }
        (getCachedView(WineMarketViewIds.iv_detailaddressdelete) as ImageView).setClickListener() {
            (getCachedView(WineMarketViewIds.et_ownerdetailaddress) as EditText).setText("")
        }
    }
}
