// Stand-in for the payment SDK: told how a payment ended.
package com.base.bj.paysdk.listener

import android.content.Context

interface PayResultListener {
    fun onPayFinish(context: Context?, tradeNo: String?, resultCode: Int, message: String?, subCode: Int, fee: Long?, extra: String?)
}
