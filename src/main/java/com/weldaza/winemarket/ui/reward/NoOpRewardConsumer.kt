package com.weldaza.winemarket.ui.reward

import com.weldaza.winemarket.network.response.HttpResponse
import io.reactivex.functions.Consumer

// Successful responses need no handling; failures go to the error consumer.
class NoOpRewardConsumer internal constructor() : Consumer<HttpResponse<Any>> {
    /**
     * Intentionally empty.
     */
    override fun accept(t: HttpResponse<Any>) {
    }
}
