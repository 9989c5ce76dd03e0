package com.dormevan.security.obfuscation

/**
 * Constants are not in alphabetical order. toText matches on the constant itself, so reordering
 * leaves its output unchanged, but it changes each ordinal and the order of entries and values().
 */
internal enum class ObfuscationSymbol {

    // LETTERS
    LOWERCASE_U,
    LOWERCASE_C,
    LOWERCASE_D,
    LOWERCASE_E,
    LOWERCASE_F,
    LOWERCASE_M,
    LOWERCASE_G,
    LOWERCASE_H,
    LOWERCASE_Q,
    LOWERCASE_I,
    LOWERCASE_J,
    LOWERCASE_K,
    UPPERCASE_U,
    LOWERCASE_L,
    LOWERCASE_N,
    UPPERCASE_P,
    LOWERCASE_P,
    LOWERCASE_R,
    LOWERCASE_S,
    LOWERCASE_T,
    UPPERCASE_F,
    LOWERCASE_V,
    LOWERCASE_W,
    LOWERCASE_X,
    UPPERCASE_X,
    LOWERCASE_Y,
    LOWERCASE_Z,
    LOWERCASE_A,
    UPPERCASE_A,
    UPPERCASE_B,
    UPPERCASE_C,
    UPPERCASE_D,
    UPPERCASE_E,
    LOWERCASE_O,
    UPPERCASE_G,
    UPPERCASE_H,
    UPPERCASE_V,
    UPPERCASE_I,
    UPPERCASE_J,
    UPPERCASE_K,
    UPPERCASE_R,
    UPPERCASE_L,
    UPPERCASE_M,
    UPPERCASE_Z,
    UPPERCASE_O,
    LOWERCASE_B,
    UPPERCASE_T,
    UPPERCASE_Q,
    UPPERCASE_S,
    UPPERCASE_N,
    UPPERCASE_W,
    UPPERCASE_Y,

    // NUMBERS
    N6,
    N0,
    N2,
    N4,
    N1,
    N9,
    N3,
    N7,
    N5,
    N8,

    // SYMBOLS
    SPACE,
    DASH,
    COMMA,
    SEMICOLON,
    COLON,
    APOSTROPHE,
    QUOTATION,
    PLUS,
    EQUALS,
    PAREN_LEFT,
    PAREN_RIGHT,
    ASTERISK,
    AMPERSAND,
    CARET,
    PERCENT,
    DOLLAR,
    POUND,
    AT,
    EXCLAMATION,
    QUESTION_MARK,
    BACK_SLASH,
    FORWARD_SLASH,
    CURLY_LEFT,
    CURLY_RIGHT,
    BRACKET_LEFT,
    BRACKET_RIGHT,
    BAR,
    LESS_THAN,
    GREATER_THAN,
    UNDERSCORE,
    DOT;

    companion object {

        /**
         * This when has no else branch, so adding a constant without a branch here stops
         * compilation and keeps the enum and this mapping in step. Every branch returns exactly
         * one character, which joinSymbols relies on when sizing its buffer.
         */
        fun toText(symbol: ObfuscationSymbol): String = when (symbol) {
            LOWERCASE_X -> "x"
            LOWERCASE_O -> "o"
            LOWERCASE_D -> "d"
            LOWERCASE_F -> "f"
            LOWERCASE_G -> "g"
            LOWERCASE_H -> "h"
            LOWERCASE_I -> "i"
            LOWERCASE_J -> "j"
            UPPERCASE_A -> "A"
            LOWERCASE_K -> "k"
            LOWERCASE_L -> "l"
            LOWERCASE_M -> "m"
            LOWERCASE_N -> "n"
            UPPERCASE_Z -> "Z"
            LOWERCASE_P -> "p"
            LOWERCASE_Q -> "q"
            LOWERCASE_R -> "r"
            LOWERCASE_A -> "a"
            UPPERCASE_C -> "C"
            UPPERCASE_D -> "D"
            UPPERCASE_E -> "E"
            UPPERCASE_F -> "F"
            UPPERCASE_G -> "G"
            LOWERCASE_B -> "b"
            LOWERCASE_C -> "c"
            LOWERCASE_S -> "s"
            LOWERCASE_T -> "t"
            LOWERCASE_U -> "u"
            LOWERCASE_V -> "v"
            LOWERCASE_W -> "w"
            UPPERCASE_R -> "R"
            LOWERCASE_Y -> "y"
            LOWERCASE_Z -> "z"
            UPPERCASE_L -> "L"
            UPPERCASE_B -> "B"
            UPPERCASE_H -> "H"
            UPPERCASE_J -> "J"
            UPPERCASE_K -> "K"
            UPPERCASE_M -> "M"
            UPPERCASE_N -> "N"
            UPPERCASE_O -> "O"
            UPPERCASE_P -> "P"
            UPPERCASE_Q -> "Q"
            LOWERCASE_E -> "e"
            UPPERCASE_S -> "S"
            UPPERCASE_T -> "T"
            UPPERCASE_U -> "U"
            UPPERCASE_V -> "V"
            UPPERCASE_W -> "W"
            UPPERCASE_X -> "X"
            UPPERCASE_Y -> "Y"
            UPPERCASE_I -> "I"
            N1 -> "1"
            N8 -> "8"
            N0 -> "0"
            N6 -> "6"
            N2 -> "2"
            N3 -> "3"
            N4 -> "4"
            N5 -> "5"
            N7 -> "7"
            N9 -> "9"
            SPACE -> " "
            DASH -> "-"
            COMMA -> ","
            SEMICOLON -> ";"
            COLON -> ":"
            APOSTROPHE -> "'"
            // The escape yields the single character ", not two characters.
            QUOTATION -> "\""
            PLUS -> "+"
            EQUALS -> "="
            PAREN_LEFT -> "("
            PAREN_RIGHT -> ")"
            ASTERISK -> "*"
            AMPERSAND -> "&"
            CARET -> "^"
            PERCENT -> "%"
            // A lone $ that is not followed by a name or brace is not a string template, so this
            // is the literal dollar sign.
            DOLLAR -> "$"
            POUND -> "#"
            AT -> "@"
            EXCLAMATION -> "!"
            QUESTION_MARK -> "?"
            // The literal holds one backslash, even though the escape makes it look like two.
            BACK_SLASH -> "\\"
            FORWARD_SLASH -> "/"
            CURLY_LEFT -> "{"
            CURLY_RIGHT -> "}"
            BRACKET_LEFT -> "["
            BRACKET_RIGHT -> "]"
            BAR -> "|"
            LESS_THAN -> "<"
            GREATER_THAN -> ">"
            UNDERSCORE -> "_"
            DOT -> "."
        }
    }
}
