/*
 * Describes Ints from start toward endInclusive by a non-zero step, fixing at construction the
 * last value the steps reach, and iterates by passing first, last and step to
 * IntProgressionIterator.
 */
package app.range

import app.math.ProgressionUtil

open class IntProgression(start: Int, endInclusive: Int, val step: Int) : Iterable<Int> {

    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    val first: Int = start

    /**
     * If start is not before endInclusive in the step's direction, last stays endInclusive.
     */
    val last: Int = if (step > 0) {
        if (start < endInclusive) endInclusive.minus(ProgressionUtil.differenceModulo(endInclusive, start, step)) else endInclusive
    } else if (step < 0) {
        if (start > endInclusive) endInclusive.plus(ProgressionUtil.differenceModulo(start, endInclusive, -step)) else endInclusive
    } else throw IllegalArgumentException("Step is zero.")

    override fun iterator(): Iterator<Int> {
        return IntProgressionIterator(first, last, step)
    }
}
