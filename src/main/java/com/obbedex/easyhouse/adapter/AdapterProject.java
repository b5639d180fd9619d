/*
 * An ArrayAdapter of strings whose filter never narrows the list: whatever prefix is typed, it
 * reports the whole array the adapter was built with.
 */
package com.obbedex.easyhouse.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

public class AdapterProject extends ArrayAdapter<String>
{
    private Filter filter;
    private String[] objects;

    public AdapterProject(Context context, int resource, String[] objects)
    {
        super(context, resource, objects);

        // Keeps the array so the filter can report every entry.
        this.objects = objects;
    }

    @Override
    public Filter getFilter()
    {
        // Created lazily on the first call and reused afterwards.
        if (filter == null)
        {
            filter = new MFilter();
        }
        return filter;
    }

    private class MFilter extends Filter
    {

        @Override
        protected FilterResults performFiltering(CharSequence prefix)
        {
            // The prefix is ignored, so the results are always the full array and its length.
            FilterResults results = new FilterResults();

            results.values = objects;
            results.count = objects.length;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // The count is the array length, so only an empty array invalidates the data set; any
            // other array refreshes it.
            if (results.count > 0)
            {
                notifyDataSetChanged();

            }
            else
            {
                notifyDataSetInvalidated();

            }
        }
    }

}
