/*
 * Bridges a Flutter method channel named "trpay" to the TrPay payment SDK on Android. registerWith
 * creates the channel and installs a handler bound to the registrar's activity. onMethodCall
 * dispatches on the method name: initPaySdk hands the app key and channel to the SDK, and callPay
 * validates its arguments and starts one of three payment flows. callPay answers the Dart call as
 * soon as the flow starts; the payment outcome comes later as a separate "payResult" call from
 * native to Dart, carrying a boolean under the key "result".
 */
package com.telrelix.trpay

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.widget.Toast

import com.base.bj.paysdk.domain.TrPayResult
import com.base.bj.paysdk.listener.PayResultListener
import com.base.bj.paysdk.utils.TrPay

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar

import java.util.HashMap
import java.util.UUID

class TrpayPlugin(activity: Activity): MethodCallHandler {

  var _activity: Activity = activity

  companion object {
      /**
       * Held in the companion so the SDK's pay listeners can reach Dart after onMethodCall has
       * returned; reading it before registerWith has run throws
       * UninitializedPropertyAccessException.
       */
      private lateinit var _channel: MethodChannel
    @JvmStatic
    fun registerWith(registrar: Registrar) {
        _channel = MethodChannel(registrar.messenger(), "trpay")
        _channel.setMethodCallHandler(TrpayPlugin(registrar.activity()))
    }
  }

  /**
   * Every branch replies to result exactly once, either directly or through an early return, and
   * unknown method names get notImplemented.
   */
  override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android ${Build.VERSION.RELEASE}")
        } else if (call.method == "initPaySdk") {
            val appKey = call.argument<String>("appKey")
            // This is an SDK argument named channel and is unrelated to the method channel
            // _channel; either value is null if Dart omits it and is passed on unchecked.
            val channel = call.argument<String>("channel")
            TrPay.getInstance(_activity).initPaySdk(appKey, channel)
            result.success(null)
        } else if (call.method == "callPay") {
            val tradeName = call.argument<String>("tradename")
            val amount = call.argument<Int>("amount")
            val type = call.argument<Int>("type")
            // A fresh random UUID is made for each callPay, so every attempt has its own order id;
            // it is not sent back to Dart.
            val orderId = "${UUID.randomUUID()}"
            // isEmpty is true for both null and "", so a missing tradename is caught here and its
            // error code names the bad argument.
            if (TextUtils.isEmpty(tradeName)) {
                Toast.makeText(_activity, "商品名称不为空！", Toast.LENGTH_SHORT).show()
                result.error("tradename", "商品名称不为空！", null)
                return
            }

            // A missing amount is reported to Dart, with no toast.
            if (amount == null) {
                result.error("amount", null, null)
                return
            }

            // Zero is rejected as well, so 0 gives an "amount" error and 1 goes on to payment; the
            // Int is widened with toLong for the SDK.
            if (amount <= 0) {
                Toast.makeText(_activity, "价格不少于0！", Toast.LENGTH_SHORT).show()
                result.error("amount", "价格不少于0！", null)
                return
            }

            // type: 0 = SDK cashier, 1 = Alipay, 2 = WeChat Pay
            if (type == 0) {
                // Only the success and failure result codes send payResult, and any other code
                // sends nothing to Dart. On success the pay view is closed through the callback's
                // context, cast to Activity.
                TrPay.getInstance(_activity).callPay(tradeName, orderId, amount.toLong(), null, null, "payer@example.com", object : PayResultListener {
                    override fun onPayFinish(context: Context?, tradeNo: String?, resultCode: Int, message: String?, subCode: Int, fee: Long?, extra: String?) {
                        val res = HashMap<String, Any>()
                        if (resultCode == TrPayResult.RESULT_CODE_SUCC.id) {
                            TrPay.getInstance(context as Activity).closePayView()
                            Toast.makeText(_activity, message, Toast.LENGTH_LONG).show()
                            res["result"] = true;
                            _channel.invokeMethod("payResult", res, null);
                        } else if (resultCode == TrPayResult.RESULT_CODE_FAIL.id) {
                            Toast.makeText(_activity, message, Toast.LENGTH_LONG).show()
                            res["result"] = false;
                            _channel.invokeMethod("payResult", res, null);
                        }

                    }
                })
            } else if (type == 1) {
                // Same listener logic as the cashier branch, started through the Alipay entry
                // point.
                TrPay.getInstance(_activity).callAlipay(tradeName, orderId, amount.toLong(), null, null, "payer@example.com", object : PayResultListener {
                    override fun onPayFinish(context: Context?, tradeNo: String?, resultCode: Int, message: String?, subCode: Int, fee: Long?, extra: String?) {
                        val res = HashMap<String, Any>()
                        if (resultCode == TrPayResult.RESULT_CODE_SUCC.id) {
                            TrPay.getInstance(context as Activity).closePayView()
                            Toast.makeText(_activity, message, Toast.LENGTH_LONG).show()
                            res["result"] = true;
                            _channel.invokeMethod("payResult", res, null);
                        } else if (resultCode == TrPayResult.RESULT_CODE_FAIL.id) {
                            Toast.makeText(_activity, message, Toast.LENGTH_LONG).show()
                            res["result"] = false;
                            _channel.invokeMethod("payResult", res, null);
                        }

                    }

                })
            } else if (type == 2) {
                // Same listener logic again, started through the WeChat Pay entry point.
                TrPay.getInstance(_activity).callWxPay(tradeName, orderId, amount.toLong(), null, null, "payer@example.com", object : PayResultListener {
                    override fun onPayFinish(context: Context?, tradeNo: String?, resultCode: Int, message: String?, subCode: Int, fee: Long?, extra: String?) {
                        val res = HashMap<String, Any>()
                        if (resultCode == TrPayResult.RESULT_CODE_SUCC.id) {
                            TrPay.getInstance(context as Activity).closePayView()
                            Toast.makeText(_activity, message, Toast.LENGTH_LONG).show()
                            res["result"] = true;
                            _channel.invokeMethod("payResult", res, null);
                        } else if (resultCode == TrPayResult.RESULT_CODE_FAIL.id) {
                            Toast.makeText(_activity, message, Toast.LENGTH_LONG).show()
                            res["result"] = false;
                            _channel.invokeMethod("payResult", res, null);
                        }

                    }

                })
            } else {
                // Reached when type is null or outside 0..2; for example, a type of 3 gives a
                // "type" error and no payment is started.
                result.error("type", null, null)
                return
            }
            // Success here means only that a payment flow was launched; whether it was paid is
            // reported later through payResult.
            result.success(null)
        } else {
            result.notImplemented()
        }
    }
}
