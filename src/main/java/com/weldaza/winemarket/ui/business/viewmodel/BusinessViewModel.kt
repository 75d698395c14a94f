/*
 * Backs the business screens with loading of collected-business and nearby-business lists,
 * collection add and cancel requests, and a single-shot location fix. Each request method runs its
 * BusinessApi call on the computation scheduler, observes on the UI scheduler, unwraps the
 * response and posts a DisplayView success or error to its own LiveData, registering the
 * subscription with addDisposable. Location comes from an AMap client configured once in init.
 * startLocation installs the listener and starts the client, and each fix is broadcast to
 * locationLiveData, the LiveDataBus location channel and EventBus.
 */
package com.weldaza.winemarket.ui.business.viewmodel

import androidx.lifecycle.MutableLiveData
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.weldaza.winemarket.R
import com.weldaza.winemarket.app.AppContext
import com.weldaza.winemarket.app.MKApplicationLike
import com.weldaza.winemarket.bean.BusinessListBean
import com.weldaza.winemarket.bean.CollectionBusinessBean
import com.weldaza.winemarket.bean.LocationInfoBean
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.api2.BusinessApi
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.util.LiveDataBus
import com.weldaza.winemarket.util.getLiveData
import org.greenrobot.eventbus.EventBus

class BusinessViewModel(private val businessRepository: BusinessApi, private val schedulerProvider: SchedulerProvider) : BaseViewModel() {
    private var appContext: AppContext? = null
    val locationLiveData = MutableLiveData<DisplayView<AMapLocation>>()

    val collectionListData =
        MutableLiveData<DisplayView<ArrayList<CollectionBusinessBean>>>()

    private val locationClient = AMapLocationClient(MKApplicationLike.getInstance())
    init {
        // Once-location means each startLocation call delivers a single fix.
        val option = AMapLocationClientOption()
        option.setOnceLocation(true)
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving)
        locationClient.setLocationOption(option)
    }
    fun loadCollectionList(
        userId: String,
        token:String,
        page: Int
    ) {
        // Each call fires a new request without cancelling earlier ones, so responses for
        // different pages post to collectionListData in arrival order.
        businessRepository.getCollectedBusinesses(userId, token, AppConfig.pageSize, page)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe({
                collectionListData.postValue(DisplayView.success(it))
            }, {
                collectionListData.postValue(DisplayView.error(it))
            }).let {
                addDisposable(it)
            }
    }
    val addCollectionData = MutableLiveData<DisplayView<Any>>()
    val cancelCollectionData = MutableLiveData<DisplayView<Any>>()
    val businessListData =
        MutableLiveData<DisplayView<BusinessListBean>>()
    fun loadBusinessList(
        latitude: String,
        longitude: String,
        sort: String,
        page: Int,
        cate_id: String
    ) {
        // Results for every page and sort post to the same businessListData.
        businessRepository.getBusinessList(
            latitude,
            longitude,
            sort,
            AppConfig.pageSize,
            page,
            cate_id
        )
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe({
                businessListData.postValue(DisplayView.success(it))
            }, {
                businessListData.postValue(DisplayView.error(it))
            }).let {
                addDisposable(it)
            }
    }

    fun cancelCollection(businessId: String) {
        businessRepository.cancelCollection(businessId)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe({
                // Success carries the unwrapped data plus the cancel_collection string as the
                // message shown to the user.
                cancelCollectionData.postValue(
                    DisplayView.successInfoAndData(
                        it,
                        MKApplicationLike.getInstance().getString(R.string.cancel_collection)
                    )
                )
            }, {

                cancelCollectionData.postValue(DisplayView.error(it))
            }).let {
                addDisposable(it)
            }
    }
    fun addCollection(businessId: String) {
        // Adding a collection is carried out by the getBusinessStatus request, and its success
        // posts the data with the collection_ok message.
        businessRepository.getBusinessStatus(businessId)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe({
                addCollectionData.postValue(
                    DisplayView.successInfoAndData(
                        it,
                        MKApplicationLike.getInstance().getString(R.string.collection_ok)
                    )
                )
            }, {
                addCollectionData.postValue(DisplayView.error(it))

            }).let {
                addDisposable(it)
            }
    }
    fun startLocation() {
        // The listener is set on each call, replacing any earlier one, before the client starts.
        locationClient.setLocationListener { location ->
            val liveData = LiveDataBus.instance.getLiveData<Any>(
                BroadcastActions.locationFlagAction
            )
            // A non-null location counts as success whatever its errorCode; the code reaches
            // EventBus subscribers inside LocationInfoBean.
            if (location != null) {
                liveData.postValue(location)
                locationLiveData.postValue(DisplayView.success(location))
                appContext?.put("location", location)
                EventBus.getDefault().post(location)
                EventBus.getDefault().post(
                    LocationInfoBean(
                        location.address, location.longitude, location.latitude,
                        location.city, location.errorCode
                    )
                )
            } else {
                // On a null fix the bus channel receives a DisplayView wrapper instead of a raw
                // location, while locationLiveData gets an error asking the user to check location
                // permission.
                liveData.postValue(DisplayView.success(location))
                locationLiveData.postValue(DisplayView.error(Throwable("定位失败，请检查定位权限")))
                EventBus.getDefault().post(location)
            }
        }
        locationClient.startLocation()
    }

    fun stopLocation() {
        // Stopping is skipped when the client is not running.
        if (locationClient.isStarted) {
            locationClient.stopLocation()
        }
    }
}
