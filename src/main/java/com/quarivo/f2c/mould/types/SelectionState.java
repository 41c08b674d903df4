/*
 * Serializable paging and filter state: row, column and page indices, rank, price and time bounds,
 * and an items list, with -1 as the default for indices, bounds and times. size counts items,
 * treating a null list as zero, and equals compares the bounds and that count.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class SelectionState implements Entity, Serializable {
    public boolean active = false;
    public int flags = 0;
    public int rowIndex = -1;
    public int colIndex = -1;
    public int pageIndex = -1;
    public int pageSize = 0;
    public long offset = 0;
    public long limit = 0;

    public int minRank = -1;
    public int maxRank = -1;
    public int minPrice = -1;
    public int maxPrice = -1;
    public long startTime = -1;
    public long endTime = -1;
    public long lastTime = -1;
    public long expireTime = -1;

    public ItemList items;

    public int size() {
        // Null items count as 0.
        return (items == null)?0:items.size();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SelectionState) {

            // Equality needs at least one of these fields on this object to differ from -1; a
            // state with all of them at -1 equals nothing, itself included.
            if (colIndex != -1 || pageIndex != -1 || minRank != -1 || maxRank != -1 || minPrice != -1 || maxPrice != -1
                    || startTime != -1 || endTime != -1 || lastTime != -1 || expireTime != -1) {

                SelectionState item = (SelectionState) obj;
                // Compares these ten fields and the item count only; rowIndex, active, flags,
                // pageSize, offset, limit and later fields are ignored, so states differing only
                // in rowIndex compare equal.
                if (item.minRank == minRank && item.maxRank == maxRank && item.pageIndex == pageIndex
                        && item.colIndex == colIndex && item.minPrice == minPrice && item.maxPrice == maxPrice
                        && item.startTime == startTime && item.endTime == endTime && item.lastTime == lastTime
                        && item.expireTime == expireTime && item.size() == size()) {
                    return true;
                }

            }
        }

        return false;
    }

    /**
     * Paging fields that equals does not compare.
     */
    public int pageNumber;
    public long total;
    public long timestamp;
    public boolean hasMore;
    public ItemList entries;
    public int retryCount;
    public String firstId;
    public String lastId;
    public long oDate;
    public int firstPageSize;
    public int firstRank;
    public int firstWidth;
    public long firstLastSeen;
    public int lastPageSize;
    public int lastRank;
    public int lastWidth;
    public long lastLastSeen;
    public int lastTotal;
    public long endLastSeen;
}
