/*
 * Groups words into lines and lines into blocks on one background thread, in input order.
 * startGrouping queues a job that stores its GroupingTask in the shared task field, runs the word
 * pass and then the line pass, and hands the result to the callback. Both passes poll the
 * cancelled flag between steps and return an empty list once it is set.
 */
package com.privelio.itranslate.app.lens.model

import com.cynolor.translationkit.dialects.Dialect
import timber.itranslate.TimberLogger
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal class TextGrouper {

    /**
     * Cancellation handle given to the caller; the volatile flag makes a cancel() from another
     * thread visible to the worker.
     */
    class GroupingTask {
        @Volatile
        private var cancelled: Boolean = false

        fun cancel() {
            cancelled = true
        }

        fun isCancelled(): Boolean {
            return cancelled
        }
    }

    /**
     * One thread and an unbounded queue, so submitted groupings run one after another in
     * submission order.
     */
    private val executor = ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
    /**
     * Assigned and read only on the executor thread, inside the submitted job.
     */
    private lateinit var task: GroupingTask

    fun startGrouping(
        cloudVisionApiWords: List<Word>,
        onCompletion: (List<TextBlock>) -> Unit,
        writingDirection: Dialect.WritingDirection
    ): GroupingTask {

        // Each grouping sets the shared field on the worker thread just before it runs, so it
        // checks the task returned when it started.
        val newTask = GroupingTask()
        executor.submit {
            task = newTask
            runGrouping(onCompletion, this, cloudVisionApiWords)
        }
        // The caller may cancel this handle even before the job starts; the worker then returns
        // empty at its first check.
        return newTask
    }

    private fun runGrouping(
        onCompletion: (List<TextBlock>) -> Unit,
        textGrouper: TextGrouper,
        words: List<Word>
    ) {

        // A cancelled or failed grouping still calls onCompletion, with an empty list.
        val blocks = try {
            // The word pass's lines are copied into a mutable list because the block pass consumes
            // its input by removing from the front.
            textGrouper
            .groupLinesIntoBlocks(textGrouper
                .groupWordsIntoLines(words.toMutableList()).toMutableList()
            )
        } catch (e: Exception) {
            TimberLogger.log("Lens exception: ${e.message}")
            emptyList()
        }
        // Called on the executor thread, not the caller's.
        onCompletion(blocks)
    }

    private fun groupWordsIntoLines(
        words: MutableList<Word>
    ) : List<Line> {

        val lines = mutableListOf<Line>()
        if (task.isCancelled()) {
            return emptyList()
        }
        try {
            // A word is added to the line if it is horizontally aligned with the last word in the currentLineList
            while (words.size > 0) {
                if (task.isCancelled()) {
                    return emptyList()
                }
                val currentLineList = mutableListOf<Word>()
                currentLineList.add(words.first())
                words.removeAt(0)
                var lineFinished = false
                while (!lineFinished) {
                    if (task.isCancelled()) {
                        return emptyList()
                    }
                    // Only the next word in input order is tried; e.g. if B is not aligned with A
                    // but C is with B, words A B C give lines [A] and [B C].
                    if (words.size > 0 && words.first().isHorizontallyAligned(currentLineList.last())) {
                        currentLineList.add(words.first())
                        words.removeAt(0)
                    } else {
                        lines.add(Line(currentLineList))
                        lineFinished = true
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception drops every line built so far.
            TimberLogger.log("Lens exception: ${e.message}")
            return emptyList()
        }

        return lines
    }

    private fun groupLinesIntoBlocks(
        lines: MutableList<Line>
    ) : List<TextBlock> {
        val blocks = mutableListOf<TextBlock>()

        if (task.isCancelled()) {
            return emptyList()
        }

        // A line is added to the textBlock if it is vertically aligned with the last line in the currentBlockList
        while (lines.isNotEmpty()) {
            if (task.isCancelled()) {
                return emptyList()
            }
            val currentBlockList = mutableListOf<Line>()
            currentBlockList.add(lines.first())
            lines.removeAt(0)
            var lineAdded = false
            while (!lineAdded) {
                if (task.isCancelled()) {
                    return emptyList()
                }
                // Same greedy scan against the block's last line; here exceptions go up to
                // runGrouping.
                if (lines.isNotEmpty() && lines.first().isVerticallyAligned(currentBlockList.last())) {
                    currentBlockList.add(lines.first())
                    lines.removeAt(0)
                } else {
                    blocks.add(TextBlock(currentBlockList))
                    lineAdded = true
                }
            }
        }

        return blocks
    }
}
