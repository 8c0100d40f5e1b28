// Stand-in for the payment SDK: it takes no money. Every payment answers unpaid
// (RESULT_CODE_FAIL) unless a test's own call has set paid; it keeps what it was last given.
package com.base.bj.paysdk.utils

import android.content.Context
import com.base.bj.paysdk.domain.TrPayResult
import com.base.bj.paysdk.listener.PayResultListener

/**
 * Each pay method funnels into pay, which stores the call name, trade name and amount in shared
 * companion fields, marks the view open and calls the listener before returning.
 */
class TrPay private constructor(private val context: Context) {
    companion object {
        @JvmStatic fun getInstance(context: Context) = TrPay(context)
        var paid = false
        var appKey: String? = null
        var channel: String? = null
        var lastCall: String? = null
        var tradeName: String? = null
        var amount: Long? = null
        var payViewOpen = false
    }

    fun initPaySdk(appKey: String?, channel: String?) {
        Companion.appKey = appKey
        Companion.channel = channel
    }

    fun callPay(tradeName: String?, orderId: String, amount: Long, notifyUrl: String?, extra: String?, payer: String, listener: PayResultListener) =
        pay("callPay", tradeName, orderId, amount, listener)

    fun callAlipay(tradeName: String?, orderId: String, amount: Long, notifyUrl: String?, extra: String?, payer: String, listener: PayResultListener) =
        pay("callAlipay", tradeName, orderId, amount, listener)

    fun callWxPay(tradeName: String?, orderId: String, amount: Long, notifyUrl: String?, extra: String?, payer: String, listener: PayResultListener) =
        pay("callWxPay", tradeName, orderId, amount, listener)

    fun closePayView() {
        payViewOpen = false
    }

    private fun pay(call: String, tradeName: String?, orderId: String, amount: Long, listener: PayResultListener) {
        lastCall = call
        Companion.tradeName = tradeName
        Companion.amount = amount
        payViewOpen = true
        val result = if (paid) TrPayResult.RESULT_CODE_SUCC else TrPayResult.RESULT_CODE_FAIL
        listener.onPayFinish(context, orderId, result.id, if (paid) "Order $orderId paid" else "Order $orderId unpaid", 0, amount, null)
    }
}
