/*
 * Holds one choosable filter entry, pairing the text shown to the user with the value stored and
 * sent onward, plus a selected flag, and builds lists of such entries from parallel arrays.
 */
package torrent.movies.yts.filter;

import java.util.ArrayList;
import java.util.List;

public class FilterOption
{
    private String text;
    private String value;
    private boolean selected;

    public FilterOption(String text, String value)
    {
        this.text = text;
        this.value = value;
        selected = false;
    }

    /**
     * Loops over texts, so values must be at least as long as texts or indexing throws. Every
     * entry whose value equals selectedValue is flagged, so duplicate values flag several entries
     * and no match flags none. A null selectedValue matches nothing, but a null entry in values
     * throws.
     */
    public static List<FilterOption> createOptions(String selectedValue, String[] texts, String[] values)
    {
        int length = texts.length;
        List<FilterOption> options = new ArrayList<>();

        for(int i = 0; i < length; i++)
        {
            FilterOption option = new FilterOption(texts[i], values[i]);
            if(values[i].equals(selectedValue)) option.setSelected(true);
            options.add(option);
        }

        return options;
    }

    public String getText()
    {
        return text;
    }

    public String getValue()
    {
        return value;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }
}
