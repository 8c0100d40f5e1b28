/*
 * Checks the plug-in's channel methods through Host, which plays the Flutter side, against the
 * TrPay stub. JUnit builds a new test instance, with a new Host and activity, for each test.
 * Assertions read what the stub last received, the toasts Robolectric recorded and the calls in
 * host.toDart.
 */
package com.telrelix.trpay

import android.app.Activity
import com.base.bj.paysdk.utils.TrPay
import com.telrelix.trpay.example.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TrpayPluginTest {
  private val host = Host(Robolectric.buildActivity(Activity::class.java).setup().get())

  @Before
  fun register() {
    // These fields live in the stub's companion object and outlive a single test, so a paid = true
    // would leak into the next test without this reset.
    TrPay.paid = false
    TrPay.lastCall = null
    TrpayPlugin.registerWith(host)
  }

  private fun pay(arguments: Map<String, Any?>) = host.fromDart("trpay", "callPay", arguments)

  @Test
  fun platformVersion() {
    assertEquals("Android 15", host.fromDart("trpay", "getPlatformVersion"))
  }

  @Test
  fun initPaySdkHandsKeyAndChannelToSdk() {
    assertNull(host.fromDart("trpay", "initPaySdk", mapOf("appKey" to "key", "channel" to "store")))
    assertEquals("key", TrPay.appKey)
    assertEquals("store", TrPay.channel)
  }

  @Test
  fun eachTypeTakesItsRouteAndUnpaidSendsFalse() {
    // The index is the payment type: type 0 must reach callPay, 1 callAlipay and 2 callWxPay. The
    // type-th result must land at toDart[type].
    listOf("callPay", "callAlipay", "callWxPay").forEachIndexed { type, route ->
      assertNull(pay(mapOf("tradename" to "Book $type", "amount" to 100 + type, "type" to type)))
      assertEquals(route, TrPay.lastCall)
      assertEquals("Book $type", TrPay.tradeName)
      // The amount goes in as an Int and must arrive as a Long, for example 101 for type 1.
      assertEquals(100L + type, TrPay.amount)
      assertTrue(ShadowToast.getTextOfLatestToast().contains("unpaid"))
      assertEquals("payResult", host.toDart[type].method)
      assertEquals(mapOf("result" to false), host.toDart[type].arguments)
    }
  }

  @Test
  fun paidClosesPayViewAndSendsTrue() {
    TrPay.paid = true
    pay(mapOf("tradename" to "Book", "amount" to 100, "type" to 1))
    assertFalse(TrPay.payViewOpen)
    assertEquals(mapOf("result" to true), host.toDart.single().arguments)
  }

  @Test
  fun checksBeforePaymentCallNoSdk() {
    assertEquals("error tradename", pay(mapOf("tradename" to "", "amount" to 100, "type" to 0)))
    assertEquals("商品名称不为空！", ShadowToast.getTextOfLatestToast())
    assertEquals("error amount", pay(mapOf("tradename" to "Book", "amount" to 0, "type" to 0)))
    assertEquals("价格不少于0！", ShadowToast.getTextOfLatestToast())
    // A missing amount, like the bad type below, answers an error without a toast, so the count
    // expects only the two toasts above.
    assertEquals("error amount", pay(mapOf("tradename" to "Book", "type" to 0)))
    assertEquals("error type", pay(mapOf("tradename" to "Book", "amount" to 100, "type" to 3)))
    assertEquals(2, ShadowToast.shownToastCount())
    // Every failed check stops before the SDK, so the stub records no call and nothing goes to
    // Dart.
    assertNull(TrPay.lastCall)
    assertTrue(host.toDart.isEmpty())
  }

  @Test
  fun unknownMethodIsNotImplemented() {
    assertEquals(Host.NOT_IMPLEMENTED, host.fromDart("trpay", "refund"))
  }
}
