/*
 * Logs the current user into the Kf5 customer-service SDK and, once the SDK returns a user id,
 * asks KeFuApi for a matching id that is posted to kefuIdLiveData. loginKf5 first tries loginUser
 * with an email built from wineId. If the reply carries a nonzero error code, it falls back to
 * createUser with the same map. Both paths parse the JSON reply, store the token and id in
 * AppInfo, and then run the same getKeFuId request, so each successful path ends in one
 * DisplayView.success.
 */
package com.weldaza.winemarket.ui.mine.viewmodel

import android.app.Activity
import android.util.Log
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.bean.KeFuIdBean
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.api2.KeFuApi
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.util.AppUtils
import org.json.JSONException
import vendor.kf5.sdk.core.callback.Kf5Callback
import vendor.kf5.sdk.core.client.Kf5Client
import vendor.kf5.sdk.core.util.AppInfo
import vendor.kf5.sdk.core.util.JsonUtil

class KeFuLoginViewModel(val repository: KeFuApi,
                         val schedulerProvider: SchedulerProvider) : BaseViewModel() {

    val kefuIdLiveData = MutableLiveData<DisplayView<KeFuIdBean>>()

    /**
     * The email is wineId plus a fixed domain, so the same wineId always maps to the same Kf5
     * account. SDK failures post an error with a fixed message rather than the SDK's own error
     * text, which is only logged.
     */
    fun loginKf5(activity: Activity,wineId:String){
        AppUtils.reportUserInfo(activity)
        val userInfo = ArrayMap<String,String>()
        userInfo.put("email",wineId+"@qq.com")
        Kf5Client.getInstance().loginUser(userInfo,object: Kf5Callback{
            override fun onError(error: String?) {
                Log.i("kf5测试1","登录用户失败"+error)

                kefuIdLiveData.postValue(DisplayView.error(Throwable("客服登录失败")))
            }

            override fun onSuccess(res: String?) {
                try {
                    val allData =  JsonUtil.parse(res);
                    //获得错误码
                    val  error =  JsonUtil.getInteger(allData, "error")
                    // An error code of 0 means login succeeded. Any other value, such as 1, leads
                    // to createUser rather than to an error post.
                    if (error!! == 0) {
                        //登录成功
                        //获取userToken
                        val  data =  JsonUtil.getJsonObject(allData, "data");
                        val  user =  JsonUtil.getJsonObject(data, "user");
                        if (user != null) {
                            val   userToken = user.getString("userToken");
                            val   localId = user.getInt("id");
                            // AppInfo is updated before getKeFuId is requested, and the same id,
                            // turned into text, is the request argument.
                            AppInfo.setToken(userToken)
                            AppInfo.setUserId(localId)
                            // The bound id, or the request's own error, goes to kefuIdLiveData.
                            // The subscription is registered with addDisposable like the other
                            // loaders.
                            addDisposable(repository.getKeFuId(localId.toString()).subscribeOn(schedulerProvider.computation()).observeOn(schedulerProvider.ui()).unwrapData().subscribe({
                                Log.i("kf5测试","----bindok------")
                                kefuIdLiveData.postValue(DisplayView.success(it))
                            },{
                                 kefuIdLiveData.postValue(DisplayView.error(it))
                            }))
                        }
                    } else {
                        //登录失败
                        //注册用户
                        Kf5Client.getInstance().createUser(userInfo,object:Kf5Callback{
                            override fun onError(error: String?) {
                                kefuIdLiveData.postValue(DisplayView.error(Throwable("客服登录失败")))
                                Log.i("kf5测试1","创建用户失败"+error)
                            }

                            // Reached only after loginUser reported a nonzero error code. The same
                            // userInfo map is reused, so the new account has the email that
                            // loginUser tried. Its reply is read the same way, and a nonzero code
                            // here ends in the fixed error message.
                            override fun onSuccess(res: String?) {
                                Log.i("kf5测试","创建用户成功")
                                val allData =  JsonUtil.parse(res);
                                //获得错误码
                                val  error =  JsonUtil.getInteger(allData, "error")
                                if (error!! == 0) {
                                    //获取userToken
                                    val data = JsonUtil.getJsonObject(allData, "data")
                                    val user = JsonUtil.getJsonObject(data, "user")
                                    if (user != null) {
                                        val userToken = user.getString("userToken")
                                        val localId = user.getInt("id")
                                        AppInfo.setToken(userToken)
                                        AppInfo.setUserId(localId)
                                        addDisposable(repository.getKeFuId(localId.toString()).subscribeOn(schedulerProvider.computation())
                                                .observeOn(schedulerProvider.ui()).unwrapData().subscribe({
                                            Log.i("kf5测试","----bindok------")

                                            kefuIdLiveData.postValue(DisplayView.success(it))
                                        },{
                                            kefuIdLiveData.postValue(DisplayView.error(it))
                                        }))
                                    }
                                } else {
                                    kefuIdLiveData.postValue(DisplayView.error(Throwable("客服登录失败")))
                                }
                            }

                        })
                    }
                }catch (e: JSONException) {
                    // A JSONException from the loginUser reply is only printed, and no value is
                    // posted to kefuIdLiveData in that case.
                    e.printStackTrace()
                }
            }
        })
    }
}
