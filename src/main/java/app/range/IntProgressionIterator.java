package app.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks an IntProgression from first to last by step. last must be reachable from first by whole
 * steps, which IntProgression guarantees when it computes last.
 */
public class IntProgressionIterator implements Iterator<Integer> {
    private final int step;
    private final int finalElement;
    private boolean hasNext;
    private int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        // An empty progression (first past last in the step's direction) has no elements.
        this.hasNext = step > 0 ? first <= last : first >= last;
        this.next = hasNext ? first : last;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public Integer next() {
        int value = next;
        if (value == finalElement) {
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove");
    }
}
