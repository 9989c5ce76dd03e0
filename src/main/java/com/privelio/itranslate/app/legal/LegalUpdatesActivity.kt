/*
 * Shows the legal-updates screen in a full-window Compose view and keeps the user on it until the
 * screen reports completion, which finishes the activity.
 */
package com.privelio.itranslate.app.legal

import android.os.Bundle
import androidx.compose.material3.Surface
import androidx.compose.ui.platform.ComposeView
import at.nk.tools.iTranslate.R
import com.dormevan.legal.Legal
import com.dormevan.uicomponent.legal.LegalUpdatesScreen
import com.privelio.itranslate.app.compose.ItranslateTheme3
import dagger.android.support.DaggerAppCompatActivity

class LegalUpdatesActivity : DaggerAppCompatActivity() {

    /**
     * Must be set before the content composes, since LegalUpdatesScreen reads it.
     */
    lateinit var legal: Legal

    /**
     * Overriding without calling super leaves the completion lambda below as the only way out.
     */
    override fun onBackPressed() {
        // Nothing to do, disable back button
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val content = ComposeView(this).apply {
            setContent {
                ItranslateTheme3 {
                    Surface {
                        LegalUpdatesScreen(
                            image = R.drawable.legal_visual,
                            legal = legal,
                            titleContent = LegalComposableSingletons.legalUpdatesPreview,
                        ) {
                            finish()
                        }
                    }
                }
            }
        }

        setContentView(content)
    }
}
