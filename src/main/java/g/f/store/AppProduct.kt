/*
 * Names five app products as enum constants with no attached data.
 */
package g.f.store

enum class AppProduct {
    ITRANSLATE, ITRANSLATE_VOICE, CONVERSE, KEYBOARD, GRAMMATICA
}
