/*
 * Hands out small integer ids for objects and supports lookup and release in constant time. ids is
 * a permutation of all ids: the free ones form a stack below freeCount, the used ones sit above
 * it, and positions maps each used id back to its slot. add pops the stack, remove swaps the
 * released id back to the boundary, and a full pool doubles when autoGrow is set.
 */
package app.codec;

/*
 * ids holds the free ids in [0, freeCount) and the ids in use above it;
 * positions[id] is ids.length minus the slot of a used id, or 0 if the id is free.
 */
public final class IdPool {
    /**
     * When false, add returns -1 instead of doubling the arrays once no free id is left.
     */
    private boolean autoGrow;
    private Object[] values;
    private int[] ids;
    private int freeCount;
    private int[] positions;

    public IdPool(int maxCapacity) {
        this(maxCapacity, true);
    }

    public IdPool(int maxCapacity, boolean autoGrow) {
        this.autoGrow = autoGrow;
        // A capacity below 8 is raised to 8.
        if (maxCapacity < 8) {
            maxCapacity = 8;
        }
        values = new Object[maxCapacity];
        int[] x = new int[maxCapacity];
        ids = x;
        int id = maxCapacity;
        // Free ids are stacked in descending order, so the top at freeCount-1 is id 0 and ids come
        // out 0, 1, 2 and so on; capacity 8 gives ids 7, 6, ..., 0.
        for (int n = 0; n < maxCapacity; ++n) {
            --id;
            x[n] = id;
        }
        freeCount = maxCapacity;
        positions = new int[maxCapacity];
    }

    public final int add(Object value) {
        // Pops the free stack: a fresh pool of 8 takes slot 7, returns id 0 and stores
        // positions[0] = 8 - 7 = 1.
        int top = freeCount - 1;
        freeCount = top;
        int slot = top;
        if (top < 0) {
            if (!autoGrow) {
                freeCount = 0;
                return -1;
            }
            // Doubling, e.g. 8 to 16: the old ids, all in use, move to slots 8 to 15, and new ids
            // 15 down to 8 fill slots 0 to 7, so the next id handed out is 8. positions is copied
            // unchanged because a used id's slot and the array length both grow by the old length.
            Object[] oldValues = values;
            int length = oldValues.length;
            Object[] newValues = new Object[length << 1];
            int[] newIds = new int[length << 1];
            System.arraycopy(oldValues, 0, newValues, 0, length);
            System.arraycopy(ids, 0, newIds, length, length);
            int[] newPositions = new int[length << 1];
            System.arraycopy(positions, 0, newPositions, 0, length);
            int n = newIds.length;
            for (int i = 0; i < length; ++i) {
                --n;
                newIds[i] = n;
            }
            values = newValues;
            ids = newIds;
            freeCount = slot = length - 1;
            positions = newPositions;
        }
        int n2 = ids[slot];
        positions[n2] = positions.length - slot;
        values[n2] = value;
        return n2;
    }

    public final int register(Object value) {
        return add(value);
    }

    public final Object get(int key) {
        // Returns null for an out-of-range key, a free id, or a used id whose value is null.
        if (key < 0 || key >= values.length || positions[key] == 0) {
            return null;
        }
        return values[key];
    }

    /**
     * Same checks and result as get.
     */
    public final Object find(int key) {
        if (key < 0 || key >= values.length || positions[key] == 0) {
            return null;
        }
        return values[key];
    }

    /**
     * Clears the value but keeps the id in use; there is no range check, so a key outside the
     * array throws ArrayIndexOutOfBoundsException.
     */
    public final Object detach(int key) throws ArrayIndexOutOfBoundsException {
        Object value = values[key];
        values[key] = null;
        return value;
    }

    /**
     * Releases id by swapping: the used id at the lowest used slot, ids[freeCount], moves into the
     * released id's slot, the released id takes slot freeCount, and freeCount grows by one.
     */
    public final Object remove(int id) throws ArrayIndexOutOfBoundsException {
        Object entry = values[id];
        int position;
        // Releasing a free id throws; an id outside the array throws from the array access.
        if ((position = positions[id]) == 0) {
            throw new ArrayIndexOutOfBoundsException(new StringBuffer().append("invalid id ").append(id).toString());
        }
        int ix = ids[freeCount];
        int length = positions.length;
        // Checks that the id being moved is where positions says; a mismatch throws Error.
        if (length - positions[ix] != freeCount) {
            throw new Error("invalid map state");
        }
        ids[length - position] = ix;
        positions[id] = 0;
        positions[ix] = position;
        ids[freeCount++] = id;
        values[id] = null;
        return entry;
    }

    public final Object release(int id) throws ArrayIndexOutOfBoundsException {
        return remove(id);
    }

    /**
     * Drains the pool: each step removes the id at the lowest used slot, so values come out in
     * slot order and size() is 0 afterwards.
     */
    public final Object[] toArray() {
        int size = this.size();
        Object[] value = new Object[size];
        for (int i = 0; i < size; ++i) {
            value[i] = this.remove(this.idAt(0));
        }
        return value;
    }

    /**
     * Counts used ids, positions.length being the current capacity.
     */
    public final int size() {
        return positions.length - freeCount;
    }

    /**
     * index runs from 0 to size() - 1 over the used slots, lowest slot first.
     */
    public final int idAt(int index) {
        return ids[freeCount + index];
    }
}
