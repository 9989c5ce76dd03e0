package com.dormevan.injet

import com.dormevan.injet.module.InjetModule

/** A native feature offered to the web apps: a module whose functions the page can call. */
typealias Feature = InjetModule
