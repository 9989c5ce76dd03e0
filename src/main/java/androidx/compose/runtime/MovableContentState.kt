/*
 * Builds a map from movable content references to values computed with one slot table writer.
 * extractNestedStates filters and sorts the references, then for each one positions the writer at
 * its group through the two private helpers before calling x. The writer is finished with L(true)
 * on success or with L(false) before rethrowing.
 */
package androidx.compose.runtime

import androidx.collection.MutableObjectList
import androidx.collection.ObjectList
import androidx.collection.ScatterMap
import androidx.collection.a
import androidx.collection.c
import androidx.compose.runtime.collection.d

@InternalComposeApi
class MovableContentState(
    internal val slotTable: SlotTable
) {
    /**
     * Repeats Z0 then T while e0() is non-negative and d0() is at most index; given Int.MAX_VALUE,
     * only e0() going negative ends the loop.
     */
    private fun closeGroupsUntil(writer: SlotWriter, index: Int) {
        while (writer.e0() >= 0 && writer.d0() <= index) {
            writer.Z0()
            writer.T()
        }
    }

    private fun seekToSlot(writer: SlotWriter, index: Int) {
        closeGroupsUntil(writer, index)

        while (writer.c0() != index && !writer.s0()) {
            if (index < j(writer)) {
                writer.j1()
            } else {
                writer.Y0()
            }
        }

        if (writer.c0() != index) t("Unexpected slot table structure")
        writer.j1()
    }

    fun extractNestedStates(
        applier: Applier<*>,
        references: ObjectList<MovableContentStateReference>
    ): ScatterMap<MovableContentStateReference, Any?> {
        var allReferences = references

        var i = 0
        // Reaching size here means every reference passed I, so the given list is reused without a
        // copy.
        while (i < references.size && slotTable.I(references[i].a())) {
            i++
        }

        // Some reference failed the slot table check, so keep only the ones that pass it
        if (i < references.size) {
            allReferences = MutableObjectList<MovableContentStateReference>()
            for (j in 0 until references.size) {
                val reference = references[j]
                if (slotTable.I(reference.a())) {
                    allReferences.add(reference)
                }
            }
        }

        // Ordered by the index the slot table gives each reference's anchor
        val referencesToExtract = allReferences.d { slotTable.j(it.a()) }

        // Returns before the writer is opened when no reference remains.
        if (referencesToExtract.g()) return a()

        val result = c<MovableContentStateReference, Any?>()
        val writer = slotTable.H()
        try {
            referencesToExtract.forEach { stateToExtract ->
                val group = writer.E(stateToExtract.a())
                val parent = writer.I0(group)
                closeGroupsUntil(writer, parent)
                seekToSlot(writer, parent)
                // Passes the group's distance from the writer position reached at the parent.
                writer.C(group - writer.c0())

                result.x(stateToExtract, x(stateToExtract.b(), stateToExtract, writer, applier))
            }

            closeGroupsUntil(writer, Int.MAX_VALUE)
        } catch (e: Throwable) {
            // Failure ends the writer with L(false) and rethrows the same throwable.
            writer.L(false)
            throw e
        }
        writer.L(true)
        return result
    }
}
