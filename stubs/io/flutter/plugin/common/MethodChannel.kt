// Stand-in for Flutter's engine, the host that loads the plug-in: a named channel on a messenger.
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun notImplemented()
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) = messenger.setMessageHandler(name, handler)

    // No reply comes back from Dart here, so the callback is never called.
    fun invokeMethod(method: String, arguments: Any?, callback: Result?) = messenger.send(name, MethodCall(method, arguments))
}
