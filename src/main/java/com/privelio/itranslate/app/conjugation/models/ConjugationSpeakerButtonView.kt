/*
 * Pairs a speaker button with the conjugation it belongs to, as one value.
 */
package com.privelio.itranslate.app.conjugation.models

import com.cynolor.speechkit.view.SpeakerButton

data class ConjugationSpeakerButtonView(val speakerButton: SpeakerButton,
                                        val conjugation: ConjugationItemView)
