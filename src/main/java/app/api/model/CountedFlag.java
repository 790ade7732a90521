/*
 * Mutable pair of a count and a flag; the single-argument constructor leaves count at 0.
 */
package app.api.model;

public class CountedFlag {
    public int count = 0;
    public boolean flag;

    public CountedFlag(int count, boolean flag){
        this.count = count;
        this.flag = flag;
    }

    public CountedFlag(boolean flag){
        this.flag = flag;
    }
}
