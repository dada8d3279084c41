/*
 * Builds a PostbackResponse from the parsed root JSON's cpn, keyId, key and isRegistered fields.
 * If a step throws, it reports a ContentException through ReaderManager and returns null.
 */
package com.sollario.container.manager.payments.receipts

import com.sollario.livesdk.payments.receipts.IPostbackResponse
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.parser.BasicParser

class TimesMediaReceiptPostbackParser : BasicParser<IPostbackResponse>() {

    override fun parse(input: Any, position: Int): IPostbackResponse? {
        // The base parse runs first, and mRootJson is read only after it returns.
        super.parse(input, position)
        try {
            mRootJson?.let {
                mResult = PostbackResponse(
                    cpn = it.optString("cpn"),
                    keyId = it.optString("keyId"),
                    key = it.optString("key"),
                    isRegistered = it.optBoolean("isRegistered"))
                return mResult
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, t))
        }
        // This is reached when mRootJson is null and also after a caught error.
        return null
    }

}
