package com.sollario.livesdk.util

/** A puzzle's day ("yyyy-MM-dd") as the puzzle screens show it, e.g. "5 March 2024"; other text stays as it is. */
fun convertDateToPuzzler(date: String): String = DateFormatterImpl().formatDate(date, "yyyy-MM-dd", "d MMMM yyyy")
