/*
 * Checks that the receipt postback parser turns a JSON answer into a PostbackResponse with its
 * four fields in order, and returns null for a body that is not JSON, such as an HTML error page.
 */
package com.sollario.container.manager.payments.receipts

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimesMediaReceiptPostbackParserTest {

    @Test
    fun theAnswerBecomesAPostbackResponseAndABrokenOneNull() {
        val answer = """{"cpn":"C-1001","keyId":"k7","key":"secret","isRegistered":true}"""

        assertEquals(
            PostbackResponse("C-1001", "k7", "secret", true),
            TimesMediaReceiptPostbackParser().parse(answer, 0)
        )
        assertNull(TimesMediaReceiptPostbackParser().parse("<html>502</html>", 0))
    }
}
