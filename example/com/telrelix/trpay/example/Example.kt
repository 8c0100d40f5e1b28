/*
 * Runs the plug-in once inside a Robolectric activity. It calls each channel method as Dart would
 * and prints each answer and the latest toast after each payment. At the end it prints every call
 * the plug-in sent toward Dart.
 */
package com.telrelix.trpay.example

import android.app.Activity
import com.telrelix.trpay.TrpayPlugin
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Registers the plug-in as the Flutter host does, then calls it as Dart would and prints what comes back. */
@RunWith(RobolectricTestRunner::class)
class Example {
  @Test
  fun run() {
    val host = Host(Robolectric.buildActivity(Activity::class.java).setup().get())
    TrpayPlugin.registerWith(host)
    println("getPlatformVersion: " + host.fromDart("trpay", "getPlatformVersion"))
    println("initPaySdk: " + host.fromDart("trpay", "initPaySdk", mapOf("appKey" to "demo-key", "channel" to "demo")))
    // Types 0 to 2 are the ones the tests route to a payment; type 3 answers "error type".
    for (type in 0..2) {
      println("callPay type $type: " + host.fromDart("trpay", "callPay", mapOf("tradename" to "Demo", "amount" to 100, "type" to type)))
      println("  toast: " + ShadowToast.getTextOfLatestToast())
    }
    host.toDart.forEach { println("to Dart: ${it.method} ${it.arguments}") }
  }
}
