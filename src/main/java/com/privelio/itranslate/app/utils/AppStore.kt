/*
 * Lists app store identifiers, each paired with a string value.
 */
package com.privelio.itranslate.app.utils

enum class AppStore(val value: String) {
    GOOGLE_PLAY("googlePlay"),
    HUAWEI_REST_OF_WORLD("huaweiRoW"),
    HUAWEI_CHINA("huaweiChina"),
    NO_STORE("noStore")
}
