package res;

import nl.obleria.npo.R;

// Plural resource ids by the names the code reads.
public abstract class PluralResourceIds {
    public static int searchResultsCount = R.plurals.search_results_count;
}
