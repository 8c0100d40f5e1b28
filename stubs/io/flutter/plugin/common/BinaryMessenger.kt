// Stand-in for Flutter's engine: carries MethodCall objects, no codec.
package io.flutter.plugin.common

interface BinaryMessenger {
    fun send(channel: String, call: MethodCall)
    fun setMessageHandler(channel: String, handler: MethodChannel.MethodCallHandler?)
}
