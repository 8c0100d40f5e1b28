// Stand-in for the payment SDK: the result codes of a payment.
package com.base.bj.paysdk.domain

enum class TrPayResult(val id: Int) { RESULT_CODE_SUCC(1), RESULT_CODE_FAIL(2) }
