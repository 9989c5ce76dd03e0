/*
 * Lists the two model architectures a value can name: Rnn and Transformer.
 */
package com.cynolor.offlinekit.packdownload

enum class ModelArchitecture {
    Rnn,
    Transformer
}
