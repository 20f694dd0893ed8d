/*
 * Fills a ListView with the filter names, inflating a filters_list_item row for each name and
 * putting the name in its text view.
 */
package torrent.movies.yts.filter.options;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import torrent.movies.yts.R;

public class FilterNamesAdapter extends ArrayAdapter<String>
{
    private final Context context;
    private final String[] names;

    public FilterNamesAdapter(Context context, String[] names)
    {
        super(context, R.layout.filters_list_item, names);
        this.context = context;
        this.names = names;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // convertView is not reused, so each call inflates a new row. Passing parent with
        // attachToRoot false gives the row the list's layout params and leaves adding it to the
        // ListView.
        View row = inflater.inflate(R.layout.filters_list_item, parent, false);
        TextView title = (TextView) row.findViewById(R.id.textView);
        // position indexes the same array handed to the superclass, so getItemAtPosition returns
        // exactly the text shown in this row.
        title.setText(names[position]);
        return row;
    }
}
