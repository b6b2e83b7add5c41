package com.belrezo.helmet.base.banner.util

/** A view whose auto-play follows a page's lifecycle (BannerLifecycleObserverAdapter). */
interface BannerHost
