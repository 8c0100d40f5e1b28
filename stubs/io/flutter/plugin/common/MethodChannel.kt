// Stand-in for Flutter's engine: a named channel on a messenger.
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) = messenger.setMessageHandler(name, handler)

    // Dart's reply isn't awaited: callback is never called.
    fun invokeMethod(method: String, arguments: Any?, callback: Result?) = messenger.send(name, MethodCall(method, arguments))
}
