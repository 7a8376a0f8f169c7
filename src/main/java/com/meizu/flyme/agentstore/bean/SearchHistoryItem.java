/*
 * Copies the name from a database row when built. The row itself is not kept, so later changes to
 * it are not seen.
 */
package com.meizu.flyme.agentstore.bean;

import com.meizu.flyme.agentstore.database.DBSearchHistoryItem;

/**
 * A search-history row: the query that was searched.
 */
public class SearchHistoryItem implements Item {
    private final String name;

    public SearchHistoryItem(DBSearchHistoryItem item) {
        name = item.getName();
    }

    public String getName() {
        return name;
    }
}
