package com.melrovan.android.utils

object Constants {
    // Categories never shown as a post's category label (1: WordPress's "Uncategorized")
    val EXCLUDE_CATEGORIES = listOf(1)
}
