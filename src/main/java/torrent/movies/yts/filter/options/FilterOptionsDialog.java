/*
 * Shows one filter's choices as a single-choice list in an AlertDialog and reports the chosen
 * value. newInstance puts every input in the arguments Bundle. onCreateDialog reads them, builds
 * the list through setupList, and wires Ok to pass the adapter's selected value to the listener,
 * while Cancel only closes the dialog. Tapping a row only moves the adapter's selection, and
 * nothing is reported until Ok.
 */
package torrent.movies.yts.filter.options;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import torrent.movies.yts.R;
import torrent.movies.yts.Views.InfiniteScrollRecyclerView.Decorator.DividerItemDecoration;
import torrent.movies.yts.Views.InfiniteScrollRecyclerView.EventListeners.RecyclerItemClickListener;
import torrent.movies.yts.filter.FilterOption;

public class FilterOptionsDialog extends DialogFragment
{
	/**
	 * Fields are not restored when the system recreates the dialog, so after recreation this is
	 * null and onCreateDialog falls back to the parent fragment.
	 */
	private FilterSelectionListener listener;
	private RecyclerView recyclerView;
	private FilterOptionsAdapter adapter;

	/**
	 * texts and values are parallel arrays, and defaultSelection is matched against values.
	 * Everything lives in the arguments Bundle so onCreateDialog can read it, but the listener
	 * does not: it is set separately, or else is the parent fragment that showed the dialog.
	 */
	public static FilterOptionsDialog newInstance(String defaultSelection, String filterName, String[] texts, String[] values)
	{
		FilterOptionsDialog dialog = new FilterOptionsDialog();
		Bundle bundle = new Bundle();
		bundle.putString("defaultSelection", defaultSelection);
		bundle.putString("filterName", filterName);
		bundle.putStringArray("texts", texts);
		bundle.putStringArray("values", values);

		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		String defaultSelection = getArguments().getString("defaultSelection");
		final String filterName = getArguments().getString("filterName");
		String[] values = getArguments().getStringArray("values");
		String[] texts = getArguments().getStringArray("texts");
		if (listener == null) {
			// The cast throws if the parent fragment does not implement FilterSelectionListener. A
			// null parent leaves listener null.
			listener = (FilterSelectionListener) getParentFragment();
		}

		// Use the Builder class for convenient dialog construction
		View view = getActivity().getLayoutInflater().inflate(R.layout.filter_options_list_dialog, null);
		// This must run before the buttons can be pressed, because the Ok handler reads the
		// adapter that setupList creates.
		setupList(view, defaultSelection, texts, values);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(filterName)
				.setView(view)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int id)
					{
						// The selected value is sent, not the label.
						listener.onFilterChosen(filterName, adapter.getSelectedValue());
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int id)
					{
						// Cancel never calls the listener, so the caller's filter stays as it was.
						dialog.cancel();
					}
				});

		// Create the AlertDialog object and return it
		return builder.create();
	}

	private void setupList(View view, String defaultSelection, String[] texts, String[] values)
	{
		// A new option list is built each time the dialog is created, so the starting selection
		// always comes from defaultSelection in the arguments.
		List<FilterOption> options = FilterOption.createOptions(defaultSelection, texts, values);

		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		adapter = new FilterOptionsAdapter(options, getContext());
		LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(mLinearLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.divider));
		recyclerView.setAdapter(adapter);
		// A tap calls selectPosition for that row, and long presses do nothing.
		recyclerView.addOnItemTouchListener(
				new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						adapter.selectPosition(position);
					}

					@Override
					public void onLongItemClick(View view, int position) {
					}
				})
		);
	}

	/**
	 * Takes priority over the parent-fragment fallback only if it is set before onCreateDialog
	 * runs.
	 */
	public void setListener(FilterSelectionListener listener)
	{
		this.listener = listener;
	}
}
