/*
 * Robolectric test of how Concierge resolves ids across a restart. It writes the backed-up ids
 * file before Concierge is created. It then checks that the stored backup id is read back, and
 * that a missing non-backup id is generated once, kept and written to the no-backup files
 * directory. Last, it checks that identify sets the external user id.
 */
package com.dormevan.concierge

import android.app.Application
import com.dormevan.concierge.domain.entities.Id
import com.dormevan.concierge.domain.entities.Id.Predefined.External.ExternalPredefinedId
import com.dormevan.concierge.domain.entities.Id.Predefined.Internal.InternalPredefinedId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConciergeTest {

    @Test
    fun storedIdComesBackAfterARestartAndAMissingOneIsMadeAndStoredOnce() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // The backed-up ids file as an earlier run of the app left it.
        File(context.filesDir, "internal_backup_persistent_ids.pb").outputStream().use {
            // The proto file is written before Concierge.create, so Concierge finds it on its
            // first read, as after a restart.
            InternalIds.newBuilder().setBackupPersistentId("id-of-the-last-run").build().writeTo(it)
        }

        // There is no secret menu entry, and the fake flag setter ignores every flag and log.
        val concierge = Concierge.create(context = context, secretMenuEntry = null, spiderSense = FakeFlagSetter())

        assertEquals(Id.App("id-of-the-last-run"), concierge.resolveInternal(InternalPredefinedId.BACKUP_PERSISTENT_ID))
        // The non-backup file was never written, so resolving this id has to generate a new one.
        val made = concierge.resolveInternal(InternalPredefinedId.NON_BACKUP_PERSISTENT_ID)
        // An empty value would mean no id was generated.
        assertNotEquals("", made.value)
        // A second resolve returns the same id and does not generate a fresh one.
        assertEquals(made, concierge.resolveInternal(InternalPredefinedId.NON_BACKUP_PERSISTENT_ID))
        // The generated id is read back from the no-backup directory's file to show that it was
        // stored.
        val stored = File(context.noBackupFilesDir, "internal_non_backup_persistent_ids.pb").inputStream().use {
            InternalIdsRecord.parseFrom(it)
        }
        assertEquals(made.value, stored.nonBackupPersistentId)

        // After identify returns true, the user id resolves as the external USER_ID.
        assertTrue(concierge.identify("user-7"))
        assertEquals(Id.App("user-7"), concierge.resolveExternal(ExternalPredefinedId.USER_ID))
    }

    /**
     * Accepts every flag and log call and does nothing with them.
     */
    private class FakeFlagSetter : com.dormevan.spidersense.FlagSetter {
        override suspend fun setFlag(value: Boolean) = Unit
        override fun log(tag: String, event: com.dormevan.spidersense.logger.DebugEvent, id: String) = Unit
    }
}
