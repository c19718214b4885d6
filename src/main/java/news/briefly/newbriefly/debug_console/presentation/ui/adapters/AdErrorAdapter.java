/*
 * A GroupedLogAdapter for ErrorEntry records, grouped under the caller's map keys in insertion
 * order.
 */
package news.briefly.newbriefly.debug_console.presentation.ui.adapters;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.ErrorEntry;

/**
 * Ad errors by day: ad id and error code, then the time and the error message.
 */
public class AdErrorAdapter extends GroupedLogAdapter<ErrorEntry> {

    public AdErrorAdapter(Context context, LinkedHashMap<String, List<ErrorEntry>> errors) {
        super(context, errors);
    }

    @Override
    String firstLine(ErrorEntry entry) {
        // For example, ad id "a1" with code 3 shows "a1 (3)"; a null part prints as "null" through
        // string concatenation.
        return entry.getAdId() + " (" + entry.getErrorCode() + ")";
    }

    @Override
    String secondLine(ErrorEntry entry) {
        return entry.getTime() + " " + entry.getErrorMessage();
    }
}
