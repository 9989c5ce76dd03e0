package com.cynolor.translationkit.dialects

// Primary code of the matching dialect, or the code up to the first "-" if no dialect matches.
val Language.iso639Code: String
    get() {
        val primaryCode = dialectManager.getDialectByCode (code)?.primaryCode
        // With no "-", the whole code is returned; "pt-BR" gives "pt".
        return (primaryCode) ?: code.substringBefore("-")
    }
