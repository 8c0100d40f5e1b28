package com.telrelix.trpay.example

import android.app.Activity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

/**
 * Does the Flutter host's part: hands a plug-in its messenger and activity, delivers Dart's calls to
 * the handler of their channel and keeps the calls sent to Dart in the order they came.
 */
class Host(private val activity: Activity) : PluginRegistry.Registrar, BinaryMessenger {
  companion object {
    val NOT_IMPLEMENTED = object { override fun toString() = "not implemented" }
  }

  private val handlers = HashMap<String, MethodChannel.MethodCallHandler?>()
  val toDart = ArrayList<MethodCall>()

  override fun messenger() = this
  override fun activity() = activity

  override fun setMessageHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
    handlers[channel] = handler
  }

  override fun send(channel: String, call: MethodCall) {
    toDart.add(call)
  }

  /** Dart calls method on channel: answers the value given to success, or NOT_IMPLEMENTED. */
  fun fromDart(channel: String, method: String, arguments: Any? = null): Any? {
    var answer: Any? = null
    handlers[channel]!!.onMethodCall(MethodCall(method, arguments), object : MethodChannel.Result {
      override fun success(result: Any?) { answer = result }
      override fun notImplemented() { answer = NOT_IMPLEMENTED }
    })
    return answer
  }
}
