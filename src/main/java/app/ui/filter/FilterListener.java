/*
 * Callback that receives the FilterType tapped in FilterAdapter.
 */
package app.ui.filter;

import app.ui.FilterType;

public interface FilterListener {
    void onFilterSelected(FilterType filterType);
}
