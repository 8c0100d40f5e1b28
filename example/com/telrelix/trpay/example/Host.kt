package com.telrelix.trpay.example

import android.app.Activity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

/** The Flutter host's part: hands a plug-in its messenger and activity, and carries calls both ways. */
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

  /** Dart calls method on channel: answers success's value, "error <code>", NOT_IMPLEMENTED or "no answer". */
  fun fromDart(channel: String, method: String, arguments: Any? = null): Any? {
    var answer: Any? = "no answer"
    handlers[channel]!!.onMethodCall(MethodCall(method, arguments), object : MethodChannel.Result {
      override fun success(result: Any?) { answer = result }
      override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = "error $errorCode" }
      override fun notImplemented() { answer = NOT_IMPLEMENTED }
    })
    return answer
  }
}
