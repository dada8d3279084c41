package com.sollario.livesdk.payments

/** A subscription product offered in the store, as the paywall lists it. */
class SKUHolder(val description: String?)
