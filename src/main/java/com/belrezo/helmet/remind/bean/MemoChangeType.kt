package com.belrezo.helmet.remind.bean

/** What happened to a memo. */
enum class MemoChangeType { INSERT, UPDATE, DELETE }
