/*
 * Shows FilterOption entries as radio-button rows in a RecyclerView and tracks one selected
 * position. The constructor takes the starting position from the options' flags. selectPosition
 * moves the flag and redraws the old and new rows, and getSelectedValue reads the value at the
 * current position. The FilterOption objects are the caller's list, changed in place.
 */
package torrent.movies.yts.filter.options;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import torrent.movies.yts.R;
import torrent.movies.yts.filter.FilterOption;

public class FilterOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private List<FilterOption> options;
    private Context context;
    /**
     * Index into options of the current choice. It is only meaningful while options is non-empty.
     */
    private int selectedPosition;

    public FilterOptionsAdapter(List<FilterOption> options, Context context)
    {
        this.options = options;
        this.context = context;
        // If no option is flagged, selectedPosition stays 0 and that option is flagged. If several
        // are flagged, the last one wins.
        int optionsListSize = options.size();

        for(int i = 0; i < optionsListSize; i++)
        {
            if(options.get(i).isSelected())
            {
                selectedPosition = i;
            }
        }
        if (optionsListSize > 0) {
            // The size check keeps get(0) from running on an empty list.
            options.get(selectedPosition).setSelected(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.radio_list_item, parent, false);
        return new OptionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        // The holder is always an OptionViewHolder, because onCreateViewHolder creates no other
        // type.
        FilterOption option = options.get(position);
        ((OptionViewHolder) holder).text.setText(option.getText());
        ((OptionViewHolder) holder).radioButton.setChecked(option.isSelected());
    }

    @Override
    public int getItemCount()
    {
        return options.size();
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder
    {
        public TextView text;
        public AppCompatRadioButton radioButton;

        public OptionViewHolder(final View view)
        {
            super(view);
            text = (TextView) view.findViewById(R.id.textView);
            radioButton = (AppCompatRadioButton) view.findViewById(R.id.radioButton);
        }
    }

    public void selectPosition(int position)
    {
        // The old row is cleared and redrawn before the index moves. Choosing the position that is
        // already selected clears and then sets the same flag, so it stays selected. Moving from 0
        // to 3 refreshes rows 0 and 3 only.
        options.get(selectedPosition).setSelected(false);
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        options.get(selectedPosition).setSelected(true);
        notifyItemChanged(selectedPosition);
    }

    public String getSelectedValue()
    {
        // Returns the value, not the label. For example, the "Rating" row labelled "8+" gives "8".
        return options.get(selectedPosition).getValue();
    }
}
