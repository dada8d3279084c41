package com.sollario.livesdk.appconfig

/**
 * The data capture form a subscriber fills in: its header, fields, and the texts of the success
 * view (each falls back to a built-in text when absent).
 */
data class DataCaptureForm(
    val title: String? = null,
    val description: String? = null,
    val items: List<DataCaptureFormItem>? = null,
    val successMessage: String? = null,
    val doneButton: String? = null
)
