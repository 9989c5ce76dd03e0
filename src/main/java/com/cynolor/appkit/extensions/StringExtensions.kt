package com.cynolor.appkit.extensions

/**
 * Turns a camelCase name into a lower-case resource name, the words joined by [separator]:
 * "foodAndDrink" with '_' gives "food_and_drink".
 */
fun String.camelCaseToSnakeCase(separator: Char): String =
    replace(Regex("(?<=[a-z0-9])(?=[A-Z])"), separator.toString()).lowercase()
