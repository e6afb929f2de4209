package de.welsabex.cinema;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * Every row inflates the same layoutId, and viewType is ignored. The items are bound to the
 * binding variable variableId.
 */
public class DataBindingAdapter extends RecyclerView.Adapter  {

	private List<Object> items;
	private int layoutId;
	private int variableId;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createBindingViewHolder(parent, viewType);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// This cast holds because every holder comes from createBindingViewHolder.
		bindViewHolder((BindingViewHolder) holder, position);
	}

	/**
	 * Inner rather than static because bind reads the adapter's variableId.
	 */
	class BindingViewHolder extends RecyclerView.ViewHolder {
		private ViewDataBinding binding;

		@SuppressWarnings("unchecked")
		public BindingViewHolder(ViewDataBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		@SuppressWarnings("unchecked")
		public void bind(Object object) {
			// The item is set on variableId before the remaining binding calls run.
			binding.setVariable(variableId, object);
			binding.notifyPropertyChanged(0);
			binding.executePendingBindings();
			binding.invalidateAll();
		}
	}

    /**
     * Creates the adapter.
     *
     * @param items the list of items to manage
     * @param layoutId the layout resource id to use for the rows
     * @param variableId the variable id to use with the binding data
     */
    public DataBindingAdapter(List<Object> items, int layoutId, int variableId) {
        this.items = items;
        this.layoutId = layoutId;
        this.variableId = variableId;

        // Only an ObservableList is watched. Changes to any other list type are not passed to the
        // adapter by this class.
        if (items instanceof ObservableList) {
			ObservableList<Object> objectList = (ObservableList<Object>) items;
			objectList.addOnListChangedCallback(new ListChangeCallback());
        }
    }

    /**
     * Create the ViewDataBinding for the item
     *
     * @param parent the parent view group
     * @param viewType the view type of the new row
     * @return the created binding view holder holding that binding
     */
    @SuppressWarnings("unchecked")
    public BindingViewHolder createBindingViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new BindingViewHolder(binding);
    }

    /**
     * Bind the item to the binding
     *
     * @param holder the view holder to use for binding
     * @param position the position of the item to bind
     */
    @SuppressWarnings("unchecked")
    public void bindViewHolder(BindingViewHolder holder, int position) {
        holder.bind(items.get(position));
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

	private class ListChangeCallback extends ObservableList.OnListChangedCallback<ObservableList<Object>> {

		/**
		 * Called whenever the list has been changed.
		 *
		 * @param sender the list that changed
		 */
		@Override
		public void onChanged(ObservableList<Object> sender) {
			DataBindingAdapter.this.notifyDataSetChanged();
		}

		/**
		 * Passes the range notification on to the adapter.
		 *
		 * @param sender the list that changed
		 * @param positionStart start of the affected range
		 * @param itemCount the number of affected elements
		 */
		@Override
			public void onItemRangeChanged(ObservableList<Object> sender, int positionStart, int itemCount) {
			DataBindingAdapter.this.notifyItemRangeChanged(positionStart, itemCount);
		}

		/**
		 * Passes the range notification on to the adapter.
		 *
		 * @param sender the list that changed
		 * @param positionStart start of the affected range
		 * @param itemCount the number of affected elements
		 */
		@Override
		public void onItemRangeInserted(ObservableList<Object> sender, int positionStart, int itemCount) {
			DataBindingAdapter.this.notifyItemRangeInserted(positionStart, itemCount);
		}

		/**
		 * Called whenever a range of items has moved within the list.
		 *
		 * @param sender the list whose items moved
		 * @param fromPosition old start of the range
		 * @param toPosition new start of the range
		 * @param itemCount the number of elements moved
		 */
		@SuppressWarnings("unchecked")
		@Override
		public void onItemRangeMoved(ObservableList<Object> sender, int fromPosition, int toPosition, int itemCount) {
			// A move is handled the same way as onChanged, and fromPosition, toPosition and
			// itemCount are not used.
			DataBindingAdapter.this.notifyDataSetChanged();
		}

		/**
		 * Passes the range notification on to the adapter.
		 *
		 * @param sender the list that changed
		 * @param positionStart start of the affected range
		 * @param itemCount the number of affected elements
		 */
		@Override
		public void onItemRangeRemoved(ObservableList<Object> sender, int positionStart, int itemCount) {
			DataBindingAdapter.this.notifyItemRangeRemoved(positionStart, itemCount);
		}
	}
}
