// Stand-in for Flutter's engine: what it hands a plug-in at registration.
package io.flutter.plugin.common

import android.app.Activity

interface PluginRegistry {
    interface Registrar {
        fun messenger(): BinaryMessenger
        fun activity(): Activity
    }
}
